package com.dalmenia.betdroid_lib.environments.config_holder;

/**
 * One item of a config holder: its position in the holder, its tag, the tag of its group and the
 * value object. Holders of the same layout give equal items the same index.
 */
public class ItemHolder<IVT extends ItemValue> {

    private final int mIndex;
    private IVT mValue;
    private String mTag;
    /** Set by the holder when the item's group is registered. */
    String groupTag;

    public ItemHolder(int index, IVT value) {
        mIndex = index;
        mValue = value;
    }

    public int getIndex() {
        return mIndex;
    }

    public IVT get() {
        return mValue;
    }

    public void set(IVT value) {
        mValue = value;
    }

    /** The current value's text, or null when there is no value. */
    public String getValue() {
        return mValue == null ? null : mValue.getValue();
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getGroupTag() {
        return groupTag;
    }

    /** "Group.tag", for example "POS.partnerId". */
    public String getFullName() {
        return groupTag + "." + mTag;
    }
}
