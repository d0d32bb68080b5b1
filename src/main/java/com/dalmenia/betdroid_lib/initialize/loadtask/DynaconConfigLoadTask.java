package com.dalmenia.betdroid_lib.initialize.loadtask;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.AppState;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.RSADecrypt;
import com.dalmenia.betdroid_lib.data.background_job.BackgroundJob;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.environments.config.EnvironmentConfigData;
import com.dalmenia.betdroid_lib.hard_crypt.HardCrypt;
import com.dalmenia.betdroid_lib.network.http.HttpHelper;
import com.dalmenia.betdroid_lib.network.http.HttpResponse;
import com.dalmenia.betdroid_lib.pos.PosImpl;
import com.dalmenia.betdroid_lib.tracking.FabricLogger;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.Tuple;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.kibana.model.KibanaAPIDetailsEvent;
import com.dalmenia.kibana.model.KibanaEnumType;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.norvomex.bwinwebviewengine.util.WebViewState;
import com.turbomanage.httpclient.m;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynaconConfigLoadTask extends BackgroundJob<DynaconConfigInfo> {

    private static final long REQUEST_RETRY_INTERVAL_SECONDS = Prefs.getAwsRetryCount(BetdroidApplication.instance());
    private static final String TAG = "BWIN_BLOCKING";

    private static final AtomicBoolean isRunning = new AtomicBoolean(false);
    private final boolean isFirstRun;
    private final BetdroidApplication application;
    private List<String> dynamicConfigHosts;
    private String lastAvailableConfigHost;
    private boolean hasFallbackDomain;
    private List<String> hostnamesList;
    private int currentHostIndex;

    private static volatile List<String> successDynamicConfigHosts;
    @Nullable
    private static volatile String successEvasionDomain;

    public static boolean isRunning() {
        return isRunning.get();
    }

    public DynaconConfigLoadTask(boolean isFirstRun) {
        this.isFirstRun = isFirstRun;
        this.application = BetdroidApplication.instance();
        this.dynamicConfigHosts = Prefs.getDynamicConfigHosts(application);
        this.lastAvailableConfigHost = Prefs.getLastAvailableConfigHost(application);
    }

    @Override
    public DynaconConfigInfo requestData() {
        isRunning.set(true);
        lastAvailableConfigHost = Prefs.getLastAvailableConfigHost(application);
        dynamicConfigHosts = Prefs.getDynamicConfigHosts(application);
        hostnamesList = buildHostList(dynamicConfigHosts);
        currentHostIndex = 0;

        while (!Thread.currentThread().isInterrupted()) {
            if (isFirstRun || AppState.appHasActiveActivity.get()) {
                checkEvasionDomain();
                if (Utility.isDebugEnabled() && !TextUtils.isEmpty(Prefs.getEnvPosApiUrl(BetdroidApplication.instance())))
                    lastAvailableConfigHost = Prefs.getEnvPosApiUrl(BetdroidApplication.instance());
                Logger.e(Logger.Type.Request, "lastAvailableConfigHost-" + lastAvailableConfigHost);
                DynaconConfigInfo configInfo = loadConfigFile(buildConfigUrl(lastAvailableConfigHost));
                if (configInfo == null && !hasFallbackDomain) {
                    checkFallbackDomain();
                }
                if (configInfo != null && configInfo.servicesConfig != null) {
                    Logger.e(Logger.Type.Batch_request, "configInfo.servicesConfig.getPosApiUrl()-117" + configInfo.servicesConfig.getPosApiUrl());
                    saveDynamicConfigHosts(configInfo.servicesConfig.getPosApiUrl());
                }
                if (configInfo != null) {
                    Prefs.setLastAvailableConfigHost(application, lastAvailableConfigHost);
                    EnvironmentManager.setDynaConApiCall(false);
                    checkEvasionDomain();

                    if (hasFallbackDomain) {
                        hasFallbackDomain = false;
                    }
                    Logger.i(Logger.Type.AntiBlocking, "Config is valid - task is finished");
                    isRunning.set(false);
                    return configInfo;
                }

                // Move on to the next host; after a full round, wait before retrying
                if (hostnamesList.size() == 0 || currentHostIndex >= hostnamesList.size()) {
                    currentHostIndex = 0;
                    sleep();
                } else {
                    lastAvailableConfigHost = hostnamesList.get(currentHostIndex);

                    if (++currentHostIndex == hostnamesList.size()) {
                        currentHostIndex = 0;
                        sleep();
                    }
                }
                Logger.e(Logger.Type.Batch_request, "136-lastAvailableConfigHost-" + lastAvailableConfigHost);
                Prefs.setLastAvailableConfigHost(application, lastAvailableConfigHost);
                Logger.i(Logger.Type.AntiBlocking, "Saved new last successful host from hostslist: " + lastAvailableConfigHost);
            } else {
                sleep();
            }
        }
        isRunning.set(false);
        return null;
    }

    private void checkFallbackDomain() {
        try {
            hasFallbackDomain = true;
            String awsUrl = buildAWSUrl();
            HttpResponse response = HttpHelper
                    .instance()
                    .performGet(awsUrl, null, null, null, true);

            if (response.getStatus() == HttpURLConnection.HTTP_OK) {
                RSADecrypt.updateDomainHosts(response.getBodyAsString(), hostnamesList);
            }
        } catch (Exception e) {
            Logger.e(Logger.Type.Exception, e.getMessage());
        }
    }

    private List<String> buildHostList(List<String> dynamicConfigHosts) {
        List<String> hostnamesList = new ArrayList<>();
        hostnamesList.addAll(dynamicConfigHosts);
        String fileName = "additional-info.txt";

        String jsonStr = HardCrypt.decryptFromAssets(application.getApplicationContext(), fileName);
        Logger.i(Logger.Type.AntiBlocking, "DynaconConfigLoadTask.buildHostList jsonStr=" + jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("dns_hosts");

            for (int i = 0; i < jsonArray.length(); i++) {
                String string = jsonArray.getString(i);
                hostnamesList.add(string);
            }

        } catch (JSONException jsonE) {
            Logger.e(jsonE);

            Logger.e(Logger.Type.AntiBlocking, "DynaconConfigLoadTask.buildHostList Error");
        }

        return hostnamesList;
    }

    private String buildAWSUrl() {
        if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            return PosImpl.AWS_BASE_URL + File.separator + BetdroidApplication.instance().getString(R.string.aws_evasion_domain_key) + File.separator + "domain.txt";
        }
        return PosImpl.AWS_BASE_URL + File.separator + Utility.getAwsDomainKey() + File.separator + "domain.txt";

    }

    public static String buildConfigUrl(String host) {
        return host + "/V3/Batch.svc/";
    }

    public static List<Tuple.AB> buildRequestEndPointsUrl() {
        EnvironmentManager.setDynaConApiCall(true);
        final List<Tuple.AB> abList = new ArrayList<>();
        abList.add(Tuple.of("DYNACON_CONFIG", PosImpl.getStringUrlWithParams(PosImpl.DYNACON_CONFIG_PATH, getParametersMap())));
        abList.add(Tuple.of("GEOLOCATION_DATA", "GeoLocation.svc/IP/"));
        return abList;
    }

    @Nullable
    public static DynaconConfigInfo loadConfigFile(String host) {
        long apiCallKibanaStartTime = System.currentTimeMillis();
        KibanaAPIDetailsEvent kibanaAPIDetailsEvent = new KibanaAPIDetailsEvent();
        kibanaAPIDetailsEvent.setRequestType(KibanaEnumType.KibanaAPIRequestType.dynacon.name());
        if (host != null) {
            kibanaAPIDetailsEvent.setRequestUrl(host);
        }

        try {
            Logger.i(Logger.Type.AntiBlocking, "Load config file on " + host);
            if (!WebViewState.loading)
                WebViewState.firstPaintMillis = System.currentTimeMillis();
            String postEncodingType = "application/json";

            Logger.e(Logger.Type.DynaconInit, "loadUrl-" + host);
            HttpResponse response = HttpHelper
                    .instance()
                    .performPost(host, postEncodingType,
                            PosImpl.buildJsonRequestBody(buildRequestEndPointsUrl()).getBytes(), getHeadersMap(), null);

            if (response != null && response.getStatus() == HttpURLConnection.HTTP_OK) {

                DynaconConfigInfo configInfo = new DynaconConfigParser().parseDynaconConfigInfo(response.getBodyAsString());
                Logger.e(Logger.Type.Performancre, "Dynacon response success : " + (configInfo != null));
                kibanaAPIDetailsEvent.setResponseCode(response.getStatus() + "");

                kibanaAPIDetailsEvent.setResponseStatus("true");
                kibanaAPIDetailsEvent.setApiCallDuration(DynaconConfigLoadInitTask.getKibanaApiCallDuration(apiCallKibanaStartTime));
                KibanaEventTracker.getInstance().sendAPIEvent(kibanaAPIDetailsEvent);
                // Report batch timing stats only once
                if (!WebViewState.loading) {
                    WebViewState.loading = true;

                    String firstPaintMillis = Utility.formatTime((double) (System.currentTimeMillis() - WebViewState.firstPaintMillis) / 1000);
                    String startTimeMillis = Utility.formatTime((double) (System.currentTimeMillis() - WebViewState.startTimeMillis) / 1000);

                    FabricLogger.logOnFabricCustomEventForTimeStats("Batch_Done", firstPaintMillis);
                    FabricLogger.logOnFabricCustomEventForTimeStats("AppInit_To_BchDone", startTimeMillis);

                    Logger.e(Logger.Type.Performancre, "Batch_Done::" + firstPaintMillis);
                    Logger.e(Logger.Type.Performancre, "AppInit_To_BchDone::" + startTimeMillis);

                }
                return configInfo;
            } else {
                if (response != null) {
                    kibanaAPIDetailsEvent.setResponseCode(response.getStatus() + "");
                    if (response.getBodyAsString() != null) {
                        kibanaAPIDetailsEvent.setErrorMsg(response.getBodyAsString());
                    }
                } else {
                    kibanaAPIDetailsEvent.setErrorMsg("Dynacon response failed");

                }
                kibanaAPIDetailsEvent.setResponseStatus("false");
                kibanaAPIDetailsEvent.setApiCallDuration(DynaconConfigLoadInitTask.getKibanaApiCallDuration(apiCallKibanaStartTime));
                KibanaEventTracker.getInstance().sendAPIEvent(kibanaAPIDetailsEvent);
                Logger.e(Logger.Type.Performancre, "Dynacon response failed");

            }
        } catch (URISyntaxException | MalformedURLException ex) {

            kibanaAPIDetailsEvent.setErrorMsg(ex.getMessage());
            kibanaAPIDetailsEvent.setResponseStatus("false");
            kibanaAPIDetailsEvent.setApiCallDuration(DynaconConfigLoadInitTask.getKibanaApiCallDuration(apiCallKibanaStartTime));
            KibanaEventTracker.getInstance().sendAPIEvent(kibanaAPIDetailsEvent);
            Logger.e(Logger.Type.Performancre, "Dynacon response exception : " + Log.getStackTraceString(ex));

            FabricLogger.getInstance().logException(FabricLogger.LOGGER.BATCH_CRASH,
                    host + " ::Exception StackTrace " + Log.getStackTraceString(ex));
        } catch (Exception e) {

            kibanaAPIDetailsEvent.setErrorMsg(e.getMessage());
            kibanaAPIDetailsEvent.setResponseStatus("false");
            kibanaAPIDetailsEvent.setApiCallDuration(DynaconConfigLoadInitTask.getKibanaApiCallDuration(apiCallKibanaStartTime));
            KibanaEventTracker.getInstance().sendAPIEvent(kibanaAPIDetailsEvent);
            Logger.e(Logger.Type.Performancre, "Dynacon response exception : " + Log.getStackTraceString(e));
            e.printStackTrace();
            Logger.e(Logger.Type.Exception, e.getMessage());

            FabricLogger.getInstance().logException(FabricLogger.LOGGER.BATCH_CRASH,
                    host + " ::Exception StackTrace " + Log.getStackTraceString(e));
        }
        return null;
    }

    private static Map<String, String> getHeadersMap() {
        Map<String, String> headersPairs = new HashMap<>();
        headersPairs.put("Accept", "application/json");

        if (BetdroidApplication.instance().getBrandConfig().isStandAloneApp()) {
            headersPairs.put("x-bwin-accessId", EnvironmentManager.getPosPartnerId());
        } else {
            headersPairs.put("x-bwin-accessId", Prefs.getUnifiedLastStateAccessId(BetdroidApplication.instance()));
        }

        headersPairs.put("Accept-Language", BwinLanguage.getLanguagePrefix());
        headersPairs.put("User-Agent", ActivityHelper.agentString(BetdroidApplication.instance()));
        headersPairs.put("Content-Type", "application/json");
        headersPairs.put("Accept-Encoding", "gzip");
        return headersPairs;
    }

    private static m getParametersMap() {
        m parameters = new m();
        EnvironmentConfigData envConfigData = EnvironmentManager.getCurrentEnvironmentConfig(BetdroidApplication.instance());
        String env = envConfigData.getName().toLowerCase();
        if (envConfigData.isProduction()) {
            env = "prod";
        } else if (env.equalsIgnoreCase("staging")) {
            env = "beta";
        }

        parameters.c("env", env);
        String label = BetdroidApplication.instance().getBrandConfig().getLabelNameForBatchCall();
        if (label != null) {
            parameters.c("label", label.toLowerCase());
        }

        return parameters;
    }

    private void saveDynamicConfigHosts(List<String> dynamicConfigHosts) {
        this.dynamicConfigHosts = dynamicConfigHosts;
        Prefs.setLastDnsFileLoadTime(application, System.currentTimeMillis());
        Prefs.setDynamicConfigHosts(application, this.dynamicConfigHosts);
    }

    private long getDnsUpdatePeriod() {
        return TimeUnit.HOURS.toMillis(1);
    }

    public static void setSuccessEvasionDomainAndHosts(String successEvasionDomain, List<String> dynamicConfigHosts) {
        DynaconConfigLoadTask.successEvasionDomain = successEvasionDomain;
        DynaconConfigLoadTask.successDynamicConfigHosts = dynamicConfigHosts;
    }

    private void checkEvasionDomain() {
        if (successEvasionDomain != null) {
            Logger.i(Logger.Type.AntiBlocking, "ExternalConfigLoadTask checkEvasionDomain. Hosts will be overwritten to envasion hosts");
            lastAvailableConfigHost = successEvasionDomain;
            Logger.e(Logger.Type.Batch_request, "136-lastAvailableConfigHost-" + successEvasionDomain);
            Prefs.setLastAvailableConfigHost(application, successEvasionDomain);
            Logger.i(Logger.Type.AntiBlocking, "Saved last successful host " + successEvasionDomain);
            Logger.e(Logger.Type.Batch_request, "successDynamicConfigHosts-169" + successDynamicConfigHosts);
            List<String> evasionHosts = successDynamicConfigHosts;
            if (evasionHosts != null) {
                hostnamesList = buildHostList(evasionHosts);
            }
            currentHostIndex = 0;

            successEvasionDomain = null;
            successDynamicConfigHosts = null;
        }
    }

    private void sleep() {
        try {
            Logger.i(Logger.Type.AntiBlocking, "Start sleeping 30 seconds");
            for (int counter = 0; counter < REQUEST_RETRY_INTERVAL_SECONDS; counter++) {
                if (successEvasionDomain != null) {
                    Logger.i(Logger.Type.AntiBlocking, "Sleeping interrupted cause new EvasionDomain received: " + successEvasionDomain);
                    break;
                }

                Thread.sleep(TimeUnit.SECONDS.toMillis(1));
            }
            Logger.i(Logger.Type.AntiBlocking, "Stop sleeping!");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
