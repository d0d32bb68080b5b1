package com.dalmenia.betdroid_lib.environments.config_holder;

/**
 * A text value that is only read. This base class knows no value (null); subclasses compute their
 * value from the app or environment config each time it is read.
 */
public class ItemStringReadOnly implements ItemValue {

    public ItemStringReadOnly() {
    }

    @Override
    public String getValue() {
        return null;
    }
}
