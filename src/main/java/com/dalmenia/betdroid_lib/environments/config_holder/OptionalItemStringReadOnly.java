package com.dalmenia.betdroid_lib.environments.config_holder;

/**
 * A read-only value of an optional item, one the user can switch on or off in the environment
 * switcher.
 */
public class OptionalItemStringReadOnly extends ItemStringReadOnly {

    public OptionalItemStringReadOnly() {
    }
}
