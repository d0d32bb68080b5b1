package locationrequests;

import callback.ResultCallback;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

import posapi.PosApiClient;

/**
 * Asks the server for the next command of the session (POST GeoLocation.svc/Check with the token
 * id from the last WaitAndCheck answer and its minLocFlag).
 * The POS session and user tokens go in the x-bwin-session-token and x-bwin-user-token headers.
 * The result goes to the given ResultCallback; a success without a body is reported as failure
 * code 0 (no entity), as PosApiClient does.
 */
public class LocationCheckRequest implements PosApiClient.RequestCallback {

    public static final String PATH = "Check";

    private final String sessionToken;
    private final String userToken;
    private final ResultCallback callback;
    private final String tokenId;
    private final String minLocFlag;

    public LocationCheckRequest(String sessionToken, String userToken, ResultCallback callback, String tokenId,
                                String minLocFlag) {
        this.sessionToken = sessionToken;
        this.userToken = userToken;
        this.callback = callback;
        this.tokenId = tokenId;
        this.minLocFlag = minLocFlag;
    }

    @Override
    public void prepareRequest(HttpRequestBase request) {
        if (sessionToken != null) {
            request.setHeader("x-bwin-session-token", sessionToken);
        }
        if (userToken != null) {
            request.setHeader("x-bwin-user-token", userToken);
        }
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public String getPath() {
        return PATH;
    }

    /**
     * JSON body; null values are left out.
     */
    @Override
    public String getBody() {
        JSONObject body = new JSONObject();
        try {
            body.putOpt("tokenId", tokenId);
            body.putOpt("minLocFlag", minLocFlag);
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which are never sent here
        }
        return body.toString();
    }

    @Override
    public void onSuccess(String url, JSONObject result) throws JSONException {
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onFailure(url, 0, false);
        } else {
            callback.onSuccess(url, result);
        }
    }

    @Override
    public void onFailure(String url, int errorCode, boolean isAccountClosed) {
        if (callback != null) {
            callback.onFailure(url, errorCode, isAccountClosed);
        }
    }
}
