/*
 * Stores one environment's string settings in an array indexed by template item position, along
 * with per-item enabled flags and descriptive fields. Template items address their slots by index,
 * so the data object and the items must come from the same template. putValuesFromParentConfig
 * lets a config inherit values it has not set, and getCopy produces an editable duplicate.
 */
package com.dalmenia.betdroid_lib.environments.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class EnvironmentConfigData {

    private final String[] stringValues;
    private final boolean[] stringOptionalEnableValues;
    private boolean isProduction = true;
    private boolean isEditable = false;
    public final EnvironmentConfigTemplate tags;
    private String name;
    private String description;
    private String extendsConfig;
    private String lobbyUrl;


    /**
     * Non-string items read as null, and writes to them are ignored.
     */
    public String getValue(ConfigTemplates.AbstractItem item) {
        if (item instanceof ConfigTemplates.StringItem) {
            return getValue((ConfigTemplates.StringItem) item);
        }
        return null;
    }

    public void putValue(ConfigTemplates.AbstractItem item, String value) {
        if (item instanceof ConfigTemplates.StringItem) {
            putValue((ConfigTemplates.StringItem) item, value);
        }
    }

    public String getValue(ConfigTemplates.StringItem item) {
        return stringValues[item.index];
    }

    public void putValue(ConfigTemplates.StringItem item, String value) {
        stringValues[item.index] = value;
    }

    public EnvironmentConfigData(EnvironmentConfigTemplate template) {
        tags = template;
        // Both arrays are sized by the string item count, so the index of every string and
        // optional item must fall inside it.
        stringValues = new String[template._getStringItemsCount()];
        stringOptionalEnableValues = new boolean[template._getStringItemsCount()];
        Arrays.fill(stringOptionalEnableValues, false);
    }

    /**
     * Values are copied slot by slot, so the copy gets its own array but shares the string
     * objects. A name "qa" becomes "qa-Copy", and the copy is always editable whatever the
     * source's flag.
     */
    public EnvironmentConfigData getCopy() {
        EnvironmentConfigData copy = new EnvironmentConfigData(tags);
        for (int i = 0; i < stringValues.length; i++)
            copy.stringValues[i] = stringValues[i];
        copy.setName(getName() + "-Copy");
        copy.setEditable(true);
        copy.setProduction(isProduction());
        copy.setLobbyUrl(getLobbyUrl());
        copy.setDescription(getDescription());
        copy.setExtendsConfig(getExtendsConfig());
        for (ConfigTemplates.StringItemOptional item : tags.stringItemsOptional) {
            copy.setValueEnabled(item, isValueEnabled(item));
        }
        return copy;
    }

    public String getDescription() {
        return description;
    }

    public String getExtendsConfig() {
        return extendsConfig;
    }

    public String getLobbyUrl() {
        return lobbyUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * Reports the same flag as isEditable().
     */
    public boolean isCustom() {
        return isEditable;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isProduction() {
        return isProduction;
    }

    public boolean isValueEnabled(ConfigTemplates.StringItemOptional item) {
        return stringOptionalEnableValues[item.index];
    }

    //fills values that are still null from the parent config
    public void putValuesFromParentConfig(@Nullable EnvironmentConfigData parentConfig) {
        // Only null slots are filled, so an empty string counts as set and is kept. Arrays of
        // different length throw, because their slots would not line up.
        if (parentConfig == null)
            return;

        if (stringValues.length != parentConfig.stringValues.length)
            throw new RuntimeException("Size different " + stringValues.length + " " + parentConfig.stringValues.length);

        for (int i = 0; i < stringValues.length; i++) {
            if (stringValues[i] == null)
                stringValues[i] = parentConfig.stringValues[i];
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public void setExtendsConfig(String extendsConfig) {
        this.extendsConfig = extendsConfig;
    }

    public void setLobbyUrl(String lobbyUrl) {
        this.lobbyUrl = lobbyUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduction(boolean production) {
        isProduction = production;
    }

    public void setValueEnabled(@NonNull ConfigTemplates.StringItemOptional item, boolean isEnabled) {
        stringOptionalEnableValues[item.index] = isEnabled;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only the string values, not the name or the flags.
        return Arrays.toString(stringValues);
    }
}
