package locationrequests;

import callback.ResultCallback;

/**
 * Starts a geolocation session for the logged-in user (POST GeoLocation.svc/Init, empty body).
 * The server answers with the first command.
 */
public class LocationInitRequest extends PosLocationRequest {

    public static final String PATH = "Init";

    public LocationInitRequest(String sessionToken, String userToken, ResultCallback callback) {
        super(PATH, sessionToken, userToken, callback);
    }

    /**
     * Empty JSON object: the tokens in the headers identify the session.
     */
    @Override
    public String getBody() {
        return "{}";
    }
}
