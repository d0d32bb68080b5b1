/*
 * Screen for changing a numeric password. onCreate reads the user name, the current password and
 * the required length from the launching Intent, then sets up both new-password fields as
 * digit-only inputs capped at that length. Each field's text watcher tints its icon and calls
 * changePasswordBtnEnableDisable, which enables the button only when both entries are complete and
 * equal. changePassword(View) sends the stored current password and the repeated entry to
 * NetWorkService while a loading dialog is shown, and shows an error popup if the request fails.
 * The activity is registered with EventBus only between onStart and onStop.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.ChangePasswordActivityBinding;
import com.dalmenia.betdroid_lib.eventbus.NevadaEvent;
import com.dalmenia.betdroid_lib.eventbus.NevadaEvent.EventType;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PlayerLoginBaseResponse;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class NevadaChangePasswordActivity extends AppCompatActivity {

    private ChangePasswordActivityBinding dataBinding;
    private LoadingDialog loadingDialog;
    /**
     * Old password for the change request, filled from the "Password" extra in onCreate; it
     * becomes null if the launching Intent lacks that extra.
     */
    private String currentPassword = "";
    private String userName = "";
    /**
     * Required digit count, read from the "MinLength" extra (4 when absent); it is both the input
     * length cap and the threshold for enabling the button.
     */
    private int passwordMinLength = 0;

    /**
     * Closes the screen without sending anything; the View parameter gives it the shape of a click
     * handler.
     */
    public void cancel(View view) {
        finish();
    }

    /**
     * Sends the repeat field's text as the new password; it always equals the first field when the
     * button is enabled, because the enable check requires a match.
     */
    public void changePassword(View view) {
        changePassword(currentPassword, dataBinding.edtRepeatNewPassword.getText().toString());
    }

    /**
     * The dialog is shown before the asynchronous request and hidden in both callbacks, so it is
     * dismissed however the request ends; success only dismisses it, while failure also shows a
     * generic error popup.
     */
    private void changePassword(String oldPassword, String newPassword) {
        loadingDialog.showDialog();
        NetWorkService.getInstance(this).changePassword(oldPassword, newPassword, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
            }

            @Override
            public void onFailure(Object object) {
                loadingDialog.hideDialog();
                showErrorPopUp("Error", "Unable to change password. Please try again.");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the setup helpers below run, since they read its views.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.change_password_activity);
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        userName = intent.getStringExtra("UserName");
        currentPassword = intent.getStringExtra("Password");
        // passwordMinLength must be set before the two setup calls, because each builds its
        // LengthFilter from it.
        passwordMinLength = intent.getIntExtra("MinLength",4);
        setPasswordInputText();
        setRepeatPasswordInputText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps each register matched by one
        // unregister across start/stop cycles, so events are only delivered while the screen is
        // visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NevadaEvent event) {

    }

    /**
     * The new field needs at least passwordMinLength digits, the repeat field exactly that many,
     * and the two must match ignoring case. Case has no effect on digits. Because both fields are
     * capped at that length, both in effect need exactly that many digits. With length 4,
     * "1234"/"1234" enables the button, while "1234"/"1235" and "123"/"123" do not. With a length
     * of 0 the filters block all typing, and the two empty fields already pass.
     */
    private void changePasswordBtnEnableDisable() {
        if ((dataBinding.edtNewPassword.getText().toString().length() >= passwordMinLength) && (dataBinding.edtRepeatNewPassword.getText().toString().length() == passwordMinLength)
                && dataBinding.edtNewPassword.getText().toString().equalsIgnoreCase(dataBinding.edtRepeatNewPassword.getText().toString())) {
            // Background and text colors follow the enabled state, so the button looks active only
            // when it can be pressed.
            dataBinding.btnChangePassword.setEnabled(true);
            dataBinding.btnChangePassword.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_color));
            dataBinding.btnChangePassword.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            dataBinding.btnChangePassword.setEnabled(false);
            dataBinding.btnChangePassword.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_light));
            dataBinding.btnChangePassword.setTextColor(ContextCompat.getColor(this, R.color.nv_inactive_btn_text_color));
        }
    }
    private void loginApi(String userName, String password) {
        loadingDialog.showDialog();
        NetWorkService.getInstance(this).doLogin(userName, password, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                if (response.isSuccessful()) {
                    PlayerLoginBaseResponse playerLoginBaseResponse = (PlayerLoginBaseResponse) response.body();
                    if(playerLoginBaseResponse.getKycStatus().equalsIgnoreCase("Verified")) {
                        SingleInitConfig.instance().setPlayerLoginResponse(playerLoginBaseResponse);
                        Prefs.saveUserIdORMlifeID(BetdroidApplication.instance(), playerLoginBaseResponse.getUserName());
                        AppsFlyerLib.getInstance().setCustomerUserId(playerLoginBaseResponse.getUserName());
                        AppsFlyerLib.getInstance().setCurrencyCode(SingleInitConfig.getInstance().getConfigSettings().getMobilePXPCardCurrencyCode());
                        Map<String, Object> eventValues = new HashMap<>();
                        eventValues.put(AFInAppEventParameterName.CUSTOMER_USER_ID, playerLoginBaseResponse.getUserName());
                        eventValues.put(AFInAppEventParameterName.REGION, Prefs.getLastStateCode(BetdroidApplication.instance()));
                        AppsFlyerLib.getInstance().logEvent(BetdroidApplication.instance(), AFInAppEventType.LOGIN, eventValues);
                        sendEventToHome(EventType.POST_LOGIN);
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                loadingDialog.hideDialog();
            }
        });
    }

    private void sendEventToHome(EventType eventType) {
        NevadaEvent event = new NevadaEvent(eventType);
        BetdroidApplication.instance().getEventBus().sendEvent(event);
        finish();
    }

    /**
     * Limits the new-password field to digits and caps it at passwordMinLength characters. The
     * watcher then reruns its check on every edit.
     */
    private void setPasswordInputText() {
        dataBinding.edtNewPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(passwordMinLength);
        dataBinding.edtNewPassword.setFilters(FilterArray);
        dataBinding.edtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Because of the length cap, this branch is taken only at exactly
                // passwordMinLength digits; below that, the icon is reset to white.
                if (charSequence.length() >= passwordMinLength) {
                    DrawableCompat.setTint(dataBinding.ivNewPassword.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.brand_color));
                } else {
                    DrawableCompat.setTint(dataBinding.ivNewPassword.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.white));
                }
                // The button state is recomputed after every edit of this field, so changing the
                // first password after the repeat was typed disables the button again if they no
                // longer match.
                changePasswordBtnEnableDisable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Set up like the first field (digits only, same cap), but its watcher also compares against
     * the first field's current text.
     */
    private void setRepeatPasswordInputText() {
        dataBinding.edtRepeatNewPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(passwordMinLength);
        dataBinding.edtRepeatNewPassword.setFilters(FilterArray);
        dataBinding.edtRepeatNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() >= passwordMinLength) {
                    // The match check runs only once this field reaches the required length. A
                    // match tints the icon with the brand color.
                    if (dataBinding.edtNewPassword.getText().toString().equalsIgnoreCase(charSequence.toString())) {
                        DrawableCompat.setTint(dataBinding.ivRepeatNewPassword.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.brand_color));
                    } else {
                        // On a mismatch the icon keeps whatever tint it had, and an inline error
                        // appears on the field instead.
                        dataBinding.edtRepeatNewPassword.setError("Passwords don't match");
                    }
                } else {
                    DrawableCompat.setTint(dataBinding.ivRepeatNewPassword.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.white));
                }
                // Runs on every edit, whatever branch was taken, so the button always reflects
                // both fields.
                changePasswordBtnEnableDisable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Shows a dialog with only a title and a message; the remaining three UiHelper.showDialog
     * arguments are passed as null.
     */
    private void showErrorPopUp(String title, String msg) {
        UiHelper.showDialog(this, title, msg, null, null, null);
    }

}
