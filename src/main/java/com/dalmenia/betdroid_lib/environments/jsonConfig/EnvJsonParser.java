/*
 * Loads environment configurations from a bundled raw JSON resource into a static map keyed by
 * environment name, and resolves the currently selected environment. `loadFallBackJsonData` must
 * run before `getCurrentEnvConfig` or `printValues`, since both read the static map, which is null
 * until then.
 */
package com.dalmenia.betdroid_lib.environments.jsonConfig;

import android.content.Context;
import android.content.res.Resources;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.environments.EnvPrefs;
import com.dalmenia.betdroid_lib.util.JsonUtils;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

public class EnvJsonParser {

    private static Map<String, EnvConfig> envConfigHashMap;

    public static Map<String, EnvConfig> loadFallBackJsonData(Resources res){
        // Each call replaces the map. Names compare case-insensitively, so "prod" and "Prod" are
        // the same key.
        envConfigHashMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        try {
            String jsonData = JsonUtils.getRAWResJsonString(res,R.raw.env_config);
            Gson gson = new Gson();
            EnvJsonConfig envJsonConfig = gson.fromJson(jsonData, EnvJsonConfig.class);

            // If two configs share a name, the later one replaces the earlier.
            for (EnvConfig env : envJsonConfig.getEnvConfigs().getEnvConfig()) {
                envConfigHashMap.put(env.getName(),env);
            }
        } catch (Exception e) {
        }
        return envConfigHashMap;
    }

    public static Map<String, EnvConfig> getEnvConfigHashMap() {
        return envConfigHashMap;
    }

    /**
     * Takes the current selected environment's config.
     * @param context - application context
     * @return EnvConfig the object corresponding to current environment
     */
    public static EnvConfig getCurrentEnvConfig(Context context){
        String envName ="";
        try {
            envName = EnvPrefs.getCurrentEnvName(context);
            // A missing preference falls back to "Prod". An exception from the preference read
            // instead leads to a lookup with an empty name.
            if (envName == null) {
                envName = "Prod";
            }

        }catch (Exception e){
            envName = "";
        }
        return envConfigHashMap.get(envName);
    }
    public static void printValues(){
        for (Map.Entry<String, EnvConfig> entry : envConfigHashMap.entrySet()) {
            // Logs each environment at error level under a fixed tag.
            Logger2.error("incident-44", entry.getKey() + " = " + entry.getValue());
        }
    }
}
