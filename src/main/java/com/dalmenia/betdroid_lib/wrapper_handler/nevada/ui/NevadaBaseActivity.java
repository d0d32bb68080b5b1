package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.eventbus.NevadaEvent;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PlayerLoginBaseResponse;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivityWithAppMenu;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.common_lib.Logger2;

import retrofit2.Response;

/**
 * Base of the native Nevada screens (login, password expiry, payments, contests). It holds the
 * input rules the login screens derive from the configuration, reports results to the home screen
 * as NevadaEvents and can log in or start the stadium authentication on behalf of a screen.
 */
public class NevadaBaseActivity extends AppCompatActivity {

    private static final String TAG = "NevadaBaseActivity";
    /** Extra of the login screen holding the user name to prefill. */
    private static final String EXTRA_PREFILL_USER_NAME = "MLIFE_REWARDS";

    // Input limits of the login form, read from the string resources of the Nevada service.
    protected int loginUserNameMinLimit;
    protected int loginUserNameMaxLimit;
    protected int loginUserPasswordMinLimit;
    protected int loginUserPasswordMaxLimit;

    // Input rules of the login form, derived from the configured login type and keypads.
    protected boolean IsKeyPadNumeric;
    protected boolean IsPasswordRules;
    protected boolean IsUserKeyPadNumeric;
    protected boolean IsAlphaNumeric;
    protected boolean IsEmail;
    protected boolean IsAccountNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ActivityHelper.setStatusBarColor(this, Color.parseColor(Prefs.getStatusTopColor(this)),
                    Color.parseColor(Prefs.getStatusBottomColor(this)));
        } catch (IllegalArgumentException e) {
            // Colours not configured yet: the theme colours stay.
            Logger2.error(TAG, "status bar colours not set: " + e.getMessage());
        }
    }

    /**
     * Posts the event to the home screen, which carries out the step (such as opening the
     * registration). Screens that are done once the event is sent finish themselves.
     */
    public void sendEventToHome(NevadaEvent.EventType type) {
        BetdroidApplication.instance().getEventBus().sendEvent(new NevadaEvent(type));
    }

    /**
     * Logs in with the given credentials, for example right after the password was changed. A
     * verified player is stored as logged in and POST_LOGIN goes to the home screen. Any other
     * outcome opens the login screen with the user name filled in, so the player can retry.
     */
    public void doLogin(final String userName, String password) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
        NetWorkService.getInstance(this).doLogin(userName, password, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                Object body = response.isSuccessful() ? response.body() : null;
                if (body instanceof PlayerLoginBaseResponse
                        && "Verified".equalsIgnoreCase(((PlayerLoginBaseResponse) body).getKycStatus())) {
                    PlayerLoginBaseResponse login = (PlayerLoginBaseResponse) body;
                    SingleInitConfig.instance().setPlayerLoginResponse(login);
                    Prefs.saveUserIdORMlifeID(BetdroidApplication.instance(), login.getUserName());
                    sendEventToHome(NevadaEvent.EventType.POST_LOGIN);
                    finish();
                } else {
                    openLoginScreen(userName);
                }
            }

            @Override
            public void onFailure(Object result) {
                loadingDialog.hideDialog();
                openLoginScreen(userName);
            }
        });
    }

    private void openLoginScreen(String userName) {
        Intent intent = new Intent(this, NevadaNativeLoginActvity.class);
        intent.putExtra(EXTRA_PREFILL_USER_NAME, userName);
        startActivity(intent);
        finish();
    }

    /**
     * Starts the stadium authentication (which checks the player's location) through the home
     * screen. Without a home screen the listener is told the authentication failed.
     */
    public void startStadiumAuthentication(@Nullable NetWorkCallBacks listener) {
        AbstractActivityWithAppMenu home = AppHelper.getInstance().getCurrentContentActivity();
        if (home instanceof HomeActivityWrapper) {
            ((HomeActivityWrapper) home).startStadiumAuthentication(listener);
        } else if (listener != null) {
            listener.onFailure(null);
        }
    }
}
