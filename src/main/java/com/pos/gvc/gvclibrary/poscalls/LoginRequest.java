/*
 * Builds a username/password login POST with a JSON body. On success it parses the response into
 * LoginResponse2, stores it as the shared login info and hands it to the callback; failures pass
 * on only the HTTP status code.
 */
package com.pos.gvc.gvclibrary.poscalls;

import com.google.gson.Gson;
import com.pos.gvc.gvclibrary.PosApiRequest;
import com.pos.gvc.gvclibrary.model.AppState2;
import com.pos.gvc.gvclibrary.model.LoginResponse2;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends PosApiRequest {

    public final LoginCallback callback;

    /**
     * Leaves the inherited body and method unset, for subclasses such as AutoLoginRequest that
     * fill them.
     */
    public LoginRequest(LoginCallback callback) {
        this.callback = callback;
    }

    public LoginRequest(String username, String password, Map<String, String> optionalParams,String language, LoginCallback callback) {
        this.callback = callback;
        // Optional params go in first, so an entry named username, password or language is
        // overwritten by the explicit argument.
        Map<String, String> map = new HashMap<>();
        if (optionalParams != null) {
            map.putAll(optionalParams);
        }
        map.put("username", username);
        map.put("password", password);
        map.put("language", language);

        this.jsonBody = new Gson().toJson(map);
        this.method = "POST";
    }

    @Override
    public void onError(int responseCode, String responseBody) {
        this.callback.onError(this, responseCode);
    }

    @Override
    public void onSuccess(String responseBody) {
        LoginResponse2 loginInfo = LoginResponse2.parse(responseBody);
        AppState2.getInstance().setLoginInfo(loginInfo);
        this.callback.onSuccess(this, loginInfo);
    }

    @Override
    public String getPath() {
        return "Authentication.svc/Login";
    }

    public interface LoginCallback {
        void onSuccess(LoginRequest loginRequest, LoginResponse2 loginInfo);

        void onError(LoginRequest loginRequest, Integer errorCode);
    }
}
