/*
 * Shows a native login screen: it binds the layout, reads field limits and texts from a shared
 * string-resource service, prefills the user name from intent extras or the last saved ID, and
 * enables the login button only when both fields pass validation. Two text watchers set the
 * validity flags isValidUserName and isValidPassword, and every edit ends in
 * loginBtnEnableDisable. Login sends the typed credentials through NetWorkService. A verified
 * response is stored in SingleInitConfig, saved to Prefs, reported to AppsFlyer and forwarded to
 * home as an event. Error bodies are parsed into fault reasons that pick a dialog, a broadcast or
 * another screen. Most exits post an event or start an activity and then finish this one.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.NativeLoginNevadaBinding;
import com.dalmenia.betdroid_lib.eventbus.NevadaEvent;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PlayerLoginBaseResponse;
import com.dalmenia.betdroid_lib.ui.fragment.KYCPenidngDialogFragment;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.RegistrationWorkflowKey;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.dailog.LoginSuggesstionDailog;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util.EmailValidationTextWatcher;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util.LoginType;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Login activity built on NevadaBaseActivity; sendEventToHome is overridden so that every event it
 * posts also closes this screen.
 */
public class NevadaNativeLoginActvity extends NevadaBaseActivity {

    private NativeLoginNevadaBinding dataBinding;

    private ConfigSettings configSettings;
    /**
     * Both flags start false and are written by the text watchers; loginBtnEnableDisable reads
     * them together, so one flag alone never enables login.
     */
    private boolean isValidUserName;
    private boolean isValidPassword;
    /**
     * Resolved once in setValuesFromStringResouces, falling back to AcctNumber when config gives
     * no type.
     */
    private LoginType loginType;
    /**
     * pinresetStatus comes from the "reset" extra; mlifeRewards comes from the "MLIFE_REWARDS"
     * extra, or from the last saved ID when that extra is absent or empty, and becomes the
     * prefilled user name.
     */
    private String pinresetStatus, mlifeRewards;
    /**
     * Stays null when config settings are absent.
     */
    private String keypadTypeValue;
    /**
     * Holds the name saved to Prefs after the last verified login; an empty value makes onCreate
     * show the suggestion dialog.
     */
    private String lastSavedUserName;
    private LoadingDialog loadingDialog;
    StringResourcesService stringResources;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The binding must exist before any helper below touches a view through dataBinding.
        dataBinding = DataBindingUtil.setContentView(this,R.layout.native_login_nevada);
        stringResources = StringResourcesService.getInstance();
        loadingDialog = new LoadingDialog(NevadaNativeLoginActvity.this);

        dataBinding.setStringResources(stringResources);
        // May be null; getLoginType and the key-pad lookup check for this before use.
        configSettings= SingleInitConfig.getInstance().getConfigSettings();
        lastSavedUserName = Prefs.getLastUserIdORMlifeID(this);

        // The watchers are attached before setDataFromBundle prefills the user name, so the
        // prefilled text is validated and the button state updated straight away.
        setUserNameInputText();
        setPasswordInputText();
        setDataFromBundle();
        setValuesFromStringResouces();
        loadLogoImage();

        if (TextUtils.isEmpty(lastSavedUserName)) {
            LoginSuggesstionDailog.newInstance().show(getSupportFragmentManager(), "Suggestion Dialog");
        }
    }

    private void loadLogoImage() {
        // Loads the client logo from the URL in string resources, showing the bundled image as a
        // placeholder until it arrives.
        Picasso.get().load(stringResources.getString("ClientLogoPath")).placeholder(R.drawable.img_logo1g).into(dataBinding.ivLogo);
    }

    private void setValuesFromStringResouces() {

        // Integer.parseInt throws NumberFormatException when a limit string is not a decimal
        // integer, which ends onCreate with that exception.
        loginUserNameMinLimit = Integer.parseInt(stringResources.getString("LoginUserNameMinlimit"));
        loginUserNameMaxLimit = Integer.parseInt(stringResources.getString("LoginUserNameMaxlimit"));
        loginUserPasswordMinLimit = Integer.parseInt(stringResources.getString("LoginPasswordMinlimit"));
        loginUserPasswordMaxLimit = Integer.parseInt(stringResources.getString("LoginPasswordMaxlimit"));
        // Set here, after the watchers are attached, so nothing that reads loginType should run
        // during the prefill above.
        loginType = getLoginType();
        if(configSettings!=null) {
            keypadTypeValue = configSettings.getMobileServiceAppLoginKeyPad();
        }
        setFooterClickableText();
    }

    /**
     * LoginType.valueOf needs the config text to match a constant name exactly, case included, and
     * throws IllegalArgumentException otherwise; null settings or a null type give AcctNumber.
     */
    public LoginType getLoginType() {
        if (configSettings != null && configSettings.getMobileServiceAppLoginType() != null) {
            return LoginType.valueOf(configSettings.getMobileServiceAppLoginType());
        } else {
            return LoginType.AcctNumber;
        }
    }

    /**
     * Derives keyboard and rule flags from config; with no login type set it falls back to a
     * numeric account-number login without password rules. It reads this.loginType, so it gives
     * meaningful results only after setValuesFromStringResouces. Password rules apply only to a
     * non-numeric password. Example: type AcctNumber with key pad "Alphanumeric" sets
     * IsAlphaNumeric and IsUserKeyPadNumeric true, while key pad "Both" clears
     * IsUserKeyPadNumeric.
     */
    public void SettingValidation() {
        String loginType = configSettings.getMobileServiceAppLoginType();
        if (loginType != null) {
            IsKeyPadNumeric = configSettings.isMobileServiceAppPasswordIsnumeric();
            IsPasswordRules = !IsKeyPadNumeric && configSettings.isMobileServiceAppEnablePasswordrules();
            IsUserKeyPadNumeric = this.loginType != LoginType.Email && !configSettings.getMobileServiceAppLoginKeyPad().equalsIgnoreCase("Both");
            IsAlphaNumeric = this.loginType == LoginType.AcctNumber && configSettings.getMobileServiceAppLoginKeyPad().equalsIgnoreCase("Alphanumeric");
            IsEmail= this.loginType == LoginType.Email;
            IsAccountNumber= this.loginType == LoginType.AcctNumber;
        } else {
            IsEmail =  false;
            IsAccountNumber =  true;
            IsUserKeyPadNumeric = true;
            IsKeyPadNumeric = true;
            IsPasswordRules = false;
            IsAlphaNumeric = false;
        }
    }

    // method to set UserName input text watcher
    private void setUserNameInputText() {

        // Forces the soft keyboard visible only when the user name field actually takes focus.
        if (dataBinding.edtUserName.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        dataBinding.edtUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All-digit input counts as an account number that must reach the minimum length;
                // anything else must be a valid email and shows an error if not. Example: with a
                // minimum of 6, "12345" is invalid and "123456" valid, while "abc" goes through
                // email validation. An empty string fails the digit pattern and so is checked as
                // an email too.
                if (Pattern.matches("[0-9]+", s.toString())) {
                    changeUserNameDrawable(s.toString().length() >= loginUserNameMinLimit,"");
                } else {
                    changeUserNameDrawable(EmailValidationTextWatcher.isValidEmail(s.toString()),"Please enter a valid email address");
                }

                // Runs after the flag update in changeUserNameDrawable, so the button reflects the
                // new text.
                loginBtnEnableDisable();
            }
        });
    }


    // method to set password input text watcher
    private void setPasswordInputText() {
        dataBinding.edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the minimum length decides validity here; at onTextChanged the sequence
                // already holds the new text, and the lock icon turns brand colored when valid and
                // white otherwise.
                if (s.length() >= loginUserPasswordMinLimit) {
                    isValidPassword = true;
                    DrawableCompat.setTint(dataBinding.lockIcon.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.brand_color));
                } else {
                    isValidPassword = false;
                    DrawableCompat.setTint(dataBinding.lockIcon.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.white));
                }
                loginBtnEnableDisable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Records user-name validity and restyles the field: valid adds a green success icon at the
     * end and a green underline tint; invalid removes the icons, whitens the tint and sets an
     * error only when errorMessage is not empty, so a short account number shows no error text.
     */
    private void changeUserNameDrawable(boolean enable, String errorMessage) {
        isValidUserName = enable;
        ColorStateList colorStateList;
        if (enable) {

            DrawableCompat.setTint(dataBinding.userIcon.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.brand_color));
            colorStateList = ContextCompat.getColorStateList(NevadaNativeLoginActvity.this, R.color.green);
            Drawable successDrawable = ContextCompat.getDrawable(this, R.drawable.success);
            successDrawable.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_green_dark), android.graphics.PorterDuff.Mode.MULTIPLY);
            // Clearing first leaves only the success icon on the end side once the next call sets
            // it.
            dataBinding.edtUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            dataBinding.edtUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, successDrawable, null);

        } else {
            DrawableCompat.setTint(dataBinding.userIcon.getDrawable(), ContextCompat.getColor(getApplicationContext(), R.color.white));
            colorStateList = ContextCompat.getColorStateList(NevadaNativeLoginActvity.this, R.color.white);
            dataBinding.edtUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            dataBinding.edtUserName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            if(!TextUtils.isEmpty(errorMessage))
                dataBinding.edtUserName.setError(errorMessage);
        }

        ViewCompat.setBackgroundTintList(dataBinding.edtUserName, colorStateList);
    }

    /**
     * A false user-name flag is rechecked as an email before the decision; this also runs from the
     * password watcher, where the flag was last set by an earlier user-name edit.
     */
    private void loginBtnEnableDisable() {
        String userName = dataBinding.edtUserName.getText().toString();
        if(!isValidUserName)
            isValidUserName = EmailValidationTextWatcher.isValidEmail(userName);

        // Both flags must hold to enable the button; the background and text colors switch with
        // the state.
        if (isValidUserName && isValidPassword) {
            dataBinding.btnLogin.setEnabled(true);
            dataBinding.btnLogin.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_color));
            dataBinding.btnLogin.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            dataBinding.btnLogin.setEnabled(false);
            dataBinding.btnLogin.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_light));
            dataBinding.btnLogin.setTextColor(ContextCompat.getColor(this, R.color.nv_inactive_btn_text_color));
        }
    }

    private void setDataFromBundle() {

        // Everything below, including the user-name prefill and the registration button
        // visibility, runs only when the intent carries extras; without extras the field stays
        // empty and both buttons keep their layout visibility.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("reset")) {
                pinresetStatus = bundle.getString("reset");
            }

            if (bundle.containsKey("MLIFE_REWARDS")) {
                mlifeRewards = bundle.getString("MLIFE_REWARDS");
            }

            // A non-empty reset status shows a green success banner; "ResetSuccess" in any case
            // picks the first message and any other value the alternate one. Without a status the
            // reset-status button is hidden.
            if ((pinresetStatus != null && pinresetStatus.length() > 0)) {
                dataBinding.pinResetStatus.depositErrorLayout.setVisibility(View.VISIBLE);
                dataBinding.pinResetStatus.depositErrorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                dataBinding.pinResetStatus.depositErrorTitle.setTextColor(ContextCompat.getColor(this, R.color.green));
                dataBinding.pinResetStatus.depositErrorTitle.setText(stringResources.getString("Login.PasswordAlertText"));
                dataBinding.pinResetStatus.errorDescription.setText(pinresetStatus.equalsIgnoreCase("ResetSuccess") ? stringResources.getString("Login.PasswordAlertMessage") :
                        stringResources.getString("Login.PasswordAlertMessage1"));
                Drawable successDrawable = ContextCompat.getDrawable(this, R.drawable.success);
                successDrawable.setColorFilter(ContextCompat.getColor(this,R.color.green), android.graphics.PorterDuff.Mode.MULTIPLY);
                dataBinding.pinResetStatus.depositErrorImage.setImageDrawable(successDrawable);
            } else {
                dataBinding.btnPinResetStatus.setVisibility(View.GONE);
            }


            // Falls back to the saved ID, so a returning user sees their last name prefilled.
            if(mlifeRewards == null || mlifeRewards.isEmpty()) {
                mlifeRewards = lastSavedUserName;
            }

            setLastUserId();

            // Reads the workflow from the shared config rather than the field; the button shows
            // unless the workflow is null or equals the None key name ignoring case, and INVISIBLE
            // keeps its layout space.
            String registerWorkflow = SingleInitConfig.getInstance().getConfigSettings().getMobileserviceAppRegistrationworkflow();
            if(registerWorkflow==null || registerWorkflow.equalsIgnoreCase(RegistrationWorkflowKey.None.name())){
                dataBinding.btnRegistration.setVisibility(View.INVISIBLE);
            }else{
                dataBinding.btnRegistration.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds the footer as text, a blank line, then the visit link, and makes only the link
     * clickable. A click opens the link with ACTION_VIEW after URLUtil.guessUrl adds a scheme if
     * missing. indexOf takes the first occurrence, so link text that also appears inside the
     * footer text moves the span there. Example: footer "Hi" and link "x.com" give "Hi\n\nx.com"
     * with the span from 4 to 9.
     */
    private String setFooterClickableText() {

        String text = stringResources.getString("Login.FooterText");
        text = text.concat("\n\n");
        final String link = stringResources.getString("Login.FooterVisitLink");
        text += link;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse(URLUtil.guessUrl(link)));
                startActivity(intent);
            }

        };

        int linkStart = text.indexOf(link);
        int linkEnd = linkStart + link.length();

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(clickableSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        dataBinding.tvLoginFooterText.setText(spannableString);
        dataBinding.tvLoginFooterText.setMovementMethod(LinkMovementMethod.getInstance());
        dataBinding.tvLoginFooterText.setHighlightColor(Color.BLUE);

        return spannableString.toString();
    }

    /**
     * setText fires the user-name watcher, validating the prefill; the cursor is then placed after
     * the last character.
     */
    private void setLastUserId() {
        if (mlifeRewards != null && mlifeRewards.length() > 0) {
            dataBinding.edtUserName.setText(mlifeRewards);
            dataBinding.edtUserName.setSelection(mlifeRewards.length());
        }
    }

    private void showKYCPendingDialog() {
        KYCPenidngDialogFragment.getInstance().show(getSupportFragmentManager(), KYCPenidngDialogFragment.class.getName());
    }

    private void showErrorPopUp(String errorMsg) {
        UiHelper.showDialog(this, errorMsg);
    }

    // method to get forgot pin screen
    public void forgotPin(View view) {
        // Posting the event also closes this screen through sendEventToHome.
        sendEventToHome(NevadaEvent.EventType.FORGOT_PIN);
    }

    public void cancel(View view) { finish(); }

    public void doLogin(View view) {
        // The fields are sent as typed, without trimming.
        loginApi();
    }

    private void loginApi() {
        String userName = dataBinding.edtUserName.getText().toString();
        String password = dataBinding.edtPassword.getText().toString();

        // Each callback hides the dialog first, before any branch.
        loadingDialog.showDialog();
        NetWorkService.getInstance(this)
                .doLogin(userName, password, new NetWorkCallBacks() {
                    @Override
                    public void onSuccess(Response response) {
                        loadingDialog.hideDialog();

                        // HTTP success still needs KYC status "Verified" in any case to log in;
                        // any other status shows the KYC pending dialog and keeps this screen
                        // open.
                        if (response.isSuccessful()) {
                            configSettings.isMobileserviceAppIsNewSignupRequired();

                            PlayerLoginBaseResponse baseLogin = (PlayerLoginBaseResponse) response.body();

                            if (baseLogin.getKycStatus().equalsIgnoreCase("Verified")) {
                                // The saved user name becomes lastSavedUserName on the next
                                // launch, prefilling the field and skipping the suggestion dialog.
                                SingleInitConfig.instance().setPlayerLoginResponse(baseLogin);
                                Prefs.saveUserIdORMlifeID(BetdroidApplication.instance(), baseLogin.getUserName());
                                AppsFlyerLib.getInstance().setCustomerUserId(baseLogin.getUserName());
                                // AppsFlyer gets the card currency from config and a login event
                                // tagged with the user name and last state code.
                                String currencyCode = SingleInitConfig.getInstance().getConfigSettings().getMobilePXPCardCurrencyCode();
                                AppsFlyerLib.getInstance().setCurrencyCode(currencyCode);
                                Map<String, Object> params = new HashMap<>();
                                params.put("af_customer_user_id", baseLogin.getUserName());
                                params.put("af_region", Prefs.getLastStateCode(BetdroidApplication.instance()));
                                AppsFlyerLib.getInstance().logEvent(BetdroidApplication.instance(), "af_login", params);

                                // Posting the event finishes this activity, so it is the last step
                                // of a successful login.
                                sendEventToHome(NevadaEvent.EventType.POST_LOGIN);
                            } else {
                                showKYCPendingDialog();
                            }
                        } else {
                            // A failed response carries a fault JSON body mapped onto
                            // ApiFaultException2 whose reason picks the reaction; Gson returns
                            // null for an empty body, and then nothing is shown.
                            Gson gson = new Gson();
                            try {
                                ApiFaultException2 exception = gson.fromJson(response.errorBody().string(), ApiFaultException2.class);
                                if (exception != null) {
                                    switch (exception.getFaultReason()) {
                                        // Password expiry opens the new password and email screen
                                        // only when new sign-up is required, using the email page
                                        // when the fault has no email; otherwise nothing is shown.
                                        case PasswordExpired: {
                                            if (SingleInitConfig.instance().getConfigSettings().isMobileserviceAppIsNewSignupRequired()) {
                                                boolean isEmailPage = TextUtils.isEmpty(exception.getEmail());
                                                openNewPwdEmailExpireView(exception, isEmailPage);
                                            }
                                            break;
                                        }
                                        // Email force update gets no reaction on this screen.
                                        case EmailForceUpdate:
                                            break;
                                        case NotAuthorized: {
                                            // Starts the inherited stadium authentication instead
                                            // of showing a message.
                                            handleNotAuthorized();
                                            break;
                                        }
                                        case LoginTokenRequired: {
                                            showErrorPopUp(ApiFaultReason.getErrorMessage(exception));
                                            break;
                                        }
                                        case InvalidPlayerSession: {
                                            // The session fault is broadcast locally and this
                                            // screen closes.
                                            navigateToHome(ApiFaultReason.InvalidPlayerSession);
                                            break;
                                        }
                                        default: {
                                            showErrorPopUp(ApiFaultReason.getErrorMessage(exception));
                                            break;
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                showErrorPopUp(e.getLocalizedMessage());
                                e.printStackTrace();
                            } catch (Exception e) {
                                showErrorPopUp(e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object response) {
                        // A network failure only hides the dialog; no message is shown and the
                        // screen stays as it was.
                        loadingDialog.hideDialog();
                    }
                });
    }

    /**
     * Taps on views other than text fields hide the keyboard, using the window token of the
     * currently focused view.
     */
    public void hideKeyboard(View view) {
        if (!(view instanceof EditText)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The broadcast stays inside the app, so only receivers registered with LocalBroadcastManager
     * for this action get the reason, which travels as a Serializable enum extra.
     */
    private void navigateToHome(ApiFaultReason reason) {

        Intent intent = new Intent("NEVADA_API_FAULT_EXCEPTION_HANLDER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ExceptionType", reason);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    private void handleNotAuthorized() {
        // Both callbacks are left without action, so the outcome of authentication does not change
        // this screen.
        startStadiumAuthentication(new NetWorkCallBacks() {
            @Override
            public void onFailure(Object response) {

            }

            @Override
            public void onSuccess(Response response) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NevadaEvent event) {
    }

    public void registerPlayer(View view) {
        // Registration proceeds at once when the permission helper reports success; otherwise it
        // returns and the user's answer arrives in onRequestPermissionsResult.
        if(!Utility.checkAndRequestCameraPermissions( NevadaNativeLoginActvity.this,3)) {
            return;
        }

        sendEventToHome(NevadaEvent.EventType.REGISTER);
    }

    @Override
    public void sendEventToHome(NevadaEvent.EventType type) {
        NevadaEvent event = new NevadaEvent(type);
        BetdroidApplication.instance().getEventBus().sendEvent(event);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop, so events reach this screen only
        // while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies profile fields from the fault, replacing null or empty values with empty strings,
     * adds the typed password, and hands everything to the new password and email screen.
     */
    private void openNewPwdEmailExpireView(ApiFaultException2 exception, boolean isEmailPage) {
        String existingEmail = "";

        if(!TextUtils.isEmpty(exception.getEmail())) {
            existingEmail = exception.getEmail();
        }

        String userFName = "";

        if(!TextUtils.isEmpty(exception.getFirstName())) {
            userFName = exception.getFirstName();
        }

        String userLName = "";

        if (!TextUtils.isEmpty(exception.getLastName())) {
            userLName = exception.getLastName();
        }

        String acctNumber = "";

        if (!TextUtils.isEmpty(exception.getAcctNum())) {
            acctNumber = exception.getAcctNum();
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean(NewPwdEmailExpireActivity.ISEMAIL_PAGE, isEmailPage);
        bundle.putString(NewPwdEmailExpireActivity.EXISTING_EMAIL, existingEmail);
        bundle.putString(NewPwdEmailExpireActivity.USER_FNAME, userFName);
        bundle.putString(NewPwdEmailExpireActivity.USER_LNAME, userLName);
        bundle.putString("Password", dataBinding.edtPassword.getText().toString());
        bundle.putString(NewPwdEmailExpireActivity.ACCTNUMBER, acctNumber);

        openNewPwdEmailExpireView(bundle);
    }

    /**
     * Finishing after the start keeps this login screen off the back stack.
     */
    private void openNewPwdEmailExpireView(Bundle bundle) {
        Intent intent = new Intent(NevadaNativeLoginActvity.this, NewPwdEmailExpireActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera and one of the two storage permissions must be granted to continue to
        // registration. Otherwise the denial is only logged.
        if (requestCode == 4) {
            // Checks the current grant state instead of grantResults, so permissions granted
            // earlier also count.
            boolean cameraAccepted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean audioAccepted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            boolean memoryAccepted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (cameraAccepted && (audioAccepted || memoryAccepted)) {
                sendEventToHome(NevadaEvent.EventType.REGISTER);
            } else {
                Logger2.debug("Login", "Permission Denied.");
            }
        }
    }

}
