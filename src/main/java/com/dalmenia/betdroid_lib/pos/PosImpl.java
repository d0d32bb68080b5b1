package com.dalmenia.betdroid_lib.pos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.login.LoginResponse;
import com.dalmenia.betdroid_lib.util.Tuple;
import com.google.gson.Gson;
import com.turbomanage.httpclient.m;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL building and JSON helpers of the POS API.
 * <p>
 * Batch service ({@code <host>/V3/Batch.svc/}): the request body lists the calls to run, each with
 * an id and a URL relative to {@code <host>/V3/}:
 * <pre>{"Requests":[{"id":"DYNACON_CONFIG","url":"Configuration.svc/?env=prod"}, ...]}</pre>
 * The response holds one entry per call, under the same id, with the call's result stored under
 * the name of its result type:
 * <pre>{"Entries":[{"id":"DYNACON_CONFIG","Configuration":{"features":[...]}}, ...]}</pre>
 */
public class PosImpl {

    /**
     * Base URL of the AWS bucket that holds the fallback domain files (the aws_base_url string
     * resource, without a trailing slash; "" when it cannot be read).
     */
    public static final String AWS_BASE_URL = readAwsBaseUrl();

    /**
     * Path of the Dynacon configuration call, relative to {@code <host>/V3/}.
     */
    public static final String DYNACON_CONFIG_PATH = "Configuration.svc/";

    private PosImpl() {
    }

    private static String readAwsBaseUrl() {
        BetdroidApplication application = BetdroidApplication.instance();
        if (application == null) {
            return "";
        }
        String url;
        try {
            url = application.getString(R.string.aws_base_url);
        } catch (RuntimeException e) {
            // Without the resource the fallback domain file is simply not reachable.
            return "";
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * path with the parameters appended as query string, for example "a/b/" and env=prod give
     * "a/b/?env=prod" ("&" is used when path already has a query). Null or empty parameters give
     * path unchanged.
     */
    @NonNull
    public static String getStringUrlWithParams(@NonNull String path, @Nullable m params) {
        if (params == null) {
            return path;
        }
        String query = params.h();
        if (query.isEmpty()) {
            return path;
        }
        return path + (path.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    /**
     * Like {@link #getStringUrlWithParams}, as a URI.
     */
    @NonNull
    public static URI getURIWithParams(@NonNull String url, @Nullable m params) throws URISyntaxException {
        return new URI(getStringUrlWithParams(url, params));
    }

    /**
     * The batch request body for the given calls: each tuple holds the call id (a) and its URL
     * relative to {@code <host>/V3/} (b).
     */
    @NonNull
    public static String buildJsonRequestBody(@NonNull List<Tuple.AB> requests) {
        JSONArray array = new JSONArray();
        try {
            for (Tuple.AB request : requests) {
                JSONObject item = new JSONObject();
                item.put("id", String.valueOf(request.a));
                item.put("url", String.valueOf(request.b));
                array.put(item);
            }
            return new JSONObject().put("Requests", array).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The result of one batch call: the object stored under name in the entry with the given id.
     * Null when there is no such entry or the entry has no such object (the call failed).
     */
    @Nullable
    public static JSONObject batchEntry(@NonNull Map<String, JSONObject> entries, @NonNull String id, @NonNull String name) {
        JSONObject entry = entries.get(id);
        return entry != null ? entry.optJSONObject(name) : null;
    }

    /**
     * The POS Authentication.svc/Login answer as a LoginResponse: the user's screen name and
     * balance.
     */
    @NonNull
    public static LoginResponse makeLoginResponse(String json) throws JSONException {
        JSONObject response = new JSONObject(json);
        Userdata userData = new Userdata();
        userData.setScreenName(response.optString("screenName"));
        JSONObject balance = response.optJSONObject("Balance");
        if (balance != null) {
            userData.setBalance(new Balance(balance.getDouble("accountBalance"), balance.getString("accountCurrency")));
        }
        return new LoginResponse(userData);
    }

    /**
     * The LoginResponse of a failed login: no user data.
     */
    @NonNull
    public static LoginResponse makeErrorLoginResponse(Exception error) {
        return new LoginResponse(null);
    }

    /**
     * Reads the result of the GeoLocation service.
     */
    @Nullable
    public static GeoLocationData parseGeoLocationData(@Nullable String json) {
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, GeoLocationData.class);
    }

    /**
     * The texts of a SiteCore item by key. The item JSON is {"Item":{"Fields":[{"Key":k,
     * "Content":text}, ...]}} (every field with a Key and a Content counts; a "Parameters" field
     * may hold further texts as a JSON object). A flat JSON object of texts is read as it is.
     */
    @NonNull
    static HashMap<String, String> parseSiteCoreParameters(@NonNull String json) throws JSONException {
        HashMap<String, String> parameters = new HashMap<>();
        JSONObject root = new JSONObject(json);
        JSONObject item = root.optJSONObject("Item");
        if (item == null) {
            putStrings(root, parameters);
            return parameters;
        }
        JSONArray fields = item.optJSONArray("Fields");
        if (fields != null) {
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.optJSONObject(i);
                if (field == null || !field.has("Key")) {
                    continue;
                }
                String key = field.optString("Key");
                Object content = field.opt("Content");
                if (content instanceof JSONObject) {
                    putStrings((JSONObject) content, parameters);
                } else if (content != null && content != JSONObject.NULL) {
                    String text = String.valueOf(content);
                    parameters.put(key, text);
                    if (key.equalsIgnoreCase("Parameters") && text.startsWith("{")) {
                        putStrings(new JSONObject(text), parameters);
                    }
                }
            }
        }
        return parameters;
    }

    private static void putStrings(JSONObject object, Map<String, String> target) {
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value != null && value != JSONObject.NULL && !(value instanceof JSONObject) && !(value instanceof JSONArray)) {
                target.put(key, String.valueOf(value));
            }
        }
    }
}
