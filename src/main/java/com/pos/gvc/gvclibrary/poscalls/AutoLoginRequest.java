/*
 * Requests a login from an existing SSO token. It POSTs a JSON object with ssoToken and language
 * to the AutoLogin path. A success is parsed and stored as in LoginRequest, while errors go
 * through the inherited onError.
 */
package com.pos.gvc.gvclibrary.poscalls;

import com.google.gson.Gson;
import com.pos.gvc.gvclibrary.model.AppState2;
import com.pos.gvc.gvclibrary.model.LoginResponse2;

import java.util.HashMap;
import java.util.Map;

public class AutoLoginRequest extends LoginRequest {

    public final String endpoint = "Authentication.svc/AutoLogin";

    public AutoLoginRequest(String ssoToken, String language, LoginCallback callback) {
        super(callback);

        Map<String, String> map = new HashMap<String, String>();
        map.put("ssoToken", ssoToken);
        map.put("language", language);

        this.jsonBody = new Gson().toJson(map);
        this.method = "POST";
    }

    @Override
    public void onSuccess(String responseBody) {
        LoginResponse2 loginInfo = LoginResponse2.parse(responseBody);
        AppState2.getInstance().setLoginInfo(loginInfo);
        this.callback.onSuccess(this, loginInfo);
    }

    @Override
    public String getPath() {
        return endpoint;
    }

}
