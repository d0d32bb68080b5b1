/*
 * Fetches the signed-in user's profile with a GET that carries the session and user tokens of the
 * stored login. It then parses the body into UserData, saves it in AppState2 and passes it to the
 * callback.
 */
package com.pos.gvc.gvclibrary.poscalls;

import com.pos.gvc.gvclibrary.PosApiRequest;
import com.pos.gvc.gvclibrary.model.AppState2;
import com.pos.gvc.gvclibrary.model.LoginResponse2;
import com.pos.gvc.gvclibrary.model.UserData;

import java.util.HashMap;

public class UserDataRequest extends PosApiRequest {

    public final String endpoint = "Account.svc/UserData";
    public UserDataRequest.UserDataCallback callback;

    public UserDataRequest(UserDataRequest.UserDataCallback callback) {
        this.callback = callback;

        this.headers = new HashMap<>();

        // Needs a login stored in AppState2 before construction; without one, loginInfo is null
        // and this throws NullPointerException. The tokens are read once here, so a later login
        // does not update a request that already exists.
        LoginResponse2 loginInfo = AppState2.getInstance().getLoginInfo();
        this.headers.put("x-bwin-session-token", loginInfo.sessionToken);
        this.headers.put("x-bwin-user-token", loginInfo.userToken);

        this.method = "GET";
    }

    @Override
    public void onError(int responseCode, String responseBody) {
        this.callback.onError(this, responseCode);
    }

    @Override
    public void onSuccess(String responseBody) {
        UserData data = UserData.parse(responseBody);
        AppState2.getInstance().setUserData(data);
        this.callback.onSuccess(this, data);
    }

    @Override
    public String getPath() {
        return endpoint;
    }

    public interface UserDataCallback {
        void onSuccess(UserDataRequest dataRequest, UserData userData);

        void onError(UserDataRequest dataRequest, Integer errorCode);
    }
}
