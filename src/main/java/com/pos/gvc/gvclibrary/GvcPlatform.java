/*
 * Runs three flows for a host activity, all through web views against a POS backend: password,
 * data session and registration. It reports back through two callback interfaces. Each start
 * method saves its callback and progress dialog in fields and checks that a server config is in
 * the AppState2 singleton (storeSession saves one). It then sends a login request or opens
 * WebViewActivity with request code 2000. The host must pass results on to onActivityResult, whose
 * message code picks the next step: auto-login, user-data fetch, or the password success callback.
 * A finished data flow gives the caller a SessionData built from the login and user data held in
 * AppState2.
 */
package com.pos.gvc.gvclibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.pos.gvc.gvclibrary.model.AppState2;
import com.pos.gvc.gvclibrary.model.Credentials;
import com.pos.gvc.gvclibrary.model.LoginResponse2;
import com.pos.gvc.gvclibrary.model.ServerConfig;
import com.pos.gvc.gvclibrary.model.SessionData;
import com.pos.gvc.gvclibrary.model.UserData;
import com.pos.gvc.gvclibrary.poscalls.AutoLoginRequest;
import com.pos.gvc.gvclibrary.poscalls.LoginRequest;
import com.pos.gvc.gvclibrary.poscalls.UserDataRequest;
import com.pos.gvc.gvclibrary.ui.WebViewActivity;

import java.util.Map;

public class GvcPlatform {

    //callbacks
    public IPosCallBack callback;
    /**
     * Used by the data-session and registration flows and by the SSO and fetch error paths; the
     * password flow reports success through callback instead.
     */
    public IPosDataCallBack dataCallback;

    //data
    public String baseUrl;
    /**
     * Set by startDataFlow and passed to LoginRequest along with accessId and headers.
     */
    public String accessId;
    public Map<String, String> headers;
    /**
     * Read when each web-view intent is built, so it must be set before the launch runs to take
     * effect.
     */
    public int headerColor;

    //dependencies
    public Dialog progressDialog;
    public final Activity activity;

    public GvcPlatform(Activity activity) {
        this.activity = activity;
    }

    /**
     * Logs in again with the stored login token; when AppState2 has no settings it does nothing
     * and reports nothing.
     */
    public final void requestSso() {
        final Credentials settings = AppState2.getInstance().getSettings();
        if (settings != null) {
            //request login
            showProgress();
            AutoLoginRequest autoLoginRequest = new AutoLoginRequest(settings.getLoginToken(),
                    LocaleHelper.getCurrentLanguage(), new LoginRequest.LoginCallback() {
                @Override
                public void onSuccess(LoginRequest request, LoginResponse2 data) {
                    hideProgress();
                    // On success it goes straight on to the user-data fetch, and that fetch ends
                    // the flow.
                    fetchData();

                }

                @Override
                public void onError(LoginRequest request, Integer exception) {
                    hideProgress();
                    if (dataCallback != null) {
                        dataCallback.failure(ErrorMessageReader.getErrorMessage(exception, activity));
                    }
                }
            });
            // PosApiClient's constructor reads the base URL from the config stored in AppState2,
            // so a config must already be stored here.
            PosApiClient posApiClient = new PosApiClient();
            posApiClient.send(autoLoginRequest);

        }

    }

    /**
     * Returns null unless both the login response and the user data are present in AppState2;
     * otherwise it copies fields from both into a new SessionData.
     */
    public final SessionData buildSessionData() {
        LoginResponse2 loginData = AppState2.getInstance().getLoginInfo();
        UserData userData = AppState2.getInstance().getUserData();
        if (loginData != null && userData != null) {
            return new SessionData(loginData.sessionToken, loginData.redirectUrl, loginData.userToken, loginData.userName, loginData.ssoToken, loginData.screenName, loginData.lastLoginUtc, userData.city, userData.street, userData.phone);
        }
        return null;
    }

    //password integration
    public void startPassword(IPosCallBack pCallBack, Dialog progressDialog) {
        this.progressDialog = progressDialog;
        callback = pCallBack;
        // A null activity is reported through dataCallback, not through the pCallBack just stored.
        if (activity != null) {
            checkUrlForPassword();
        } else {
            if (dataCallback != null) {
                dataCallback.failure("Please pass activity context, while creating the object");
            }
        }
    }

    public final void checkUrlForPassword() {


        // A stored config is the precondition for opening the password web view; without one the
        // failure goes to callback.
        if (AppState2.getInstance().getConfig() != null) {
            //open password webview
            openPasswordWebView();
        } else {
            //initialize the url
            if (callback != null) {
                callback.failure("Initialise the URL");
            }

        }
    }

    public final void openPasswordWebView() {
        // runOnUiThread lets this be called from any thread; the result comes back with request
        // code 2000 through onActivityResult.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("requestContent", "password");
                intent.putExtra("header_color", headerColor);
                activity.startActivityForResult(intent, 2000);
            }
        });

    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Both progress helpers accept a null dialog and check isShowing, so calling them twice in a
     * row has no extra effect.
     */
    public final void showProgress() {

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Saves the current language and the config; the check methods and PosApiClient depend on the
     * stored config.
     */
    public void storeSession(ServerConfig config) {

        AppState2.getInstance().setLanguage(LocaleHelper.getCurrentLanguage());
        AppState2.getInstance().setConfig(config);
    }

    //dataSession integration
    public void startDataFlow(String baseUrl, String accessId, Map<String, String> headers,
                              IPosDataCallBack callback, Dialog dialog) {
        // These fields are shared by all flows, so a later start method replaces the callback,
        // dialog and request data of an earlier one.
        this.progressDialog = dialog;
        this.baseUrl = baseUrl;
        this.accessId = accessId;
        this.headers = headers;
        this.dataCallback = callback;
        if (activity != null) {
            checkUrlThenLogin();
        } else {
            if (dataCallback != null) {
                dataCallback.failure("Please pass activity context, while creating the object");
            }
        }

    }

    public final void openPostLoginWebView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("requestContent", "post_login");
                intent.putExtra("header_color", headerColor);
                activity.startActivityForResult(intent, 2000);
            }
        });

    }

    /**
     * Only request code 2000 is handled, and the result intent must be non-null because its extra
     * is read directly.
     */
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == 2000) {
            int requestType = data.getIntExtra("MESSAGE", 0);
            // 100 or 300 re-runs SSO login, 200 fetches user data, and 400 reports password
            // success; 0, which is also the value when the extra is missing, and any other value
            // are ignored.
            if (requestType == 100 || requestType == 300) {
                //request login
                requestSso();

            } else if (requestType == 200) {
                //data fetch
                fetchData();
            } else if (requestType == 400) {
                if (callback != null) {
                    callback.successCallBack();
                }
            }
        }
    }

    /**
     * A response with errorCode 0 opens the post-login web view; any other code, or a transport
     * error, goes to dataCallback as a localized message.
     */
    public final void requestLogin() {
        LoginRequest.LoginCallback listener = new LoginRequest.LoginCallback() {
            @Override
            public void onSuccess(LoginRequest request, LoginResponse2 data) {
                // The dialog shown by checkUrlThenLogin is hidden here and in onError, whatever
                // the outcome.
                hideProgress();
                if (data.errorCode == 0) {
                    openPostLoginWebView();
                } else {
                    if (dataCallback != null) {
                        dataCallback.failure(ErrorMessageReader.getErrorMessage(data.errorCode, activity));
                    }

                }


            }

            @Override
            public void onError(LoginRequest request, Integer exception) {
                hideProgress();
                if (dataCallback != null) {
                    dataCallback.failure(ErrorMessageReader.getErrorMessage(exception, activity));
                }

            }
        };
        LoginRequest loginRequest = new LoginRequest(baseUrl, accessId, headers, LocaleHelper.getCurrentLanguage(), listener);
        PosApiClient posApiClient = new PosApiClient();
        posApiClient.send(loginRequest);

    }

    public final void fetchData() {
        showProgress();

        UserDataRequest userDataRequest = new UserDataRequest(new UserDataRequest.UserDataCallback() {
            @Override
            public void onSuccess(UserDataRequest request, UserData data) {

                hideProgress();
                if (dataCallback != null) {
                    // buildSessionData reads from AppState2 rather than from the data argument, so
                    // the caller can get null if either value is missing there.
                    dataCallback.successCallBack(buildSessionData());
                }

            }

            @Override
            public void onError(UserDataRequest request, Integer exception) {
                hideProgress();

                if (dataCallback != null) {
                    dataCallback.failure(ErrorMessageReader.getErrorMessage(exception, activity));
                }

            }
        });
        PosApiClient posApiClient = new PosApiClient();
        posApiClient.send(userDataRequest);

    }

    //registration integration

    public void startRegistration(IPosDataCallBack mDataCallback, Dialog progressDialog) {
        // Registration only opens the web view; any further step depends on the message code the
        // web view returns to onActivityResult.
        this.progressDialog = progressDialog;
        this.dataCallback = mDataCallback;
        if (activity != null) {
            checkUrlForRegister();
        } else {
            if (dataCallback != null) {
                dataCallback.failure("Please pass activity context, while creating the object");
            }
        }


    }

    public final void openRegisterWebView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("requestContent", "register");
                intent.putExtra("header_color", headerColor);
                activity.startActivityForResult(intent, 2000);
            }
        });
    }

    public final void checkUrlForRegister() {
        if (AppState2.getInstance().getConfig() != null) {
            //open register
            openRegisterWebView();
        } else {
            //initialize the url
            if (dataCallback != null) {
                dataCallback.failure("Initialise the URL");
            }

        }
    }

    //common
    public final void checkUrlThenLogin() {
        // The dialog is shown before the config check and hidden again on the failure branch; on
        // the other branch requestLogin's callbacks hide it.
        showProgress();
        if (AppState2.getInstance().getConfig() != null) {
            //request login
            requestLogin();
        } else {
            //initialize the url
            hideProgress();
            if (dataCallback != null) {
                dataCallback.failure("Initialise the URLs");
            }
        }
    }


    public void setHeaderColor(int color) {
        this.headerColor = color;
    }


}
