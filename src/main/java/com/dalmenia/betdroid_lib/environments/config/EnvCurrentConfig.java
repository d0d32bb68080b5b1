package com.dalmenia.betdroid_lib.environments.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.environments.EnvPrefs;
import com.dalmenia.betdroid_lib.environments.config_holder.ConfigPageHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.HoldersXml;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemApplyValue;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemHolder;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInitInfo;
import com.dalmenia.common_lib.Logger2;

/**
 * The environment the app runs in, with the values the user edited for it in the environment
 * switcher. Edited environment values (partner id, geo IP override, proxy, GTM) are put into the
 * environment config when this object is made; edited app values (POS and portal URLs, feedback,
 * cashier) are put into a loaded app config by {@link #applySavedEnvironmentData}.
 */
public class EnvCurrentConfig {

    private static final String TAG = "EnvCurrentConfig";

    private final Context mContext;
    private final EnvironmentConfigData mEnvironmentConfig;

    public EnvCurrentConfig(@NonNull Context context) {
        mContext = context;
        mEnvironmentConfig = EnvironmentConfigManager.getCurrentEnvironmentConfig(context);
        ConfigPageHolder<ItemApplyValue> items = new ConfigPageHolder<>(ItemApplyValue.class);
        EnvMappingApplyState.mapToOldEnvironmentConfig(items, mEnvironmentConfig);
        applyEditedValues(items);
    }

    @NonNull
    public EnvironmentConfigData getEnvironmentConfig() {
        return mEnvironmentConfig;
    }

    /** Puts the edited app values of the current environment into the loaded config. */
    public void applySavedEnvironmentData(@NonNull DynaconConfigInfo configInfo) {
        ConfigPageHolder<ItemApplyValue> items = new ConfigPageHolder<>(ItemApplyValue.class);
        EnvMappingApplyState.mapToAppConfig(items, configInfo);
        applyEditedValues(items);
    }

    /** Same for the init config. */
    public void applySavedEnvironmentData(@NonNull DynaconConfigInitInfo configInitInfo) {
        ConfigPageHolder<ItemApplyValue> items = new ConfigPageHolder<>(ItemApplyValue.class);
        EnvMappingApplyState.mapToAppConfig(items, configInitInfo);
        applyEditedValues(items);
    }

    /**
     * Gives every item that has an edited value that value and applies it. Items without an
     * edited value, and items with no target in {@code items}, change nothing.
     */
    private void applyEditedValues(@NonNull ConfigPageHolder<ItemApplyValue> items) {
        ConfigPageHolder edited = findEditedPage();
        if (edited == null) {
            return;
        }
        for (Object object : edited.getItems()) {
            ItemHolder<?> editedItem = (ItemHolder<?>) object;
            String value = editedItem.getValue();
            if (value == null) {
                continue;
            }
            ItemApplyValue target = items.getItem(editedItem);
            target.setValue(value);
            try {
                target.apply();
            } catch (RuntimeException e) {
                Logger2.error(TAG, "Cannot apply " + editedItem.getFullName() + ": " + e.getMessage());
            }
        }
    }

    /** The saved page of the current environment, matched by name ignoring case, or null. */
    @Nullable
    private ConfigPageHolder findEditedPage() {
        String name = mEnvironmentConfig.getName();
        for (ConfigPageHolder page : HoldersXml.parseQuiet(EnvPrefs.getEditedData(mContext))) {
            String pageName = page.Header.name.getValue();
            if (pageName != null && pageName.equalsIgnoreCase(name)) {
                return page;
            }
        }
        return null;
    }
}
