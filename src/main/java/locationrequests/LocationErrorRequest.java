package locationrequests;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a failed geolocation to the server (POST GeoLocation.svc/Error with the SDK error code
 * and message and the token id of the FetchLocation answer).
 */
public class LocationErrorRequest extends PosLocationRequest {

    public static final String PATH = "Error";

    private final int errorCode;
    private final String errorMessage;
    private final String tokenId;

    public LocationErrorRequest(String sessionToken, String userToken, int errorCode, String errorMessage, String tokenId, ResultCallback callback) {
        super(PATH, sessionToken, userToken, callback);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.tokenId = tokenId;
    }

    /**
     * JSON body; null values are left out.
     */
    @Override
    public String getBody() {
        JSONObject body = new JSONObject();
        try {
            body.putOpt("tokenId", tokenId);
            body.put("errorCode", errorCode);
            body.putOpt("errorMessage", errorMessage);
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which are never sent here
        }
        return body.toString();
    }
}
