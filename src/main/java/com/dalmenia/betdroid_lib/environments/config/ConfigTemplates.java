package com.dalmenia.betdroid_lib.environments.config;

import androidx.annotation.NonNull;

/**
 * Item kinds of an environment config template. An item is named "Group.name", the same full name
 * the matching item of a ConfigPageHolder has.
 */
public final class ConfigTemplates {

    private ConfigTemplates() {
    }

    /** An item of a template, known by its group and name. */
    public abstract static class AbstractItem {
        private final String mGroupName;
        private final String mName;

        protected AbstractItem(@NonNull String groupName, @NonNull String name) {
            mGroupName = groupName;
            mName = name;
        }

        /** For example "GeoIpOverride.ipAddress". */
        @NonNull
        public String getFullName() {
            return mGroupName + "." + mName;
        }

        @NonNull
        @Override
        public String toString() {
            return getFullName();
        }
    }

    /**
     * A text item. {@link #index} is its position among the template's text items, the slot its
     * value takes in an EnvironmentConfigData.
     */
    public static class StringItem extends AbstractItem {
        public final int index;

        public StringItem(@NonNull String groupName, @NonNull String name, int index) {
            super(groupName, name);
            this.index = index;
        }
    }

    /** A text item that can be switched on or off per environment. */
    public static class StringItemOptional extends StringItem {

        public StringItemOptional(@NonNull String groupName, @NonNull String name, int index) {
            super(groupName, name, index);
        }
    }
}
