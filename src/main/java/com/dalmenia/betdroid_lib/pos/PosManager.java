package com.dalmenia.betdroid_lib.pos;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.environments.PosUrls;
import com.dalmenia.betdroid_lib.exceptions.HttpConnectionError;
import com.dalmenia.betdroid_lib.freebet.FreeBet;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SiteCoreConfig;
import com.dalmenia.betdroid_lib.live_alerts.LiveAlertSubscriptionParams;
import com.dalmenia.betdroid_lib.login.PortalKibanaLogInput;
import com.dalmenia.betdroid_lib.login.PosSession;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.login.TaCContent;
import com.dalmenia.betdroid_lib.network.http.HttpHelper;
import com.dalmenia.betdroid_lib.network.http.HttpResponse;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.util.EmailData;
import com.dalmenia.betdroid_lib.pos.sitecore_data.DepositCTADetailsPageData;
import com.dalmenia.betdroid_lib.search.Event;
import com.dalmenia.betdroid_lib.util.JsonUtils;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.betdroid_lib.settings.BettingSettings;
import com.google.gson.Gson;
import com.turbomanage.httpclient.m;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the POS API of the current environment ({@code <POS host>/V3/<service>.svc/...}) and
 * of the SiteCore content. Calls are blocking: run them off the main thread. Calls for the
 * logged-in user send the session's tokens in the x-bwin-session-token and x-bwin-user-token
 * headers.
 */
public class PosManager {

    private static final String TAG = "PosManager";

    /** Largest document upload in bytes when the POS gives none. */
    public static final int DEFAULT_DOCUMENT_MAX_SIZE = 5 * 1024 * 1024;

    private static volatile PosManager sInstance;

    public static PosManager instance() {
        if (sInstance == null) {
            synchronized (PosManager.class) {
                if (sInstance == null) {
                    sInstance = new PosManager();
                }
            }
        }
        return sInstance;
    }

    private PosManager() {
    }

    // ---------------------------------------------------------------- login and session

    /**
     * Logs in with user name and password (and the date of birth where the label asks for it).
     *
     * @return the login answer: tokens (ssoToken, sessionToken, userToken), user names, "Balance"
     * @throws ResponseError       when the POS refuses the login
     * @throws HttpConnectionError when no answer came
     */
    @NonNull
    public JSONObject login(@NonNull String userName, @NonNull String password, @Nullable Date dateOfBirth)
            throws ResponseError {
        try {
            JSONObject body = new JSONObject();
            body.put("username", userName);
            body.put("password", password);
            if (dateOfBirth != null) {
                body.put("dateOfBirth", "/Date(" + dateOfBirth.getTime() + ")/");
            }
            body.put("language", BwinLanguage.getLanguagePrefix());
            return new JSONObject(request("POST", "Authentication.svc/Login", body.toString(), null));
        } catch (JSONException e) {
            throw new ResponseError(HttpURLConnection.HTTP_OK, 0, "Invalid login answer: " + e.getMessage(), "");
        }
    }

    /**
     * Ends the given session on the POS. Failures are logged.
     */
    public void logout(@NonNull PosSession posSession) {
        try {
            request("POST", "Authentication.svc/Logout", "{}", posSession);
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "logout failed", e);
        }
    }

    /**
     * Renews the tokens of the current session. A session the POS no longer accepts (401) is
     * expired; other failures keep it.
     */
    public void refreshSessionToken() {
        Session session = Session.instance();
        PosSession posSession = session.getPosSession();
        if (posSession == null || !posSession.isValid()) {
            return;
        }
        try {
            JSONObject answer = new JSONObject(request("POST", "Authentication.svc/RefreshToken", "{}", posSession));
            String sessionToken = answer.optString("sessionToken");
            String userToken = answer.optString("userToken");
            if (!TextUtils.isEmpty(sessionToken) && !TextUtils.isEmpty(userToken)) {
                posSession.updateTokens(sessionToken, userToken);
            }
            String ssoToken = answer.optString("ssoToken");
            if (!TextUtils.isEmpty(ssoToken)) {
                posSession.setSsoTokenString(ssoToken);
            }
        } catch (ResponseError e) {
            Logger2.error(TAG, "refreshSessionToken: " + e);
            if (e.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                session.expire();
            }
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "refreshSessionToken failed", e);
        }
    }

    /**
     * Accepts the current terms and conditions for the session's user.
     */
    public boolean acceptTermsAndConditions(@NonNull PosSession posSession) {
        try {
            request("POST", "Account.svc/AcceptTermsAndConditions", "{}", posSession);
            return true;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "acceptTermsAndConditions failed", e);
            return false;
        }
    }

    /**
     * Registers the push token for the session's user.
     */
    public boolean registerForPushNotifications(@NonNull PosSession posSession, @Nullable String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("platform", "android");
            request("POST", "Notification.svc/Register", body.toString(), posSession);
            return true;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "registerForPushNotifications failed", e);
            return false;
        }
    }

    /**
     * Sends live-alert subscription changes for the logged-in user.
     */
    public boolean liveAlertSubscription(@NonNull List<LiveAlertSubscriptionParams> params) {
        try {
            request("POST", "LiveAlerts.svc/Subscriptions", new Gson().toJson(params), loggedInSession());
            return true;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "liveAlertSubscription failed", e);
            return false;
        }
    }

    /**
     * Saves the betting settings of the logged-in user; false when the POS refuses or cannot be
     * reached.
     */
    public boolean setUserSettings(@Nullable BettingSettings bettingSettings) {
        try {
            request("POST", "Account.svc/BettingSettings", new Gson().toJson(bettingSettings), loggedInSession());
            return true;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "setUserSettings failed", e);
            return false;
        }
    }

    // ---------------------------------------------------------------- account data

    /**
     * Balance of the logged-in user.
     *
     * @throws NotLoggedInException when nobody is logged in
     * @throws ResponseError        when the POS refuses the call
     */
    @NonNull
    public Balance getBalance() throws ResponseError {
        return getBalance(loggedInSession());
    }

    /**
     * Data loaded after login for the given session; null when it cannot be loaded.
     */
    @Nullable
    public PosData getPostLoginPosData(@Nullable PosSession posSession) {
        if (posSession == null || !posSession.isValid()) {
            return null;
        }
        try {
            return new PosData(getBalance(posSession));
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "getPostLoginPosData failed", e);
            return null;
        }
    }

    /**
     * Adds the user's free bets to freeBets. Failures other than a missing login are logged.
     *
     * @throws NotLoggedInException when the session is not valid
     */
    public void getFreeBets(@Nullable PosSession posSession, @NonNull Context context, @NonNull List<FreeBet> freeBets)
            throws NotLoggedInException {
        if (posSession == null || !posSession.isValid()) {
            throw new NotLoggedInException();
        }
        try {
            JSONObject answer = new JSONObject(request("GET", "Bonus.svc/FreeBets", null, posSession));
            JSONArray items = answer.optJSONArray("freeBets");
            if (items == null) {
                return;
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                freeBets.add(new FreeBet(item.getLong("id"), item.optLong("code"), item.getDouble("amount"),
                        item.getString("currency"), item.optLong("expirationDate"), item.optBoolean("open", true)));
            }
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "getFreeBets failed", e);
        }
    }

    /**
     * Largest document upload in bytes; {@link #DEFAULT_DOCUMENT_MAX_SIZE} when the POS does not
     * answer.
     */
    public int getDocumentMaxSize() {
        try {
            JSONObject answer = new JSONObject(request("GET", "Document.svc/MaxSize", null, Session.instance().getPosSession()));
            int maxSize = answer.optInt("maxSize", 0);
            return maxSize > 0 ? maxSize : DEFAULT_DOCUMENT_MAX_SIZE;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "getDocumentMaxSize failed", e);
            return DEFAULT_DOCUMENT_MAX_SIZE;
        }
    }

    /**
     * Uploads a document of the logged-in user.
     *
     * @return "success", "file_not_found", "no_connection", "failed", or the POS error message
     */
    @NonNull
    public String uploadFile(@Nullable File file, String documentType, String source, String comment) {
        if (file == null || !file.isFile()) {
            return "file_not_found";
        }
        byte[] content;
        try {
            content = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return "file_not_found";
        }
        m params = new m();
        params.c("documentType", documentType);
        params.c("fileName", file.getName());
        if (source != null) {
            params.c("source", source);
        }
        if (comment != null) {
            params.c("comment", comment);
        }
        try {
            Map<String, String> headers = headers(Session.instance().getPosSession());
            headers.remove("Content-Type");
            HttpResponse response = HttpHelper.instance().performPost(
                    PosImpl.getStringUrlWithParams(posUrl("Document.svc/Upload"), params),
                    "application/octet-stream", content, headers, null);
            if (response == null) {
                return "no_connection";
            }
            if (response.getStatus() == HttpURLConnection.HTTP_OK) {
                return "success";
            }
            String message = errorMessage(response.getBodyAsString());
            return TextUtils.isEmpty(message) ? "failed" : message;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "uploadFile failed", e);
            return "failed";
        }
    }

    /**
     * Sends an e-mail through the POS mail service.
     */
    public boolean sendEmail(@NonNull EmailData emailData) {
        try {
            request("POST", "Email.svc/Send", emailData.getJson(), Session.instance().getPosSession());
            return true;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "sendEmail failed", e);
            return false;
        }
    }

    /**
     * Sends a portal log entry to the POS logging service (which forwards it to Kibana).
     */
    public boolean postKibanaLog(@NonNull Context context, @NonNull PortalKibanaLogInput portalKibanaLogInput) {
        try {
            request("POST", "Logging.svc/Log", new Gson().toJson(portalKibanaLogInput), null);
            return true;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "postKibanaLog failed", e);
            return false;
        }
    }

    /**
     * Public IP of the device as the POS GeoLocation service sees it; null when unknown.
     */
    @Nullable
    public String getPosPublicIp() {
        try {
            GeoLocationData data = PosImpl.parseGeoLocationData(request("GET", "GeoLocation.svc/IP/", null, null));
            return data != null ? data.getResolvedIP() : null;
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "getPosPublicIp failed", e);
            return null;
        }
    }

    // ---------------------------------------------------------------- bet search and video

    /**
     * A bet-search call (BetSearch.svc/CALL with the query parameters); its answer's body.
     */
    @NonNull
    public String betSearch(@NonNull String call, @NonNull Map<String, String> params) throws ResponseError {
        m query = new m();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.c(param.getKey(), param.getValue());
        }
        return request("GET", PosImpl.getStringUrlWithParams("BetSearch.svc/" + call, query), null, null);
    }

    /**
     * The video stream data of the event, for the signed-in user.
     */
    @NonNull
    public VideoData getVideoData(@NonNull Event event) throws ResponseError {
        m query = new m();
        query.c("id", event.getId());
        request("GET", PosImpl.getStringUrlWithParams("Video.svc/Event", query), null, loggedInSession());
        return new VideoData();
    }

    // ---------------------------------------------------------------- SiteCore

    /**
     * Loads the SiteCore text sets whose URLs the SiteCore config holds. Sets that are not
     * configured or fail to load stay null.
     */
    @NonNull
    public SiteCoreData getSiteCoreData() {
        SiteCoreConfig config = AppConfig.instance().siteCoreConfig;
        SiteCoreData data = new SiteCoreData();
        HashMap<String, String> texts = loadSiteCoreTexts(config.getPlayStorePopUpContent());
        if (texts != null) {
            data.setPlayStorePopUpContent(new PlayStorePopUpContent(texts));
        }
        texts = loadSiteCoreTexts(config.getUpdatePopUpContent());
        if (texts != null) {
            data.setUpdatePopUpContent(new UpdatePopUpContent(texts));
        }
        texts = loadSiteCoreTexts(config.getUsCompliancePopUpContent());
        if (texts != null) {
            data.setUsCompliancePopUpContent(new UpdatePopUpContent(texts));
        }
        texts = loadSiteCoreTexts(config.getTouchFaceIdPopUpContent());
        if (texts != null) {
            data.setTouchFaceIdPopUpContent(new UpdatePopUpContent(texts));
        }
        texts = loadSiteCoreTexts(config.getAndroidAppStrings());
        if (texts != null) {
            data.setAndroidAppStrings(new UpdatePopUpContent(texts));
        }
        texts = loadSiteCoreTexts(config.getPrePromptDialogContentPath());
        if (texts != null) {
            data.setPrePromptDialogsContent(new PrePromptDialogsContent(texts));
        }
        data.setDepositCTADetails(loadDepositCTADetails(config.getDepositCTATutorial()));
        return data;
    }

    /**
     * The terms and conditions texts from SiteCore; null when they cannot be loaded.
     */
    @Nullable
    public TaCContent getTacContent() {
        String body = loadSiteCore(AppConfig.instance().siteCoreConfig.getTaC());
        return body != null ? JsonUtils.TaCDataFromJson(body) : null;
    }

    /**
     * The deposit help pages: the child items of the SiteCore item, each read like a text set.
     */
    @NonNull
    private List<DepositCTADetailsPageData> loadDepositCTADetails(@Nullable String url) {
        List<DepositCTADetailsPageData> pages = new ArrayList<>();
        String body = loadSiteCore(url);
        try {
            JSONArray items = body == null ? null : new JSONObject(body).optJSONArray("Items");
            for (int i = 0; items != null && i < items.length(); i++) {
                pages.add(new DepositCTADetailsPageData(PosImpl.parseSiteCoreParameters(items.getJSONObject(i).toString())));
            }
        } catch (JSONException e) {
            Logger2.errorWithException(TAG, "Invalid SiteCore item " + url, e);
        }
        return pages;
    }

    @Nullable
    private HashMap<String, String> loadSiteCoreTexts(@Nullable String url) {
        String body = loadSiteCore(url);
        if (body == null) {
            return null;
        }
        try {
            return PosImpl.parseSiteCoreParameters(body);
        } catch (JSONException e) {
            Logger2.errorWithException(TAG, "Invalid SiteCore item " + url, e);
            return null;
        }
    }

    @Nullable
    private String loadSiteCore(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Accept-Language", BwinLanguage.getLanguagePrefix());
            HttpResponse response = HttpHelper.instance().performGet(url, null, headers, null, true);
            if (response != null && response.getStatus() == HttpURLConnection.HTTP_OK) {
                return response.getBodyAsString();
            }
            Logger2.error(TAG, "SiteCore " + url + " answered " + (response != null ? response.getStatus() : "nothing"));
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "SiteCore load failed: " + url, e);
        }
        return null;
    }

    // ---------------------------------------------------------------- plumbing

    @NonNull
    private static PosSession loggedInSession() {
        PosSession posSession = Session.instance().getPosSession();
        if (!Session.instance().isValid() || posSession == null) {
            throw new NotLoggedInException();
        }
        return posSession;
    }

    @NonNull
    private Balance getBalance(@NonNull PosSession posSession) throws ResponseError {
        try {
            JSONObject answer = new JSONObject(request("GET", "Account.svc/Balance", null, posSession));
            return new Balance(answer.getDouble("balance"), answer.optString("currency", null));
        } catch (JSONException e) {
            throw new ResponseError(HttpURLConnection.HTTP_OK, 0, "Invalid balance answer: " + e.getMessage(), "");
        }
    }

    @NonNull
    private static String posUrl(@NonNull String path) {
        PosUrls urls = EnvironmentManager.getPosUrls(BetdroidApplication.instance());
        String base = urls.pos_base_url != null ? urls.pos_base_url : "";
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/V3/" + path;
    }

    @NonNull
    private static Map<String, String> headers(@Nullable PosSession posSession) {
        Context context = BetdroidApplication.instance();
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        headers.put("x-bwin-accessId", EnvironmentManager.getPosUrls(context).partner_id);
        headers.put("Accept-Language", BwinLanguage.getLanguagePrefix());
        headers.put("User-Agent", ActivityHelper.agentString(context));
        if (posSession != null) {
            PosSession.PosTokens tokens = posSession.getPosTokens();
            if (!TextUtils.isEmpty(tokens.getSessionToken())) {
                headers.put("x-bwin-session-token", tokens.getSessionToken());
            }
            if (!TextUtils.isEmpty(tokens.getUserToken())) {
                headers.put("x-bwin-user-token", tokens.getUserToken());
            }
        }
        return headers;
    }

    /**
     * Runs one POS call and returns the body of a 200 answer.
     *
     * @throws ResponseError       for any other status (code and message from the error body)
     * @throws HttpConnectionError when no answer came or the URL is invalid
     */
    @NonNull
    private static String request(@NonNull String method, @NonNull String path, @Nullable String jsonBody,
                                  @Nullable PosSession posSession) throws ResponseError {
        String url = posUrl(path);
        HttpResponse response;
        try {
            if ("GET".equals(method)) {
                response = HttpHelper.instance().performGet(url, null, headers(posSession), null, true);
            } else {
                byte[] body = (jsonBody != null ? jsonBody : "{}").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                response = HttpHelper.instance().performPost(url, "application/json", body, headers(posSession), null);
            }
        } catch (Exception e) {
            throw new HttpConnectionError(e);
        }
        if (response == null || response.getStatus() == 0) {
            throw new HttpConnectionError("Network error!");
        }
        String body = response.getBodyAsString();
        if (response.getStatus() != HttpURLConnection.HTTP_OK) {
            int code = 0;
            String values = "";
            try {
                JSONObject error = new JSONObject(body);
                code = error.optInt("code");
                values = error.optString("values");
            } catch (Exception ignore) {
                // not a POS error body
            }
            String message = errorMessage(body);
            throw new ResponseError(response.getStatus(), code, message != null ? message : "HTTP " + response.getStatus(), values);
        }
        return body != null ? body : "";
    }

    @Nullable
    private static String errorMessage(@Nullable String body) {
        if (body == null) {
            return null;
        }
        try {
            String message = new JSONObject(body).optString("message");
            return TextUtils.isEmpty(message) ? null : message;
        } catch (JSONException e) {
            return null;
        }
    }
}
