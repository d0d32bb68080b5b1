/*
 * Picks out the part of a remote JSON document that is keyed by this app's package name, and
 * copies the settings it recognises into the shared AppConfig singleton and a few application and
 * UI update hooks. setSiblingData must run first. It parses the whole text and keeps only the
 * object for the current package, or null, in the siblingSpecificData field.
 * applyParsedSiblingData then walks that object's keys. For each known key it converts the value
 * with one of the private parse helpers and passes it to the matching sub-config setter; unknown
 * keys are ignored. Any exception that is not caught inside a case ends the walk for the keys that
 * remain.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.util.AesUtility;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state between two calls: setSiblingData stores the package-specific object, and
 * applyParsedSiblingData reads it and writes into AppConfig.
 */
public class SiblingsConfig {
    /**
     * The JSON object for this app's package, or null when the last setSiblingData call found no
     * entry or failed to parse; a null value makes applyParsedSiblingData do nothing.
     */
    private JSONObject siblingSpecificData;


    /**
     * getString turns non-string values such as numbers and booleans into text, so a present
     * numeric or boolean field counts as non-empty here; only a missing key or a value that
     * StringHelper treats as empty gives false.
     */
    private boolean isFieldNotEmpty(JSONObject json, String fieldName) throws JSONException {
        return (json.has(fieldName) && (!StringHelper.isEmptyString(json.getString(fieldName))));
    }

    /**
     * Returns the default for a missing or empty field, but a present value that getInt cannot
     * read as a number throws JSONException to the caller instead of falling back.
     */
    private int parseIntValue(JSONObject json, @NonNull String fieldName, int defaultValue) throws JSONException {
        return isFieldNotEmpty(json, fieldName)
                ? json.getInt(fieldName)
                : defaultValue;
    }

    /**
     * As with parseIntValue, the default covers only absent or empty fields; a present value that
     * getBoolean rejects throws.
     */
    private boolean parseBooleanValue(@NonNull JSONObject json, String fieldName, boolean defaultValue) throws JSONException {
        return isFieldNotEmpty(json, fieldName)
                ? json.getBoolean(fieldName)
                : defaultValue;
    }

    /**
     * Only a value that is found gets trimmed; the default is returned as given.
     */
    private String parseStringValue(JSONObject json, String fieldName, String defaultValue) throws JSONException {
        return isFieldNotEmpty(json, fieldName)
                ? json.getString(fieldName).trim()
                : defaultValue;
    }

    /**
     * A null argument gives a fresh GPayConfig with its own defaults, but when an object is given
     * both "enableGpay" and "enableProdEnv" are required: a missing one makes getBoolean throw.
     */
    private GPayConfig parseGpayConfig(JSONObject gooPayConfig) throws JSONException {
        GPayConfig gPayConfig = new GPayConfig();
        if (gooPayConfig != null) {
            gPayConfig.setEnableGpay(gooPayConfig.getBoolean("enableGpay"));
            gPayConfig.setEnableProdEnv(gooPayConfig.getBoolean("enableProdEnv"));
        }
        return gPayConfig;
    }

    /**
     * The field is read through parseStringValue and then parsed again as a JSON array, so it may
     * be a real array or a string that holds array text. An empty value becomes "[]" and gives an
     * empty list. Example: the text [" 5.1 ","5.2"] yields the list 5.1, 5.2 with each element
     * trimmed.
     */
    private ArrayList<String> parseJsonArrayToStringArrayList(JSONObject json, String valueFromRemoteConfig) throws JSONException {
        ArrayList<String> values = new ArrayList<>();
        if (json.has(valueFromRemoteConfig)) {
            JSONArray jsonArray = new JSONArray(parseStringValue(json, valueFromRemoteConfig, "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                values.add(jsonArray.getString(i).trim());
            }
        }
        return values;
    }

    /**
     * Both "appVersions" and "apptype" must be present for either to be copied; otherwise the
     * returned config keeps its constructor defaults.
     */
    private VersionSpecificFeatureConfig parseNoGoToMobileSiteData(JSONObject noMobileSiteButtonJson) throws JSONException {
        VersionSpecificFeatureConfig featureConfig = new VersionSpecificFeatureConfig();
        if (noMobileSiteButtonJson != null
                && noMobileSiteButtonJson.has("appVersions")
                && noMobileSiteButtonJson.has("apptype")) {
            featureConfig.setAppVersions(parseJsonArrayToStringArrayList(noMobileSiteButtonJson, "appVersions"));
            featureConfig.setApptype(parseStringValue(noMobileSiteButtonJson, "apptype", ""));
        }
        return featureConfig;
    }

    /**
     * optBoolean and optInt fall back to false and 0 for missing or unreadable keys, and any other
     * exception is caught here, so this helper never stops the caller's key walk.
     */
    private EnableInAppRating parseEnableInAppRating(JSONObject enableInAppRatingJson) {
        EnableInAppRating enableInAppRatingValues = new EnableInAppRating();
        if (enableInAppRatingJson != null) {
            try {
                // The JSON key "inAppRatingDayCount" is stored through setInAppDynaconRatingCount.
                enableInAppRatingValues.setEnableInAppRating(enableInAppRatingJson.optBoolean("enableInAppRating"));
                enableInAppRatingValues.setInAppDynaconRatingCount(enableInAppRatingJson.optInt("inAppRatingDayCount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return enableInAppRatingValues;
    }

    @NonNull
    private Map<String, String> parseJsonMapvalues(JSONObject versionSpecificUrlJsonObject) {
        Map<String, String> map = new HashMap<>();
        try {
            Iterator<String> keys = versionSpecificUrlJsonObject.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                String value = versionSpecificUrlJsonObject.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The argument is JSON text, and the caller passes "" when the field is empty. That fails to
     * parse, the exception is swallowed, and the config keeps its constructor defaults.
     */
    private KibanaEnableEventsConfig parseEnableKibanaEvents(String kibanaEnableEvents) {
        KibanaEnableEventsConfig kibanaEvents = new KibanaEnableEventsConfig();
        try {
            JSONObject kibanaEnableEventsJsonObject = new JSONObject(kibanaEnableEvents);
            // A missing key gives false. If the second read throws, the first flag stays set.
            boolean enableFromCCB = kibanaEnableEventsJsonObject.has("enableFromCCB") && kibanaEnableEventsJsonObject.getBoolean("enableFromCCB");
            kibanaEvents.setEnableFromCCB(enableFromCCB);
            boolean enableToCCB = kibanaEnableEventsJsonObject.has("enableToCCB") && kibanaEnableEventsJsonObject.getBoolean("enableToCCB");
            kibanaEvents.setEnableToCCB(enableToCCB);
        } catch (JSONException e) {
        }
        return kibanaEvents;
    }

    /**
     * Every exception is swallowed, so the config returns with whatever was set before the
     * failure, such as the plain flags without the decrypted credentials.
     */
    private DortaTixConfig parseDortatixConfig(JSONObject dortaTixJsonObject) {
        DortaTixConfig dortaTixConfig = new DortaTixConfig();
        String decryptedValue ="";

        try {
            if(dortaTixJsonObject != null) {
                // The opt readers default to "" and false, so missing keys never throw here.
                dortaTixConfig.setEncryptedValue(dortaTixJsonObject.optString("encryptedValue"));
                dortaTixConfig.setEnableGeoFencing(dortaTixJsonObject.optBoolean("enableGeoFencing"));
                dortaTixConfig.setEnableEventsTracking(dortaTixJsonObject.optBoolean("enableEventsTracking"));
                dortaTixConfig.setEnablePushNotifications(dortaTixJsonObject.optBoolean("enablePushNotifications"));
                dortaTixConfig.setAppendFrontEndForUserId(dortaTixJsonObject.optBoolean("appendFrontEndForUserId"));
                dortaTixConfig.setEnableMasterAccountId(dortaTixJsonObject.optBoolean("enableMasterAccountId"));
            }

            // The credentials arrive AES-GCM encrypted inside "encryptedValue"
            if(!TextUtils.isEmpty(dortaTixConfig.getEncryptedValue())) {
                // The decrypted text is expected to be a JSON object holding the
                // "dortatixCredentials" and "mobileCredentials" strings, which are copied only
                // when decryption returns non-empty text.
                decryptedValue = AesUtility.decryptGCM(dortaTixConfig.getEncryptedValue(), "YOUR_AES_KEY_PLACEHOLDER_32CHARS");
                if(!TextUtils.isEmpty(decryptedValue)) {
                    JSONObject jsonObject = new JSONObject(decryptedValue);
                    dortaTixConfig.setDortatixCredentials(jsonObject.optString("dortatixCredentials"));
                    dortaTixConfig.setMobileCredentials(jsonObject.optString("mobileCredentials"));
                }
            }
        }
        catch (Exception e) {
        }
        return dortaTixConfig;
    }

    /**
     * The in-code defaults below (enabled, 21 days, 60 days, "Yes", not on launch) apply only to
     * keys missing from JSON that parses. If the text itself fails to parse, for example the ""
     * the caller passes for an empty field, no setter runs and OSPrimersConfig's own defaults
     * stay.
     */
    private OSPrimersConfig parseOSPrimersConfig(String osPrimersString) {
        OSPrimersConfig primersConfig = new OSPrimersConfig();
        try {
            JSONObject osPrimersJson = new JSONObject(osPrimersString);

            primersConfig.setEnableAppOSPrimers(osPrimersJson.has("enableAppOSPrimers") ? osPrimersJson.getBoolean("enableAppOSPrimers") : true);
            primersConfig.setFirstAttemptDurationDays(osPrimersJson.has("firstAttemptDurationDays") ? osPrimersJson.getInt("firstAttemptDurationDays") : 21);
            primersConfig.setSecondAttemptDurationDays(osPrimersJson.has("secondAttemptDurationDays") ? osPrimersJson.getInt("secondAttemptDurationDays") : 60);
            primersConfig.setDisplaySettingsPage(osPrimersJson.has("displaySettingsPage") ? osPrimersJson.getString("displaySettingsPage") : "Yes");
            // Unlike the other fields, a missing "enableOSPrimersOnLaunch" gives false rather than
            // true.
            primersConfig.setEnableOSPrimersOnLaunch(osPrimersJson.has("enableOSPrimersOnLaunch") && osPrimersJson.getBoolean("enableOSPrimersOnLaunch"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return primersConfig;
    }


    /**
     * The input is one JSON object keyed by package name, and only this app's entry is kept.
     * Example: with {"<package>": {"webUrl": "..."}, "other.pkg": {...}}, only the first inner
     * object is stored. A missing entry, text that is not JSON, or an entry that is not an object
     * all reset the field to null, so stale data from an earlier call is never kept.
     */
    public void setSiblingData(String siblingSpecificData) {
        try {
            String packageName = BetdroidApplication.instance().getPackageName();

            JSONObject jsonSiblingSpecificData = new JSONObject(siblingSpecificData);
            if (jsonSiblingSpecificData.has(packageName)) {
                this.siblingSpecificData = jsonSiblingSpecificData.getJSONObject(packageName);
            } else {
                this.siblingSpecificData = null;
            }
        } catch (Exception e) {
            this.siblingSpecificData = null;
            e.printStackTrace();
        }
    }

    /**
     * Applies the stored entry key by key, so only keys that are present change AppConfig. The
     * single try around the loop means an exception from one key, such as a wrong JSON type for
     * getJSONArray or getJSONObject, skips every key after it in iteration order, while keys
     * already applied stay applied.
     */
    public void applyParsedSiblingData() {
        if (siblingSpecificData != null) {
            // The sub-config references are fetched once and changed in place by the cases below.
            GeneralConfig generalConfig = AppConfig.instance().getGeneralConfig();
            PlayMarketConfig playMarketConfig = AppConfig.instance().getPlayMarketConfig();

            try {
                Iterator<String> keys = siblingSpecificData.keys();
                while (keys.hasNext()) {
                    String siblingFieldName = keys.next();
                    switch (siblingFieldName) {
                        case "enableMaintenance": {
                            generalConfig.setEnableMaintenance(siblingSpecificData.getBoolean(siblingFieldName));
                            break;
                        }
                         // An empty list disables the app. Otherwise the app is first set disabled
                         // and is then enabled only if a listed code matches the device country,
                         // ignoring case. Example: ["GB","ie"] with country "IE" enables the app,
                         // and a null country never matches.
                         case "enableAppCountriesAllowed": {
                            JSONArray countries = siblingSpecificData.getJSONArray(siblingFieldName);
                            int len = countries.length();
                            if (len > 0) {
                                String countryID = BetdroidApplication.instance().getCountryID();
                                generalConfig.setEnableApp(false);
                                for (int i=0; i < len; i++) {
                                    String country = countries.getString(i);
                                    if (country.equalsIgnoreCase(countryID)) {
                                        generalConfig.setEnableApp(true);
                                        break;
                                    }
                                }
                            } else {
                                generalConfig.setEnableApp(false);
                            }
                            break;
                        }
                        case "generalLastSupportedVersion": {
                            // A missing or empty value stores 0; the same default applies to the
                            // other version-code cases.
                            generalConfig.setLastSupportedVersionCode(parseIntValue(siblingSpecificData, siblingFieldName, 0));
                            break;
                        }
                        case "generalLatestVersion": {
                            generalConfig.setLatestVersionCode(parseIntValue(siblingSpecificData, siblingFieldName, 0));
                            break;
                        }
                        case "generalUpdateUrl": {
                            // An empty field becomes "", which new URL rejects. The
                            // MalformedURLException is caught inside this case, so the old URL
                            // stays and the walk goes on to the next key.
                            try {
                                String updateUrl = parseStringValue(siblingSpecificData, siblingFieldName, "");
                                generalConfig.setUpdateUrl(new URL(updateUrl));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        // Same local handling as generalUpdateUrl: a malformed or empty value
                        // leaves the stored URL unchanged without stopping the walk.
                        case "newUpdateUrl": {
                            try {
                                String updatedUrl = parseStringValue(siblingSpecificData, siblingFieldName, "");
                                generalConfig.setNewUpdateUrl(new URL(updatedUrl));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case "isPlayStoreUpgradeReq": {
                            generalConfig.setPlayStoreUpgradeReq(siblingSpecificData.getBoolean(siblingFieldName));
                            break;
                        }
                        case "enableUpgradePSUI": {
                            AppConfig.instance().getFeaturesConfig().setEnableUpgradePSUI(
                                    siblingSpecificData.getBoolean(siblingFieldName));
                            break;
                        }

                        case "playMarketLastSupportedVersion": {
                            playMarketConfig.setLastSupportedVersionCode(parseIntValue(siblingSpecificData, siblingFieldName, 0));
                            break;
                        }

                        case "playMarketLatestVersion": {
                            playMarketConfig.setLatestVersionCode(parseIntValue(siblingSpecificData, siblingFieldName, 0));
                            break;
                        }

                        case "playMarketUpdateUrl": {
                            playMarketConfig.setUpdateUrl(parseStringValue(siblingSpecificData, siblingFieldName, ""));
                            break;
                        }

                        case "playMarketCountriesAllowed": {
                            // Gson converts the array's JSON text into a String array; a value
                            // that is not a JSON array makes getJSONArray throw and ends the walk.
                            playMarketConfig.setCountryList(new Gson().fromJson(siblingSpecificData.getJSONArray(siblingFieldName).toString(), String[].class));
                            break;
                        }

                        case "webUrl": {
                            // Unlike "newWebUrl", this stores the raw string without trimming and
                            // does not update the lobby domain. When both keys are present,
                            // whichever comes later in iteration wins.
                            AppConfig.instance().getPortalConfig().setmWebUrl((siblingSpecificData.getString(siblingFieldName)));
                            break;
                        }

                        case "newWebUrl": {
                            // The trimmed URL is stored first and then read back, so the lobby
                            // domain update always receives the value just written.
                            AppConfig.instance().getPortalConfig().setmWebUrl(parseStringValue(siblingSpecificData, siblingFieldName, ""));
                            BetdroidApplication.instance().updatLobbyDomain(AppConfig.instance().getPortalConfig().getmWebUrl());
                            break;
                        }

                        case "redirectOnGeoBlock": {
                            AppConfig.instance().getPortalConfig().setGeoBlockUrl(
                                    parseStringValue(siblingSpecificData, siblingFieldName, ""));
                            break;
                        }

                        case "playMetricsFrontEndKey": {
                            AppConfig.instance().getTrackerConfig().setPlayMetricsFrontEndKey(parseStringValue(siblingSpecificData, siblingFieldName, ""));
                            break;
                        }

                        case "defaultLanguage": {
                            AppConfig.instance().getFeaturesConfig().setDefaultLanguage(parseStringValue(siblingSpecificData, siblingFieldName, ""));
                            break;
                        }

                        case "supportedLanguages": {
                            // The TypeToken makes Gson build a Set, so repeated language codes
                            // collapse into one entry.
                            AppConfig.instance().getFeaturesConfig().setSupportedLangList(new Gson().fromJson(siblingSpecificData.getJSONArray(siblingFieldName).toString(), new TypeToken<Set<String>>() {
                            }.getType()));
                            break;
                        }

                        case "gpayConfig": {
                            AppConfig.instance().getFeaturesConfig().setgPayConfig(
                                    parseGpayConfig(siblingSpecificData.getJSONObject(siblingFieldName)));
                            break;
                        }
                        case "versionSpecificUrl" : {
                            AppConfig.instance().getVersionSpecificUrlConfig().setVersionSpecificUrlConfig(parseJsonMapvalues(siblingSpecificData.getJSONObject(siblingFieldName)));
                            break;
                        }
                        case "noGoToMobileSiteButton": {
                            AppConfig.instance().setNoMobileSiteButtonConfig(
                                    parseNoGoToMobileSiteData(siblingSpecificData.getJSONObject(siblingFieldName)));
                            break;
                        }

                        case "osPrimers": {
                            // The value is taken as text, so a nested JSON object arrives as its
                            // JSON text and is parsed again by parseOSPrimersConfig.
                            String osPrimerJsonString = parseStringValue(siblingSpecificData, siblingFieldName, "");
                            AppConfig.instance().getFeaturesConfig().setOsPrimersConfig(parseOSPrimersConfig(osPrimerJsonString));
                            break;
                        }
                        case "enableBiometricAlert": {
                            AppConfig.instance().getFeaturesConfig().setEnableBiometricAlert(
                                    parseBooleanValue(siblingSpecificData, siblingFieldName, false)
                            );
                            break;
                        }
                        case "enableFirebaseEvents": {
                            AppConfig.instance().getFeaturesConfig().setEnableFirebaseEvents(
                                    parseBooleanValue(siblingSpecificData, siblingFieldName, false)
                            );
                            break;
                        }
                        case "enableKibanaEvents": {
                            // As with "osPrimers", the nested object is passed on as JSON text.
                            // The tracker config is updated before it is handed to the
                            // application, so the application sees the new flags.
                            String kibanaJsonString = parseStringValue(siblingSpecificData, siblingFieldName, "");
                            AppConfig.instance().getTrackerConfig().setEnableKibanaEvents(parseEnableKibanaEvents(kibanaJsonString));
                            BetdroidApplication.instance().updateEnableKibanaEvents(AppConfig.instance().getTrackerConfig());
                            break;
                        }
                        case "enableTouchID": {
                            // The flag must be stored before UiHelper.updateTouchID runs, because
                            // that call receives the same features config. The same order holds
                            // for the auto-login and fast-login cases.
                            AppConfig.instance().getFeaturesConfig().setEnableTouchID(
                                    parseBooleanValue(siblingSpecificData, siblingFieldName, false));
                            UiHelper.updateTouchID(AppConfig.instance().getFeaturesConfig());
                            break;
                        }
                        case "enableAutoLogin": {
                            AppConfig.instance().getFeaturesConfig().setEnableAutoLogin(
                                    parseBooleanValue(siblingSpecificData, siblingFieldName, false));
                            UiHelper.updateEnableAutoLogin(AppConfig.instance().getFeaturesConfig());
                            break;
                        }

                        case "cnsSubLabel": {
                            String cnsSubLabel1Text = parseStringValue(siblingSpecificData, siblingFieldName, "");
                            AppConfig.instance().getFeaturesConfig().setCnsSubLabel1((cnsSubLabel1Text));
                            break;
                        }

                        case "enableFastLoginBugFixCode": {
                            AppConfig.instance().getFeaturesConfig().setEnableFastLoginBugFixCode(
                                    parseBooleanValue(siblingSpecificData, siblingFieldName, false)
                            );
                            UiHelper.updateEnableFastLoginBugFixCode(AppConfig.instance().getFeaturesConfig());
                            break;
                        }
                        case "storeDortatix": {
                            // getJSONObject requires an object here; a string or other type throws
                            // and skips the keys that remain.
                            AppConfig.instance().getTrackerConfig().setDortatixConfig(
                                    parseDortatixConfig(siblingSpecificData.getJSONObject(siblingFieldName)));
                            break;
                        }
                        case "rateMyAppVersion": {
                            AppConfig.instance().getFeaturesConfig().setRateMyAppVersion(
                                    parseIntValue(siblingSpecificData, siblingFieldName, 1));
                            break;
                        }
                        case "enableInAppRating" : {
                            // The value must be a JSON object, though parseEnableInAppRating
                            // itself never throws.
                            AppConfig.instance().getFeaturesConfig().setEnableInAppRating(
                                    parseEnableInAppRating(siblingSpecificData.getJSONObject(siblingFieldName)));
                            break;
                        }
                        case "cfg": {
                            // A missing or empty value stores "".
                            AppConfig.instance().getFeedbackConfig().setCfg(parseStringValue(siblingSpecificData, siblingFieldName, ""));
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
