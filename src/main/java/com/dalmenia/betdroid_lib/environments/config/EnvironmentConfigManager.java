package com.dalmenia.betdroid_lib.environments.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.environments.EnvPrefs;
import com.dalmenia.betdroid_lib.environments.jsonConfig.EnvConfig;
import com.dalmenia.betdroid_lib.environments.jsonConfig.EnvJsonParser;
import com.dalmenia.betdroid_lib.environments.jsonConfig.Pos;
import com.dalmenia.common_lib.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the environment configs: the ones of the bundled environment file, then the ones the user
 * created in the switcher. Production environments come first. Without any, a single production
 * environment "Prod" with no values is used.
 */
public final class EnvironmentConfigManager {

    private static final String TAG = "EnvironmentConfigManager";
    private static final String DEFAULT_ENV_NAME = "Prod";

    private static final String JSON_NAME = "name";
    private static final String JSON_DESCRIPTION = "description";
    private static final String JSON_EXTENDS = "extends";
    private static final String JSON_LOBBY_URL = "lobbyUrl";
    private static final String JSON_PRODUCTION = "isProduction";
    private static final String JSON_VALUES = "values";
    private static final String JSON_ENABLED = "enabled";

    /** Shared by all configs, so their value slots line up. */
    private static final EnvironmentConfigTemplate TEMPLATE = new EnvironmentConfigTemplate();

    private EnvironmentConfigManager() {
    }

    /** All environments, freshly built on every call. */
    @NonNull
    public static List<EnvironmentConfigData> loadAllConfigs(@NonNull Context context) {
        List<EnvironmentConfigData> production = new ArrayList<>();
        List<EnvironmentConfigData> others = new ArrayList<>();

        Map<String, EnvConfig> bundled = EnvJsonParser.getEnvConfigHashMap();
        if (bundled == null) {
            bundled = EnvJsonParser.loadFallBackJsonData(context.getResources());
        }
        if (bundled != null) {
            for (EnvConfig env : bundled.values()) {
                if (env == null || TextUtils.isEmpty(env.getName())) {
                    continue;
                }
                EnvironmentConfigData config = fromEnvConfig(env);
                (config.isProduction() ? production : others).add(config);
            }
        }

        List<EnvironmentConfigData> configs = new ArrayList<>(production);
        configs.addAll(others);
        configs.addAll(readCustomConfigs(context));
        if (configs.isEmpty()) {
            configs.add(createDefaultConfig());
        }
        for (EnvironmentConfigData config : configs) {
            fillFromParents(config, configs, new HashSet<String>());
        }
        return configs;
    }

    /**
     * The chosen environment (matched by name, ignoring case), else the first production one,
     * else the first one. Its optional items are switched as the user last stored them.
     */
    @NonNull
    public static EnvironmentConfigData getCurrentEnvironmentConfig(@NonNull Context context) {
        List<EnvironmentConfigData> configs = loadAllConfigs(context);
        EnvironmentConfigData current = findByName(configs, EnvPrefs.getCurrentEnvName(context));
        if (current == null) {
            for (EnvironmentConfigData config : configs) {
                if (config.isProduction()) {
                    current = config;
                    break;
                }
            }
        }
        if (current == null) {
            current = configs.get(0);
        }
        for (ConfigTemplates.StringItemOptional item : current.tags.stringItemsOptional) {
            current.setValueEnabled(item,
                    EnvPrefs.isConfigItemEnabled(context, item, current.isValueEnabled(item)));
        }
        return current;
    }

    /** Stores the user created (custom) environments of the list; the others are not stored. */
    public static void saveCustomConfig(@NonNull Context context,
                                        @NonNull List<EnvironmentConfigData> configs) {
        JSONArray array = new JSONArray();
        try {
            for (EnvironmentConfigData config : configs) {
                if (config.isCustom()) {
                    array.put(toJson(config));
                }
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "Cannot store custom environments: " + e.getMessage());
            return;
        }
        EnvPrefs.setCustomConfigs(context, array.length() == 0 ? null : array.toString());
    }

    @Nullable
    private static EnvironmentConfigData findByName(@NonNull List<EnvironmentConfigData> configs,
                                                    @Nullable String name) {
        if (name == null) {
            return null;
        }
        for (EnvironmentConfigData config : configs) {
            if (name.equalsIgnoreCase(config.getName())) {
                return config;
            }
        }
        return null;
    }

    /** Fills the values a config leaves out from the config it extends, following the chain. */
    private static void fillFromParents(@NonNull EnvironmentConfigData config,
                                        @NonNull List<EnvironmentConfigData> configs,
                                        @NonNull Set<String> visited) {
        String parentName = config.getExtendsConfig();
        if (TextUtils.isEmpty(parentName) || !visited.add(config.getName().toLowerCase())) {
            return;
        }
        EnvironmentConfigData parent = findByName(configs, parentName);
        if (parent == null || parent == config) {
            return;
        }
        fillFromParents(parent, configs, visited);
        config.putValuesFromParentConfig(parent);
    }

    @NonNull
    private static EnvironmentConfigData createDefaultConfig() {
        EnvironmentConfigData config = new EnvironmentConfigData(TEMPLATE);
        config.setName(DEFAULT_ENV_NAME);
        config.setDescription("Production");
        config.setProduction(true);
        return config;
    }

    @NonNull
    private static EnvironmentConfigData fromEnvConfig(@NonNull EnvConfig env) {
        EnvironmentConfigData config = new EnvironmentConfigData(TEMPLATE);
        config.setName(env.getName());
        config.setDescription(env.getDescription());
        config.setExtendsConfig(env.getExtendsConfig());
        config.setLobbyUrl(env.getLobbyUrl());
        config.setProduction(env.isProduction());
        Pos pos = env.getPos();
        if (pos != null) {
            config.putValue(TEMPLATE.POS.partnerId, pos.getPartnerId());
        }
        return config;
    }

    @NonNull
    private static List<EnvironmentConfigData> readCustomConfigs(@NonNull Context context) {
        List<EnvironmentConfigData> result = new ArrayList<>();
        String json = EnvPrefs.getCustomConfigs(context);
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                result.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "Cannot read custom environments: " + e.getMessage());
        }
        return result;
    }

    @NonNull
    private static JSONObject toJson(@NonNull EnvironmentConfigData config) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_NAME, config.getName());
        json.putOpt(JSON_DESCRIPTION, config.getDescription());
        json.putOpt(JSON_EXTENDS, config.getExtendsConfig());
        json.putOpt(JSON_LOBBY_URL, config.getLobbyUrl());
        json.put(JSON_PRODUCTION, config.isProduction());
        JSONObject values = new JSONObject();
        for (ConfigTemplates.StringItem item : TEMPLATE.getStringItems()) {
            values.putOpt(item.getFullName(), config.getValue(item));
        }
        json.put(JSON_VALUES, values);
        JSONObject enabled = new JSONObject();
        for (ConfigTemplates.StringItemOptional item : TEMPLATE.stringItemsOptional) {
            enabled.put(item.getFullName(), config.isValueEnabled(item));
        }
        json.put(JSON_ENABLED, enabled);
        return json;
    }

    @NonNull
    private static EnvironmentConfigData fromJson(@NonNull JSONObject json) throws JSONException {
        EnvironmentConfigData config = new EnvironmentConfigData(TEMPLATE);
        config.setName(json.getString(JSON_NAME));
        config.setDescription(json.optString(JSON_DESCRIPTION, null));
        config.setExtendsConfig(json.optString(JSON_EXTENDS, null));
        config.setLobbyUrl(json.optString(JSON_LOBBY_URL, null));
        config.setProduction(json.optBoolean(JSON_PRODUCTION, false));
        config.setEditable(true);
        JSONObject values = json.optJSONObject(JSON_VALUES);
        JSONObject enabled = json.optJSONObject(JSON_ENABLED);
        for (ConfigTemplates.StringItem item : TEMPLATE.getStringItems()) {
            if (values != null && values.has(item.getFullName())) {
                config.putValue(item, values.getString(item.getFullName()));
            }
        }
        for (ConfigTemplates.StringItemOptional item : TEMPLATE.stringItemsOptional) {
            if (enabled != null) {
                config.setValueEnabled(item, enabled.optBoolean(item.getFullName(), false));
            }
        }
        return config;
    }
}
