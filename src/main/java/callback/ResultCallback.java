package callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives either a parsed JSON result or a failure code with an account-closed flag for the URL
 * of a request.
 */
public interface ResultCallback {

	void onSuccess(String url, JSONObject result) throws JSONException;
	void onFailure(String url, int errorCode, boolean isAccountClosed);

}
