package locationrequests;

import callback.ResultCallback;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

import posapi.PosApiClient;

/**
 * A POST to GeoLocation.svc/&lt;path&gt; of the POS API for the location check. The POS session and
 * user tokens go in the x-bwin-session-token and x-bwin-user-token headers. The result goes to the
 * given ResultCallback; a success without a body is reported as failure code 0 (no entity), as
 * PosApiClient does.
 */
public abstract class PosLocationRequest implements PosApiClient.RequestCallback {

    private final String path;
    private final String sessionToken;
    private final String userToken;
    private final ResultCallback callback;

    protected PosLocationRequest(String path, String sessionToken, String userToken, ResultCallback callback) {
        this.path = path;
        this.sessionToken = sessionToken;
        this.userToken = userToken;
        this.callback = callback;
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
        return path;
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
