package com.dalmenia.betdroid_lib.environments.config_holder;

/**
 * A text value that can be changed. Starts without a value (null).
 */
public class ItemStringValue implements ItemValue {

    private String mValue;

    public ItemStringValue() {
    }

    @Override
    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
