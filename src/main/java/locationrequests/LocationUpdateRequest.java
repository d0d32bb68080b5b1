package locationrequests;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the encrypted result of the location SDK to the server (POST GeoLocation.svc/Update with
 * the token id of the FetchLocation answer).
 */
public class LocationUpdateRequest extends PosLocationRequest {

    public static final String PATH = "Update";

    private final String encryptedResponse;
    private final String tokenId;

    public LocationUpdateRequest(String sessionToken, String userToken, ResultCallback callback, String encryptedResponse, String tokenId) {
        super(PATH, sessionToken, userToken, callback);
        this.encryptedResponse = encryptedResponse;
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
            body.putOpt("geoPacket", encryptedResponse);
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which are never sent here
        }
        return body.toString();
    }
}
