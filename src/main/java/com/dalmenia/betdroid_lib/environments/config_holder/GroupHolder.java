package com.dalmenia.betdroid_lib.environments.config_holder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A named group of items inside a config holder. The holder fills {@link #items} and
 * {@link #itemsMap} while the group's item fields are created.
 */
public class GroupHolder<IVT extends ItemValue> {

    final List<ItemHolder<IVT>> items = new ArrayList<>();
    /** Items of this group by tag. */
    final HashMap<String, ItemHolder<IVT>> itemsMap = new HashMap<>();
    private String mTag;

    public List<ItemHolder<IVT>> getItems() {
        return items;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }
}
