/*
 * Drives a native login panel whose buttons start platform login, registration or
 * password-recovery flows, or cancel and hide the panel. The three platform calls share one
 * progress dialog, which onClick creates before any of them runs. Their callbacks hop back to the
 * UI thread before touching views. On login or registration success, the session is stored in
 * AppUserDataModel, login details from AppState2 go to the listener as a map, a login notification
 * is sent, and the panel is cleared and hidden. A text watcher on both fields keeps the login
 * button enabled only while both are non-empty.
 */
package com.dalmenia.betdroid_lib.ui.navigation;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.common_lib.Logger2;
import com.pos.gvc.gvclibrary.GvcPlatform;
import com.pos.gvc.gvclibrary.IPosCallBack;
import com.pos.gvc.gvclibrary.IPosDataCallBack;
import com.pos.gvc.gvclibrary.model.AppState2;
import com.pos.gvc.gvclibrary.model.SessionData;
import com.pos.gvc.gvclibrary.model.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public class NJAccountsManager implements View.OnClickListener, TextWatcher {
    private static final String TAG = "NJAccountsManager";
    private final HomeActivity homeActivity;
    private final View nativeLoginLayout;
    private final EditText unameET;
    private final EditText passwordET;
    private final GvcPlatform gvcPlatform;
    private final Button loginButton;
    private final TextView errorMessageTV;
    private final Listener listener;
    /**
     * Built lazily by createProgressDialog on the first click and then reused, so every platform
     * call gets the same instance.
     */
    private Dialog dialog;

    public interface Listener {
        /**
         * requireRegistrationComplete is false after a login and true after a registration; params
         * holds the string-keyed fields assembled in passToLobbyView.
         */
        void onLoginSuccess(boolean requireRegistrationComplete, Map<String, Object> params);
    }

    public NJAccountsManager(HomeActivity homeActivity, View nativeLoginLayout, ServerConfig ggs, Listener listener) {
        this.homeActivity = homeActivity;
        this.nativeLoginLayout = nativeLoginLayout;
        this.gvcPlatform = new GvcPlatform(homeActivity);
        this.listener = listener;

        // The given server configuration is stored in the platform before any button can start a
        // flow.
        this.gvcPlatform.storeSession(ggs);
        this.gvcPlatform.setHeaderColor(homeActivity.getResources().getColor(R.color.force_header_bg_color));

        View loginButton = nativeLoginLayout.findViewById(R.id.login);
        this.loginButton = (Button) loginButton;
        loginButton.setOnClickListener(this);
        nativeLoginLayout.findViewById(R.id.create_new_account).setOnClickListener(this);
        nativeLoginLayout.findViewById(R.id.forgot_password).setOnClickListener(this);
        nativeLoginLayout.findViewById(R.id.cancel).setOnClickListener(this);

        unameET = nativeLoginLayout.findViewById(R.id.uname);
        errorMessageTV = nativeLoginLayout.findViewById(R.id.login_error_message);
        // Needs only errorMessageTV, so it can run before passwordET is assigned; the panel starts
        // with no error shown.
        clearErrorMessage();
        passwordET = nativeLoginLayout.findViewById(R.id.password);

        // Both fields share this watcher, so a change to either one re-evaluates the login button.
        unameET.addTextChangedListener(this);
        passwordET.addTextChangedListener(this);
    }

    private void clearCredentials() {
        unameET.setText("");
        passwordET.setText("");
        // Runs after the text is cleared, so cancel and a successful login both leave no typed
        // input and no open keyboard.
        UiHelper.hideKeyboard(homeActivity);
    }

    private void clearErrorMessage() {
        errorMessageTV.setText("");
        errorMessageTV.setVisibility(View.GONE);
    }

    private void createProgressDialog() {
        if (dialog == null) {
            dialog = new Dialog(homeActivity, android.R.style.Theme_Black);
            View loadingView = LayoutInflater.from(homeActivity).inflate(R.layout.loading_view, null);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back can dismiss the dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // A transparent window background lets only the inflated loading view show over the
            // screen.
            window.setBackgroundDrawableResource(R.color.transparent);
            dialog.setContentView(loadingView);
        }
    }

    private void forgotPassword() {
        gvcPlatform.startPassword(new IPosCallBack() {
            @Override
            public void successCallBack() {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A success shows a fixed toast; the panel stays as it is.
                        showToast("success");
                    }
                });
            }

            @Override
            public void failure(final String errorMessage) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null failure message produces no toast.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            showToast(errorMessage);
                        }
                    }
                });
            }
        }, dialog);
    }

    private boolean isLoginFlowShowing() {
        return nativeLoginLayout.getVisibility() == View.VISIBLE;
    }

    private void loginCall() {
        // Both values are trimmed, so surrounding spaces never reach the platform.
        String uname = unameET.getText().toString().trim();
        String pass = passwordET.getText().toString().trim();
        // The password field is emptied before the call, so it is blank on both success and
        // failure. Emptying it fires afterTextChanged, which disables the login button until a
        // password is typed again.
        passwordET.setText("");

        // No extra parameters are sent; the empty map only fills the argument.
        gvcPlatform.startDataFlow(uname, pass, new HashMap<String, String>(), new IPosDataCallBack() {
            public void failure(final String errorMessage) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With an empty message, any earlier error text stays as it was.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            showLoginErrorMessage(errorMessage);
                        }
                    }
                });
            }

            public void successCallBack(final SessionData response) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The session must be stored before passToLobbyView, which reads
                        // screenName back from this singleton.
                        AppUserDataModel.getInstance().setsUserDataModel(response);
                        passToLobbyView(false);
                    }
                });
            }
        }, dialog);
    }

    private void passToLobbyView(boolean requireRegistrationComplete) {
        Logger2.error(TAG, "passToLobbyView() called" + AppUserDataModel.getInstance().getsUserDataModel());

        // Building the map inside try means a failure while reading login info is only logged. The
        // notification, clearing and hiding below still run.
        try {
            if (listener != null) {
                // Each entry copies one field of the current login info from AppState2 under a
                // fixed key, plus the account id from the user data.
                Map<String, Object> map = new HashMap<>();
                map.put("accountId", AppState2.getUserData().accountId);
                map.put("realPlayer", AppState2.getInstance().getLoginInfo().realPlayer);
                map.put("sessionToken", AppState2.getInstance().getLoginInfo().sessionToken);
                map.put("ssoToken", AppState2.getInstance().getLoginInfo().ssoToken);
                map.put("userToken", AppState2.getInstance().getLoginInfo().userToken);
                map.put("userName", AppState2.getInstance().getLoginInfo().userName);
                map.put("screenName", AppState2.getInstance().getLoginInfo().screenName);
                map.put("language", AppState2.getInstance().getLoginInfo().language);
                map.put("lastLoginUTC", AppState2.getInstance().getLoginInfo().lastLoginUtc);
                map.put("workflowType", AppState2.getInstance().getLoginInfo().workflowType);
                map.put("errorCode", AppState2.getInstance().getLoginInfo().errorCode);
                map.put("subErrorCode", AppState2.getInstance().getLoginInfo().subErrorCode);
                map.put("errorMessage", AppState2.getInstance().getLoginInfo().errorMessage);
                map.put("needKYCData", AppState2.getInstance().getLoginInfo().needKycData);
                map.put("superCookie", AppState2.getInstance().getLoginInfo().superCookie);
                map.put("nameIdentifier", AppState2.getInstance().getLoginInfo().nameIdentifier);
                map.put("accountBalance", AppState2.getInstance().getLoginInfo().accountBalance);
                map.put("accountCurrency", AppState2.getInstance().getLoginInfo().accountCurrency);
                listener.onLoginSuccess(requireRegistrationComplete, map);
            }
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "passToLobbyView: ", e);
        }

        SystemHelper.sendLoginNotification(homeActivity,
                AppUserDataModel.getInstance().getsUserDataModel().screenName,
                AppState2.getInstance().getLoginInfo().lastLoginUtc);
        // The credentials are cleared and the panel hidden after the listener has been called.
        clearCredentials();
        openLoginFlow(false);
    }

    private void showLoginErrorMessage(String message) {
        errorMessageTV.setText(message);
        errorMessageTV.setVisibility(View.VISIBLE);
    }

    private void showToast(String str) {
        Toast.makeText(homeActivity, str, Toast.LENGTH_SHORT).show();
    }

    public void afterTextChanged(Editable s) {
        // Both fields are read whatever changed, so s is not used. For example, uname "bob" with
        // an empty password gives false: the button is disabled and gray.
        boolean enable = !TextUtils.isEmpty(unameET.getText()) && !TextUtils.isEmpty(passwordET.getText());

        if (enable) {
            loginButton.setEnabled(true);
            loginButton.setTextColor(homeActivity.getColor(R.color.black));
        } else {
            loginButton.setEnabled(false);
            loginButton.setTextColor(homeActivity.getColor(R.color.gray_comment));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results of the platform's own screens are forwarded
        if (requestCode == 2000) {
            gvcPlatform.onActivityResult(resultCode, data);
        }
    }

    /**
     * Returns true and hides the panel when it is visible, which consumes the back press. Unlike
     * cancel, it leaves the typed credentials in place.
     */
    public boolean onBackPressed() {
        if (isLoginFlowShowing()) {
            openLoginFlow(false);
            return true;
        }

        return false;
    }

    public void onClick(View v) {
        // The dialog must exist before any branch runs, since each platform call below receives
        // it.
        createProgressDialog();

        if (v.getId() == R.id.forgot_password) {
            forgotPassword();
        } else if (v.getId() == R.id.login) {
            loginCall();
        } else if (v.getId() == R.id.cancel) {
            clearCredentials();
            openLoginFlow(false);
        } else if (v.getId() == R.id.create_new_account) {
            register();
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void openLoginFlow(boolean open) {
        nativeLoginLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        // The error text is cleared on both opening and closing, so a reopened panel never shows
        // an old message.
        clearErrorMessage();
    }

    public void register() {
        // Each of four campaign payload entries is copied into one config URL setter; a missing
        // key sets that URL to null.
        Map<String, String> data = Prefs.getCampaignPayload();

        String logoutURL = data.containsKey("WMID") == false ? null : data.get("WMID");
        AppState2.getInstance().getConfig().setLogoutUrl(logoutURL);
        String homeURL = data.containsKey("BTAG") == false ? null : data.get("BTAG");
        AppState2.getInstance().getConfig().setHomeUrl(homeURL);
        String sessionUrl = data.containsKey("TDPEH") == false ? null : data.get("TDPEH");
        AppState2.getInstance().getConfig().setSessionUrl(sessionUrl);
        String timeoutUrl = data.containsKey("CAMPAIGNNAME") == false ? null : data.get("CAMPAIGNNAME");
        AppState2.getInstance().getConfig().setTimeoutUrl(timeoutUrl);


        gvcPlatform.startRegistration(new IPosDataCallBack() {

            @Override
            public void failure(final String message) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(message)) {

                            showToast(message);
                        }
                    }
                });
            }

            @Override
            public void successCallBack(final SessionData response) {
                homeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUserDataModel.getInstance().setsUserDataModel(response);
                        // Passing true tells the listener that the session came from registration
                        // rather than login.
                        passToLobbyView(true);
                    }
                });
            }
        }, dialog);
    }
}
