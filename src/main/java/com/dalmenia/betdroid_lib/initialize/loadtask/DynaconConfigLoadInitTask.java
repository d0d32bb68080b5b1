package com.dalmenia.betdroid_lib.initialize.loadtask;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.data.background_job.BackgroundJob;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnableWebViewDebugFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.MgmDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UnifiedDataConfig;
import com.dalmenia.betdroid_lib.network.http.HttpHelper;
import com.dalmenia.betdroid_lib.network.http.HttpResponse;
import com.dalmenia.betdroid_lib.pos.PosImpl;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The first config load of a multi-state app, before its state is known: the Dynacon batch request
 * of DynaconConfigLoadTask, sent with the environment's access id to the last host that answered
 * and then to the known config hosts, each tried once. The reply counts only when it holds the
 * configuration. Unlike DynaconConfigLoadTask it does not wait and retry; a failure is left to the
 * caller (BackgroundJob keeps it as the error).
 */
public class DynaconConfigLoadInitTask extends BackgroundJob<DynaconConfigInitInfo> {

    /**
     * Milliseconds from startMillis until now, as the text the Kibana API events carry.
     */
    public static String getKibanaApiCallDuration(long startMillis) {
        return String.valueOf(System.currentTimeMillis() - startMillis);
    }

    @Override
    public DynaconConfigInitInfo requestData() throws Exception {
        BetdroidApplication application = BetdroidApplication.instance();
        List<String> hosts = new ArrayList<>();
        String lastHost = Prefs.getLastAvailableConfigHost(application);
        if (!TextUtils.isEmpty(lastHost)) {
            hosts.add(lastHost);
        }
        for (String host : Prefs.getDynamicConfigHosts(application)) {
            if (!TextUtils.isEmpty(host) && !hosts.contains(host)) {
                hosts.add(host);
            }
        }
        for (String host : hosts) {
            try {
                DynaconConfigInitInfo info = load(host);
                if (info != null) {
                    Prefs.setLastAvailableConfigHost(application, host);
                    return info;
                }
            } catch (Exception e) {
                Logger.e(Logger.Type.Exception, "Init config load on " + host + " failed: " + e.getMessage());
            }
        }
        throw new IOException("No config host answered the init config request");
    }

    private DynaconConfigInitInfo load(String host) throws Exception {
        String body = PosImpl.buildJsonRequestBody(DynaconConfigLoadTask.buildRequestEndPointsUrl());
        HttpResponse response = HttpHelper.instance().performPost(DynaconConfigLoadTask.buildConfigUrl(host),
                "application/json", body.getBytes(), getHeadersMap(), null);
        EnvironmentManager.setDynaConApiCall(false);
        if (response == null || response.getStatus() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        HashMap<String, JSONObject> entries = new HashMap<>();
        JSONArray jsonArray = new JSONObject(response.getBodyAsString()).getJSONArray("Entries");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject entry = jsonArray.getJSONObject(i);
            entries.put(entry.getString("id"), entry);
        }
        JSONObject configuration = PosImpl.batchEntry(entries, "DYNACON_CONFIG", "Configuration");
        if (configuration == null || !configuration.has("features")) {
            return null;
        }
        DynaconConfigInitInfo info = new DynaconConfigInitInfo();
        JSONArray features = configuration.getJSONArray("features");
        for (int i = 0; i < features.length(); i++) {
            switch (features.getJSONObject(i).getString("name")) {
                case "CWUnifiedData":
                case "BWUnifiedData":
                case "SWUnifiedData":
                    parseUnifiedData(features.getJSONObject(i).getJSONArray("keys"), info);
                    break;
                case "CWFeatures":
                case "BWFeatures":
                case "SWFeatures":
                    storeLocationPollInterval(features.getJSONObject(i).getJSONArray("keys"));
                    break;
            }
        }
        JSONObject geoLocationData = PosImpl.batchEntry(entries, "GEOLOCATION_DATA", "GeoLocation");
        if (geoLocationData != null) {
            info.geoLocationData = PosImpl.parseGeoLocationData(geoLocationData.toString());
        }
        return info;
    }

    /**
     * The location poll interval of the features section, stored before the state is known: the
     * location fetch that finds the state runs only with an interval stored.
     */
    private static void storeLocationPollInterval(JSONArray keys) throws Exception {
        for (int k = 0; k < keys.length(); k++) {
            if (keys.getJSONObject(k).getString("name").equals("locationPollingUpdateInterval")) {
                Prefs.setLocPollInterval(BetdroidApplication.instance(), Integer.parseInt(
                        keys.getJSONObject(k).getJSONArray("values").getJSONObject(0).getString("value")));
            }
        }
    }

    /**
     * The unified app's section: each key's first value is the text of a field that the unified
     * data and SingleInitConfig readers read (maps, lists and enableWebViewDebug's appVersions as
     * JSON).
     */
    private static void parseUnifiedData(JSONArray keys, DynaconConfigInitInfo info) throws Exception {
        Gson gson = new Gson();
        Type map = new TypeToken<HashMap<String, String>>() {}.getType();
        Type list = new TypeToken<ArrayList<String>>() {}.getType();
        UnifiedDataConfig unified = new UnifiedDataConfig();
        for (int k = 0; k < keys.length(); k++) {
            String value = keys.getJSONObject(k).getJSONArray("values").getJSONObject(0).getString("value");
            switch (keys.getJSONObject(k).getString("name")) {
                case "mapRegionCode":
                    unified.setMapRegionCode(gson.fromJson(value, map));
                    break;
                case "versionSpecificDefaultState":
                    unified.setVersionSpecificDefaultState(gson.fromJson(value, map));
                    break;
                case "stateData":
                    unified.setStateData(gson.fromJson(value, new TypeToken<HashMap<String, MgmDataConfig>>() {}.getType()));
                    break;
                case "stateWitchUrl":
                    unified.setStateWitchUrl(value);
                    break;
                case "saveInitPosAPI":
                    unified.setSaveInitPosAPI(Boolean.parseBoolean(value));
                    break;
                case "enableWebViewDebug":
                    unified.enableWebViewDebugFeatureConfig = gson.fromJson(value, EnableWebViewDebugFeatureConfig.class);
                    break;
                case "validStates":
                    info.validStates = gson.fromJson(value, list);
                    break;
                case "stadiumStates":
                    info.stadiumStates = gson.fromJson(value, list);
                    break;
            }
        }
        info.unifiedDataConfig = unified;
    }

    private static Map<String, String> getHeadersMap() {
        BetdroidApplication application = BetdroidApplication.instance();
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("x-bwin-accessId", EnvironmentManager.getPosPartnerId());
        headers.put("Accept-Language", BwinLanguage.getLanguagePrefix());
        headers.put("User-Agent", ActivityHelper.agentString(application));
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }
}
