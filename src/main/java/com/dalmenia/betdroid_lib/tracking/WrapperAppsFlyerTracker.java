/*
 * Connects the app to the AppsFlyer SDK. init registers a singleton instance as the conversion
 * listener and starts the SDK, and AppsFlyer then calls back with install conversion data or
 * app-open attribution data. Install data is walked recursively for "@@@"-delimited campaign
 * strings and utm_ keys, and the results go to Prefs as campaign, registration and UTM payloads,
 * but only for a user who has neither logged in nor registered. Deep-link targets derived from
 * either callback are kept in static fields that callers read through static getters. The static
 * handle methods log registration, login, deposit and bet events with the user id, the currency
 * and, for non stand-alone brands, the region.
 */
package com.dalmenia.betdroid_lib.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.deeplinking.actions.DeepLinkActionFactory;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WrapperAppsFlyerTracker implements AppsFlyerConversionListener {

    /**
     * Holds the whole install conversion map serialised to JSON by Gson. It is written before the
     * non-organic check, so organic installs set it too, unless the attribution deep-link flag
     * made the handler return early. It stays an empty string until then.
     */
    public static String appsFlyerConversoionData = "";
    /* Conversion map fields */
    private static final String CONVERSION_PARAM_NAME_DEEPLINK = "af_dp";
    /**
     * af_sub1 is read as WMID only when no "@@@" campaign string was found. In that case af_sub2
     * and af_sub4 likewise feed BTAG and TDPEH.
     */
    private static final String CONVERSION_PARAM_NAME_WMID = "af_sub1";
    private static final String CONVERSION_PARAM_NAME_IS_FIRST_LAUNCH = "is_first_launch";
    private static final String CONVERSION_PARAM_MEDIA_SOURCE = "media_source";
    private static final String CONVERSION_PARAM_ADSET_NAME_WMID = "fb_adset_name";
    public static Map<String, Object> map;
    private static final boolean isFirstLaunch = false;
    /**
     * This is the value of the deposit URI's "event" query parameter that marks a first deposit,
     * and it is compared without regard to case.
     */
    private static final String EVENT_ID_FIRST_DEPOSIT = "first_deposit";
    private static final String EVENT_ID_REGISTRATION = "af_complete_registration";
    private static final String EVENT_ID_DEPOSIT = "deposit";
    private static final String EVENT_NAME_FIRST_TIME_DEPOSIT = "first_time_deposit";
    private static final String EVENT_NAME_ALL_DEPOSITS = "af_all_deposits";
    private static final String FIRST_DEPOSIT = "firstDeposit";
    private static final String ALL_DEPOSIT = "allDeposit";
    private static final String EVENT_ID_BETPLACEMENT = "turnover"; //String Type constant
    private static final String EVENT_NAME_SUCCESSFUL_BET = "af_successful_bet";
    /**
     * This substring marks an entry as UTM data. For map and object entries the key is lowercased
     * before the check, so "UTM_Source" also matches. Inside JSON arrays the element value is
     * checked instead.
     */
    private static final String UTMString = "utm_";

    private BroadcastReceiver appsflyerWmid;
    /**
     * Created lazily by getInstance while holding mLock.
     */
    private static WrapperAppsFlyerTracker mInstance;

    public WrapperAppsFlyerTracker() {

    }

    /**
     * Returns the shared instance and creates it on the first call. The null check and the
     * creation both happen inside the lock, so concurrent first callers get the same object. The
     * public constructor can still make other instances.
     */
    public static WrapperAppsFlyerTracker getInstance() {
        synchronized(mLock)
        {
            if(mInstance == null)
                mInstance =  new WrapperAppsFlyerTracker();

        }
        return mInstance;
    }

    /**
     * Being static final, the lock is assigned during class initialisation, so it exists before
     * any call to getInstance even though it is declared after it.
     */
    private static final Object mLock = new Object();

    /**
     * When this is true, hanleConversionDataSuccess returns at once, so install conversion data
     * changes neither deep links nor Prefs payloads.
     */
    private static boolean isEligibleForAttrDeepLink;
    /**
     * It is only read and written through its accessors; no logic in this class sets it.
     */
    private static boolean isDeepLinkClicked;
    //Set when the conversion data came from onAppOpenAttribution.
    private static boolean isFromAttrComversion;

    static public String getDeepLinkUrlFromAppsFlyer() {
        return deepLinkUrlFromAppsFlyer;
    }

    /**
     * Deep link taken from install conversion data. It is written by setDeepLinkUrlFromAppsFlyer
     * or setDeeplinkUrlExplicitly, and it is null when there is none or it was rejected.
     */
    static private String deepLinkUrlFromAppsFlyer;
    /*This method is used for attribution deeplink.*/
    static public String getAttrDeepLinkUrlFromAppsFlyer() {
        return attrDeepLinkUrlFromAppsFlyer;
    }

    /**
     * Deep link taken from app-open attribution. Only setAttrDeepLinkUrlFromAppsFlyer writes it.
     */
    static private String attrDeepLinkUrlFromAppsFlyer;

    static public String getDeeplinkUrlForStateSwitcher() {
        return mDeeplinkUrlForStateSwitcher;
    }

    /**
     * It is only stored and returned here; no logic in this class reads it.
     */
    private static String mDeeplinkUrlForStateSwitcher;

    /**
     * The String overloads set the SDK currency code directly. The Activity and Context overloads
     * read the last user currency from Prefs instead.
     */
    static public void handleDeepLinkActivityOnCreate(String userCurrency) {
        AppsFlyerLib.getInstance().setCurrencyCode(userCurrency);
    }

    static public void handleMainActivityOnCreate(String userCurrency) {
        AppsFlyerLib.getInstance().setCurrencyCode(userCurrency);
    }
    /**
     * Sets the last user currency when the activity was opened with a VIEW intent.
     * @param activity
     */
    static public void handleDeepLinkActivityOnCreate(Activity activity) {
        // The currency is set only for VIEW intents, matched without regard to case, so a launch
        // without a deep link leaves the SDK currency as it was.
        Intent intent = activity.getIntent();
        if (intent != null && Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction())) {
            String userCurrency = Prefs.getLastUserCurrency(activity);
            AppsFlyerLib.getInstance().setCurrencyCode(userCurrency);
        }
    }

    /**
     * Unlike the Activity overload, this sets the currency on every call whatever the launch
     * intent.
     */
    static public void handleMainActivityOnCreate(Context context) {
        String userCurrency = Prefs.getLastUserCurrency(context);
        AppsFlyerLib.getInstance().setCurrencyCode(userCurrency);
    }

    static public void setDeeplinkUrlForStateSwitcher(String deeplinkUrlForStateSwitcher) {
        mDeeplinkUrlForStateSwitcher = deeplinkUrlForStateSwitcher;
    }

    static public void setDeepLinkUrlFromAppsFlyer(String deepLinkFromAttrConversionData){
        Logger2.error("appsflyer","deepLinkUrlFromAppsFlyer-"+deepLinkFromAttrConversionData);
        if( deepLinkFromAttrConversionData == null ){
            deepLinkUrlFromAppsFlyer = null;
            return;
        }
        try {

            if (deepLinkFromAttrConversionData.contains("navigation?")) {
                Logger2.error("appsflyer","CONVERSION_PARAM_NAME_DEEPLINK-navigation");
                Uri deepLinkUri = Uri.parse(deepLinkFromAttrConversionData);
                String host = deepLinkUri.getHost();
                // "navigation?" is matched anywhere in the string. If the parsed host is something
                // else, the field keeps its previous value instead of being cleared.
                if ("navigation".equals(host)) {
                    deepLinkUrlFromAppsFlyer = DeepLinkActionFactory.getAppsFlyerOnelinkUrl(deepLinkUri);
                }
                Logger2.info("singel-app","setDeepLinkUrlFromAppsFlyer-"+deepLinkFromAttrConversionData);
            }else if(deepLinkFromAttrConversionData.contains(":") && deepLinkFromAttrConversionData.split(":", 2)[1].trim().length() == 2){
                deepLinkUrlFromAppsFlyer = null;
            }else{
                // URLDecoder also turns '+' into a space. A malformed % escape throws
                // IllegalArgumentException, which the catch below does not handle, so it reaches
                // the caller. UTF-8 is always supported, but the checked exception still has to be
                // caught.
                deepLinkUrlFromAppsFlyer = URLDecoder.decode(deepLinkFromAttrConversionData, "UTF-8");
            }
        }catch (UnsupportedEncodingException e) {
            deepLinkUrlFromAppsFlyer = null;
            e.printStackTrace();
        }

    }

    /**
     * Skips the normalisation in setDeepLinkUrlFromAppsFlyer and stores the value exactly as
     * given, null included.
     */
    static public void setDeeplinkUrlExplicitly(String deepLinkUrlFromAppsFlyer) {
        WrapperAppsFlyerTracker.deepLinkUrlFromAppsFlyer = deepLinkUrlFromAppsFlyer;
    }

    /**
     * Uses the same three-way normalisation as setDeepLinkUrlFromAppsFlyer but writes
     * attrDeepLinkUrlFromAppsFlyer. For navigation links, the full attribution map is handed to
     * getAttrAppsFlyerOnelinkUrl unless the link mentions "url".
     */
    static public void setAttrDeepLinkUrlFromAppsFlyer(String deepLinkFromAttrConversionData , @NonNull Map<String, String> conversionData){
        if( deepLinkFromAttrConversionData == null ){
            attrDeepLinkUrlFromAppsFlyer = null;
            return;
        }
        try {
            if (deepLinkFromAttrConversionData.contains("navigation?")) {
                Uri deepLinkUri = Uri.parse(deepLinkFromAttrConversionData);
                String host = deepLinkUri.getHost();
                if ("navigation".equals(host)) {
                    // The check runs on the whole lowercased string, so "url" anywhere counts,
                    // whether in a parameter name, a value or the path. Such a link goes through
                    // getAppsFlyerOnelinkUrl.
                    if (deepLinkFromAttrConversionData.toLowerCase().contains("url")) {
                        attrDeepLinkUrlFromAppsFlyer = DeepLinkActionFactory.getAppsFlyerOnelinkUrl(deepLinkUri);
                    } else {
                        attrDeepLinkUrlFromAppsFlyer = DeepLinkActionFactory.getAttrAppsFlyerOnelinkUrl(deepLinkUri , conversionData);
                    }
                }
            }else if(deepLinkFromAttrConversionData.contains(":") && deepLinkFromAttrConversionData.split(":", 2)[1].trim().length() == 2){
                attrDeepLinkUrlFromAppsFlyer = null;
            }else{
                attrDeepLinkUrlFromAppsFlyer = URLDecoder.decode(deepLinkFromAttrConversionData, "UTF-8");
            }
        }catch (UnsupportedEncodingException e) {
            attrDeepLinkUrlFromAppsFlyer = null;
            e.printStackTrace();
        }
    }
    /**
     * Should run with the Application before any callbacks are expected. It registers this
     * instance as the conversion listener and then starts the SDK. Debug logging is switched on
     * first, and only when ActivityHelper reports debug. Any exception from init or start is
     * caught and ignored, so the caller gets no signal that tracking did not start.
     */
    public void init(Application app, String devKey) {
        Logger2.error("appsflyer","appsflyer-init");
        try {
            if (ActivityHelper.isDebugEnabled()) {
                AppsFlyerLib.getInstance().setDebugLog(true);
            }
            Logger2.error("secutiry-appsf","wrapperAppsflyer");
            AppsFlyerLib.getInstance().init(devKey, this, app.getApplicationContext());
            AppsFlyerLib.getInstance().start(app.getApplicationContext());
        } catch (Exception e) {

        }

    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        // Delegates to the static handler, so all processing works on static state shared by every
        // instance.
        hanleConversionDataSuccess(conversionData);
    }



    @Override
    public void onConversionDataFail(String errorMessage) {
        // Failures are only logged; no tracking state changes.
        if (!TextUtils.isEmpty(errorMessage)) {
            Logger2.error("appsflyer_test","onConversionDataFail"+errorMessage);

        }
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        Logger2.error("showm","onAppOpenAttribution-"+conversionData.toString());
        try {

            if (!SingleInitConfig.instance().checkCurrentStateIsStadium(BetdroidApplication.instance())) {
                if (conversionData.get("af_status").toString().equalsIgnoreCase("Non-organic")) {
                    WrapperAppsFlyerTracker.setIsFromAttrComversion(true);
                    attrConversionDataToTrackingData(conversionData);
                }
                // The two status checks are independent and ignore case, and one value cannot
                // match both.
                if (conversionData.get("af_status").toString().equalsIgnoreCase("organic")) {
                    KibanaEventTracker.getInstance().logAppsflyerOrganicData("true");
                }
                Logger2.error("showm", "******-onAppOpenAttribution" + conversionData);
            }

        }catch (Exception e){
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Logger2.error("showm","onAttributionFailure-"+errorMessage);
        Logger2.error("appsflyer",errorMessage+"onAttributionFailure");
    }

    /**
     * Passes af_dp when the key is present with a non-null value. Otherwise it passes null, which
     * clears attrDeepLinkUrlFromAppsFlyer.
     */
    private static void attrConversionDataToTrackingData(Map<String, String> conversionData) {
        if (conversionData.containsKey(CONVERSION_PARAM_NAME_DEEPLINK) && conversionData.get(CONVERSION_PARAM_NAME_DEEPLINK) != null) {
            setAttrDeepLinkUrlFromAppsFlyer(conversionData.get(CONVERSION_PARAM_NAME_DEEPLINK), conversionData);
        }else {
            setAttrDeepLinkUrlFromAppsFlyer(null, conversionData);
        }
    }

    /**
     * Resets every stored campaign value: an empty registration payload, empty campaign and UTM
     * maps, and the registration payload marked as ignored.
     */
    static public void clearRegistrationPayload() {
        Prefs.setRegistrationPayload("");
        Prefs.setCampaignPayload(new HashMap<String, String>());
        Prefs.setRegistrationPayloadIgnored(true);
        Prefs.setUTMPayload(new HashMap<String, String>());
    }

    /**
     * Builds "wm=<WMID>" from the campaign payload stored in Prefs, so a WMID of 12345 gives
     * "wm=12345". It returns an empty string when there is no payload or no WMID. Because it reads
     * Prefs, it must run after the campaign payload is saved.
     */
    private static String conversionDataToWMIDPayload(){
        if (Prefs.getCampaignPayload().isEmpty()) return "";
        if (Prefs.getCampaignPayload().keySet().contains("WMID")) {
            return "wm=" + Prefs.getCampaignPayload().get("WMID");
        } else {
            return "";
        }
    }

    /**
     * Processes install conversion data. It returns at once when the attribution deep-link flag is
     * set. Otherwise it stores the JSON. For Non-organic installs it also reports to Kibana and
     * takes campaign fields either from a positional "@@@" string or from af_sub keys. It then
     * sets the deep link and saves the payloads to Prefs for a user who has not logged in or
     * registered.
     */
    private static void hanleConversionDataSuccess(Map<String, Object> conversionData) {
        Logger2.error("showm","onConversionDataSuccess-"+conversionData.toString());
        if(isIsEligibleForAttrDeepLink()){
            return;
        }
        appsFlyerConversoionData = new Gson().toJson(conversionData);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : conversionData.keySet()) {
            stringBuilder.append("Key: " + key + " value: " + conversionData.get(key));
            stringBuilder.append("\n");
        }

        // af_status must be present, because toString is called on it directly and this handler
        // has no catch.
        if (conversionData.get("af_status").toString().equalsIgnoreCase("Non-organic")) {

            Logger2.info("appsflyer_test", "non-organic");

            KibanaEventTracker.getInstance().logAppsFlyerNonOrganicData("Device Name : "+ SystemHelper.getDeviceName()+", af_status : " + conversionData.get("af_status").toString() + ", ConversionData: " + stringBuilder.toString());
            // Starts empty. parseConversionData replaces it with the last "@@@" split it meets, so
            // a length of 0 afterwards means no such value existed.
            String[] campaignData = new String[0];
            Map  utmPayload = new HashMap<String, String>();
            campaignData = parseConversionData(conversionData, campaignData,utmPayload);
            Logger2.error("appsflyer","campaignData-"+Arrays.toString(campaignData));
            Map campaignPayload = new HashMap<>();
            // stateCode goes into the payload for every non-organic install, whether or not any
            // campaign field is found.
            campaignPayload.put("stateCode", Prefs.getLastStateCode(BetdroidApplication.instance()));

            if (campaignData.length >= 5) {
                campaignPayload.put("CAMPAIGNNAME", conversionData.get(CONVERSION_PARAM_MEDIA_SOURCE));
                if (!campaignData[0].equalsIgnoreCase("{WMID}")) {
                    campaignPayload.put("WMID", campaignData[0]);
                }
                if (!campaignData[1].equalsIgnoreCase("{BTAG}")) {
                    campaignPayload.put("BTAG", campaignData[1]);
                }
                if (!campaignData[2].equalsIgnoreCase("{TDPEH}")) {
                    campaignPayload.put("TDPEH", campaignData[2]);
                }
                if (!campaignData[3].equalsIgnoreCase("{SCHEME}") && !campaignData[4].equalsIgnoreCase("{URL}")) {
                    // The deep link is set only when both scheme and URL are filled. The joined
                    // string then goes through the same normalisation as any other deep link.
                    setDeepLinkUrlFromAppsFlyer(campaignData[3] + "://"+ campaignData[4]);
                }

            } else if (campaignData.length == 0) {
                // With no "@@@" value, the fields come from af_sub1, af_sub2 and af_sub4, and the
                // deep link comes from af_dp or is cleared when af_dp is absent.
                campaignPayload.put("CAMPAIGNNAME", conversionData.get(CONVERSION_PARAM_MEDIA_SOURCE));
                if (conversionData.get(CONVERSION_PARAM_NAME_WMID) != null) {
                    campaignPayload.put("WMID", conversionData.get(CONVERSION_PARAM_NAME_WMID));
                }
                if (conversionData.get("af_sub2") != null) {
                    campaignPayload.put("BTAG", conversionData.get("af_sub2"));
                }
                if (conversionData.get("af_sub4") != null) {
                    campaignPayload.put("TDPEH", conversionData.get("af_sub4"));
                }
                if (conversionData.containsKey(CONVERSION_PARAM_NAME_DEEPLINK) && conversionData.get(CONVERSION_PARAM_NAME_DEEPLINK) != null) {
                    Logger2.error("appsflyer","contains-deeplink-");
                    setDeepLinkUrlFromAppsFlyer(conversionData.get(CONVERSION_PARAM_NAME_DEEPLINK).toString());
                }else {
                    setDeepLinkUrlFromAppsFlyer(null);
                }

            }


            // Payloads are written only while the user has neither logged in nor registered, so a
            // later conversion callback cannot overwrite stored attribution for an existing
            // account.
            if (!Prefs.getIsLoggedIn().equalsIgnoreCase("isLoggedIn") &&
                    !Prefs.isRegistrationDone().equalsIgnoreCase("isRegistration")){

                if (!campaignPayload.isEmpty()) {
                    Prefs.setCampaignPayload(campaignPayload);
                    // Must follow setCampaignPayload, because conversionDataToWMIDPayload reads
                    // the campaign map back from Prefs.
                    Prefs.setRegistrationPayload(conversionDataToWMIDPayload());
                }

                // UTM pairs are stored only when at least one utm_ entry was collected, so an
                // earlier stored UTM map is not wiped by an empty one.
                if (!utmPayload.isEmpty()) {
                    Prefs.setUTMPayload(utmPayload);
                }
            }
        }
    }

    public static boolean isIsEligibleForAttrDeepLink() {
        return isEligibleForAttrDeepLink;
    }

    public static void setIsEligibleForAttrDeepLink(boolean isEligibleForAttrDeepLink) {
        WrapperAppsFlyerTracker.isEligibleForAttrDeepLink = isEligibleForAttrDeepLink;
    }

    public static boolean isIsDeepLinkClicked() {
        return isDeepLinkClicked;
    }

    public static void setIsDeepLinkClicked(boolean isDeepLinkClicked) {
        WrapperAppsFlyerTracker.isDeepLinkClicked = isDeepLinkClicked;
    }

    /**
     * Logs the AppsFlyer registration event only for a positive user id; zero or a negative id
     * does nothing. Currency and customer user id are set on the SDK before logEvent so the event
     * carries them. Exceptions are printed and not rethrown.
     */
    static public void handleSuccessfullRegistration(Context context, String userCurrency, int userId) {
        if (userId > 0) {
            try {
                AppsFlyerLib.getInstance().setCurrencyCode(userCurrency);
                Map<String, Object> params = new HashMap<>();
                params.put("af_customer_user_id", String.valueOf(userId));
                AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(userId));
                //Region is only sent for non stand-alone apps
                if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                    params.put("af_region", Prefs.getLastStateCode(context));
                }
                AppsFlyerLib.getInstance().logEvent(context, EVENT_ID_REGISTRATION, params);
                KibanaEventTracker.getInstance().logAppsFlyerSuccessfulReg("true");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same flow as registration but logs "af_login". Both SDK setters run before
     * logEvent, so their order does not change the event.
     */
    static public void handleUserLogin(Context context, int userId, String userCurrency) {
        if (userId > 0) {
            try {
                AppsFlyerLib.getInstance().setCustomerUserId(Integer.toString(userId));
                AppsFlyerLib.getInstance().setCurrencyCode(userCurrency);
                Map<String, Object> params = new HashMap<>();
                params.put("af_customer_user_id", String.valueOf(userId));
                //Region is only sent for non stand-alone apps
                if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                    params.put("af_region", Prefs.getLastStateCode(context));
                }
                AppsFlyerLib.getInstance().logEvent(context, "af_login", params);
                KibanaEventTracker.getInstance().logAppsFlyerUserLogin("true");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads currency, amount and event from the deposit result URI, for example
     * "?currency=EUR&amount=20&event=first_deposit". Revenue is passed on as the raw query string.
     * Nothing is logged when there is no account id, and any exception, such as from a null uri,
     * is caught and ignored.
     */
    static public void handleSuccessfullDeposit(HomeActivityWrapper homeActivityWrapper, Context context, Uri uri) {
        try {
            String currency, depositAmount, firstDeposit;
            Map<String, Object> eventValues = new HashMap<>();
            String customerUserId = BetdroidApplication.instance().getAccountID();
            currency = uri.getQueryParameter("currency");
            depositAmount = uri.getQueryParameter("amount");
            eventValues.put("af_customer_user_id", customerUserId);
            eventValues.put("af_revenue", depositAmount);
            eventValues.put("af_currency", currency);
            // The currency is set on every call, even when no event is logged afterwards.
            AppsFlyerLib.getInstance().setCurrencyCode(currency);

            //Region is only sent for non stand-alone apps
            if (!BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
                eventValues.put("af_region", Prefs.getLastStateCode(context));
            }

            if (!TextUtils.isEmpty(customerUserId)) {
                firstDeposit = uri.getQueryParameter("event");
                AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
                if (StringHelper.isEqualsIgnoreCase(firstDeposit,EVENT_ID_FIRST_DEPOSIT)) {
                    // This method never sets that flag. Once the flag is set, a first-deposit URI
                    // logs nothing at all, not even af_all_deposits.
                    if (!homeActivityWrapper.isFTDTriggered()) {
                        AppsFlyerLib.getInstance().logEvent(context, EVENT_NAME_FIRST_TIME_DEPOSIT, eventValues);
                        AppsFlyerLib.getInstance().logEvent(context, EVENT_NAME_ALL_DEPOSITS, eventValues); // This will give detail of firstDeposit as well in appsflyer event
                        KibanaEventTracker.getInstance().logAppsFlyerDeposit(FIRST_DEPOSIT);
                    }
                } else {
                    AppsFlyerLib.getInstance().logEvent(context, EVENT_NAME_ALL_DEPOSITS, eventValues);
                    KibanaEventTracker.getInstance().logAppsFlyerDeposit(ALL_DEPOSIT);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Logs af_successful_bet with the account id as customer user id, and is skipped when there is
     * no account id.
     */
    static public void handleSuccessfulBetPlacement(Context context) {
        String customerUserId = BetdroidApplication.instance().getAccountID();
        if (!TextUtils.isEmpty(customerUserId)) {
            Map<String, Object> bet = new HashMap<>();
            bet.put("af_customer_user_id", BetdroidApplication.instance().getAccountID());
            AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
            AppsFlyerLib.getInstance().logEvent(context, EVENT_NAME_SUCCESSFUL_BET, bet);
            KibanaEventTracker.getInstance().logAppsFlyerSuccessfulBet("true");
        }
    }

    public static boolean isIsFromAttrComversion() {
        return isFromAttrComversion;
    }

    /**
     * Set to true on Non-organic app-open attribution; nothing in this class sets it back to
     * false.
     */
    public static void setIsFromAttrComversion(boolean isFromAttrComversion) {
        WrapperAppsFlyerTracker.isFromAttrComversion = isFromAttrComversion;
    }


    public static String[] parseConversionData(Map<String, Object> conversionData, String[] campaignData, Map<String, String> utmPayload) {

        for (Map.Entry<String, Object> entry : conversionData.entrySet()) {
            Object entryObject = entry.getValue();
            String entryKey = entry.getKey();

            if (entryObject == JSONObject.NULL || entryObject == null) {

            } else {
                Logger2.error("appsflyer_test","String-type"+entry.getKey()+"-"+entryObject +"--"+entryObject.getClass().getName());
                        // Empty strings are skipped. A single non-empty string can both supply
                        // campaign data and be stored as a UTM entry.
                        if(entryObject instanceof String) {

                            if(!TextUtils.isEmpty(entryObject.toString())) {
                                //To get the deep link values
                                if (entryObject.toString().contains("@@@")) {
                                    Logger2.error("appsflyer_test","@@@-matching");
                                    campaignData = entry.getValue().toString().split("@@@");
                                }

                                //To get utm values
                                if (entryKey.toLowerCase().contains(UTMString)) {
                                    Logger2.error("appsflyer_test", "UTM-matching");
                                    utmPayload.put(entryKey, entryObject.toString());
                                }
                            }
                        }
                        if (entryObject instanceof JSONObject) {
                            try {
                                campaignData = parseJsonObjectIterator((JSONObject) entryObject, campaignData, utmPayload);
                            } catch (JSONException e) {
                                // A JSONException from a nested object is rethrown unchecked,
                                // which ends the whole walk.
                                throw new RuntimeException(e);
                            }
                            continue;
                        }
                        if(entryObject instanceof JSONArray) {
                            campaignData = parseJsonArrayKeys(entryKey,entryObject, campaignData, utmPayload);
                        }
                    }

                }
        return campaignData;
    }

    /**
     * For arrays, UTM matching looks at each element's value rather than a key, and stores the
     * match under the array's own key. If several elements match, each overwrites the previous one
     * and the last is kept. JSONObject elements recurse. An exception in one element is printed
     * and the loop moves on to the next.
     */
    private static String[] parseJsonArrayKeys(String entryKey, Object entryObject, String[] campaignData, Map<String, String> utmPayload) {

        for (int i = 0; i < ((JSONArray) entryObject).length(); i++) {
            try {
                Object arrayObject = ((JSONArray) entryObject).get(i);
                if (arrayObject instanceof String) {
                    //To get the deep link values
                    if (arrayObject.toString().contains("@@@")) {
                        campaignData = arrayObject.toString().split("@@@");
                    }
                    //To get utm link values
                    if (arrayObject.toString().toLowerCase().contains(UTMString)) {
                        Logger2.error("appsflyer_test","UTM-matching");
                        utmPayload.put(entryKey, arrayObject.toString());
                    }
                } else if (arrayObject instanceof JSONObject) {
                    campaignData = parseJsonObjectIterator((JSONObject) arrayObject, campaignData, utmPayload);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return campaignData;
    }



    /**
     * Recursively walks a JSONObject. String values are split on "@@@", and string values whose
     * keys contain "utm_" are stored. Nested objects and arrays recurse, each returning the
     * campaignData it may have replaced, so the result reflects the last match in key order. The
     * recursion depth follows the nesting of the input.
     */
    private static String[] parseJsonObjectIterator(JSONObject jsonObject, String[] campaignData, Map<String, String> utmPayload) throws JSONException {
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = jsonObject.get(key);
            if (value instanceof String) {
                String str = (String) value;
                if (str.contains("@@@")) {
                    campaignData = str.split("@@@");
                }
                //To get utm link values
                if (key.toLowerCase().contains(UTMString)) {
                    Logger2.error("appsflyer_test","UTM-matching");
                    utmPayload.put(key, str);
                }
            }

            if (value instanceof JSONObject) {
                campaignData = parseJsonObjectIterator((JSONObject) value, campaignData, utmPayload);
            } else if (value instanceof JSONArray) {
                campaignData = parseJsonArrayKeys(key,(JSONArray) value, campaignData, utmPayload);
            }
        }
        return campaignData;
    }

}
