package locationrequests;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the next command of the session (POST GeoLocation.svc/Check with the token
 * id from the last WaitAndCheck answer and its minLocFlag).
 */
public class LocationCheckRequest extends PosLocationRequest {

    public static final String PATH = "Check";

    private final String tokenId;
    private final String minLocFlag;

    public LocationCheckRequest(String sessionToken, String userToken, ResultCallback callback, String tokenId,
                                String minLocFlag) {
        super(PATH, sessionToken, userToken, callback);
        this.tokenId = tokenId;
        this.minLocFlag = minLocFlag;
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
}
