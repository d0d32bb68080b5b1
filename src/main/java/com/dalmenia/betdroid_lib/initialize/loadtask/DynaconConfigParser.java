package com.dalmenia.betdroid_lib.initialize.loadtask;

import android.content.Intent;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.SSLErrorConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.BrandConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.AlertPopupStyleGuide;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.AppLoggerConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.BcaConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.BetSlipConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.BiometricData;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CashierConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CasinoConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CloudFlareAccessConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CookieValues;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CrossSaleConfigData;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CustomChromeTabsConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CustomUserAgentConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DeeplinkConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnableInAppRating;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnablePlayServicesUpdate;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnableShakeGestureUUID;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.EnableWebViewDebugFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeedbackConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FirebaseConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FirebaseFixes;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FirebaseTrackingKeys;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ForceHeaderConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FromEMailObject;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GPayConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GeneralConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.HandleWebViewExceptions;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.InActiveSession;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.KensisConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.KibanaConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.KibanaEnableEventsConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LastKnownProduct;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LiveCasinoConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LocationFetchOverlay;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LottieSplashUpdateConfiguration;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.MapConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.Navigation;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.NewRateMyAppStyleGuideConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.OSPrimersConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.OfferConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.OpenMapConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.DortaTixConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PlayMarketConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PortalConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PrePromptDialogConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RateAppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RealTimeValidationConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RefreshWebViewDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RemoveLoaderEvents;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ResetUserLevelDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ScreenshotCapture;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SelfieVerificationProcess;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SensitivePageConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SensitiveSliderGameConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.ServicesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SettingsIconConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SiblingsConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SiteCoreConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.TimerForGATracker;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.TrackerConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UnifiedAppStyles;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UpdateSpecificFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UpgradeDialogStyleGuideConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.VanillablockeddataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.VersionSpecificFeatureConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.VersionSpecificUrlConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.VirtualTennisConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.WebViewRefreshConfig;
import com.dalmenia.betdroid_lib.pos.PosImpl;
import com.dalmenia.betdroid_lib.slidergame.SliderGameConfigData;
import com.dalmenia.betdroid_lib.tracking.TrackerType;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.AesUtility;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.util.Empty;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.TimeHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.slidergamelib.SliderGameManager;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields: the constructor is empty and every helper works only on its arguments, so one
 * instance can parse any number of responses. The only shared state it touches is outside the
 * class: Prefs, UiHelper, AppConfig and the application object.
 */
class DynaconConfigParser {

    public DynaconConfigParser() {
    }

    /**
     * Reads the user-agent override from JSON text. A missing flag means disabled and a missing
     * value means empty text. An empty or malformed string makes the JSONObject constructor throw
     * JSONException, which is caught here, so the caller always gets a config object and never an
     * exception.
     */
    @NonNull
    private CustomUserAgentConfig parseCustomUserAgent(@Nullable final String values) {
        CustomUserAgentConfig customUserAgentConfig = new CustomUserAgentConfig();
        try {
            JSONObject valueObj = new JSONObject(values);
            // has() guards each read, so only a present but non-boolean "enableUserAgent" can
            // throw. When it does, the catch below also leaves the agent value unset.
            customUserAgentConfig.setEnableUserAgent(valueObj.has("enableUserAgent") ? valueObj.getBoolean("enableUserAgent") : false);
            customUserAgentConfig.setUserAgentValue(valueObj.has("userAgentValue") ? valueObj.getString("userAgentValue") : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customUserAgentConfig;
    }

    /**
     * Maps a flat style object onto EpcotStyleGuide with the opt getters. Every absent colour or
     * style becomes empty text, every absent size or radius becomes 0, and the cancel icon flag
     * becomes false. Some JSON keys differ from their setter names, such as "headerBackground" for
     * the header colour and "negativeButtonStrokeColor" for the negative stroke colour. Any edit
     * must keep the JSON key spelling, whatever the setter is called.
     */
    @NonNull
    private EpcotStyleGuide parseEpcotStyleGuide(@NonNull String values) {
        EpcotStyleGuide epcotStyleGuide = new EpcotStyleGuide();
        try {
            JSONObject jsonObject = new JSONObject(values);
            epcotStyleGuide.setTitleTxtColor(jsonObject.optString("titleTxtColor"));
            epcotStyleGuide.setDescTxtColor(jsonObject.optString("descTxtColor"));
            epcotStyleGuide.setPositiveBtnBg(jsonObject.optString("positiveBtnBg"));
            epcotStyleGuide.setPositiveBtnTxtColor(jsonObject.optString("positiveBtnTxtColor"));
            epcotStyleGuide.setNegativeBtnBg(jsonObject.optString("negativeBtnBg"));
            epcotStyleGuide.setNegativeBtnTxtColor(jsonObject.optString("negativeBtnTxtColor"));
            epcotStyleGuide.setRootLayoutBG(jsonObject.optString("rootLayoutBG"));
            epcotStyleGuide.setCancelIconColor(jsonObject.optString("cancelIconColor"));
            epcotStyleGuide.setHeaderBgColor(jsonObject.optString("headerBackground"));
            epcotStyleGuide.setNegativeBtnStrokeColor(jsonObject.optString("negativeButtonStrokeColor"));
            epcotStyleGuide.setTitleTxtStyle(jsonObject.optString("titleTxtStyle"));
            epcotStyleGuide.setDescTxtStyle(jsonObject.optString("descTxtStyle"));
            epcotStyleGuide.setPositiveBtnStyle(jsonObject.optString("positiveBtnStyle"));
            epcotStyleGuide.setNegativeBtnStyle(jsonObject.optString("negativeBtnStyle"));
            epcotStyleGuide.setTitleTxtSize(jsonObject.optInt("titleTxtSize"));
            epcotStyleGuide.setDescTxtSize(jsonObject.optInt("descTxtSize"));
            epcotStyleGuide.setPositiveBtnTxtSize(jsonObject.optInt("positiveBtnTxtSize"));
            epcotStyleGuide.setNegativeBtnTxtSize(jsonObject.optInt("negativeBtnTxtSize"));
            epcotStyleGuide.setBtnCornerRadius(jsonObject.optInt("btnCornerRadius"));
            epcotStyleGuide.setRootLayoutCornerRadius(jsonObject.optInt("rootLayoutCornerRadius"));
            epcotStyleGuide.setCancelIconShow(jsonObject.optBoolean("isCancelIconShow"));
            epcotStyleGuide.setPositiveBtnStrokeColor(jsonObject.optString("positiveBtnStrokeColor"));
            epcotStyleGuide.setFeedbackEditTextColor(jsonObject.optString("feedbackEditTextColor"));
            epcotStyleGuide.setLoginLoadingViewBackgroundColor(jsonObject.optString("loginLoadingViewBackgroundColor"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return epcotStyleGuide;
    }

    /**
     * Walks the section's "keys" array, reads the first element of each "values" array and skips
     * unknown names. Because of the catch-all, a key without a "values" array, or a value of the
     * wrong type, ends the loop. Settings read before that point stay, later ones keep their
     * defaults, and no error reaches the caller.
     */
    @NonNull
    private LiveCasinoConfig parseLiveCasinoConfig(@NonNull final JSONObject jsonObject) {
        LiveCasinoConfig liveCasinoConfig = new LiveCasinoConfig();
        try {
            // A section without a "keys" array throws at once, so the caller gets a config with
            // every field at its default.
            JSONArray keys = jsonObject.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject key = keys.getJSONObject(k);
                JSONObject value = key.getJSONArray("values").getJSONObject(0);
                switch (key.getString("name")) {
                    case "enable":
                        liveCasinoConfig.setEnabled(parseBooleanValue(value, "value", false));
                        break;
                    case "listMode":
                        liveCasinoConfig.setListMode(parseRegionsListMode(value, "value"));
                        break;
                    case "countries":
                        // parseListOfData lower-cases the country codes, so "DE" in the JSON is
                        // stored as "de".
                        liveCasinoConfig.setCountryList(parseListOfData(value, "value"));
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return liveCasinoConfig;
    }

    /**
     * Uses the same key walk and silent failure handling as the live casino parser, plus three
     * more switches and a base URL. "casinoUrl" is stored as trimmed text without the validation
     * that parseURLValue applies to other URLs.
     */
    @NonNull
    private CasinoConfig parseCasinoConfig(@NonNull final JSONObject jsonObject) {
        CasinoConfig casinoConfig = new CasinoConfig();
        try {
            JSONArray keys = jsonObject.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject key = keys.getJSONObject(k);
                JSONObject value = key.getJSONArray("values").getJSONObject(0);
                switch (key.getString("name")) {
                    case "enable":
                        casinoConfig.setEnable(parseBooleanValue(value, "value", false));
                        break;
                    case "enableDirectLink":
                        casinoConfig.setEnableDirectLink(parseBooleanValue(value, "value", false));
                        break;
                    case "enableRefresh":
                        casinoConfig.setEnableRefresh(parseBooleanValue(value, "value", false));
                        break;
                    case "enableSpinner":
                        casinoConfig.setEnableSpinner(parseBooleanValue(value, "value", false));
                        break;
                    case "listMode":
                        casinoConfig.setListMode(parseRegionsListMode(value, "value"));
                        break;
                    case "countries":
                        casinoConfig.setCountryList(parseListOfData(value, "value"));
                        break;
                    case "casinoUrl":
                        casinoConfig.setBaseUrl(parseStringValue(value, "value", ""));
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return casinoConfig;
    }

    /**
     * Returns the trimmed text of the key when isFieldNotEmpty accepts it. Otherwise it returns
     * the caller's default unchanged, so a default is never trimmed and is null when the caller
     * passes null. For example, a stored " EUR " yields "EUR", while an absent or empty field
     * yields defValue.
     */
    @NonNull
    private String parseStringValue(@NonNull JSONObject jsonObject, @NonNull String key, @Nullable String defValue) throws JSONException {
        if (isFieldNotEmpty(jsonObject, key)) return jsonObject.getString(key).trim();
        return defValue;
    }

    /**
     * Falls back to defValue only when the field is absent or empty. Text that is present but not
     * numeric makes getDouble throw JSONException to the caller instead of using the default.
     */
    private double parseDoubleValue(@NonNull JSONObject jsonObject, @NonNull String key, double defValue) throws JSONException {
        if (isFieldNotEmpty(jsonObject, key)) return jsonObject.getDouble(key);
        return defValue;
    }

    /**
     * Follows the same rule as parseDoubleValue: an absent or empty field gives defValue, and
     * present text that is not an integer throws JSONException.
     */
    private int parseIntValue(@NonNull JSONObject jsonObject, @NonNull String key, int defValue) throws JSONException {
        if (isFieldNotEmpty(jsonObject, key)) return jsonObject.getInt(key);
        return defValue;
    }

    /**
     * org.json's getBoolean accepts a real boolean or the strings "true" and "false" in any letter
     * case. This matters because most settings here arrive as text. Any other text, such as "yes",
     * throws JSONException.
     */
    private boolean parseBooleanValue(@NonNull JSONObject jsonObject, @NonNull String key, boolean defValue) throws JSONException {
        if (isFieldNotEmpty(jsonObject, key)) return jsonObject.getBoolean(key);
        return defValue;
    }

    /**
     * Reads the "value" field as a timestamp and parses it with TimeHelper's GMT formatter. Empty
     * text, or text the formatter rejects, gives null instead of an exception, so every caller
     * must accept a null date.
     */
    @Nullable
    private Date parseDateValue(@NonNull JSONObject jsonObject) throws JSONException {
        String value = parseStringValue(jsonObject, "value", "");
        if (!StringHelper.isEmptyString(value)) {
            // The three replacements are anchored. Only a quote at the very end, a quote at the
            // very start and a "Z" at the very end are changed, so a trailing "Z" becomes the
            // numeric offset "+0000" and any quote or Z inside the text stays.
            value = value.replaceFirst("\"$", "")
                    .replaceFirst("^\"", "")
                    .replaceFirst("Z$", "+0000");
            DateFormat dateFormat = TimeHelper.getGmtDateFormatter();
            try {
                Date date = dateFormat.parse(value);
                return date;
            } catch (ParseException e) {
            }
        }
        return null;
    }

    /**
     * Validates before converting. Text that URLUtil.isValidUrl rejects, including a null or empty
     * default, raises MalformedURLException, and its message carries the text. Text that URLUtil
     * accepts but java.net.URI cannot parse raises URISyntaxException. Both escape to the caller,
     * so whether a bad URL aborts a section depends on the caller's own catch.
     */
    @NonNull
    private URI parseURLValue(@NonNull JSONObject jsonObject, @NonNull String key, @Nullable String defValue) throws JSONException, MalformedURLException, URISyntaxException {
        final String url = parseStringValue(jsonObject, key, defValue);
        if (!URLUtil.isValidUrl(url)) {
            throw new MalformedURLException("invalid url = " + url);
        }
        return new URI(url);
    }

    /**
     * After validation, the URI's text has every "{lang}" replaced by "XX" and every "{version}"
     * by "android". replaceAll treats its first argument as a regular expression, which is why the
     * braces are escaped.
     */
    @NonNull
    private String parseBetSearchUrl(@NonNull JSONObject jsonObject) throws JSONException, MalformedURLException, URISyntaxException {
        return parseURLValue(jsonObject, "value", "")
                .toString()
                .replaceAll("\\{lang\\}", "XX")
                .replaceAll("\\{version\\}", "android");
    }

    /**
     * The field holds JSON array text. It is parsed and copied with each element lower-cased under
     * Locale.ENGLISH, so the result does not depend on the device locale. For example, ["DE","At"]
     * becomes {"de","at"}. An absent key returns Empty.STRING_ARRAY, and an empty field falls back
     * to "[]", which gives a zero-length array.
     */
    @NonNull
    private String[] parseListOfData(@NonNull final JSONObject jsonObject, @NonNull final String key) throws JSONException {
        String[] listOfData = Empty.STRING_ARRAY;
        if (jsonObject.has(key)) {
            final JSONArray data = new JSONArray(parseStringValue(jsonObject, key, "[]"));
            listOfData = new String[data.length()];
            for (int x = 0; x < data.length(); x++) {
                listOfData[x] = data.getString(x).toLowerCase(Locale.ENGLISH);
            }
        }
        return listOfData;
    }

    /**
     * Only the text "white", in any letter case, selects WHITE_LIST. "black", an absent or empty
     * field, and any other text all leave BLACK_LIST.
     */
    @NonNull
    private BrandConfig.RegionsListMode parseRegionsListMode(@NonNull JSONObject jsonObject, @NonNull String key) throws JSONException {
        BrandConfig.RegionsListMode listMode = BrandConfig.RegionsListMode.BLACK_LIST;
        final String strListMode = parseStringValue(jsonObject, key, "black");
        if (!strListMode.equalsIgnoreCase("black") && strListMode.equalsIgnoreCase("white")) {
            listMode = BrandConfig.RegionsListMode.WHITE_LIST;
        }
        return listMode;
    }

    /**
     * Each setter runs only when its key is present. Absent keys therefore keep whatever
     * TimerForGATracker sets itself, not the 0 or false that optInt and optBoolean would give.
     * Text that cannot be parsed leaves the whole object at those defaults.
     */
    private TimerForGATracker parseTimerForGATracker(final String value) {
        JSONObject jsonObject;
        TimerForGATracker timerForGATracker = new TimerForGATracker();
        try {
            jsonObject = new JSONObject(value);
            if (jsonObject.has("noResponseTime")) {
                // Because optInt runs after has(), a present but non-numeric "noResponseTime"
                // becomes 0 instead of throwing.
                timerForGATracker.setNoResponseTime(jsonObject.optInt("noResponseTime"));
            }
            if (jsonObject.has("enableNewBiometricGAEvents")) {
                timerForGATracker.setEnableNewBiometricGAEvents(jsonObject.optBoolean("enableNewBiometricGAEvents"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timerForGATracker;
    }

    /**
     * This parser has no catch. Text that is not a JSON object throws JSONException, and
     * parseFeaturesConfig does not catch it either, so the whole configuration parse ends. Inside
     * a valid object, absent keys become false or empty text through the opt getters.
     */
    private CloudFlareAccessConfig parseCloudFlareConfig(String values) throws JSONException {
        CloudFlareAccessConfig cloudFlareAccessConfig = new CloudFlareAccessConfig();
        JSONObject jsonObject = new JSONObject(values);
        cloudFlareAccessConfig.setInterceptAllUrls(jsonObject.optBoolean("interceptAllUrls"));
        cloudFlareAccessConfig.setCfAccessClientId(jsonObject.optString("cfAccessClientId"));
        cloudFlareAccessConfig.setCfAccessClientSecret(jsonObject.optString("cfAccessClientSecret"));
        cloudFlareAccessConfig.setAddCFBetaHeader(jsonObject.optString("addCFBetaHeader"));
        return cloudFlareAccessConfig;
    }

    /**
     * Builds one CrossSaleConfigData per key and takes its type from the key name through
     * CrossSaleConfigData.Type.getType. Each "value" is JSON text holding the flag, list mode,
     * country list and app URL under snake_case names. The catch-all keeps entries added before a
     * failing key and drops that key and all later ones, so one bad entry cuts the list short at
     * that point.
     */
    @NonNull
    private List<CrossSaleConfigData> parseCrossSaleDataConfig(@NonNull JSONObject jsonObject) {
        List<CrossSaleConfigData> crossSaleConfigDataList = new ArrayList<>();
        try {
            JSONArray keys = jsonObject.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                CrossSaleConfigData crossSaleConfigData = new CrossSaleConfigData();
                JSONObject key = keys.getJSONObject(k);
                crossSaleConfigData.setType(CrossSaleConfigData.Type.getType(key.getString("name")));
                JSONObject value = key.getJSONArray("values").getJSONObject(0);
                JSONObject crossSaleJSon = new JSONObject(parseStringValue(value, "value", null));
                crossSaleConfigData.setEnabled(parseBooleanValue(crossSaleJSon, "enabled", false));
                // The list mode and country list use the same helpers as the region-gated
                // sections, so unknown modes mean black list and country codes are lower-cased.
                crossSaleConfigData.setListMode(parseRegionsListMode(crossSaleJSon, "country_list_mode"));
                crossSaleConfigData.setCountryList(parseListOfData(crossSaleJSon, "country_list"));
                crossSaleConfigData.setDownloadUrl(parseStringValue(crossSaleJSon, "app_url", ""));

                crossSaleConfigDataList.add(crossSaleConfigData);
            }
        } catch (Exception ignore) {
        }
        return crossSaleConfigDataList;
    }

    /**
     * Reads JSON array text under the key and returns its elements trimmed, in order, with
     * duplicates kept. An absent key gives an empty list, and an empty field is treated as "[]",
     * which also gives an empty list. For example, ["a ", " b", "a"] yields "a", "b", "a".
     */
    @NonNull
    private ArrayList<String> parseJsonArrayToStringArrayList(@NonNull final JSONObject jsonObject, @NonNull String key)
            throws JSONException {
        final ArrayList<String> result = new ArrayList<>();
        if (jsonObject.has(key)) {
            final JSONArray urls = new JSONArray(parseStringValue(jsonObject, key, "[]"));
            for (int i = 0; i < urls.length(); i++) {
                result.add(urls.getString(i).trim());
            }
        }
        return result;
    }

    /**
     * Reads the array like the list variant but collects into a HashSet. Duplicates that match
     * after trimming collapse into one entry, and iteration order does not follow array order. For
     * example, ["a", " a", "b"] yields the two entries "a" and "b".
     */
    @NonNull
    private Set<String> parseJsonArrayToStringSetList(@NonNull final JSONObject jsonObject, @NonNull String key)
            throws JSONException {
        final Set<String> result = new HashSet<>();
        if (jsonObject.has(key)) {
            final JSONArray urls = new JSONArray(parseStringValue(jsonObject, key, "[]"));
            for (int i = 0; i < urls.length(); i++) {
                result.add(urls.getString(i).trim());
            }
        }
        return result;
    }

    /**
     * Reads up to three logger blocks and then a top-level sync count, always in this order:
     * "kibana", "firebase", "kinesis", "minSyncCount". All reads share one catch-all. A failure in
     * an earlier block, such as a wrong-typed flag in the firebase block, skips every later step,
     * returns the blocks already attached and reports nothing.
     */
    @NonNull
    private AppLoggerConfig parseAppLoggerconfig(String values) {
        AppLoggerConfig appLoggerConfig = new AppLoggerConfig();
        try {
            JSONObject appLogggerObject = new JSONObject(values);
            if (appLogggerObject.has("kibana")) {
                KibanaConfig kibanaConfig = new KibanaConfig();
                JSONObject kibanaObject = appLogggerObject.getJSONObject("kibana");
                kibanaConfig.setEnabled(kibanaObject.has("enabled") ? kibanaObject.getBoolean("enabled") : false);
                // "headers" is passed through as the raw JSON value from get(), so it can be an
                // object, an array or text. It falls back to empty text when absent.
                kibanaConfig.setHeaders(kibanaObject.has("headers") ? kibanaObject.get("headers") : "");
                kibanaConfig.setMinSyncCount(kibanaObject.has("minSyncCount") ? kibanaObject.getInt("minSyncCount") :0);
                kibanaConfig.setUrl(kibanaObject.has("url") ? kibanaObject.getString("url") :"");
                // A missing session limit becomes 600000 and a missing tracking flag becomes
                // false. A present but wrong-typed value throws and, through the catch-all, loses
                // the firebase and kinesis blocks as well.
                kibanaConfig.setMaxSessionCount(kibanaObject.has("max_session_count") ?
                        kibanaObject.getLong("max_session_count") : 600000L);
                kibanaConfig.setEnable_session_tracking(kibanaObject.has("enable_session_tracking") ?
                        kibanaObject.getBoolean("enable_session_tracking") : false);
                appLoggerConfig.setKibanaConfig(kibanaConfig);
            }
            if (appLogggerObject.has("firebase")) {
                FirebaseConfig firebaseConfig = new FirebaseConfig();
                JSONObject firebaseObject = appLogggerObject.getJSONObject("firebase");
                firebaseConfig.setEnableAll(firebaseObject.has("enableAll") ?
                        firebaseObject.getBoolean("enableAll") : false);
                firebaseConfig.setEnableErrors(firebaseObject.has("enableErrors") ?
                        firebaseObject.getBoolean("enableErrors") : false);
                firebaseConfig.setEnabledCrashlyticsLogs(firebaseObject.has("enabledCrashlyticsLogs") ?
                        firebaseObject.getBoolean("enabledCrashlyticsLogs") : false);
                firebaseConfig.setEnableCrashTrackingUrl(firebaseObject.has("enableCrashTrackingUrl") ?
                        firebaseObject.getBoolean("enableCrashTrackingUrl") : false);
                firebaseConfig.setEnablePeformanceSDK(firebaseObject.has("enablePerformanceSDK") ?
                        firebaseObject.getBoolean("enablePerformanceSDK") : false);
                firebaseConfig.setUrl(firebaseObject.has("url") ?firebaseObject.getString("url"):"");
                // The firebase config is attached before UiHelper.updateEnablePerformanceSDK runs,
                // because that call receives the whole AppLoggerConfig rather than the firebase
                // block.
                appLoggerConfig.setFirebaseConfig(firebaseConfig);
                //update Enable Performance sdk
                UiHelper.updateEnablePerformanceSDK(appLoggerConfig);
            }
            if (appLogggerObject.has("kinesis")) {
                JSONObject kenesisParentObject = appLogggerObject.getJSONObject("kinesis");
                // Two layouts are accepted. With "encryptedValue", that text and "encryptedKey" go
                // to AesUtility.decryptGCM, and the plaintext must be a JSON object that itself
                // contains a "kinesis" child, because createKensisObject always reads one level
                // down. Without it, the logger object itself is passed, so its own "kinesis" child
                // is read. A missing "encryptedKey" next to an encrypted value throws and ends the
                // method through the catch-all.
                if (kenesisParentObject.has("encryptedValue")){

                    String value = AesUtility.decryptGCM(kenesisParentObject.getString("encryptedValue"),
                            kenesisParentObject.getString("encryptedKey"));
                    JSONObject kenesisOBject = new JSONObject(value);
                    appLoggerConfig.setKensisConfig(createKensisObject(kenesisOBject));

                }else {
                    appLoggerConfig.setKensisConfig(createKensisObject(appLogggerObject));
                }

            }
            // The top-level sync count is read last, so it stays unset whenever any block above
            // throws. An absent key gives 0.
            appLoggerConfig.setMinSyncCount(appLogggerObject.has("minSyncCount") ? appLogggerObject.getInt("minSyncCount") :0);

        } catch (Exception ignore) {

        }
        return appLoggerConfig;
    }

    // Reads the settings from the "kinesis" child of the given object.
    private KensisConfig createKensisObject(JSONObject parentObject) throws JSONException {
        // Only the two flags and the sync count fall back to false or 0. Stream, identity, region
        // and shared-preference name fall back to the values from AesUtility.getDefaultKibanaKeys,
        // so a partial "kinesis" block still carries those four settings.
        KensisConfig kensisConfig = new KensisConfig();
        KensisConfig defaultValues = AesUtility.getDefaultKibanaKeys();
        // Throws JSONException when the parent has no "kinesis" object. The caller's catch-all
        // then leaves the kinesis config unset along with the top-level sync count.
        JSONObject kinesisObject = parentObject.getJSONObject("kinesis");
        kensisConfig.setEnabled(kinesisObject.has("enabled") ?
                kinesisObject.getBoolean("enabled") : false);
        kensisConfig.setCCBEnabled(kinesisObject.has("CCBEnabled") ?
                kinesisObject.getBoolean("CCBEnabled"): false);
        kensisConfig.setStream(kinesisObject.has("stream") ?
                kinesisObject.getString("stream") : defaultValues.getStream());
        kensisConfig.setIdentityId(kinesisObject.has("identityId") ?
                kinesisObject.getString("identityId")
                : defaultValues.getIdentityId());

        kensisConfig.setMinSyncCount(kinesisObject.has("minSyncCount") ? kinesisObject.getInt("minSyncCount"):0);
        // The JSON key is "regionCode", although the setter stores it as the region name.
        kensisConfig.setRegionName(kinesisObject.has("regionCode") ?
                kinesisObject.getString("regionCode"):defaultValues.getRegionName());
        kensisConfig.setAmazonSharedPref(kinesisObject.has("amazonSharedPref") ?
                kinesisObject.getString("amazonSharedPref") :defaultValues.getAmazonSharedPref());
        return kensisConfig;
    }

    /**
     * Text that is not a JSON object throws to parseFeaturesConfig, and no catch exists on that
     * path, so the whole configuration parse ends. "autoTimeout" becomes the splash dismiss
     * interval as a long, or 0 when absent. The finished object goes to UiHelper before it is
     * returned, so UiHelper holds it even if the caller fails later.
     */
    @NonNull
    private RemoveLoaderEvents parseRemoveLoaderEventsObj(String value) throws JSONException {
        RemoveLoaderEvents removeLoaderEvents = new RemoveLoaderEvents();
        JSONObject jsonObject = new JSONObject(value);
        removeLoaderEvents.setEnableSplashDismissCCB(jsonObject.optBoolean("enableSplashDismissCCB"));
        removeLoaderEvents.setEventName(jsonObject.optString("eventName"));
        removeLoaderEvents.setParameterValue(jsonObject.optString("parameterValue"));
        removeLoaderEvents.setSplashDismissInterval(jsonObject.optLong("autoTimeout"));
        UiHelper.setEnableSplashDismissCCB(removeLoaderEvents);
        return removeLoaderEvents;
    }

    /**
     * Has the same no-catch contract as parseRemoveLoaderEventsObj. "webviewPlaystoreUrl" is
     * stored through setUpdateWebviewUrl and "isEnableWebviewReload" through
     * setEnableWebviewReload. The filled object is registered with UiHelper before it is returned.
     */
    @NonNull
    private HandleWebViewExceptions parseHandleWebviewExceptions(String value) throws JSONException {
        HandleWebViewExceptions handleWebViewExceptions = new HandleWebViewExceptions();
        JSONObject obj = new JSONObject(value);
        handleWebViewExceptions.setShowWebviewNotfoundDlg(obj.optBoolean("showWebviewNotfoundDlg"));
        handleWebViewExceptions.setUpdateWebviewUrl(obj.optString("webviewPlaystoreUrl"));
        handleWebViewExceptions.setEnableRenderProcess(obj.optBoolean("enableRenderProcess"));
        handleWebViewExceptions.setEnableWebviewReload(obj.optBoolean("isEnableWebviewReload"));
        handleWebViewExceptions.setNoWebviewKeyword(obj.optString("noWebviewKeyword"));
        UiHelper.setHandleWebviewExceptions(handleWebViewExceptions);
        return handleWebViewExceptions;
    }

    /**
     * Copies flat style fields for alert popups; absent ones become empty text, false or 0. JSON
     * key spellings do not always follow the setter names. For example, "gotosettingstxtclr" feeds
     * setGotoSettingstxtColor and "btnbtnTextStyle" feeds setBmbtnTxtStyle, so any edit must keep
     * the exact JSON keys. Bad JSON is caught and yields an unfilled object, never an exception.
     */
    @NonNull
    private AlertPopupStyleGuide parseAlertPopupStyleGuide(String values) {
        AlertPopupStyleGuide alertPopupStyleGuide = new AlertPopupStyleGuide();
        try {
            JSONObject jsonObject = new JSONObject(values);
            alertPopupStyleGuide.setRoundCorne(jsonObject.optBoolean("isRoundCorners"));
            alertPopupStyleGuide.setBtnBGColor(jsonObject.optString("btnBGColor"));
            alertPopupStyleGuide.setBtnTextColor(jsonObject.optString("btnTextColor"));
            alertPopupStyleGuide.setBtnTextStyle(jsonObject.optString("btnTextStyle"));
            alertPopupStyleGuide.setBtnBGDisableColor(jsonObject.optString("btnBGDisableColor"));
            alertPopupStyleGuide.setCornerRadius(jsonObject.optString("cornerRadius"));
            alertPopupStyleGuide.setBackgroundColor(jsonObject.optString("backgroundColor"));
            alertPopupStyleGuide.setTxtColor(jsonObject.optString("txtColor"));
            alertPopupStyleGuide.setTxtStyle(jsonObject.optString("txtStyle"));
            alertPopupStyleGuide.setGotoSettingsbgColor(jsonObject.optString("gotosettingsbgColor"));
            alertPopupStyleGuide.setGotoSettingstxtColor(jsonObject.optString("gotosettingstxtclr"));
            alertPopupStyleGuide.setGotoSettingstxtStyle(jsonObject.optString("gotosettingstxtstyle"));
            alertPopupStyleGuide.setBmTitleTextColor(jsonObject.optString("bmTitleTextColor"));
            alertPopupStyleGuide.setBmTitleTextStyle(jsonObject.optString("bmTitleTextStyle"));
            alertPopupStyleGuide.setBmDescTextColor(jsonObject.optString("bmDescTextColor"));
            alertPopupStyleGuide.setBmDescTextStyle(jsonObject.optString("bmDescTextStyle"));
            alertPopupStyleGuide.setBmbtnBgColor(jsonObject.optString("bmbtnBGColor"));
            alertPopupStyleGuide.setBmbtnTxtColor(jsonObject.optString("bmbtnTextColor"));
            alertPopupStyleGuide.setBmbtnTxtStyle(jsonObject.optString("btnbtnTextStyle"));
            alertPopupStyleGuide.setLaterBtnTxtColor(jsonObject.optString("laterBtnTextColor"));
            alertPopupStyleGuide.setLaterBtnTxtStyle(jsonObject.optString("laterBtnTextStyle"));
            alertPopupStyleGuide.setBmUseFastLoginTextColor(jsonObject.optString("bmUseFastLoginTextColor"));
            alertPopupStyleGuide.setBmUseFastLoginTextStyle(jsonObject.optString("bmUseFastLoginTextStyle"));
            alertPopupStyleGuide.setBmBtncornerRadius(jsonObject.optString("bmBtncornerRadius"));
            alertPopupStyleGuide.setBmBtnStrokewidth(jsonObject.optString("bmBtnStrokewidth"));
            alertPopupStyleGuide.setBmBtn1StrokeColor(jsonObject.optString("bmBtn1StrokeColor"));
            alertPopupStyleGuide.setBmBtn2StrokeColor(jsonObject.optString("bmBtn2StrokeColor"));
            alertPopupStyleGuide.setBmBtn1bgColor(jsonObject.optString("bmBtn1bgColor"));
            alertPopupStyleGuide.setBmBtn2bgColor(jsonObject.optString("bmBtn2bgColor"));
            alertPopupStyleGuide.setBmBtn1TextStyle(jsonObject.optString("bmBtn1TextStyle"));
            alertPopupStyleGuide.setBmBtn2TextStyle(jsonObject.optString("bmBtn2TextStyle"));
            alertPopupStyleGuide.setBmNoThanksTextColor(jsonObject.optString("bmNoThanksTextColor"));
            alertPopupStyleGuide.setCloseIconColor(jsonObject.optString("closeIconColor"));
            alertPopupStyleGuide.setOsPrimerOptInfoTitleColor(jsonObject.optString("osPrimerOptInfoTitleColor"));
            alertPopupStyleGuide.setOsPrimerOptInfoDescColor(jsonObject.optString("osPrimerOptInfoDescColor"));
            alertPopupStyleGuide.setOsPrimerOptInfoCloseIconColor(jsonObject.optString("osPrimerOptInfoCloseIconColor"));
            alertPopupStyleGuide.setOsPrimerOptInfoLaterTxtColor(jsonObject.optString("osPrimerOptInfoLaterTxtColor"));
            alertPopupStyleGuide.setOsPrimerOptInfoLaterBtnColor(jsonObject.optString("osPrimerOptInfoLaterBtnColor"));
            alertPopupStyleGuide.setOsPrimerOptInfoAllowTxtColor(jsonObject.optString("osPrimerOptInfoAllowTxtColor"));
            alertPopupStyleGuide.setOsPrimerOptInfoAllowBtnColor(jsonObject.optString("osPrimerOptInfoAllowBtnColor"));
            alertPopupStyleGuide.setOsPrimerOptInfoTitleStyle(jsonObject.optString("osPrimerOptInfoTitleTxtStyle"));
            alertPopupStyleGuide.setOsPrimerOptInfoDescStyle(jsonObject.optString("osPrimerOptInfoDescTxtStyle"));
            alertPopupStyleGuide.setOsPrimerOptInfoLaterTxtStyle(jsonObject.optString("osPrimerOptInfoLaterTxtStyle"));
            alertPopupStyleGuide.setOsPrimerOptInfoAllowTxtStyle(jsonObject.optString("osPrimerOptInfoAllowTxtStyle"));
            // The four text sizes are integers read with optInt, so an absent or non-numeric size
            // becomes 0, while every colour, style and radius above stays as text.
            alertPopupStyleGuide.setOsPrimerOptInfoTitleTextSize(jsonObject.optInt("osPrimerOptInfoTitleTextSize"));
            alertPopupStyleGuide.setOsPrimerOptInfoDescTextSize(jsonObject.optInt("osPrimerOptInfoDescTextSize"));
            alertPopupStyleGuide.setOsPrimerOptInfoLaterTextSize(jsonObject.optInt("osPrimerOptInfoLaterTextSize"));
            alertPopupStyleGuide.setOsPrimerOptInfoAllowTextSize(jsonObject.optInt("osPrimerOptInfoAllowTextSize"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alertPopupStyleGuide;
    }

    /**
     * Parses the key's "value" text as a JSON object. If the text is empty or not an object,
     * JSONException is caught and null is returned instead of an empty config, so PlayMarketConfig
     * can end up holding a null style guide. Inside a valid object, absent fields become empty
     * text, 0 or false.
     */
    @Nullable
    private UpgradeDialogStyleGuideConfig parseUpgradeDialogStyleGuide(@NonNull JSONObject jsonObject) {
        try {
            UpgradeDialogStyleGuideConfig upgradeDialogStyleGuideConfig = new UpgradeDialogStyleGuideConfig();
            JSONObject upgradePopUpStyleGuideJSon = new JSONObject(parseStringValue(jsonObject, "value", ""));
            upgradeDialogStyleGuideConfig.setUpgradeContestDescTxtColor(upgradePopUpStyleGuideJSon.optString("upgrade_contest_desc_txt_color"));
            upgradeDialogStyleGuideConfig.setUpgradeContestDescTxtStyle(upgradePopUpStyleGuideJSon.optString("upgrade_contest_desc_txt_style"));
            upgradeDialogStyleGuideConfig.setUpgradeContestDescTxtSize(upgradePopUpStyleGuideJSon.optInt("upgrade_contest_desc_txt_size"));
            upgradeDialogStyleGuideConfig.setUpgradeTitleColor(upgradePopUpStyleGuideJSon.optString("upgrade_title_color"));
            upgradeDialogStyleGuideConfig.setUpgradeTitleStyle(upgradePopUpStyleGuideJSon.optString("upgrade_title_style"));
            upgradeDialogStyleGuideConfig.setUpgradeTitleSize(upgradePopUpStyleGuideJSon.optInt("upgrade_title_size"));
            upgradeDialogStyleGuideConfig.setUpgradeUpdateLaterTxtColor(upgradePopUpStyleGuideJSon.optString("upgrade_update_later_txt_color"));
            upgradeDialogStyleGuideConfig.setUpgradeUpdateLaterTxtStyle(upgradePopUpStyleGuideJSon.optString("upgrade_update_later_txt_style"));
            upgradeDialogStyleGuideConfig.setUpgradeUpdateLaterTxtSize(upgradePopUpStyleGuideJSon.optInt("upgrade_update_later_txt_size"));
            upgradeDialogStyleGuideConfig.setUpgradeBrandLogoUrl(upgradePopUpStyleGuideJSon.optString("upgrade_brand_logo_url"));
            upgradeDialogStyleGuideConfig.setUpgradeCloseImgUrl(upgradePopUpStyleGuideJSon.optString("upgrade_close_img_url"));
            upgradeDialogStyleGuideConfig.setUpgradeBackgroundImgReq(upgradePopUpStyleGuideJSon.optBoolean("upgrade_background_img_req"));
            upgradeDialogStyleGuideConfig.setUpgradeBackgroundImgUrl(upgradePopUpStyleGuideJSon.optString("upgrade_background_img_url"));
            upgradeDialogStyleGuideConfig.setUpgradeBackgroundColor(upgradePopUpStyleGuideJSon.optString("upgrade_background_color"));
            upgradeDialogStyleGuideConfig.setUpgradeUpdateNowBgColor(upgradePopUpStyleGuideJSon.optString("upgrade_update_now_bg_color"));
            upgradeDialogStyleGuideConfig.setUpgradeUpdatenowTxtColor(upgradePopUpStyleGuideJSon.optString("upgrade_updatenow_txt_color"));
            upgradeDialogStyleGuideConfig.setUpgradeUpdatenowTxtStyle(upgradePopUpStyleGuideJSon.optString("upgrade_updatenow_txt_style"));
            upgradeDialogStyleGuideConfig.setUpgradeUpdatenowTxtSize(upgradePopUpStyleGuideJSon.optInt("upgrade_updatenow_txt_size"));
            upgradeDialogStyleGuideConfig.setUpgradeHorizonLineBgColor(upgradePopUpStyleGuideJSon.optString("upgrade_horizon_line_bg_color"));
            upgradeDialogStyleGuideConfig.setUpgradePlayStoreImgUrl(upgradePopUpStyleGuideJSon.optString("upgrade_playStore_img_url"));
            upgradeDialogStyleGuideConfig.setUpgradeButtonsCornerRadius(upgradePopUpStyleGuideJSon.optString("upgrade_buttons_corner_radius"));
            upgradeDialogStyleGuideConfig.setVerticalBtnReq(upgradePopUpStyleGuideJSon.optBoolean("vertical_btn_req"));
            return upgradeDialogStyleGuideConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Throws on text that is not a JSON object, which ends the features parse. The cookie block is
     * optional. Without a "cookieValues" object, the CookieValues built here is discarded and
     * LastKnownProduct keeps its own default. With one, its "products" entry is read as a trimmed
     * string list.
     */
    @NonNull
    private LastKnownProduct parseLastKnownProduct(String values) throws JSONException {
        LastKnownProduct lastKnownProduct = new LastKnownProduct();
        JSONObject jsonObject = new JSONObject(values);
        lastKnownProduct.setEnableLastKnownProduct(jsonObject.optBoolean("enable"));
        JSONObject cookieValuesObject = jsonObject.optJSONObject("cookieValues");
        CookieValues cookieValues = new CookieValues();
        if (cookieValuesObject != null) {
            cookieValues.setName(cookieValuesObject.optString("name"));
            cookieValues.setJsonNameKey(cookieValuesObject.optString("jsonNameKey"));
            cookieValues.setJsonUrlKey(cookieValuesObject.optString("jsonUrlKey"));
            cookieValues.setProductList(parseJsonArrayToStringArrayList(cookieValuesObject, "products"));
            lastKnownProduct.setCookieValues(cookieValues);
        }
        return lastKnownProduct;

    }

    /**
     * Takes the whole "values" array rather than one element and reads the text under key in
     * element 0, which must be a JSON object string. Absent fields give false and 0, and
     * "inAppRatingDayCount" feeds setInAppDynaconRatingCount. Any JSON error is caught and the
     * object keeps its defaults.
     */
    private EnableInAppRating parseEnableInAppRating(JSONArray values, String key) {
        EnableInAppRating enableInAppRating = new EnableInAppRating();
        try {
            JSONObject inAppRatingObject = new JSONObject(values.getJSONObject(0).getString(key));
            enableInAppRating.setEnableInAppRating(inAppRatingObject.has("enableInAppRating") ?
                    inAppRatingObject.getBoolean("enableInAppRating") : false);
            enableInAppRating.setInAppDynaconRatingCount(inAppRatingObject.has("inAppRatingDayCount") ?
                    inAppRatingObject.getInt("inAppRatingDayCount") : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return enableInAppRating;
    }

    /**
     * Each field falls back when absent: false for the four flags, empty text for
     * "PlayServicesPath" (whose capital P must match the JSON), and 0 for "latestPSVersion". A
     * field of the wrong type throws and is caught, leaving that field and every later one unset.
     */
    private EnablePlayServicesUpdate parseEnablePlayServicesUpdate(@NonNull String values) {
        EnablePlayServicesUpdate enablePlayServicesUpdate = new EnablePlayServicesUpdate();
        try {
            JSONObject playServicesObject = new JSONObject(values);
            enablePlayServicesUpdate.setEnablePlayServices(playServicesObject.has("enablePlayServices") ?
                    playServicesObject.getBoolean("enablePlayServices") : false);
            enablePlayServicesUpdate.setFcmIdError(playServicesObject.has("fcmIdError") ?
                    playServicesObject.getBoolean("fcmIdError") : false);
            enablePlayServicesUpdate.setDismissEnabled(playServicesObject.has("dismissEnabled") ?
                    playServicesObject.getBoolean("dismissEnabled") : false);
            enablePlayServicesUpdate.setGeoLocationError(playServicesObject.has("geoLocationError") ?
                    playServicesObject.getBoolean("geoLocationError") : false);
            enablePlayServicesUpdate.setPlayServicesPath(playServicesObject.has("PlayServicesPath") ?
                    playServicesObject.getString("PlayServicesPath") : "");
            enablePlayServicesUpdate.setLatestPSVersion(playServicesObject.has("latestPSVersion") ?
                    playServicesObject.getLong("latestPSVersion") : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return enablePlayServicesUpdate;
    }

    /**
     * Collects two URL lists from JSON array text: exact URLs under "fullUrls" and patterns under
     * "regex". A malformed key ends the loop silently, keeping the lists read so far.
     */
    private SensitivePageConfig parseSensitivePages(JSONObject jsonObject) {
        SensitivePageConfig sensitivePageConfig = new SensitivePageConfig();
        try {
            JSONArray key = jsonObject.getJSONArray("keys");
            for (int i = 0; i < key.length(); i++) {
                JSONObject sensitive = key.getJSONObject(i);
                JSONObject value = sensitive.getJSONArray("values").getJSONObject(0);
                switch (sensitive.getString("name")) {
                    case "fullUrls":
                        sensitivePageConfig.setFullUrls(parseJsonArrayToStringArrayList(value, "value"));
                        break;
                    case "regex":
                        sensitivePageConfig.setRegexList(parseJsonArrayToStringArrayList(value, "value"));
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return sensitivePageConfig;
    }

    /**
     * Has the same structure and silent failure handling as parseSensitivePages but fills a
     * separate SensitiveSliderGameConfig, so the two sections can hold different lists.
     */
    private SensitiveSliderGameConfig parseSensitiveSliderGamePages(JSONObject jsonObject) {
        SensitiveSliderGameConfig sensitiveSliderGameConfig = new SensitiveSliderGameConfig();
        try {
            JSONArray key = jsonObject.getJSONArray("keys");
            for (int i = 0; i < key.length(); i++) {
                JSONObject sensitive = key.getJSONObject(i);
                JSONObject value = sensitive.getJSONArray("values").getJSONObject(0);
                switch (sensitive.getString("name")) {
                    case "fullUrls":
                        sensitiveSliderGameConfig.setFullUrls(parseJsonArrayToStringArrayList(value, "value"));
                        break;
                    case "regex":
                        sensitiveSliderGameConfig.setRegexList(parseJsonArrayToStringArrayList(value, "value"));
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return sensitiveSliderGameConfig;
    }

    /**
     * Sender and recipients are read only when both "fromEMail" and "toEMail" exist. The
     * recipients are kept twice: as a list, and as one comma-joined string without spaces, so
     * three entries a, b and c give "a,b,c". If a field inside fails, the sender may already be
     * set while the recipients are not.
     */
    private EnableShakeGestureUUID parseEnableShakeGestureUUID(String values) {
        EnableShakeGestureUUID enableShakeGestureUUID = new EnableShakeGestureUUID();
        try {
            JSONObject shakeGestureUUID = new JSONObject(values);
            if (shakeGestureUUID.has("enableShakeGesture"))
                enableShakeGestureUUID.setEnableShakeGesture(shakeGestureUUID.getBoolean("enableShakeGesture"));
            if (shakeGestureUUID.has("fromEMail") && shakeGestureUUID.has("toEMail")) {
                FromEMailObject fromEMailObject = new FromEMailObject();
                fromEMailObject.setMailId(shakeGestureUUID.getJSONObject("fromEMail").getString("mailId"));
                fromEMailObject.setMailToken(shakeGestureUUID.getJSONObject("fromEMail").getString("mailToken"));
                enableShakeGestureUUID.setFromEMail(fromEMailObject);

                JSONArray jsonArray = shakeGestureUUID.getJSONArray("toEMail");
                ArrayList<String> toEmailList = new ArrayList<>();
                StringBuilder toEmailString = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    toEmailList.add(jsonArray.getString(i));
                    toEmailString.append(jsonArray.getString(i));
                    // The separator is skipped after the last element, so the joined string never
                    // ends with a comma, and a single recipient yields no comma at all.
                    if (i != jsonArray.length() - 1)
                        toEmailString.append(",");

                }
                enableShakeGestureUUID.setToEMail(toEmailList);
                enableShakeGestureUUID.setToEmailString(toEmailString.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return enableShakeGestureUUID;
    }

    /**
     * Reads three biometric alert flags from JSON text, each false when absent. Text that cannot
     * be parsed is caught and leaves all three unset.
     */
    @NonNull
    private BiometricData parseBiomtricData(String values) {
        BiometricData biometricData = new BiometricData();
        try {
            JSONObject biometricJSON = new JSONObject(values);
            biometricData.setEnableRegistrationBiometricAlert(biometricJSON.optBoolean("enableRegistrationBiometricAlert")
            );
            biometricData.setEnableLoginBiometricAlert(biometricJSON.optBoolean("enableLoginBiometricAlert"));
            biometricData.setEnableNewUI(biometricJSON.optBoolean("enableNewUI"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return biometricData;
    }

    /**
     * Reads two flags and a set of event names to opt out of, then writes that set to Prefs during
     * parsing. On any JSON error the exception is dropped silently and Prefs is not written, so
     * any set stored earlier stays as it was.
     */
    private KibanaEnableEventsConfig parseEnableKibanaEvents(String values) {
        KibanaEnableEventsConfig kibanaEnableEventsConfig = new KibanaEnableEventsConfig();
        try {
            JSONObject enableKibanaEventsObject = new JSONObject(values);
            kibanaEnableEventsConfig.setEnableFromCCB(enableKibanaEventsObject.has("enableFromCCB") ?
                    enableKibanaEventsObject.getBoolean("enableFromCCB") : false);
            kibanaEnableEventsConfig.setEnableToCCB(enableKibanaEventsObject.has("enableToCCB") ?
                    enableKibanaEventsObject.getBoolean("enableToCCB") : false);
            kibanaEnableEventsConfig.setOptOutCCBEvents(parseJsonArrayToStringSetList(enableKibanaEventsObject, "optOutCCBEvents"));
            Prefs.setOptOutCCBEvents(BetdroidApplication.instance(), kibanaEnableEventsConfig.getOptOutCCBEvents());
        } catch (JSONException e) {
        }
        return kibanaEnableEventsConfig;
    }

    /**
     * Uses the same element-0 access as parseEnableInAppRating. Inside a valid object, absent
     * fields become false, empty text and 0.
     */
    private LottieSplashUpdateConfiguration parseLottieSplashConfiguration(JSONArray values, String key) {
        LottieSplashUpdateConfiguration lottieSplashUpdateConfiguration = new LottieSplashUpdateConfiguration();
        try {
            JSONObject lottieObject = new JSONObject(values.getJSONObject(0).getString(key));
            lottieSplashUpdateConfiguration.setIsUpdateRequired(lottieObject.optBoolean("isUpdateRequired"));
            lottieSplashUpdateConfiguration.setLottieFilePath(lottieObject.optString("lottieFilePath"));
            lottieSplashUpdateConfiguration.setUpdateVersion(lottieObject.optInt("updateVersion"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lottieSplashUpdateConfiguration;
    }

    /**
     * A strict parser with no catch. "refreshLevel", "count" and the "resetUserLevelData" and
     * "refreshWebView" objects are required, and a missing one throws JSONException out through
     * parseFeaturesConfig. Only the progress-dialog flag, the two nested "enable" flags and the
     * two nested lists are optional.
     */
    private WebViewRefreshConfig parseWebViewRefreshConfig(String values) throws JSONException {
        WebViewRefreshConfig webViewRefreshConfig = new WebViewRefreshConfig();
        JSONObject webViewObj = new JSONObject(values);
        webViewRefreshConfig.setRefreshLevel(webViewObj.getInt("refreshLevel"));
        webViewRefreshConfig.setCount(webViewObj.getInt("count"));
        webViewRefreshConfig.setEnableProgressDialog(webViewObj.optBoolean("enableProgressDialog"));
        JSONObject user = webViewObj.getJSONObject("resetUserLevelData");
        ResetUserLevelDataConfig resetUserLevelDataConfig = new ResetUserLevelDataConfig();
        resetUserLevelDataConfig.setUserList(parseJsonArrayToStringArrayList(user, "userList"));
        resetUserLevelDataConfig.setEnable(user.optBoolean("enable"));

        RefreshWebViewDataConfig refreshWebViewDataConfig = new RefreshWebViewDataConfig();
        JSONObject refreshWebViewData = webViewObj.getJSONObject("refreshWebView");
        refreshWebViewDataConfig.setOsVersions(parseJsonArrayToStringArrayList(refreshWebViewData, "osVersions"));
        refreshWebViewDataConfig.setEnable(refreshWebViewData.optBoolean("enable"));

        webViewRefreshConfig.setResetUserLevelDataConfig(resetUserLevelDataConfig);
        webViewRefreshConfig.setRefreshWebViewDataConfig(refreshWebViewDataConfig);
        return webViewRefreshConfig;
    }

    /**
     * Reads bet-slip settings with explicit defaults for empty fields: currency "EUR", single and
     * default stake 1.00, system stake 0.50, and 0 for the column size and both multipliers. There
     * is no catch, so a non-numeric stake or a bad stakes array throws JSONException to the
     * caller.
     */
    @NonNull
    private BetSlipConfig parseBetSlipConfig(@NonNull JSONObject data) throws JSONException {
        BetSlipConfig betSlipConfig = new BetSlipConfig();

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject key = keys.getJSONObject(k);
            JSONObject value = key.getJSONArray("values").getJSONObject(0);
            switch (key.getString("name")) {
                case "defaultCurrency":
                    betSlipConfig.setDefaultCurrency(parseStringValue(value, "value", "EUR"));
                    break;
                case "minStakePerSingle":
                    betSlipConfig.setMinStakePerSingle(parseDoubleValue(value, "value", 1.00));
                    break;
                case "minStakePerSystem":
                    betSlipConfig.setMinStakePerSystem(parseDoubleValue(value, "value", 0.50));
                    break;
                case "defaultStakes":
                    betSlipConfig.setDefaultStakes(parseStakesArray(value, "value"));
                    break;
                case "defaultStake":
                    betSlipConfig.setDefaultStake(parseDoubleValue(value, "value", 1.00));
                    break;
                case "columnSize":
                    betSlipConfig.setColumnSize(parseDoubleValue(value, "value", 0));
                    break;
                case "singleStakeMultiplier":
                    betSlipConfig.setSingleStakeMultiplier(parseDoubleValue(value, "value", 0));
                    break;
                case "systemStakeMultiplier":
                    betSlipConfig.setSystemStakeMultiplier(parseDoubleValue(value, "value", 0));
                    break;
                case "enableLiveMainMerge":
                    betSlipConfig.setEnableLiveMainMerge(parseBooleanValue(value, "value", false));
                    break;
            }
        }
        return betSlipConfig;
    }

    /**
     * Reads the same enable, list mode and countries triple as the live casino parser and handles
     * failures the same way: the loop ends silently with the fields read so far.
     */
    @NonNull
    private VirtualTennisConfig parseVirtualTennisConfig(@NonNull final JSONObject jsonObject) {
        VirtualTennisConfig virtualTennisConfig = new VirtualTennisConfig();
        try {
            JSONArray keys = jsonObject.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject key = keys.getJSONObject(k);
                JSONObject value = key.getJSONArray("values").getJSONObject(0);
                switch (key.getString("name")) {
                    case "enable":
                        virtualTennisConfig.setEnabled(parseBooleanValue(value, "value", false));
                        break;
                    case "listMode":
                        virtualTennisConfig.setListMode(parseRegionsListMode(value, "value"));
                        break;
                    case "countries":
                        virtualTennisConfig.setCountryList(parseListOfData(value, "value"));
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return virtualTennisConfig;
    }

    /**
     * Returns a zero-length array when the key is absent, when the field is empty (default "[]"),
     * or when the text is exactly "{}". Otherwise each element must be numeric: "[0.5, 1, 2]"
     * gives {0.5, 1.0, 2.0}, and a non-numeric element throws JSONException.
     */
    @NonNull
    private double[] parseStakesArray(@NonNull JSONObject jsonObject, @NonNull String key) throws JSONException {
        double[] stakes = new double[0];
        if (jsonObject.has(key)) {
            String stakesStr = parseStringValue(jsonObject, key, "[]");
            if (!stakesStr.equalsIgnoreCase("{}")) {
                final JSONArray jsonArray = new JSONArray(stakesStr);
                stakes = new double[jsonArray.length()];
                for (int x = 0; x < jsonArray.length(); x++) {
                    stakes[x] = jsonArray.getDouble(x);
                }
            }
        }
        return stakes;
    }

    /**
     * Dispatches every key of the features section by name. Unknown names are ignored, and a
     * repeated name overwrites the earlier value. No catch surrounds the loop, so a JSONException
     * from a strict helper such as parseCloudFlareConfig, parseGpayConfig or
     * parseWebViewRefreshConfig, or from a wrong-typed scalar, ends the whole configuration parse.
     * Many cases push the fresh value into UiHelper, Prefs or the application at once, so those
     * side effects follow key order and remain after a later failure.
     */
    @NonNull
    private FeaturesConfig parseFeaturesConfig(@NonNull JSONObject data) throws JSONException {
        FeaturesConfig featuresConfig = new FeaturesConfig();
        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject key = keys.getJSONObject(k);
            // The full "values" array is kept because the lottie splash and in-app rating helpers
            // read element 0 themselves.
            JSONArray values = key.getJSONArray("values");
            // Only element 0 is read. An empty "values" array throws here and, with no catch,
            // aborts the parse.
            JSONObject value = values.getJSONObject(0);
            switch (key.getString("name")) {
                case "enableTouchIdPopUp":
                    featuresConfig.setEnableTouchIdPopUp(parseBooleanValue(value, "value", false));
                    break;
                case "supportedLanguages":
                    featuresConfig.setSupportedLangList(parseJsonArrayToStringSetList(value, "value"));
                    break;
                case "customUserAgent":
                    // Nested settings arrive as JSON text inside "value". An empty field passes ""
                    // on, and the nested parsers that catch their own errors turn it into an
                    // object with default fields.
                    featuresConfig.setCustomUserAgentConfig(parseCustomUserAgent(parseStringValue(value, "value", "")));
                    break;
                case "frontEndId":
                    featuresConfig.setFrontEndId(parseStringValue(value, "value", ""));
                    break;
                case "ignoreKillCommand":
                    featuresConfig.setIgnoreKillCommand(parseBooleanValue(value, "value", false));
                    break;
                case "enableTeasers":
                    featuresConfig.setEnableTeasers(parseBooleanValue(value, "value", false));
                    break;
                case "favorites":
                    featuresConfig.setFavorites(parseFavoritesArray(value, "value"));
                    break;
                case "enableFreeBets":
                    featuresConfig.setEnableFreeBets(parseBooleanValue(value, "value", false));
                    break;
                case "enableMyPromotions":
                    featuresConfig.setEnableMyPromotions(parseBooleanValue(value, "value", false));
                    break;
                case "enableShareMyBet":
                    featuresConfig.setEnableShareMyBet(parseBooleanValue(value, "value", false));
                    break;
                case "biometric":
                    featuresConfig.setEnableRegistrationBiometricAlert(parseBiomtricData(parseStringValue(value, "value", "")));
                    break;
                case "enableAutoLogin":
                    featuresConfig.setEnableAutoLogin(parseBooleanValue(value, "value", false));
                    // UiHelper receives the whole FeaturesConfig right after this flag is set. At
                    // that moment only keys earlier in the array have been applied to it.
                    UiHelper.updateEnableAutoLogin(featuresConfig);
                    break;
                case "verifyMyAccountRegistrationDate":
                    // parseDateValue returns null for empty or unparsable text, and that null is
                    // stored as it is.
                    featuresConfig.setVerifyMyAccountRegistrationDate(parseDateValue(value));
                    break;
                case "enableTouchID":
                    featuresConfig.setEnableTouchID(parseBooleanValue(value, "value", false));
                    UiHelper.updateTouchID(featuresConfig);
                    break;
                case "enableEpcotFeature":
                    featuresConfig.setEnableEpcotFeature(parseBooleanValue(value, "value", false));
                    break;
                case "onlyEmailLoginAllowed":
                    featuresConfig.setOnlyEmailLoginAllowed(parseBooleanValue(value, "value", false));
                    break;
                case "enableWalletRefreshOnPause":
                    featuresConfig.setEnableWalletRefreshOnPause(parseBooleanValue(value, "value", false));
                    break;
                case "enableVelvetec":
                    featuresConfig.setEnableVelvetec(parseBooleanValue(value, "value", false));
                    UiHelper.updateVelveTec(featuresConfig);
                    break;
                case "handleGeoInProgExcp":
                    featuresConfig.setHandleGeoInProgExcp(parseBooleanValue(value, "value", false));
                    break;
                case "enableTimeInfo":
                    featuresConfig.setEnableTimeInfo(parseBooleanValue(value, "value", false));
                    break;
                case "sendWMIDCCB":
                    featuresConfig.setSendWMIDCCB(parseBooleanValue(value, "value", false));
                    UiHelper.updatesendWMIDCCB(featuresConfig);
                    break;
                case "enableCashierVelvetec":
                    featuresConfig.setEnableCashierVelvetec(parseBooleanValue(value, "value", false));
                    break;
                case "enableStoragePrePrompt":
                    featuresConfig.setEnableStoragePrePrompt(parseBooleanValue(value, "value", false));
                    break;
                case "enablePlayServicesUpdate":
                    featuresConfig.setEnablePlayServicesUpdate(parseEnablePlayServicesUpdate(parseStringValue(value, "value", "")));
                    break;
                case "enableVenmoSDK":
                    // Unlike most flags here, an absent or empty value means enabled, because the
                    // default passed is true.
                    featuresConfig.setEnableVenmoSDK(parseBooleanValue(value, "value", true));
                    UiHelper.updateVenmoSDK(featuresConfig);
                    break;
                case "deeplinkConfig":
                    DeeplinkConfig deeplinkConfig = parseDeeplinkConfig(parseStringValue(value, "value", ""));
                    featuresConfig.setDeeplinkConfig(deeplinkConfig);
                    // Besides being attached to FeaturesConfig, the deeplink config is persisted
                    // to Prefs as Gson-serialised JSON.
                    Prefs.setDeepLinkConfig(BetdroidApplication.instance(), new Gson().toJson(deeplinkConfig));
                    break;
                case "SSLCertificateConfig":
                    // parseSSLErrorConfig returns null for empty or malformed text, so the SSL
                    // config stored here can be null.
                    featuresConfig.setSslErrorConfig(parseSSLErrorConfig(parseStringValue(value, "value", "")));
                    break;
                case "locationGpsPoolTime":
                    featuresConfig.setLocationGpsPoolTime(parseIntValue(value, "value", 0));
                    // The pool time is written to Prefs right away, so an absent or empty value
                    // writes 0 to storage as well.
                    Prefs.setLocationGpsPoolTime(BetdroidApplication.instance(), featuresConfig.getLocationGpsPoolTime());
                    break;
                case "enableBiometricAlert":
                    featuresConfig.setEnableBiometricAlert(parseBooleanValue(value, "value", false));
                    break;
                case "noThanksFastLoginTimer":
                    featuresConfig.setNoThanksFastLoginDays(parseIntValue(value, "value", 0));
                    break;
                case "enableNewRateMyApp":
                    featuresConfig.setEnableNewRateMyApp(parseBooleanValue(value, "value", false));
                    break;
                case "enableEntainIPDetection":
                    featuresConfig.setEnableEntainIPDetection(parseBooleanValue(value, "value", false));
                    break;
                case "brandId":
                    featuresConfig.setBrandId(parseStringValue(value, "value", ""));
                    break;
                case "enableRetrievePostLogin":
                    featuresConfig.setEnableRetrievePostLogin(parseBooleanValue(value, "value", false));
                    Prefs.setEnableRetrievePostLogin(BetdroidApplication.instance(), featuresConfig.isEnableRetrievePostLogin());
                    break;
                case "enableUserIDEmailLogin":
                    featuresConfig.setEnableUserIDEmailLogin(parseBooleanValue(value, "value", false));
                    break;
                case "selfieVerificationProcess":
                    featuresConfig.setSelfieVerificationProcess(parseSelfieVerificationProcess(parseStringValue(value, "value", "")));
                    break;
                case "autoClearCredentialsTimeout":
                    featuresConfig.setAutoClearCredentialsTimeout(parseIntValue(value, "value", 0));
                    Prefs.seSetAutoLoginCredendtailsTimeOut(BetdroidApplication.instance(), featuresConfig.getAutoClearCredentialsTimeout());
                    break;
                case "enablePlayServicesDlg":
                    featuresConfig.setEnablePlayServicesDlg(parseBooleanValue(value, "value", false));
                    break;
                case "openMaps":
                    featuresConfig.setOpenMapConfig(parseOpenMapconfig(parseStringValue(value, "value", "")));
                    break;
                case "cloudFlareAccessConfig":
                    // value.getString throws when "value" is missing, and parseCloudFlareConfig
                    // throws on text that is not JSON; either one ends the parse. The parsed
                    // result, with every field, is then persisted to Prefs as Gson JSON.
                    featuresConfig.setCloudFlareAccessConfig(parseCloudFlareConfig(value.getString("value")));
                    Prefs.setCloudFlareConfig(BetdroidApplication.instance(), new Gson().toJson(featuresConfig.getCloudFlareAccessConfig()));
                    break;
                case "displayLoginDuration":
                    featuresConfig.setDisplayLoginDuration(parseBooleanValue(value, "value", false));
                    break;
                case "refreshWebView":
                    // Reads with getString rather than parseStringValue, so a missing "value"
                    // throws instead of falling back to a default. The same holds for the loader
                    // events, Gpay and WebView exception cases below.
                    featuresConfig.setWebViewRefreshConfig(parseWebViewRefreshConfig(value.getString("value")));
                    break;
                case "enableLoginLoadingView":
                    featuresConfig.setEnableLoginLoadingView(parseBooleanValue(value, "value", false));
                    break;
                case "countTeasers":
                    featuresConfig.setCountTeasers(parseIntValue(value, "value", 0));
                    break;
                case "removeLoaderEvents":
                    featuresConfig.setRemoveLoaderEvents(parseRemoveLoaderEventsObj(value.getString("value")));
                    break;
                case "enableNewKeepMeLoggedIn":
                    featuresConfig.setEnableNewKeepMeLoggedIn(parseBooleanValue(value, "value", false));
                    break;
                case "enableSingleAccount":
                    featuresConfig.setEnableSingleAccount(parseBooleanValue(value, "value", false));
                    // This flag goes to a method on the application object together with the whole
                    // config as it stands after this key.
                    BetdroidApplication.instance().updateEnabledSingleAccount(featuresConfig);
                    break;
                case "enableCCBInjection":
                    featuresConfig.setEnableCCBInjection(parseBooleanValue(value, "value", false));
                    UiHelper.updateEnableCCBInjection(featuresConfig);
                    break;
                case "enableAppsflyerLogs":
                    featuresConfig.setEnableAppsflyerLogs(parseBooleanValue(value, "value", false));
                    Prefs.setEnableAppsflyerLogs(BetdroidApplication.instance(), featuresConfig.isEnableAppsflyerLogs());
                    break;
                case "cnsSubLabel":
                    featuresConfig.setCnsSubLabel(parseStringValue(value, "value", ""));
                    break;
                case "enableSendLocationCCB":
                    featuresConfig.setEnableSendLocationCCB(parseBooleanValue(value, "value", false));
                    Prefs.setEnableSendLocationCCB(BetdroidApplication.instance(), featuresConfig.isEnableSendLocationCCB());
                    break;
                case "gpayConfig":
                    featuresConfig.setgPayConfig(parseGpayConfig(value.getString("value")));
                    break;
                case "enableShakeGestureUUID":
                    featuresConfig.setEnableShakeGestureUUID(parseEnableShakeGestureUUID(parseStringValue(value, "value", "")));
                    break;
                case "enableLiveAlerts":
                    featuresConfig.setEnableLiveAlerts(parseBooleanValue(value, "value", false));
                    break;
                case "enableDepositCTA":
                    featuresConfig.setEnableDepositCTA(parseBooleanValue(value, "value", false));
                    break;
                case "prePromptDialogs":
                    featuresConfig.setPrePromptDialogConfig(parsePrePromptDialog(parseStringValue(value, "value", "")));
                    break;
                case "lottieSplashUpdateConfiguration":
                    // Passes the whole values array and the field name; the helper reads element 0
                    // itself.
                    featuresConfig.setLottieSplashUpdateConfiguration(parseLottieSplashConfiguration(values, "value"));
                    break;
                case "iPChangeVelveTecPoll":
                    featuresConfig.setiPChangeVelveTecPoll(parseBooleanValue(value, "value", false));
                    break;
                case "sessionTimeout":
                    featuresConfig.setSessionTimeout(parseIntValue(value, "value", 0));
                    break;
                case "migrationDate":
                    // The text must match the US-locale pattern "MMM d, yyyy h:mm:ss a": an
                    // English month abbreviation, the day, the year and a 12-hour time with an
                    // AM/PM marker. It is read in the device's default time zone, because none is
                    // set on the formatter. The result is stored as epoch milliseconds. Empty or
                    // mismatching text throws ParseException, which is caught, so the migration
                    // date stays unset.
                    try {
                        String migrationDateString = parseStringValue(value, "value", "");
                        SimpleDateFormat df = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US);
                        featuresConfig.setMigrationDate(df.parse(migrationDateString).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case "enableMultiSingle":
                    featuresConfig.setEnableMultiSingle(parseBooleanValue(value, "value", false));
                    break;
                case "enablePushNotificationCCB":
                    featuresConfig.setEnablePushNotificationCCB(parseBooleanValue(value, "value", false));
                    break;
                case "enableLottieSplashAnimation":
                    featuresConfig.setEnableLottieSplashAnimation(parseBooleanValue(value, "value", false));
                    UiHelper.setEnableLottieSplashAnimation(featuresConfig);
                    break;
                case "enableOnfidoSDK":
                    featuresConfig.setEnableOnfidoSDK(parseBooleanValue(value, "value", false));
                    break;
                case "enableFirebaseEvents":
                    featuresConfig.setEnableFirebaseEvents(parseBooleanValue(value, "value", false));
                    break;
                case "enableBeacons":
                    featuresConfig.setEnableBeacons(parseBooleanValue(value, "value", false));
                    break;
                case "mitidEnabledPackages":
                    featuresConfig.setMitidEnabledPackages(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "clearCredentialsOnManualLogout":
                    featuresConfig.setClearCredentialsOnManualLogout(parseBooleanValue(value, "value", false));
                    break;
                case "idleTimeout":
                    // The value is JSON object text holding two integers. An empty field falls
                    // back to "{}", giving 0 for both, while {"idleTimeout":600,"warnBefore":60}
                    // gives 600 and 60. Text that is not JSON throws out of the method.
                    JSONObject idleTimeoutObj = new JSONObject(parseStringValue(value, "value", "{}"));
                    featuresConfig.setIdleTimeout(parseIntValue(idleTimeoutObj, "idleTimeout", 0));
                    featuresConfig.setIdleTimeoutWarnBefore(parseIntValue(idleTimeoutObj, "warnBefore", 0));
                    break;
                case "inactiveSession":
                    featuresConfig.setInActiveSession(parseInactiveSessionConfig(parseStringValue(value, "value", "")));
                    break;
                case "handleWebViewExceptions":
                    featuresConfig.setHandleWebViewExceptions(parseHandleWebviewExceptions(value.getString("value")));
                    break;
                case "defaultLanguage":
                    featuresConfig.setDefaultLanguage(parseStringValue(value, "value", ""));
                    break;
                case "cnsSubLabel1":
                    featuresConfig.setCnsSubLabel1(parseStringValue(value, "value", ""));
                    break;
                case "osPrimers":
                    featuresConfig.setOsPrimersConfig(parseOSPrimersConfig(parseStringValue(value, "value", "")));
                    break;
                case "enableMyBonuses":
                    featuresConfig.setEnableMyBonuses(parseBooleanValue(value, "value", false));
                    break;
                case "idNowCompanyID":
                    featuresConfig.setIdnowCompanyID(parseStringValue(value, "value", "gvc"));
                    break;
                case "enableLanguageUpdated":
                    featuresConfig.setEnableLanguageUpdated(parseBooleanValue(value, "value", false));
                    UiHelper.updateEnableLanguageUpdated(featuresConfig);
                    break;
                case "RealTimeValidationConfig":
                    RealTimeValidationConfig realTimeValidationConfig = parseRealTimeValidationConfig(parseStringValue(value, "value", ""));
                    featuresConfig.setRealTimeValidationConfig(realTimeValidationConfig);
                    Prefs.setRTVConfig(BetdroidApplication.instance(), new Gson().toJson(realTimeValidationConfig));
                    Prefs.setRTVConfig(BetdroidApplication.instance(), new Gson().toJson(realTimeValidationConfig));
                    break;
                case "launchLastKnownProduct":
                    // parseLastKnownProduct throws on text that is not JSON, so an empty value
                    // ends the parse before UiHelper is called. Otherwise UiHelper receives the
                    // config right after the product setting is attached.
                    featuresConfig.setLastKNownProduct(parseLastKnownProduct(parseStringValue(value, "value", "")));
                    UiHelper.setLaunchlastKnownProduct(featuresConfig);
                    break;
                case "firebaseFixes":
                    featuresConfig.setFirebaseFixes(parseFirebaseFixesData(parseStringValue(value, "value", "")));
                    break;
                case "enableInAppRating":
                    featuresConfig.setEnableInAppRating(parseEnableInAppRating(values, "value"));
                    break;
                case "isBioClearFixEnabled":
                    featuresConfig.setBioClearFixEnabled(parseBooleanValue(value, "value", false));
                    Prefs.setBioClearFixEnabled(BetdroidApplication.instance(), featuresConfig.isBioClearFixEnabled());
                    break;
                case "enableDomParserSec":
                    featuresConfig.setEnableDomParserSec(parseBooleanValue(value, "value", false));
                    break;
                case "enableMandatoryLocation":
                    featuresConfig.setEnableMandatoryLocation(parseBooleanValue(value, "value", false));
                    Prefs.setEnableMandatoryLocation(BetdroidApplication.instance(), featuresConfig.isEnableMandatoryLocation());
                    break;
                case "enableMaxStake":
                    featuresConfig.setEnableMaxStake(parseBooleanValue(value, "value", false));
                    break;
                case "locationFetchOverlay":
                    featuresConfig.setLocationFetchOverlay(parseLocationFetchOverlay(parseStringValue(value, "value", "")));
                    break;
                case "saveLastSuccessAWSURL":
                    featuresConfig.setSaveLastSuccessAWSURL(parseBooleanValue(value, "value", false));
                    Prefs.setLastSuccessAWSURL(BetdroidApplication.instance(), featuresConfig.isSaveLastSuccessAWSURL());
                    break;
                case "enableRTA3":
                    featuresConfig.setEnableRTA3(parseBooleanValue(value, "value", false));
                    break;
                case "antiEvasionBaseUrl":
                    featuresConfig.setAntiEvasionBaseUrl(parseStringValue(value, "value", ""));
                    // UiHelper gets the base URL as trimmed text; it is not validated as a URL.
                    UiHelper.setAntiEvasionBaseUrl(featuresConfig);
                    break;
                case "enableLocInterptionFix":
                    featuresConfig.setEnableLocInterptionFix(parseBooleanValue(value, "value", false));
                    break;
                case "locationPollingUpdateInterval":
                    featuresConfig.setLocationPollingUpdateInterval(parseIntValue(value, "value", 0));
                    Prefs.setLocPollInterval(BetdroidApplication.instance(), featuresConfig.getLocationPollingUpdateInterval());
                    break;
                case "enableFastLoginBugFixCode":
                    featuresConfig.setEnableFastLoginBugFixCode(parseBooleanValue(value, "value", false));
                    UiHelper.updateEnableFastLoginBugFixCode(featuresConfig);
                    break;
                case "enableFTDRedirect":
                    featuresConfig.setEnableFTDRedirect(parseBooleanValue(value, "value", false));
                    break;
                case "keyChainMigration":
                    // Only a non-empty value is parsed, so an absent or empty key leaves the
                    // migration flag untouched. A non-empty value that is not a JSON object throws
                    // and aborts the parse.
                    String migrationObj = parseStringValue(value, "value", "");
                    if(!migrationObj.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(parseStringValue(value, "value", ""));
                        featuresConfig.setEnableMigration(parseBooleanValue(jsonObject, "enableMigration", false));
                    }
                    break;
                case "enableSSLHandlerProceed":
                    featuresConfig.setEnableSSLHandlerProceed(parseBooleanValue(value, "value", false));
                    break;
                case "enableLexisNexisSDK":
                    featuresConfig.setEnableLexisNexisSDK(parseBooleanValue(value, "value", false));
                    break;
                case "enableDOBLogin":
                    featuresConfig.setEnableDOBLogin(parseBooleanValue(value, "value", false));
                    break;
                case "enableCameraPrePrompt":
                    featuresConfig.setEnableCameraPrePrompt(parseBooleanValue(value, "value", false));
                    break;
                case "enableProtector":
                    featuresConfig.setEnableProtector(parseBooleanValue(value, "value", false));
                    break;
                case "rateMyAppVersion":
                    featuresConfig.setRateMyAppVersion(parseIntValue(value, "value", 0));
                    break;
                case "enableCoupons":
                    featuresConfig.setEnableCoupons(parseBooleanValue(value, "value", false));
                    break;
                case "enableFreeSpins":
                    featuresConfig.setEnableFreeSpins(parseBooleanValue(value, "value", false));
                    break;
                case "awsRetryIntervalCount":
                    // An absent or empty value defaults to 20 rather than 0 before UiHelper is
                    // updated.
                    featuresConfig.setAwsRetryIntervalCount(parseIntValue(value, "value", 20));
                    UiHelper.updateAwsRetryIntervalCount(featuresConfig);
                    break;
                case "ipchangeupdateInterval":
                    featuresConfig.setIpchangeupdateInterval(parseIntValue(value, "value", 0));
                    break;
            }
        }

        return featuresConfig;
    }

    /**
     * Reads four flags, each false when absent. Any JSON error is ignored without logging and
     * leaves the remaining flags unset.
     */
    @NonNull
    private SelfieVerificationProcess parseSelfieVerificationProcess(String values) {
        SelfieVerificationProcess selfieVerificationProcess = new SelfieVerificationProcess();
        try {
            JSONObject jsonObject = new JSONObject(values);
            selfieVerificationProcess.setCheckKycStatus(jsonObject.has("checkKycStatus") ?
                    jsonObject.getBoolean("checkKycStatus") : false);
            selfieVerificationProcess.setEnableBluetoothPermission(jsonObject.has("enableBluetoothPermission") ?
                    jsonObject.getBoolean("enableBluetoothPermission") : false);
            selfieVerificationProcess.setEnableCameraPermission(jsonObject.has("enableCameraPermission") ?
                    jsonObject.getBoolean("enableCameraPermission") : false);
            selfieVerificationProcess.setEnableBluetoothRx(jsonObject.has("enableBluetoothRx") ?
                    jsonObject.getBoolean("enableBluetoothRx") : false);
        } catch (JSONException ignore) {
        }
        return selfieVerificationProcess;
    }

    /**
     * "timeoutInSeconds" feeds setTimeOutInSecs. Inside valid JSON, absent values give false and
     * 0. Text that cannot be parsed is caught and leaves both unset.
     */
    @NonNull
    private LocationFetchOverlay parseLocationFetchOverlay(String values) {
        LocationFetchOverlay locationFetchOverlay = new LocationFetchOverlay();
        try {
            JSONObject jsonObject = new JSONObject(values);
            locationFetchOverlay.setEnable(jsonObject.optBoolean("enable"));
            locationFetchOverlay.setTimeOutInSecs(jsonObject.optInt("timeoutInSeconds"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationFetchOverlay;
    }

    /**
     * Logs the raw text, then copies only the keys that are present, so absent ones keep
     * InActiveSession's own defaults. The new-popup flag is also written to Prefs, but only when
     * its key exists, so an absent key leaves any stored flag as it was.
     */
    @NonNull
    private InActiveSession parseInactiveSessionConfig(String values) {
        Logger.i(Logger.Type.HomeActivityWrapper, "-->" + values);
        InActiveSession inActiveSession = new InActiveSession();
        try {
            JSONObject inActiveSessionObject = new JSONObject(values);
            if (inActiveSessionObject.has("touchIdEnabled"))
                inActiveSession.setTouchIdEnabled(inActiveSessionObject.optBoolean("touchIdEnabled"));
            if (inActiveSessionObject.has("showCloseButton"))
                inActiveSession.setShowCloseButton(inActiveSessionObject.optBoolean("showCloseButton"));
            if (inActiveSessionObject.has("sendLoginBackEvent"))
                inActiveSession.setsendLoginBackEvent(inActiveSessionObject.optString("sendLoginBackEvent"));
            if (inActiveSessionObject.has("showNewInActiveSessionPopUp")) {
                inActiveSession.setShowNewInActiveSessionPopUp(inActiveSessionObject.optBoolean("showNewInActiveSessionPopUp"));
                Prefs.setShowNewInActiveSessionPopUp(BetdroidApplication.instance(), inActiveSession.isShowNewInActiveSessionPopUp());
            }
            if (inActiveSessionObject.has("popUpDismissTime"))
                inActiveSession.setPopUpDismissTime(inActiveSessionObject.optInt("popUpDismissTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inActiveSession;
    }

    /**
     * Selects a sub-object by install type: "playstore" when ActivityHelper.getAppType returns
     * that text in any letter case, otherwise "itsfogo". If the chosen child is missing, the
     * exception is caught and all three permission flags stay unset. Inside the chosen child,
     * missing flags become false.
     */
    @NonNull
    private PrePromptDialogConfig parsePrePromptDialog(String values) {
        PrePromptDialogConfig prePromptDialogConfig = new PrePromptDialogConfig();
        try {
            JSONObject prePromptObject = new JSONObject(values);
            JSONObject appTypeObject;
            if (ActivityHelper.getAppType(BetdroidApplication.instance()).equalsIgnoreCase("playstore")) {
                appTypeObject = prePromptObject.getJSONObject("playstore");
            } else {
                appTypeObject = prePromptObject.getJSONObject("itsfogo");
            }
            prePromptDialogConfig.setLocation(appTypeObject.has("location") ?
                    appTypeObject.getBoolean("location") : false);
            prePromptDialogConfig.setCamera(appTypeObject.has("camera") ?
                    appTypeObject.getBoolean("camera") : false);
            prePromptDialogConfig.setStorage(appTypeObject.has("storage") ?
                    appTypeObject.getBoolean("storage") : false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prePromptDialogConfig;
    }

    /**
     * Reads the feedback section key by key with no catch, so a wrong-typed field throws to the
     * caller. Both style guides are parsed from nested JSON text by helpers that catch their own
     * errors. "maxCancelCount" defaults to -1 when empty.
     */
    @NonNull
    private FeedbackConfig parseFeedbackConfig(@NonNull JSONObject data) throws JSONException {
        FeedbackConfig feedbackConfig = new FeedbackConfig();

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject key = keys.getJSONObject(k);
            JSONObject value = key.getJSONArray("values").getJSONObject(0);
            switch (key.getString("name")) {
                case "feedbackEmail":
                    feedbackConfig.setFeedbackEmail(parseStringValue(value, "value", ""));
                    break;
                case "enableRateAppMenuItem":
                    feedbackConfig.setEnableRateAppMenuItem(parseBooleanValue(value, "value", false));
                    break;
                case "enable":
                    feedbackConfig.setEnable(parseBooleanValue(value, "value", false));
                    break;
                case "alertPopupStyleGuide":
                    feedbackConfig.setAlertPopupStyleGuide(parseAlertPopupStyleGuide(parseStringValue(value, "value", "")));
                    break;
                case "feedbackEmailPositive":
                    feedbackConfig.setFeedbackEmailPositive(parseStringValue(value, "value", ""));
                    break;
                case "epcotStyleGuide":
                    feedbackConfig.setEpcotStyleGuide(parseEpcotStyleGuide(parseStringValue(value, "value", "")));
                    break;
                case "brandName":
                    feedbackConfig.setBrandName(parseStringValue(value, "value", ""));
                    break;
                case "feedbackCCEmailsPositive":
                    feedbackConfig.setFeedbackCCEmailsPositive(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "feedbackTextMaxLength":
                    feedbackConfig.setFeedbackTextMaxLength(parseIntValue(value, "value", 0));
                    break;
                case "feedbackCCEmails":
                    feedbackConfig.setFeedbackCCEmails(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "cfg":
                    feedbackConfig.setCfg(parseStringValue(value, "value", ""));
                    break;
                case "maxCancelCount":
                    feedbackConfig.setMaxCancelCount(parseIntValue(value, "value", -1));

            }
        }
        return feedbackConfig;
    }

    /**
     * Reads three values. Inside valid JSON, absent ones give false and 0. Text that cannot be
     * parsed is caught and leaves them unset.
     */
    @NonNull
    private ScreenshotCapture parseScreenShotConfig(String value) {
        ScreenshotCapture screenshotCapture = new ScreenshotCapture();
        try {
            JSONObject jsonObject = new JSONObject(value);
            screenshotCapture.setEnableScreenshot(jsonObject.optBoolean("enableScreenshot"));
            screenshotCapture.setBckfrndEnableSS(jsonObject.optInt("bckfrndEnableSS"));
            screenshotCapture.setDebounceTimer(jsonObject.optInt("debounceTimer"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return screenshotCapture;
    }

    /**
     * Holds two lists of host rules and two fallback rules, one for known hosts and one for
     * unknown hosts. The catch-all means any failing key ends the loop, keeping what was read
     * before it and leaving later keys unread.
     */
    @NonNull
    private ForceHeaderConfig parseForceHeaderConfig(@NonNull JSONObject data) {
        ForceHeaderConfig forceHeaderConfig = new ForceHeaderConfig();
        try {
            JSONArray keys = data.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject key = keys.getJSONObject(k);
                JSONObject value = key.getJSONArray("values").getJSONObject(0);
                switch (key.getString("name")) {
                    case "knownHost":
                        // Host lists arrive as JSON array text of objects; an empty field falls
                        // back to "[]", giving an empty list.
                        forceHeaderConfig.setKnownUrls(parseHostInfoList(parseStringValue(value, "value", "[]")));
                        break;
                    case "unknownHost":
                        forceHeaderConfig.setUnknownUrls(parseHostInfoList(parseStringValue(value, "value", "[]")));
                        break;
                    case "defaultRule4Known":
                        // A fallback rule is a HostInfo with a null url, built from a JSON object
                        // whose "showHeader" and "showBack" are both required. The "[]" default
                        // for an empty field is array text, which the JSONObject constructor does
                        // not accept, so an empty field ends the loop through the catch-all.
                        JSONObject defaultRule4KnownObject = new JSONObject(parseStringValue(value, "value", "[]"));
                        forceHeaderConfig.setDefaultRule4Known(new HostInfo(null,
                                defaultRule4KnownObject.getBoolean("showHeader"),
                                defaultRule4KnownObject.getBoolean("showBack")));
                        break;
                    case "defaultRule4UnKnown":
                        JSONObject defaultRule4UnKnownObject = new JSONObject(parseStringValue(value, "value", "[]"));
                        forceHeaderConfig.setDefaultRule4Unknown(new HostInfo(null,
                                defaultRule4UnKnownObject.getBoolean("showHeader"),
                                defaultRule4UnKnownObject.getBoolean("showBack")));
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return forceHeaderConfig;
    }

    /**
     * Each element must be an object with "url", "showHeader" and "showBack". A JSONException
     * keeps the hosts collected so far and drops the rest. The cast raises ClassCastException for
     * an element that is not an object; this catch does not cover that exception, so it reaches
     * parseForceHeaderConfig's catch-all instead.
     */
    @NonNull
    private List<HostInfo> parseHostInfoList(String data) {
        List<HostInfo> configHosts = new ArrayList<>();
        try {
            JSONArray arry = new JSONArray(data);
            for (int i = 0; i < arry.length(); i++) {
                JSONObject json = (JSONObject) arry.get(i);
                String url = json.getString("url");
                boolean showHeader = json.getBoolean("showHeader");
                boolean showBack = json.getBoolean("showBack");
                configHosts.add(new HostInfo(url,showHeader,showBack));
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return configHosts;
    }

    /**
     * Flattens one JSON object into a String-to-String map with one entry per top-level key, so
     * {"a":"1","b":"2"} gives a→1 and b→2. Bad JSON, including empty text, is caught and yields
     * whatever was collected, possibly an empty map. It serves both version-specific URLs and
     * theme colours.
     */
    @NonNull
    private Map<String, String> parseStringMapvalues(String value) {
        Map<String, String> stringMapvalues = new HashMap<String, String>();
        try {
            JSONObject versionSpecificUrlObject = new JSONObject(value);
            for (Iterator<String> iter = versionSpecificUrlObject.keys(); iter.hasNext(); ) {
                String versionString = String.valueOf(iter.next());
                stringMapvalues.put(versionString, versionSpecificUrlObject.getString(versionString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringMapvalues;
    }

    /**
     * Runs two passes over the keys. The first finds "endpoint" wherever it sits in the array and
     * throws JSONException if it is absent or empty, which aborts the whole configuration parse.
     * The second builds each content path by prefixing that endpoint, so keys listed before
     * "endpoint" still get it. Unknown names are ignored in both passes.
     */
    @NonNull
    private SiteCoreConfig parseSiteCoreConfig(@NonNull JSONObject data) throws JSONException {
        SiteCoreConfig siteCoreConfig = new SiteCoreConfig();

        String endpoint = null;

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject jsonObject = keys.getJSONObject(k);
            JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
            switch (jsonObject.getString("name")) {
                case "endpoint":
                    // If "endpoint" appears more than once, the last occurrence wins, because the
                    // first pass does not stop at a match.
                    endpoint = parseStringValue(value, "value", "");
                    break;
            }
        }
        if (endpoint == null || endpoint.isEmpty()) {
            throw new JSONException("Error: SiteCore 'endpoint' value is not defined.");
        }

        for (int k = 0; k < keys.length(); k++) {
            JSONObject jsonObject = keys.getJSONObject(k);
            JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
            switch (jsonObject.getString("name")) {
                case "updateAppMessage":
                    // Every path key below uses the same prefixing, so a new content path only
                    // needs one more case calling parseSiteCorePath.
                    siteCoreConfig.setUpdateAppMessage(parseSiteCorePath(endpoint, value));
                    break;
                case "bottomNavigationItems":
                    siteCoreConfig.setBottomNavigationItems(parseSiteCorePath(endpoint, value));
                    break;
                case "TaC":
                    siteCoreConfig.setTaC(parseSiteCorePath(endpoint, value));
                    break;
                case "playStorePopUpContent":
                    siteCoreConfig.setPlayStorePopUpContent(parseSiteCorePath(endpoint, value));
                    break;
                case "touchIdPopUp":
                    siteCoreConfig.setTouchIdPopUp(parseSiteCorePath(endpoint, value));
                    break;
                case "depositCTATutorial":
                    siteCoreConfig.setDepositCTATutorial(parseSiteCorePath(endpoint, value));
                    break;
                case "moreApps":
                    siteCoreConfig.setMoreApps(parseSiteCorePath(endpoint, value));
                    break;
                case "casinoCategories":
                    siteCoreConfig.setCasinoCategories(parseSiteCorePath(endpoint, value));
                    break;
                case "noPointInTennis":
                    siteCoreConfig.setNoPointInTennis(parseSiteCorePath(endpoint, value));
                    break;
                case "usCompliancePopUpContentPath":
                    siteCoreConfig.setUsCompliancePopUpContent(parseSiteCorePath(endpoint, value));
                    break;
                case "startupTutorial":
                    siteCoreConfig.setStartupTutorial(parseSiteCorePath(endpoint, value));
                    break;
                case "UpdatePopUpContent":
                    siteCoreConfig.setUpdatePopUpContent(parseSiteCorePath(endpoint, value));
                    break;
                case "touchFaceIdPopUpContent":
                    siteCoreConfig.setTouchFaceIdPopUpContent(parseSiteCorePath(endpoint, value));
                    break;
                case "homePageQuickLinks":
                    siteCoreConfig.setHomePageQuickLinks(parseSiteCorePath(endpoint, value));
                    break;
                case "osPrimersPopUpContent":
                    siteCoreConfig.setOsPrimersPopupContent(parseSiteCorePath(endpoint, value));
                    break;
                case "specialTournament":
                    siteCoreConfig.setSpecialTournament(parseSiteCorePath(endpoint, value));
                    break;
                case "UKLicense":
                    siteCoreConfig.setUKLicense(parseSiteCorePath(endpoint, value));
                    break;
                case "UpdatePopUpContentROW":
                    siteCoreConfig.setUpdatePopUpContentROW(parseSiteCorePath(endpoint, value));
                    break;
                case "prePromptDialogContentPath":
                    siteCoreConfig.setPrePromptDialogContentPath(parseSiteCorePath(endpoint, value));
                    break;
                case "wrapperStringsContentpath":
                    siteCoreConfig.setAndroidAppStrings(parseSiteCorePath(endpoint, value));
                    break;
                case "LocalizationStringsPath":
                    // This key's value is JSON object text rather than a path, and only its
                    // "rateMyAppPath" entry is used.
                    siteCoreConfig.setRateMyAppStringsPath(parseLocalizationRateMyApp(endpoint, value));
                    break;
                case "environment":
                    // The environment is plain text and gets no endpoint prefix.
                    siteCoreConfig.setEnvironment(parseStringValue(value, "value", ""));
                    break;
            }
        }
        return siteCoreConfig;
    }

    /**
     * Returns the endpoint joined by string concatenation to the "rateMyAppPath" entry of the JSON
     * object in "value", so endpoint "E" and {"rateMyAppPath":"/r"} give "E/r". An absent entry,
     * or text that cannot be parsed, gives empty text.
     */
    private String parseLocalizationRateMyApp(String endpoint, JSONObject jsonObject) throws JSONException {
        try {
            JSONObject jsonObject1 = new JSONObject(parseStringValue(jsonObject, "value", ""));
            for (Iterator<String> iter = jsonObject1.keys(); iter.hasNext(); ) {
                String keyString = String.valueOf(iter.next());
                if (keyString.equals("rateMyAppPath")) {
                    return endpoint + jsonObject1.get(keyString);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Joins endpoint and path by plain concatenation; no slash is added or removed, so "E" and
     * "/p" give "E/p". An empty path gives empty text rather than the bare endpoint.
     */
    private String parseSiteCorePath(String endpoint, JSONObject value) throws JSONException {
        String path = parseStringValue(value, "value", "");
        if (path != null && !path.isEmpty()) {
            return endpoint + path;
        }
        return "";
    }

    /**
     * Fills five configs from the version-specific section and assigns them to dynaconConfigInfo
     * only after the loop. Each field gets a fresh object, empty when its key is absent, but none
     * is assigned if a key throws. Each value is JSON text, and an empty value fails in the
     * JSONObject constructor with the exception leaving the method.
     */
    private void parseVersionSpecificFeature(@NonNull DynaconConfigInfo dynaconConfigInfo, @NonNull JSONObject data)
            throws JSONException, MalformedURLException, URISyntaxException {
        VersionSpecificFeatureConfig noGeoblockConfig = new VersionSpecificFeatureConfig();
        UpdateSpecificFeatureConfig updateSpecificFeatureConfig = new UpdateSpecificFeatureConfig();
        EnableWebViewDebugFeatureConfig enableWebViewDebugFeatureConfig = new EnableWebViewDebugFeatureConfig();
        VersionSpecificUrlConfig versionSpecificUrlConfig = new VersionSpecificUrlConfig();
        VersionSpecificFeatureConfig noMobileSiteButtonConfig = new VersionSpecificFeatureConfig();

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject jsonObject = keys.getJSONObject(k);
            JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
            switch (jsonObject.getString("name")) {
                case "noGoToMobileSiteButton":
                    // Geoblock and mobile-site-button entries share one shape, an "appVersions"
                    // list and an "apptype" text, and both use VersionSpecificFeatureConfig.
                    JSONObject mobileSiteButtonData = new JSONObject(parseStringValue(value, "value", ""));
                    noMobileSiteButtonConfig.setAppVersions(parseJsonArrayToStringArrayList(mobileSiteButtonData, "appVersions"));
                    noMobileSiteButtonConfig.setApptype(parseStringValue(mobileSiteButtonData, "apptype", ""));
                    break;
                case "noGeoblock":
                    JSONObject geoblockNoData = new JSONObject(parseStringValue(value, "value", ""));
                    noGeoblockConfig.setAppVersions(parseJsonArrayToStringArrayList(geoblockNoData, "appVersions"));
                    noGeoblockConfig.setApptype(parseStringValue(geoblockNoData, "apptype", ""));
                    break;
                case "webUrl":
                    // The "webUrl" value maps version strings to URLs through
                    // parseStringMapvalues, which swallows its own errors and can return an empty
                    // map.
                    versionSpecificUrlConfig.setVersionSpecificUrlConfig(parseStringMapvalues(parseStringValue(value, "value", "")));
                    break;
                case "showUpdate":
                    JSONObject updateSpecificFeatureData = new JSONObject(parseStringValue(value, "value", ""));
                    // Update prompts carry two version lists, latest and last supported, plus an
                    // app type, each read from the same JSON object.
                    updateSpecificFeatureConfig.setLatestVersions(parseJsonArrayToStringArrayList(updateSpecificFeatureData, "latestVersion"));
                    updateSpecificFeatureConfig.setLastSupportedVersions(parseJsonArrayToStringArrayList(updateSpecificFeatureData, "lastSupportedVersion"));
                    updateSpecificFeatureConfig.setApptype(parseStringValue(updateSpecificFeatureData, "apptype", ""));
                    break;
                case "enableWebViewDebug":
                    enableWebViewDebugFeatureConfig.setAppVersions(parseJsonArrayToStringArrayList(
                            new JSONObject(parseStringValue(value, "value", "")), "appVersions"));
                    break;
            }
        }
        dynaconConfigInfo.noGeoblockConfig = noGeoblockConfig;
        dynaconConfigInfo.noMobileSiteButtonConfig = noMobileSiteButtonConfig;
        dynaconConfigInfo.updateSpecificFeatureConfig = updateSpecificFeatureConfig;
        dynaconConfigInfo.enableWebViewDebugFeatureConfig = enableWebViewDebugFeatureConfig;
        dynaconConfigInfo.versionSpecificUrlConfig = versionSpecificUrlConfig;
    }

    /**
     * Dispatches tracker keys. A JSONException anywhere ends the loop silently with the fields
     * read so far, while URL exceptions are passed to the caller. Several cases hand the config to
     * the application or write Prefs as soon as their key is read.
     */
    @NonNull
    private TrackerConfig parseTrackerConfig(@NonNull JSONObject data) throws MalformedURLException, URISyntaxException {
        TrackerConfig trackerConfig = new TrackerConfig();

        try {
            JSONArray keys = data.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject key = keys.getJSONObject(k);
                JSONObject value = key.getJSONArray("values").getJSONObject(0);
                switch (key.getString("name")) {
                    case "enableDeviceIdTrackingToGTM":
                        trackerConfig.setEnableDeviceIdTrackingToGtm(parseBooleanValue(value, "value", false));
                        // The "deviceIdEventAction" local broadcast is sent whenever the
                        // application reports that the device id has not yet been sent to the web
                        // layer, whatever the parsed flag says. Only receivers in the same process
                        // get it through LocalBroadcastManager.
                        if (!BetdroidApplication.instance().isDeviceIdSentToWeb()) {
                            LocalBroadcastManager.getInstance(BetdroidApplication.instance()).sendBroadcast(new Intent("deviceIdEventAction"));
                        }
                        break;
                    case "playMetricsFrontEndKey":
                        trackerConfig.setPlayMetricsFrontEndKey(parseStringValue(value, "value", ""));
                        break;
                    case "indigoFrontEndKey":
                        trackerConfig.setIndigoFrontEndKey(parseStringValue(value, "value", ""));
                        break;
                    case "indigoInitDelay":
                        trackerConfig.setIndigoInitDelay(parseIntValue(value, "value", 0));
                        break;
                    case "internalOlUrl":
                        trackerConfig.setBwinOtherLevelsBaseUrl(parseStringValue(value, "value", ""));
                        break;
                    case "tracker":
                        String values = parseStringValue(value, "value", "");
                        // The "tracker" value is JSON text. When a flag inside is empty, the
                        // external flag defaults to true and the internal one to false. Text that
                        // is not a JSON object ends the loop through the catch.
                        JSONObject valuesObj = new JSONObject(values);
                        trackerConfig.setTrackers(TrackerType.OTHER_LEVELS,
                                parseBooleanValue(valuesObj, "externalOtherLevelsEnabled", true));

                        trackerConfig.setTrackers(TrackerType.BWIN_OTHER_LEVELS,
                                parseBooleanValue(valuesObj, "internalOtherLevelsEnabled", false));
                        break;
                    case "gtmComponentLabelName":
                        trackerConfig.setGtmComponentLabelName(parseStringValue(value, "value", ""));
                        break;
                    case "enableKibanaEvents":
                        trackerConfig.setEnableKibanaEvents(parseEnableKibanaEvents(parseStringValue(value, "value", "")));
                        // The application receives the whole tracker config right after the Kibana
                        // event settings are attached to it.
                        BetdroidApplication.instance().updateEnableKibanaEvents(trackerConfig);
                        break;
                    case "firebaseTrackingKeys":
                        String firebaseValue = parseStringValue(value, "value", "");
                        trackerConfig.setFirebaseTrackingKeys(parseFirebaseTrackingKeys(firebaseValue));
                        break;
                    case "storeDortatix":
                        trackerConfig.setDortatixConfig(parseDortatixConfig(parseStringValue(value, "value", "")));
                        break;
                    case "appLogger":
                        // The logger config is attached first and then passed to the application
                        // together with the rest of the tracker config.
                        trackerConfig.setAppLoggerConfig(parseAppLoggerconfig(parseStringValue(value, "value", "")));
                        BetdroidApplication.instance().updateKibanaAppLogger(trackerConfig);
                        break;
                    case "noResponseTimerForGATracker":
                        trackerConfig.setTimerForGATracker(parseTimerForGATracker(parseStringValue(value, "value", "")));
                        // The GA timer is also persisted to Prefs as Gson JSON.
                        Prefs.setTimerForGATracker(BetdroidApplication.instance(),new Gson().toJson(trackerConfig.getTimerForGATracker()));
                        break;
                }
            }
        } catch (JSONException e) {

        }
        return trackerConfig;
    }

    /**
     * Reads service endpoints with no catch. "bettingApiUrl" and "betSearchUrl" must pass
     * parseURLValue, so an empty or invalid value throws out of the whole parse. The other
     * endpoints are stored as plain trimmed text, and "posApiUrl" is a list read from JSON array
     * text.
     */
    @NonNull
    private ServicesConfig parseServicesConfig(@NonNull JSONObject data) throws JSONException, MalformedURLException, URISyntaxException {
        ServicesConfig servicesConfig = new ServicesConfig();

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject jsonObject = keys.getJSONObject(k);
            JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
            switch (jsonObject.getString("name")) {
                case "bettingApiUrl":
                    // The validated URI is converted back to text, so the stored URL is the URI's
                    // text form.
                    servicesConfig.setBettingApiUrl(parseURLValue(value, "value", "").toString());
                    break;
                case "publicApiUrl":
                    servicesConfig.setPublicApiUrl(parseStringValue(value, "value", ""));
                    break;
                case "posApiUrl":
                    servicesConfig.setPosApiUrl(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "betSearchUrl":
                    servicesConfig.setBetSearchUrl(parseBetSearchUrl(value));
                    break;
                case "idnowApiUrl":
                    servicesConfig.setIdnowApiUrl(parseStringValue(value, "value", ""));
                    break;
                case "idnowAutoIdentUrl":
                    servicesConfig.setIdnowAutoIdentUrl(parseStringValue(value, "value", ""));
                    break;
            }
        }
        return servicesConfig;
    }

    /**
     * Both full URLs are validated with a null default, so an empty "cashierUrl" or
     * "quickDepositUrl" throws MalformedURLException and ends the whole parse. The path settings
     * are plain trimmed text with an empty default.
     */
    @NonNull
    private CashierConfig parseCashierConfig(@NonNull JSONObject data) throws JSONException, MalformedURLException, URISyntaxException {
        CashierConfig cashierConfig = new CashierConfig();

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject jsonObject = keys.getJSONObject(k);
            JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
            switch (jsonObject.getString("name")) {
                case "cashierUrl":
                    cashierConfig.setCashierUrl(parseURLValue(value, "value", null).toString());
                    break;
                case "quickDepositUrl":
                    cashierConfig.setQuickDepositUrl(parseURLValue(value, "value", null).toString());
                    break;
                case "enableQuickDeposit":
                    cashierConfig.setEnableQuickDeposit(parseBooleanValue(value, "value", false));
                    break;
                case "depositPath":
                    cashierConfig.setDepositPath(parseStringValue(value, "value", ""));
                    break;
                case "paymentHistoryPath":
                    cashierConfig.setPaymentHistoryPath(parseStringValue(value, "value", ""));
                    break;
                case "quickDepositPath":
                    cashierConfig.setQuickDepositPath(parseStringValue(value, "value", ""));
                    break;
                case "cashierPath":
                    cashierConfig.setCashierPath(parseStringValue(value, "value", ""));
                    break;
            }
        }
        return cashierConfig;
    }

    /**
     * Reads five home page counts, each with its own fallback for an empty field: 10 upcoming
     * events per sport, 4 highlight events, 5 live highlight events per sport, 4 live highlight
     * sports and 4 upcoming sports.
     */
    @NonNull
    private OfferConfig parseOfferConfig(@NonNull JSONObject data) throws JSONException, MalformedURLException, URISyntaxException {
        OfferConfig offerConfig = new OfferConfig();

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject jsonObject = keys.getJSONObject(k);
            JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
            switch (jsonObject.getString("name")) {
                case "homePageUpcomingEventsPerSport":
                    offerConfig.setHomePageUpcomingEventsPerSport(parseIntValue(value, "value", 10));
                    break;
                case "homePageHighlightsEventCount":
                    offerConfig.setHomePageHighlightsEventCount(parseIntValue(value, "value", 4));
                    break;
                case "homePageLiveHighlightsEventsPerSport":
                    offerConfig.setHomePageLiveHighlightsEventsPerSport(parseIntValue(value, "value", 5));
                    break;
                case "homePageLiveHighlightsSportCount":
                    offerConfig.setHomePageLiveHighlightsSportCount(parseIntValue(value, "value", 4));
                    break;
                case "homePageUpcomingSportCount":
                    offerConfig.setHomePageUpcomingSportCount(parseIntValue(value, "value", 4));
                    break;
            }
        }
        return offerConfig;
    }

    /**
     * Reads the portal section with no catch. An invalid "portalUrl", a "sensitivePages" or
     * "winNotificationTracking" value that is not a JSON object, or a wrong-typed flag throws out
     * of the whole parse. The "webUrl" and "newWebUrl" cases can both call updatLobbyDomain, and
     * when both apply the calls run in key order.
     */
    @NonNull
    private PortalConfig parsePortalConfig(@NonNull JSONObject data) throws JSONException, MalformedURLException, URISyntaxException {
        PortalConfig portalConfig = new PortalConfig();

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject jsonObject = keys.getJSONObject(k);
            JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
            switch (jsonObject.getString("name")) {
                case "portalUrl":
                    // Validated with a null default, so an empty "portalUrl" throws
                    // MalformedURLException out of the parse.
                    portalConfig.setPortalUrl(parseURLValue(value, "value", null).toString());
                    break;
                case "accountVerificationPath":
                    portalConfig.setAccountVerificationPath(parseStringValue(value, "value", ""));
                    break;
                case "singleAppUrlHost":
                    portalConfig.setSingleAppUrlHost(parseStringValue(value, "value", ""));
                    break;
                case "postLoginPath":
                    portalConfig.setPostLoginPath(parseStringValue(value, "value", ""));
                    break;
                case "redirectOnGeoBlock":
                    portalConfig.setGeoBlockUrl(parseStringValue(value, "value", ""));
                    break;
                case "idnowKYCPath":
                    portalConfig.setIdnowKYCPath(parseStringValue(value, "value", ""));
                    break;
                case "idnowAutoKycPath":
                    portalConfig.setIdnowAutoKYCPath(parseStringValue(value, "value", ""));
                    break;
                case "authadaKYCPath":
                    portalConfig.setAuthadaKYCPath(parseStringValue(value, "value", ""));
                    break;
                case "authadaCertHash":
                    portalConfig.setAuthadaCertHash(parseStringValue(value, "value", ""));
                    break;
                case "kycPath":
                    portalConfig.setKycPath(parseStringValue(value, "value", ""));
                    break;
                case "registrationPath":
                    portalConfig.setRegistrationPath(parseStringValue(value, "value", ""));
                    break;
                case "registrationBonusPath":
                    portalConfig.setRegistrationBonusPath(parseStringValue(value, "value", ""));
                    break;
                case "transactionHistoryPath":
                    portalConfig.setTransactionHistoryPath(parseStringValue(value, "value", ""));
                    break;
                case "enabled":
                    portalConfig.setEnable(parseBooleanValue(value, "value", false));
                    break;
                case "webUrl":
                    // The value is stored only for brands that require VelveTec, and it updates
                    // the lobby domain only when the app did not come from the Play Market.
                    if (BetdroidApplication.instance().getBrandConfig().isVelveTecRequired()) {
                        portalConfig.setmWebUrl(parseStringValue(value, "value", ""));
                        if (!InitializeManager.isAppFromPlayMarket(BetdroidApplication.instance())) {
                            BetdroidApplication.instance().updatLobbyDomain(portalConfig.getmWebUrl());
                        }
                    }
                    break;
                case "newWebUrl":
                    // The new web URL is always stored, but only standalone apps also pass it to
                    // updatLobbyDomain. The play-market section handles the lobby domain for apps
                    // that are not standalone.
                    portalConfig.setmNewWebUrl(parseStringValue(value, "value", ""));
                    if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                        BetdroidApplication.instance().updatLobbyDomain(portalConfig.getmNewWebUrl());
                    }
                    break;
                case "sensitivePages":
                    // The local "value" is rebound to the parsed inner object, whose
                    // "notifications" and "miniGames" entries are then read as string lists. Empty
                    // text throws here.
                    value = new JSONObject(parseStringValue(value, "value", ""));
                    portalConfig.setNotificationSensitivePages(parseJsonArrayToStringArrayList(value, "notifications"));
                    portalConfig.setMiniGamesSensitivePages(parseJsonArrayToStringArrayList(value, "miniGames"));
                    break;
                case "helpTaxationPath":
                    portalConfig.setHelpGermanTaxationPath(parseStringValue(value, "value", ""));
                    break;
                case "helpSportsBettingGeneralRemarksPath":
                    portalConfig.setHelpSportsBettingGeneralRemarksPath(parseStringValue(value, "value", ""));
                    break;
                case "helpSportsBettingSpecialRulesPath":
                    portalConfig.setHelpSportsBettingSpecialRulesPath(parseStringValue(value, "value", ""));
                    break;
                case "helpEarlyPayoutPath":
                    portalConfig.setHelpEarlyPayoutPath(parseStringValue(value, "value", ""));
                    break;
                case "helpEarlyPayoutTacPath":
                    portalConfig.setHelpEarlyPayoutTacPath(parseStringValue(value, "value", ""));
                    break;
                case "helpFreeBetTacPath":
                    portalConfig.setHelpFreeBetTacPath(parseStringValue(value, "value", ""));
                    break;
                case "helpFreeBetFaqPath":
                    portalConfig.setHelpFreeBetFaqPath(parseStringValue(value, "value", ""));
                    break;
                case "helpGtacPath":
                    portalConfig.setHelpGtacPath(parseStringValue(value, "value", ""));
                    break;
                case "promotionsPath":
                    portalConfig.setPromotionsPath(parseStringValue(value, "value", ""));
                    break;
                case "accountLimitsPath":
                    portalConfig.setAccountLimitsPath(parseStringValue(value, "value", ""));
                    break;
                case "depositLimitsPath":
                    portalConfig.setDepositLimitsPath(parseStringValue(value, "value", ""));
                    break;
                case "authadaConfigPath":
                    portalConfig.setAuthadaConfigPath(parseStringValue(value, "value", ""));
                    break;
                case "selfExclusionPath":
                    portalConfig.setSelfExclusionPath(parseStringValue(value, "value", ""));
                    break;
                case "contactPath":
                    portalConfig.setContactPath(parseStringValue(value, "value", ""));
                    break;
                case "helpImprintPath":
                    portalConfig.setHelpImprintPath(parseStringValue(value, "value", ""));
                    break;
                case "helpResponsibleGamingPath":
                    portalConfig.setHelpResponsibleGamingPath(parseStringValue(value, "value", ""));
                    break;
                case "helpResponsible18plusPath":
                    portalConfig.setHelpResponsible18plusPath(parseStringValue(value, "value", ""));
                    break;
                case "helpResponsible21plusPath":
                    portalConfig.setHelpResponsible21plusPath(parseStringValue(value, "value", ""));
                    break;
                case "helpSliderRoulettePath":
                    portalConfig.setHelpSliderRoulettePath(parseStringValue(value, "value", ""));
                    break;
                case "helpSliderBlackjackPath":
                    portalConfig.setHelpSliderBlackjackPath(parseStringValue(value, "value", ""));
                    break;
                case "helpSliderPerfectBlackJackProPath":
                    portalConfig.setHelpSliderPerfectBlackJackProPath(parseStringValue(value, "value", ""));
                    break;
                case "helpSliderEuroRoulettePath":
                    portalConfig.setHelpSliderEuroRoulettePath(parseStringValue(value, "value", ""));
                    break;
                case "helpProtectorPath":
                    portalConfig.setHelpProtectorPath(parseStringValue(value, "value", ""));
                    break;
                case "workflowPath":
                    portalConfig.setWorkflowPath(parseStringValue(value, "value", ""));
                    break;
                case "casinoGamePath":
                    portalConfig.setCasinoGamePath(parseStringValue(value, "value", ""));
                    break;
                case "casinoLobbyPath":
                    portalConfig.setCasinoLobbyPath(parseStringValue(value, "value", ""));
                    break;
                case "promotionDetailPath":
                    portalConfig.setPromotionDetailPath(parseStringValue(value, "value", ""));
                    break;
                case "forgotUsernamePath":
                    portalConfig.setForgotUsernamePath(parseStringValue(value, "value", ""));
                    break;
                case "forgotPasswordPath":
                    portalConfig.setForgotPasswordPath(parseStringValue(value, "value", ""));
                    break;
                case "isM2Migrated":
                    // An absent or empty flag means migrated, because the default passed is true.
                    portalConfig.setM2Migrated(parseBooleanValue(value, "value", true));
                    break;
                case "myFreeSpinsPath":
                    portalConfig.setMyFreeSpinsPath(parseStringValue(value, "value", ""));
                    break;
                case "trackingPlaceholders":
                    portalConfig.setmTrackingPlaceholders(parseStringValue(value, "value", ""));
                    // UiHelper receives the whole portal config right after the placeholders are
                    // set; keys later in the array are not yet applied to it.
                    UiHelper.updateTrackingPlaceHolder(portalConfig);
                    break;
                case "addressBarUrls":
                    portalConfig.setAddressBarUrls(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "appVersionParam":
                    portalConfig.setAppVersionParam(parseStringValue(value, "value", ""));
                    break;
                case "genericUrlHosts":
                    portalConfig.setGenericUrlHosts(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "helpExtendedOfferPath":
                    portalConfig.setHelpExtendedOfferPath(parseStringValue(value, "value", ""));
                    break;
                case "enableTrackingUrlLoading":
                    portalConfig.setEnableTrackingUrlLoading(parseBooleanValue(value, "value", false));
                    break;
                case "enableLoginUserNamePrefill":
                    portalConfig.setEnableLoginUserNamePrefill(parseBooleanValue(value, "value", false));
                    UiHelper.updateEnableUserPrefill(portalConfig);
                    break;
                case "myInboxPath":
                    portalConfig.setMyInboxPath(parseStringValue(value, "value", ""));
                    break;
                case "myBonusesPath":
                    portalConfig.setMyBonusesPath(parseStringValue(value, "value", ""));
                    break;
                case "appendAppVersion":
                    portalConfig.setAppendAppVersion(parseBooleanValue(value, "value", false));
                    break;
                case "winNotificationTracking":
                    // Stored as a parsed JSONObject; empty text throws and ends the parse.
                    portalConfig.setWinNotificationTrackObj(new JSONObject(parseStringValue(value, "value", "")));
                    break;
                case "myBonusHistoryPath":
                    portalConfig.setMyBonusHistoryPath(parseStringValue(value, "value", ""));
                    break;
                case "wipeCookies":
                    portalConfig.setWipeCookies(parseBooleanValue(value,"value",false));
                    break;
                case "geoRestrictedUrls":
                    portalConfig.setGeoRestrictedUrls(parseJsonArrayToStringSetList(value, "value"));
                    // The restricted URL set is also persisted to Prefs, with duplicates already
                    // collapsed by the set.
                    Prefs.setRestrictedUrls(BetdroidApplication.instance(), portalConfig.getGeoRestrictedUrls());
                    break;
            }
        }
        return portalConfig;
    }

    /**
     * The value is a JSON object that maps language prefixes to arrays of favourites. The list for
     * BwinLanguage.getLanguagePrefix() is used, otherwise the "en" list, otherwise an empty list.
     * An empty value, or the literal "[]", skips parsing. For example, with prefix "fr" and
     * {"de":[...],"en":["x"]} the result is ["x"].
     */
    @NonNull
    private ArrayList<String> parseFavoritesArray(@NonNull JSONObject data, @NonNull String key) throws JSONException {
        ArrayList<String> favoritesArray = new ArrayList<>();

        String favoritesStr = parseStringValue(data, key, null);
        if (!StringHelper.isEmptyString(favoritesStr) && !favoritesStr.equalsIgnoreCase("[]")) {
            JSONObject favoritesJSON = new JSONObject(favoritesStr);

            // The list is chosen once, using the language prefix current at parse time.
            String lang = BwinLanguage.getLanguagePrefix();

            if (favoritesJSON.has(lang)) {
                favoritesArray = parseJsonArrayToStringArrayList(favoritesJSON, lang);
            } else {
                if (favoritesJSON.has("en")) {
                    favoritesArray = parseJsonArrayToStringArrayList(favoritesJSON, "en");
                }
            }
        }
        return favoritesArray;
    }

    /**
     * Besides its fixed keys, every key name is compared with each game type code from
     * SliderGameManager.getGameTypes written as a decimal string, and a match adds that game's
     * country list. For example, with codes {1, 2}, a key named "2" whose value is ["GB"] adds "2"
     * → {"gb"}. The catch-all also covers URL exceptions, so an invalid "baseUrl" stops the loop
     * and returns the partial config.
     */
    @NonNull
    private SliderGameConfigData parseSliderGames(@NonNull JSONObject data) {
        // The game codes are fetched once before the loop and reused for every key.
        final int[] gameCodes = SliderGameManager.getGameTypes();
        SliderGameConfigData sliderGameConfigData = new SliderGameConfigData();

        try {
            JSONArray keys = data.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject jsonObject = keys.getJSONObject(k);
                JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
                switch (jsonObject.getString("name")) {
                    case "default":
                        sliderGameConfigData.setDefaultGameType(parseIntValue(value, "value", 0));
                        break;
                    case "enable":
                        sliderGameConfigData.setEnable(parseBooleanValue(value, "value", false));
                        break;
                    case "baseUrl":
                        sliderGameConfigData.setBaseUrl(parseURLValue(value, "value", null).toString());
                        break;
                    case "enablePromotion":
                        sliderGameConfigData.setShowPrompter(parseBooleanValue(value, "value", false));
                        break;
                    case "minAge":
                        sliderGameConfigData.setMinimumAge(parseIntValue(value, "value", 18));
                        break;
                }

                // This loop runs for every key, including the fixed ones, whose names simply match
                // no game code.
                for (int gameType : gameCodes) {
                    String gameTypeName = String.valueOf(gameType);
                    parseSliderGameType(sliderGameConfigData, jsonObject.getString("name"), jsonObject, gameTypeName);
                }
            }
        } catch (Exception ignore) {
        }
        return sliderGameConfigData;
    }

    /**
     * Compares the names ignoring letter case, and adds a list only when the "values" array is
     * non-empty, so an empty array is skipped instead of throwing.
     */
    private void parseSliderGameType(SliderGameConfigData sliderGameConfigData, String key, JSONObject jsonObject, String gameTypeName)
            throws JSONException {
        if (key.equalsIgnoreCase(gameTypeName)) {
            final JSONArray jsonArray = jsonObject.getJSONArray("values");
            if (jsonArray.length() > 0) {
                sliderGameConfigData.add(key,
                        parseListOfData(jsonArray.getJSONObject(0), "value"));
            }
        }
    }

    /**
     * Reads the general section with no catch. "updateUrl" and "newupdateUrl" are validated and
     * converted to java.net.URL, so an empty or invalid value throws and ends the whole parse.
     * Several flags go to UiHelper, Prefs or the application as soon as they are read.
     */
    @NonNull
    private GeneralConfig parseGeneralConfig(@NonNull JSONObject data) throws JSONException, MalformedURLException, URISyntaxException {
        GeneralConfig generalConfig = new GeneralConfig();

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject jsonObject = keys.getJSONObject(k);
            JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
            switch (jsonObject.getString("name")) {
                case "enableApp":
                    generalConfig.setEnableApp(parseBooleanValue(value, "value", false));
                    break;
                case "copyright":
                    generalConfig.setCopyright(parseStringValue(value, "value", ""));
                    break;
                case "updateUrl":
                    generalConfig.setUpdateUrl(parseURLValue(value, "value", "").toURL());
                    break;
                case "enableInAppNotifications":
                    generalConfig.setEnableInAppNotifications(parseBooleanValue(value, "value", false));
                    UiHelper.setEnableInAppNotifications(generalConfig);
                    break;
                case "enableShowLaterButton":
                    generalConfig.setEnableShowLaterButton(parseBooleanValue(value, "value", false));
                    break;
                case "enableGeoCheckForReview":
                    generalConfig.setEnableGeoCheckForReview(parseBooleanValue(value, "value", false));
                    break;
                case "latestVersion":
                    // "latestVersion" and "lastSupportedVersion" are stored as integer version
                    // codes, 0 when empty.
                    generalConfig.setLatestVersionCode(parseIntValue(value, "value", 0));
                    break;
                case "isGeoPoolReq":
                    generalConfig.setGeoPoolReq(parseBooleanValue(value, "value", false));
                    break;
                case "isPlayStoreUpgradeReq":
                    generalConfig.setPlayStoreUpgradeReq(parseBooleanValue(value, "value", false));
                    break;
                case "customerServiceEmail":
                    generalConfig.setCustomerServiceEmail(parseStringValue(value, "value", ""));
                    break;
                case "UnifiedUSValidStates":
                    generalConfig.setUnifiedValidStates(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "lastSupportedVersion":
                    generalConfig.setLastSupportedVersionCode(parseIntValue(value, "value", 0));
                    break;
                case "minOSVersion":
                    // "minOSVersion" is stored as the last supported API level, 0 when empty.
                    generalConfig.setLastSupportedApiLevel(parseIntValue(value, "value", 0));
                    break;
                case "knownHosts":
                    generalConfig.setKnownHosts(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "enableLocationPopUpBlocker":
                    generalConfig.setEnableLocationPopUpBlocker(parseBooleanValue(value, "value", false));
                    break;
                case "screenShotCapture":
                    // Logs the whole key object before parsing the capture settings.
                    Logger.e("ScreenshotObserver", "" + jsonObject);
                    generalConfig.setScreenshotcapture(parseScreenShotConfig(parseStringValue(value, "value", "")));
                    break;
                case "newupdateUrl":
                    generalConfig.setNewUpdateUrl(parseURLValue(value, "value", "").toURL());
                    break;
                case "enableScreenCapture":
                    generalConfig.setEnableScreenCapture(parseBooleanValue(value, "value", false));
                    // The application receives the whole GeneralConfig right after the screen
                    // capture flag is set.
                    BetdroidApplication.instance().setEnableScreenCapture(generalConfig);
                    break;
                case "enableSettingsIconIPSecureID":
                    generalConfig.setSettingsIconConfig(parseSettingsIconWithIPSecureId(parseStringValue(value, "value", "")));
                    break;
                case "enableDeepLinkWithState":
                    generalConfig.setEnableDeepLinkWithState(parseBooleanValue(value, "value", false));
                    Prefs.setEnableDeepLinkWithState(BetdroidApplication.instance(), generalConfig.isEnableDeepLinkWithState());
                    break;
                case "themeColors":
                    // Theme colours are a flat JSON object mapping names to colour text, flattened
                    // by parseStringMapvalues.
                    generalConfig.setThemeColors(parseStringMapvalues(parseStringValue(value, "value", "")));
                    break;
                case "deepLinkUrlHosts":
                    generalConfig.setDeepLinkUrlHosts(parseJsonArrayToStringSetList(value, "value"));
                    // Deep-link hosts form a set, so duplicates collapse before the application is
                    // updated.
                    BetdroidApplication.instance().updateDeepLinkHosts(generalConfig);
                    break;
                case "operationsTeamEmail":
                    generalConfig.setOperationsTeamEmail(parseStringValue(value, "value", ""));
                    break;
                case "enableMaintenance":
                    generalConfig.setEnableMaintenance(parseBooleanValue(value, "value", false));
                    break;
                case "enableDeepLinkDomains":
                    generalConfig.setEnableDeepLinkDomains(parseBooleanValue(value, "value", false));
                    Prefs.setEnableDeepLinkDomain(BetdroidApplication.instance(),generalConfig.isEnableDeepLinkDomains());
                    break;
                case "enableVanillaCheck":
                    generalConfig.setEnableVanillaCheck(parseBooleanValue(value, "value", false));
            }
        }
        return generalConfig;
    }

    /**
     * Uses the same key walk as the other region-gated sections with a catch-all, so a failing
     * key, including a wrong-typed version code, ends the loop and returns what was set. Both
     * style guide parsers return null on bad JSON, and that null is stored as it is.
     */
    @NonNull
    private PlayMarketConfig parsePlayMarketConfig(@NonNull JSONObject data) {
        PlayMarketConfig playMarketConfig = new PlayMarketConfig();
        try {
            JSONArray keys = data.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject key = keys.getJSONObject(k);
                JSONObject value = key.getJSONArray("values").getJSONObject(0);
                switch (key.getString("name")) {
                    case "enable":
                        playMarketConfig.setEnabled(parseBooleanValue(value, "value", false));
                        break;
                    case "listMode":
                        playMarketConfig.setListMode(parseRegionsListMode(value, "value"));
                        break;
                    case "countries":
                        playMarketConfig.setCountryList(parseListOfData(value, "value"));
                        break;
                    case "lastSupportedVersion":
                        playMarketConfig.setLastSupportedVersionCode(parseIntValue(value, "value", 0));
                        break;
                    case "latestVersion":
                        playMarketConfig.setLatestVersionCode(parseIntValue(value, "value", 0));
                        break;
                    case "updateUrl":
                        playMarketConfig.setUpdateUrl(parseStringValue(value, "value", ""));
                        break;
                    case "updateScheme":
                        playMarketConfig.setUpdateScheme(parseStringValue(value, "value", ""));
                        break;
                    case "isPlayStoreUpgradeReq":
                        playMarketConfig.setPlayStoreUpgradeReq(parseBooleanValue(value, "value", false));
                        break;
                    case "isGeoPoolReq":
                        playMarketConfig.setGeoPoolReq(parseBooleanValue(value, "value", false));
                        break;
                    case "upgradePopupStyleGuide":
                        // The style guide helper reads the "value" field itself, so the whole
                        // value object is passed rather than its text.
                        playMarketConfig.setUpgradeDialogStyleGuideConfig(parseUpgradeDialogStyleGuide(value));
                        break;
                    case "brandName":
                        playMarketConfig.setBrandName(parseStringValue(value, "value", ""));
                        break;
                    case "installerPackageName":
                        playMarketConfig.setInstallerPackageNames(parseJsonArrayToStringArrayList(value, "value"));
                        break;
                    case "newRateMyAppStyleGuide":
                        playMarketConfig.setNewRateMyAppStyleGuideConfig(parseNewRateMyApp(value));
                        break;
                    case "newWebUrl":
                        playMarketConfig.setNewWebUrl(parseStringValue(value, "value", ""));
                        // Only apps that are not standalone and that InitializeManager reports as
                        // coming from the Play Market move the lobby domain here; the portal
                        // section handles standalone apps.
                        if(!BetdroidApplication.instance().getBrandConfig().isStandAloneApp() && InitializeManager.isAppFromPlayMarket(BetdroidApplication.instance())) {
                            BetdroidApplication.instance().updatLobbyDomain(playMarketConfig.getNewWebUrl());
                        }
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return playMarketConfig;
    }

    /**
     * Returns null when the value is not a JSON object. The two colours are always set, and they
     * are empty when absent. Every other field is set only when its key exists, so absent keys
     * keep the config's own defaults. The dismiss time falls back to 5 only when its key exists
     * but is empty.
     */
    @Nullable
    private NewRateMyAppStyleGuideConfig parseNewRateMyApp(JSONObject data) {
        try {
            NewRateMyAppStyleGuideConfig newRateMyAppStyleGuideConfig = new NewRateMyAppStyleGuideConfig();
            JSONObject newRateMyApp = new JSONObject(parseStringValue(data, "value", ""));
            newRateMyAppStyleGuideConfig.setRatingFillColor(parseStringValue(newRateMyApp, "rating_fill_color", ""));
            newRateMyAppStyleGuideConfig.setRtaPositiveButtonColor(parseStringValue(newRateMyApp, "rta_positive_btn_color", ""));
            // Read with getBoolean, which accepts a boolean or "true"/"false" text; other text
            // throws and makes the method return null.
            if (newRateMyApp.has("rounded_corners"))
                newRateMyAppStyleGuideConfig.setIsRoundedCornersForButtons(newRateMyApp.getBoolean("rounded_corners"));
            if (newRateMyApp.has("rta_positive_btn_txt_color"))
                newRateMyAppStyleGuideConfig.setRtaPositiveButtonTextColor(parseStringValue(newRateMyApp, "rta_positive_btn_txt_color", ""));
            if (newRateMyApp.has("confirmationScreenDismissTime"))
                newRateMyAppStyleGuideConfig.setConfirmationScreenDismissTime(parseIntValue(newRateMyApp, "confirmationScreenDismissTime", 5));
            if (newRateMyApp.has("unifiedAppStyles"))
                newRateMyAppStyleGuideConfig.setUnifiedAppStyles(parseUnifiedAppStyles(newRateMyApp.getJSONObject("unifiedAppStyles")));
            if (newRateMyApp.has("empty_star_color"))
                newRateMyAppStyleGuideConfig.setEmptyStarColor(parseStringValue(newRateMyApp, "empty_star_color", ""));
            if (newRateMyApp.has("isenable_outside_click"))
                newRateMyAppStyleGuideConfig.setEnableOutsideClick(newRateMyApp.getBoolean("isenable_outside_click"));
            if (newRateMyApp.has("cornerRadius"))
                newRateMyAppStyleGuideConfig.setCornerRadius(newRateMyApp.getString("cornerRadius"));
            return newRateMyAppStyleGuideConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Copies style fields for three feedback screens with the opt getters, so absent keys become
     * empty text, 0 or false. Some keys differ from the setter names. For example,
     * "feedbackFirstScreenTitleFontSize" feeds setFeedbackFirstScreenTitleSize and
     * "firstScreenPositivebuttonColor" feeds the positive button background.
     */
    @NonNull
    private UnifiedAppStyles parseUnifiedAppStyles(@NonNull JSONObject stylesObject) throws JSONException {
        UnifiedAppStyles unifiedAppStyles = new UnifiedAppStyles();
        unifiedAppStyles.setFeedbackFirstScreenTitleColor(stylesObject.optString("feedbackFirstScreenTitleColor"));
        unifiedAppStyles.setFeedbackFirstScreenTitleFont(stylesObject.optString("feedbackFirstScreenTitleFont"));
        unifiedAppStyles.setFeedbackFirstScreenTitleSize(stylesObject.optInt("feedbackFirstScreenTitleFontSize"));
        unifiedAppStyles.setFeedbackFirstScreenSubTitleColor(stylesObject.optString("feedbackFirstScreenSubTitleColor"));
        unifiedAppStyles.setFeedbackFirstScreenSubTitleFont(stylesObject.optString("feedbackFirstScreenSubTitleFont"));
        unifiedAppStyles.setFeedbackFirstScreenSubTitleSize(stylesObject.optInt("feedbackFirstScreenSubTitleFontSize"));
        unifiedAppStyles.setFeedbackFirstScreenSecondaryBtnTextColor(stylesObject.optString("feedbackFirstScreenSecondaryBtnTextColor"));
        unifiedAppStyles.setFeedbackFirstScreenSecondaryBtnFont(stylesObject.optString("feedbackFirstScreenSecondaryBtnFont"));
        unifiedAppStyles.setFeedbackFirstScreenSecondaryBtnFontSize(stylesObject.optInt("feedbackFirstScreenSecondaryBtnFontSize"));
        unifiedAppStyles.setFeedbackFirstScreenPrimaryBtnTextColor(stylesObject.optString("feedbackFirstScreenPrimaryBtnTextColor"));
        unifiedAppStyles.setFeedbackFirstScreenPrimaryBtnFont(stylesObject.optString("feedbackFirstScreenPrimaryBtnFont"));
        unifiedAppStyles.setFeedbackFirstScreenPrimaryBtnFontSize(stylesObject.optInt("feedbackFirstScreenPrimaryBtnFontSize"));
        unifiedAppStyles.setFeedbackSecondScreenTitleColor(stylesObject.optString("feedbackSecondScreenTitleColor"));
        unifiedAppStyles.setFeedbackSecondScreenTitleFont(stylesObject.optString("feedbackSecondScreenTitleFont"));
        unifiedAppStyles.setFeedbackSecondScreenTitleFontSize(stylesObject.optInt("feedbackSecondScreenTitleFontSize"));
        unifiedAppStyles.setFeedbackSecondScreenCommentTextColor(stylesObject.optString("feedbackSecondScreenCommentTextColor"));
        unifiedAppStyles.setFeedbackSecondScreenCommentTextFont(stylesObject.optString("feedbackSecondScreenCommentTextFont"));
        unifiedAppStyles.setFeedbackSecondScreenCommentTextFontSize(stylesObject.optInt("feedbackSecondScreenCommentTextFontSize"));
        unifiedAppStyles.setFeedbackSecondScreenCommentHintTextColor(stylesObject.optString("feedbackSecondScreenCommentHintTextColor"));
        unifiedAppStyles.setFeedbackSecondScreenCommentHintTextFont(stylesObject.optString("feedbackSecondScreenCommentHintTextFont"));
        unifiedAppStyles.setFeedbackSecondScreenCommentHintTextFontSize(stylesObject.optInt("feedbackSecondScreenCommentHintTextFontSize"));
        unifiedAppStyles.setFeedbackSecondScreenSubmitBtnTextColor(stylesObject.optString("feedbackSecondScreenSubmitBtnTextColor"));
        unifiedAppStyles.setFeedbackSecondScreenSubmitBtnTextFont(stylesObject.optString("feedbackSecondScreenSubmitBtnTextFont"));
        unifiedAppStyles.setFeedbackSecondScreenSubmitBtnTextFontSize(stylesObject.optInt("feedbackSecondScreenSubmitBtnTextFontSize"));
        unifiedAppStyles.setFeedbackThirdScreenTitleColor(stylesObject.optString("feedbackThirdScreenTitleColor"));
        unifiedAppStyles.setFeedbackThirdScreenTitleFont(stylesObject.optString("feedbackThirdScreenTitleFont"));
        unifiedAppStyles.setFeedbackThirdScreenTitleFontSize(stylesObject.optInt("feedbackThirdScreenTitleFontSize"));
        unifiedAppStyles.setFeedbackThirdScreenSubTitleColor(stylesObject.optString("feedbackThirdScreenSubTitleColor"));
        unifiedAppStyles.setFeedbackThirdScreenSubTitleFont(stylesObject.optString("feedbackThirdScreenSubTitleFont"));
        unifiedAppStyles.setFeedbackThirdScreenSubTitleFontSize(stylesObject.optInt("feedbackThirdScreenSubTitleFontSize"));
        unifiedAppStyles.setFirstScreenPositiveButtonBackgroundColor(stylesObject.optString("firstScreenPositivebuttonColor"));
        unifiedAppStyles.setFeedbackSecondScreenDescTextColor(stylesObject.optString("feedbackSecondScreenDescTextColor"));
        unifiedAppStyles.setFeedbackThirdScreenDoneBtnShow(stylesObject.optBoolean("feedbackThirdScreenDoneBtnShow"));
        unifiedAppStyles.setFeedbackCloseBtnFont(stylesObject.optString("feedbackCloseBtnFont"));
        unifiedAppStyles.setFeedbackProgessBGColor(stylesObject.optString("feedbackProgessBGColor"));
        return unifiedAppStyles;
    }

    /**
     * "deviceDetails" entries yield two parallel lists. Index i in the IP list and in the
     * secure-id list come from the same entry, each trimmed. Both lists are set only after the
     * loop, so an entry lacking either field drops both lists, while the icon flag read first
     * stays set.
     */
    @NonNull
    private SettingsIconConfig parseSettingsIconWithIPSecureId(String Values) {
        SettingsIconConfig config = new SettingsIconConfig();
        try {
            JSONObject jsonObject = new JSONObject(Values);

            config.setDisplaySettingsIcon(jsonObject.has("displaySettingsIcon") ?
                    jsonObject.getBoolean("displaySettingsIcon") : false);
            if (jsonObject.has("deviceDetails")) {
                ArrayList<String> ipAddreeList = new ArrayList<String>();
                ArrayList<String> secureIdList = new ArrayList<String>();
                JSONArray jsonArray = jsonObject.getJSONArray("deviceDetails");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString throws when an entry lacks "ipAddress" or "secureId", which ends
                    // the loop before either list is attached.
                    ipAddreeList.add(jsonArray.getJSONObject(i).getString("ipAddress").trim());
                    secureIdList.add(jsonArray.getJSONObject(i).getString("secureId").trim());
                }

                config.setIpAddress(ipAddreeList);
                config.setSecureId(secureIdList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;

    }

    /**
     * Keeps the sibling data as raw text without parsing it; an empty value becomes "{}".
     */
    @NonNull
    private SiblingsConfig parseSiblingsConfig(@NonNull JSONObject data) {
        SiblingsConfig siblingsConfig = new SiblingsConfig();

        try {
            JSONArray keys = data.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject jsonObject = keys.getJSONObject(k);
                JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
                switch (jsonObject.getString("name")) {
                    case "siblingData":
                        String siblingsDataString = parseStringValue(value, "value", "{}");
                        siblingsConfig.setSiblingData(siblingsDataString);
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return siblingsConfig;
    }

    /**
     * Reads four flags, each false when absent. Any failure, including empty text, returns null
     * rather than a default object, so holders of the result must check for null.
     */
    @Nullable
    private SSLErrorConfig parseSSLErrorConfig(String values) {
        SSLErrorConfig sslErrorConfig = new SSLErrorConfig();
        try {
            JSONObject sslErrorObject = new JSONObject(values);
            sslErrorConfig.setShowSSLDialog(sslErrorObject.has("showSSLDialog") ?
                    sslErrorObject.getBoolean("showSSLDialog") : false);
            sslErrorConfig.setSslVerify(sslErrorObject.has("sslverify") ?
                    sslErrorObject.getBoolean("sslverify") : false);
            sslErrorConfig.setEnableStopLoading(sslErrorObject.has("enableStopLoading") ?
                sslErrorObject.getBoolean("enableStopLoading"): false);
            sslErrorConfig.setEnableProceed(sslErrorObject.has("enableProceed") ?
                    sslErrorObject.getBoolean("enableProceed"):false);
            return sslErrorConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits two package lists out of array text by deleting every double quote and square bracket
     * and then splitting on commas, and hands each list to AppConfig. Spaces are kept, so ["a",
     * "b"] gives "a" and " b", and "[]" gives one empty string. A repeated key appends to the same
     * list again before AppConfig is updated.
     */
    private void parseSWDataMigration(DynaconConfigInfo dynaconConfigInfo, JSONObject data) {
        ArrayList<String> appPackagesList = new ArrayList<>();
        ArrayList<String> appPackagesTobeMigratedList = new ArrayList<>();
        try {
            JSONArray keys = data.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject key = keys.getJSONObject(k);
                if (key.optString("name").equalsIgnoreCase("appPackagesTobeMigrated")) {
                    appPackagesTobeMigratedList.addAll(Arrays.asList(key.getJSONArray("values").getJSONObject(0).optString("value")
                            .replace("\"", "").replace("[", "").replace("]", "").split(",")));
                    // AppConfig receives the list right after it is filled, once for each matching
                    // key.
                    AppConfig.instance().setAppPackagesTobeMigratedList(appPackagesTobeMigratedList);
                } else if (key.optString("name").equalsIgnoreCase("appPackagesList")) {
                    appPackagesList.addAll(Arrays.asList(key.getJSONArray("values").getJSONObject(0).optString("value")
                            .replace("\"", "").replace("[", "").replace("]", "").split(",")));
                    AppConfig.instance().setAppPackagesList(appPackagesList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONExceptions end the loop silently, but an invalid or empty "bcaUrl" raises a URL
     * exception that escapes to the caller.
     */
    @NonNull
    private BcaConfig parseBcaConfig(@NonNull JSONObject data) throws MalformedURLException, URISyntaxException {
        BcaConfig bcaConfig = new BcaConfig();

        try {
            JSONArray keys = data.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject jsonObject = keys.getJSONObject(k);
                JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
                switch (jsonObject.getString("name")) {
                    case "enableBetslip":
                        bcaConfig.setEnabledForBetslip(parseBooleanValue(value, "value", false));
                        break;
                    case "enableEventDetails":
                        bcaConfig.setEnabledForEventDetails(parseBooleanValue(value, "value", false));
                        break;
                    case "bcaUrl":
                        bcaConfig.setBaseUrl(parseURLValue(value, "value", "").toString());
                        break;
                }
            }
        } catch (JSONException ignore) {
        }
        return bcaConfig;
    }

    /**
     * Mirrors the fields of parseFeedbackConfig but reads the cancel and launch limits from a
     * "configuration" object instead of a plain "maxCancelCount" key. No catch surrounds the loop,
     * so other wrong-typed fields throw to the caller.
     */
    @NonNull
    private RateAppConfig parseRateAppConfig(@NonNull JSONObject data) throws JSONException {
        RateAppConfig rateAppConfig = new RateAppConfig();

        JSONArray keys = data.getJSONArray("keys");
        for (int k = 0; k < keys.length(); k++) {
            JSONObject jsonObject = keys.getJSONObject(k);
            JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
            switch (jsonObject.getString("name")) {
                case "feedbackEmail":
                    rateAppConfig.setFeedbackEmail(parseStringValue(value, "value", ""));
                    break;
                case "enable":
                    rateAppConfig.setEnable(parseBooleanValue(value, "value", false));
                    break;
                case "alertPopupStyleGuide":
                    rateAppConfig.setAlertPopupStyleGuide(parseAlertPopupStyleGuide(parseStringValue(value, "value", "")));
                    break;
                case "feedbackEmailPositive":
                    rateAppConfig.setFeedbackEmailPositive(parseStringValue(value, "value", ""));
                    break;
                case "epcotStyleGuide":
                    rateAppConfig.setEpcotStyleGuide(parseEpcotStyleGuide(parseStringValue(value, "value", "")));
                    break;
                case "brandName":
                    rateAppConfig.setBrandName(parseStringValue(value, "value", ""));
                    break;
                case "feedbackCCEmailsPositive":
                    rateAppConfig.setFeedbackCCEmailsPositive(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "feedbackTextMaxLength":
                    rateAppConfig.setFeedbackTextMaxLength(parseIntValue(value, "value", 0));
                    break;
                case "feedbackCCEmails":
                    rateAppConfig.setFeedbackCCEmails(parseJsonArrayToStringArrayList(value, "value"));
                    break;
                case "configuration":
                    try {
                        // Both limits fall back to -1 together on any failure. A configuration
                        // object missing only "maxAppLaunchCount" therefore also loses the cancel
                        // count already read from it.
                        final JSONObject obj = new JSONObject(parseStringValue(value, "value", ""));
                        rateAppConfig.setMaxCancelCount(obj.getInt("maxCancelCount"));
                        rateAppConfig.setMaxAppLaunchCount(obj.getInt("maxAppLaunchCount"));
                    } catch (Exception e) {
                        rateAppConfig.setMaxCancelCount(-1);
                        rateAppConfig.setMaxAppLaunchCount(-1);
                    }
                    break;
            }
        }
        return rateAppConfig;
    }

    /**
     * A "map" or "navigation" key creates its config even when its value is not an object; in that
     * case the config keeps the fields it was built with. Any exception is swallowed and the
     * partly filled config is returned.
     */
    @NonNull
    private OpenMapConfig parseOpenMapconfig(String values) {
        OpenMapConfig openMapConfig = new OpenMapConfig();
        try {
            JSONObject jsonObject = new JSONObject(values);
            openMapConfig.setEnable(jsonObject.optBoolean("enable"));
            if (jsonObject.has("map")) {
                MapConfig mapConfig = new MapConfig();
                JSONObject mapConfigObj = jsonObject.optJSONObject("map");
                if (mapConfigObj != null) {
                    mapConfig.setLocation(mapConfigObj.optBoolean("location"));
                    mapConfig.setUri(mapConfigObj.optString("uri"));
                }
                openMapConfig.setMapConfig(mapConfig);
            }
            if (jsonObject.has("navigation")) {
                Navigation navigation = new Navigation();
                JSONObject navigationObject = jsonObject.optJSONObject("navigation");
                if (navigationObject != null) {
                    navigation.setLocation(navigationObject.optBoolean("location"));
                    navigation.setUri(navigationObject.optString("uri"));
                }
                openMapConfig.setNavigation(navigation);
            }
        } catch (Exception e) {
        }
        return openMapConfig;
    }

    /**
     * Strict: both flags are required and read with getBoolean, so a missing key or bad JSON
     * throws and aborts the features parse.
     */
    @NonNull
    private GPayConfig parseGpayConfig(@Nullable final String value) throws JSONException {
        GPayConfig gPayConfig = new GPayConfig();
        JSONObject jsonObject = new JSONObject(value);
        gPayConfig.setEnableGpay(jsonObject.getBoolean("enableGpay"));
        gPayConfig.setEnableProdEnv(jsonObject.getBoolean("enableProdEnv"));
        return gPayConfig;
    }

    /**
     * Reads the URL list and the open-in-browser flag; failures end the loop silently with what
     * was read so far.
     */
    @NonNull
    private CustomChromeTabsConfig parseCustomChromeTabsConfig(JSONObject data) {
        CustomChromeTabsConfig customChromeTabsConfig = new CustomChromeTabsConfig();

        try {
            JSONArray keys = data.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject jsonObject = keys.getJSONObject(k);
                JSONObject value = jsonObject.getJSONArray("values").getJSONObject(0);
                switch (jsonObject.getString("name")) {
                    case "absoluteUrls":
                        customChromeTabsConfig.setAbsoluteUrls(parseJsonArrayToStringArrayList(value, "value"));
                        break;
                    case "enableOpenInBrowser":
                        customChromeTabsConfig.setEnableOpenInBrowser(parseBooleanValue(value, "value", false));
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return customChromeTabsConfig;
    }

    /**
     * Only "vanillaAppBlockedUrls" is read; failures end the loop silently.
     */
    @NonNull
    private VanillablockeddataConfig parsevanillBlockedUrlsConfig(@NonNull JSONObject jsonObject) {
        VanillablockeddataConfig vanillablockeddataConfig = new VanillablockeddataConfig();

        try {
            JSONArray keys = jsonObject.getJSONArray("keys");
            for (int k = 0; k < keys.length(); k++) {
                JSONObject jsonObject1 = keys.getJSONObject(k);
                JSONObject value = jsonObject1.getJSONArray("values").getJSONObject(0);
                switch (jsonObject1.getString("name")) {
                    case "vanillaAppBlockedUrls":
                        vanillablockeddataConfig.setVanillaAppBlockedUrls(parseJsonArrayToStringArrayList(value, "value"));
                        break;
                }
            }
        } catch (Exception ignore) {
        }
        return vanillablockeddataConfig;
    }

    /**
     * Reads three flags, each false when absent, and a "sendLocCCB" list that is set only when
     * present. JSON errors are dropped silently, leaving everything not yet read at its default.
     */
    @NonNull
    private RealTimeValidationConfig parseRealTimeValidationConfig(String values) {
        RealTimeValidationConfig realTimeValidationConfig = new RealTimeValidationConfig();
        try {
            JSONObject realtimeValidationObject = new JSONObject(values);
            realTimeValidationConfig.setEnableAddingUserAgent(realtimeValidationObject.has("enableAddingUserAgent") ?
                    realtimeValidationObject.getBoolean("enableAddingUserAgent") : false);
            realTimeValidationConfig.setEnableNewIdleTimeoutChange(realtimeValidationObject.has("enableNewIdleTimeoutChange") ?
                    realtimeValidationObject.getBoolean("enableNewIdleTimeoutChange") : false);
            realTimeValidationConfig.setEnableSendingForeGroundEventCI(realtimeValidationObject.has("enableSendingForeGroundEventCI") ?
                    realtimeValidationObject.getBoolean("enableSendingForeGroundEventCI") : false);
            if (realtimeValidationObject.has("sendLocCCB"))
                realTimeValidationConfig.setSendLocCCB(parseJsonArrayToStringArrayList(realtimeValidationObject, "sendLocCCB"));
        } catch (JSONException e) {
        }
        return realTimeValidationConfig;
    }

    /**
     * Reads the plain flags and writes the push-notification flag to Prefs. Then, when
     * "encryptedValue" is non-empty, it decrypts that value with AesUtility.decryptGCM and a fixed
     * key string and reads two credential strings from the resulting JSON. An absent
     * "encryptedValue" gives empty text through optString, so decryption is skipped.
     */
    @NonNull
    private DortaTixConfig parseDortatixConfig(@NonNull String values) {
        DortaTixConfig dortaTixConfig = new DortaTixConfig();
        try {
            JSONObject optMoveObject = new JSONObject(values);
            dortaTixConfig.setEncryptedValue(optMoveObject.optString("encryptedValue"));
            dortaTixConfig.setEnableGeoFencing(optMoveObject.optBoolean("enableGeoFencing"));
            dortaTixConfig.setEnableEventsTracking(optMoveObject.optBoolean("enableEventsTracking"));
            dortaTixConfig.setEnablePushNotifications(optMoveObject.optBoolean("enablePushNotifications"));
            dortaTixConfig.setAppendFrontEndForUserId(optMoveObject.optBoolean("appendFrontEndForUserId"));
            dortaTixConfig.setEnableMasterAccountId(optMoveObject.optBoolean("enableMasterAccountId"));
            // Prefs is written before the encrypted block is handled, so the push flag stays
            // persisted even if the decrypted text does not parse.
            Prefs.setDortatixEnabled(BetdroidApplication.instance(), optMoveObject.optBoolean("enablePushNotifications"));
            if (dortaTixConfig.getEncryptedValue() != null && !dortaTixConfig.getEncryptedValue().isEmpty()) {
                String value = AesUtility.decryptGCM(dortaTixConfig.getEncryptedValue(), "YOUR_DORTATIX_DECRYPTION_KEY");
                JSONObject object = new JSONObject(value);
                dortaTixConfig.setDortatixCredentials(object.optString("dortatixCredentials"));
                dortaTixConfig.setMobileCredentials(object.optString("mobileCredentials"));
            }
        } catch (JSONException e) {
        }
        return dortaTixConfig;
    }

    /**
     * Gate for all the scalar helpers: it returns true only when the key exists and its string
     * form is non-empty according to StringHelper.isEmptyString.
     */
    private boolean isFieldNotEmpty(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.has(key) && !StringHelper.isEmptyString(jsonObject.getString(key));
    }

    /**
     * Entry point. Indexes the "Entries" array by "id", with a later duplicate id replacing an
     * earlier one. It then asks PosImpl.batchEntry for the configuration entry and requires a
     * "features" array. Each feature is routed by name; most SW, BW and CW variants share a
     * parser, unknown names are ignored, and a later feature writing the same field replaces the
     * earlier result. Exceptions from the strict parsers propagate out.
     */
    @NonNull
    public DynaconConfigInfo parseDynaconConfigInfo(@NonNull String jsonString) throws Exception {
        DynaconConfigInfo dynaconConfigInfo = new DynaconConfigInfo();

        HashMap<String, JSONObject> entries = new HashMap<>();
        // The top-level object must hold an "Entries" array, and every entry must have an "id".
        // Otherwise JSONException ends the parse before any feature is read.
        JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("Entries");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            entries.put(jsonObject.getString("id"), jsonObject);
        }

        // A null result, or one without "features", raises JSONException, so a returned
        // DynaconConfigInfo always comes from a response that had a features array.
        JSONObject jsonObject = PosImpl.batchEntry(entries, "DYNACON_CONFIG", "Configuration");
        if (jsonObject == null || !jsonObject.has("features"))
            throw new JSONException("response must contain features object");

        JSONArray featuresJSON = jsonObject.getJSONArray("features");
        // Features are handled in array order, which also fixes the order of the side effects the
        // section parsers perform.
        for (int i = 0; i < featuresJSON.length(); i++) {
            JSONObject feature = featuresJSON.getJSONObject(i);
            switch (feature.getString("name")) {
                case "SWFeatures":
                case "BWFeatures":
                case "CWFeatures":
                    dynaconConfigInfo.featuresConfig = parseFeaturesConfig(feature);
                    break;
                case "SWSiteCore":
                case "BWSiteCore":
                case "CWSiteCore":
                    dynaconConfigInfo.siteCoreConfig = parseSiteCoreConfig(feature);
                    break;
                // SWFeedback uses parseFeedbackConfig, while CWFeedback and BWFeedback below use
                // parseRateAppConfig. Both results go into the same feedbackConfig field, so that
                // field's type accepts both.
                case "SWFeedback":
                    dynaconConfigInfo.feedbackConfig = parseFeedbackConfig(feature);
                    break;
                case "BWCustomChromeTabs":
                case "SWCustomChromeTabs":
                case "CWCustomChromeTabs":
                    dynaconConfigInfo.customChromeTabsConfig = parseCustomChromeTabsConfig(feature);
                    break;
                case "CWCashier":
                case "BWCashier":
                case "SWCashier":
                    dynaconConfigInfo.cashierConfig = parseCashierConfig(feature);
                    break;
                case "CWSiblings":
                case "BWSiblings":
                case "SWSiblings":
                    dynaconConfigInfo.siblingsConfig = parseSiblingsConfig(feature);
                    break;
                case "CWTrackers":
                case "BWTrackers":
                case "SWTrackers":
                    dynaconConfigInfo.trackerConfig = parseTrackerConfig(feature);
                    break;
                case "CWServices":
                case "BWServices":
                case "SWServices":
                    dynaconConfigInfo.servicesConfig = parseServicesConfig(feature);
                    break;
                case "CWVersionSpecificFeature":
                case "BWVersionSpecificFeature":
                case "SWVersionSpecificFeature":
                    // This parser writes five fields of dynaconConfigInfo itself instead of
                    // returning a value.
                    parseVersionSpecificFeature(dynaconConfigInfo, feature);
                    break;
                case "CWPortal":
                case "BWPortal":
                case "SWPortal":
                    dynaconConfigInfo.portalConfig = parsePortalConfig(feature);
                    break;
                case "CWSensitiveForSliderGames":
                case "BWSensitiveForSliderGames":
                case "SWSensitiveForSliderGames":
                    dynaconConfigInfo.sensitiveSlideGameConfig = parseSensitiveSliderGamePages(feature);
                    break;
                case "CWGeneral":
                case "BWGeneral":
                case "SWGeneral":
                    dynaconConfigInfo.generalConfig = parseGeneralConfig(feature);
                    break;
                case "CWDataMigration":
                case "SWDataMigration":
                    Logger.e(Logger.Type.configListener, "####Called here parsing");
                    // Writes its package lists to AppConfig rather than to a field of
                    // dynaconConfigInfo.
                    parseSWDataMigration(dynaconConfigInfo, feature);
                    break;
                case "CWPlayMarket":
                case "BWPlayMarket":
                case "SWPlayMarket":
                    dynaconConfigInfo.playMarketConfig = parsePlayMarketConfig(feature);
                    break;
                case "CWForceHeader":
                case "BWForceHeader":
                case "SWForceHeader":
                    dynaconConfigInfo.forceHeaderConfig = parseForceHeaderConfig(feature);
                    break;
                case "CWSensitivePages":
                case "BWSensitivePages":
                case "SWSensitivePages":
                    dynaconConfigInfo.sensitivePageConfig = parseSensitivePages(feature);
                    break;
                case "CWFeedback":
                case "BWFeedback":
                    dynaconConfigInfo.feedbackConfig = parseRateAppConfig(feature);
                    break;
                case "CWSliderGames":
                case "BWSliderGames":
                case "SWSliderGames":
                    dynaconConfigInfo.sliderGameConfig = parseSliderGames(feature);
                    break;
                case "CWVanillaAppUrls":
                case "SWVanillaAppUrls":
                case "BWVanillaAppUrls":
                    dynaconConfigInfo.vanillablockeddataConfig = parsevanillBlockedUrlsConfig(feature);
                    break;
            }
        }

        // Geolocation is optional. Without that entry the field stays unset and Prefs is
        // untouched. With it, the parsed data is persisted as Gson JSON, and its resolved IP is
        // stored separately.
        JSONObject geoLocationData = PosImpl.batchEntry(entries, "GEOLOCATION_DATA", "GeoLocation");
        if (geoLocationData != null) {
            dynaconConfigInfo.geoLocationData = PosImpl.parseGeoLocationData(geoLocationData.toString());
            Prefs.setGeoLocationData(BetdroidApplication.instance(),new Gson().toJson(dynaconConfigInfo.geoLocationData));
            Prefs.setIpAddress(BetdroidApplication.instance(),dynaconConfigInfo.geoLocationData.getResolvedIP());
        }

        return dynaconConfigInfo;
    }

    /**
     * Inside a valid object, fallbacks apply per absent key: primers enabled, 21 and 60 days for
     * the two attempts, "Yes" for the settings page, and launch primers off. Text that is not a
     * JSON object is caught and returns the object with its own constructor defaults; the
     * fallbacks listed here are not applied.
     */
    private OSPrimersConfig parseOSPrimersConfig(String values)
    {
        OSPrimersConfig osPrimersConfig = new OSPrimersConfig();
        try {
            JSONObject osPromtObject = new JSONObject(values);
            osPrimersConfig.setEnableAppOSPrimers(osPromtObject.has("enableAppOSPrimers") ?
                    osPromtObject.getBoolean("enableAppOSPrimers") : true);
            osPrimersConfig.setFirstAttemptDurationDays(osPromtObject.has("firstAttemptDurationDays") ?
                    osPromtObject.getInt("firstAttemptDurationDays") : 21);
            osPrimersConfig.setSecondAttemptDurationDays(osPromtObject.has("secondAttemptDurationDays") ?
                    osPromtObject.getInt("secondAttemptDurationDays") : 60);
            osPrimersConfig.setDisplaySettingsPage(osPromtObject.has("displaySettingsPage") ?
                    osPromtObject.getString("displaySettingsPage") : "Yes");
            osPrimersConfig.setEnableOSPrimersOnLaunch(osPromtObject.has("enableOSPrimersOnLaunch") ?
                    osPromtObject.getBoolean("enableOSPrimersOnLaunch") : false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return osPrimersConfig;
    }

    /**
     * "sitecoreAvailaibilityCheck" is the JSON spelling that feeds setSitecoreAvailabilityCheck.
     * The background-cryption flag is also persisted to Prefs, but only when the text parses.
     */
    private FirebaseFixes parseFirebaseFixesData(String values){
        FirebaseFixes firebaseFixes = new FirebaseFixes();
        try {
            JSONObject jsonObject = new JSONObject(values);
            firebaseFixes.setSitecoreAvailabilityCheck(jsonObject.optBoolean("sitecoreAvailaibilityCheck"));
            firebaseFixes.setActivityStateCheck(jsonObject.optBoolean("activityStateCheck"));
            firebaseFixes.setBackgroundCryptions(jsonObject.optBoolean("backgroundCryptions"));
            Prefs.setBackGroundCryption(BetdroidApplication.instance(),firebaseFixes.getBackgroundCryptions());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return firebaseFixes;
    }

    /**
     * Copies event and parameter key names as text, each empty when absent. Text that cannot be
     * parsed is ignored silently and leaves every key unset.
     */
    private FirebaseTrackingKeys parseFirebaseTrackingKeys(String values){
        FirebaseTrackingKeys firebaseTrackingKeys = new FirebaseTrackingKeys();
       try {
           JSONObject jsonObject = new JSONObject(values);
           firebaseTrackingKeys.setFtd(jsonObject.optString("ftd"));
           firebaseTrackingKeys.setDeposits(jsonObject.optString("deposits"));
           firebaseTrackingKeys.setAmount(jsonObject.optString("amount"));
           firebaseTrackingKeys.setUserId(jsonObject.optString("userId"));
           firebaseTrackingKeys.setRevenue(jsonObject.optString("revenue"));
           firebaseTrackingKeys.setDeposit_amount(jsonObject.optString("deposit_amount"));
           firebaseTrackingKeys.setCurrency(jsonObject.optString("currency"));
           firebaseTrackingKeys.setSuccessful_bet(jsonObject.optString("successful_bet"));
           firebaseTrackingKeys.setRegister_click(jsonObject.optString("register_click"));
           firebaseTrackingKeys.setNotification_popup_click(jsonObject.optString("notification_popup_click"));
           firebaseTrackingKeys.setNotification_popup_close(jsonObject.optString("notification_popup_close"));
           firebaseTrackingKeys.setNotification_popup_load(jsonObject.optString("notification_popup_load"));
           firebaseTrackingKeys.setLOGIN_SUCCESS(jsonObject.optString("LOGIN_SUCCESS"));
           firebaseTrackingKeys.setBiometrics_optin(jsonObject.optString("biometrics_optin"));

       }catch (JSONException e){

       }
       return firebaseTrackingKeys;

    }

    /**
     * "APP_INITIALIZED" is the fallback event name both when "deepLinkNavCCB" is absent and when
     * the text does not parse. In the second case the parameter value is never set, while an
     * absent one in valid JSON becomes empty text.
     */
    @NonNull
    private DeeplinkConfig parseDeeplinkConfig(@NonNull final String value) {
        DeeplinkConfig deeplinkConfig = new DeeplinkConfig();
        try {
            JSONObject  jsonObject = new JSONObject(value);
            deeplinkConfig.setDeepLinkNavCCB(jsonObject.has("deepLinkNavCCB")?jsonObject.getString("deepLinkNavCCB"):"APP_INITIALIZED");
            deeplinkConfig.setParameterValue(jsonObject.has("parameterValue")?jsonObject.getString("parameterValue"):"");

        }catch (JSONException e){
            deeplinkConfig.setDeepLinkNavCCB("APP_INITIALIZED");
        }

        return deeplinkConfig;
    }
}
