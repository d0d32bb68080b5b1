package com.dalmenia.betdroid_lib.environments.config_holder;

/**
 * Value held by one item of a config holder. All kinds render their value as text.
 */
public interface ItemValue {

    /** The value as text; null when the item has no value. */
    String getValue();
}
