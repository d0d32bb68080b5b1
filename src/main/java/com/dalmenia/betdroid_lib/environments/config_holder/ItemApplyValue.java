package com.dalmenia.betdroid_lib.environments.config_holder;

/**
 * A text value that can be pushed into a target config with {@link #apply()}. The mapping code
 * sets subclasses that know their target on the items it handles; items without a target keep
 * this base class, whose apply does nothing.
 */
public class ItemApplyValue implements ItemValue {

    private String mValue;

    public ItemApplyValue() {
    }

    @Override
    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    /** Writes the value into the target config. */
    public void apply() {
    }
}
