package com.dalmenia.betdroid_lib.environments;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.environments.config.ConfigTemplates;
import com.dalmenia.betdroid_lib.util.Tuple;

import java.util.List;

/**
 * Settings of the QA environment switcher, in the preferences file "env_prefs": the chosen
 * environment, the on/off state of its optional items, the values edited on its pages and the
 * environments the user created.
 */
public final class EnvPrefs {

    private static final String PREFS_NAME = "env_prefs";
    /** Also read by WebContainer.getEnvName. */
    private static final String KEY_ENV_NAME = "envName";
    private static final String KEY_ITEM_ENABLED_PREFIX = "itemEnabled.";
    private static final String KEY_EDITED_DATA = "editedData";
    private static final String KEY_CUSTOM_CONFIGS = "customConfigs";
    private static final String KEY_MOCK_ENV_SETTINGS_ICON = "mockEnvSettingsIcon";

    private EnvPrefs() {
    }

    private static SharedPreferences prefs(@NonNull Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Name of the chosen environment; null when none was chosen. */
    @Nullable
    public static String getCurrentEnvName(@NonNull Context context) {
        return prefs(context).getString(KEY_ENV_NAME, null);
    }

    /**
     * Stores the chosen environment and, for each (full item name, enabled) pair, whether that
     * optional item is on.
     */
    public static void setCurrentEnv(@NonNull Context context, String envName,
                                     @NonNull List<Tuple<String, Boolean>> enabledTags) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(KEY_ENV_NAME, envName);
        for (Tuple<String, Boolean> tag : enabledTags) {
            if (tag.a != null) {
                editor.putBoolean(KEY_ITEM_ENABLED_PREFIX + tag.a, Boolean.TRUE.equals(tag.b));
            }
        }
        editor.commit();
    }

    /** Whether the optional item is on for the chosen environment; defValue when never stored. */
    public static boolean isConfigItemEnabled(@NonNull Context context,
                                              @NonNull ConfigTemplates.StringItemOptional item,
                                              boolean defValue) {
        return prefs(context).getBoolean(KEY_ITEM_ENABLED_PREFIX + item.getFullName(), defValue);
    }

    /** XML of the edited environment pages (see HoldersXml); null when nothing was edited. */
    @Nullable
    public static String getEditedData(@NonNull Context context) {
        return prefs(context).getString(KEY_EDITED_DATA, null);
    }

    public static void setEditedData(@NonNull Context context, @Nullable String xml) {
        prefs(context).edit().putString(KEY_EDITED_DATA, xml).commit();
    }

    /** JSON of the environments the user created; null when there are none. */
    @Nullable
    public static String getCustomConfigs(@NonNull Context context) {
        return prefs(context).getString(KEY_CUSTOM_CONFIGS, null);
    }

    public static void setCustomConfigs(@NonNull Context context, @Nullable String json) {
        prefs(context).edit().putString(KEY_CUSTOM_CONFIGS, json).commit();
    }

    /** Stores whether the environment settings icon is shown. */
    public static void setMockEnvSettingsIcon(@NonNull Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_MOCK_ENV_SETTINGS_ICON, shown).commit();
    }
}
