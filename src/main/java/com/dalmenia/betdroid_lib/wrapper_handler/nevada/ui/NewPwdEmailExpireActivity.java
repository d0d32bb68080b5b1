/*
 * Drives a screen that either collects a new email together with a password or collects a new
 * password alone, chosen by the isEmailPage extra. onCreate reads the intent extras, obtains the
 * string-resource and network services and then calls bindData, which sets labels, rule views and
 * watchers. Each edit of the password field re-runs the rule views and re-evaluates whichever
 * button the page shows. Save sends a forced email update that opens the native login screen on
 * success, Change Password sends a password change, and server faults from either call are parsed
 * with Gson and shown as dialogs by handleException.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.ActivityNewPwdEmailExpireBinding;
import com.dalmenia.betdroid_lib.eventbus.NevadaEvent;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.models.ChangePasswordArgs;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.models.ForceEmailUpdateArgs;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util.EmailValidationTextWatcher;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util.LoginType;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util.ValidationType;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import retrofit2.Response;

/**
 * Screen for changing an expired password and, on the email page,
 * entering a new email address.
 */
public class NewPwdEmailExpireActivity extends NevadaBaseActivity implements View.OnClickListener{
    public static final String TAG = "NewPwdEmailExpireDialog";
    public static String ARGUMENTS = "ARGUMENTS";
    public static String EXISTING_EMAIL = "existingEmail";
    public static String ISEMAIL_PAGE = "isEmailPage";
    public static String USER_FNAME = "UserFname";
    public static String USER_LNAME = "UserLname";
    public static String USER_NAME = "Username";
    public static String ACCTNUMBER = "AcctNumber";
    private String acctNumber;
    private String existingEmail;
    /**
     * Used as the email hint; it stays empty unless the email page has no existing email, in which
     * case setDefaults fills it.
     */
    private String emailPlaceHolderText = "";
    private boolean showHideEmailPlaceHolder = false;
    private final String passwordPlaceHolderText = "";
    private final boolean showHidePasswordPlaceHolder = false;
    /**
     * True only on the email page when no existing email was passed in; it decides whether the
     * email field is editable and is also sent with the forced email update.
     */
    private boolean emailEntryIsEnable;
    private boolean isEmailPage;
    private boolean isKeyPadNumeric;
    /**
     * Starts as the "Password" extra; on the email page save overwrites it with the text typed in
     * the password field.
     */
    private String password;
    private StringResourcesService stringResourcesService;
    private String userFname, userLname, userName;
    private NetWorkService netWorkService;
    /**
     * Written only by the password watcher and read by both button enablers; it starts false, so
     * the active button is disabled until a typed password passes every rule view.
     */
    private boolean isValidPassWord;
    private LoadingDialog loadingDialog;
    private Boolean isPasswordRules;
    private ConfigSettings configSettings;
    private String passwordRule;
    private String headerText;
    private String contentText;
    private String passwordPalceHolder;
    private String passwordPlaceHolderValue;
    private String passwordplaceholdervalue;
    private boolean IsUserKeyPadNumeric;
    private static NewPwdEmailExpireActivity newPwdEmailExpireActivity;
    private ActivityNewPwdEmailExpireBinding dataBinding;
    /**
     * Returns the intent extras, which are null when the activity was started without any, so
     * callers check for null first.
     */
    private Bundle getArguments() {
        return getIntent().getExtras();
    }
    /**
     * Picks the page variant: the email page shows the single Save button, the other page shows
     * the Change Password and Cancel pair. The click listeners are attached here, so a button is
     * only wired on the page that shows it.
     */
    private void setDefaults() {
        if (isEmailPage) {
            emailEntryIsEnable = TextUtils.isEmpty(existingEmail);
            String emailPlaceHolder;
            emailPlaceHolder = stringResourcesService.getString("ResetEmailPlaceholder");

            if (TextUtils.isEmpty(existingEmail)) {
                emailPlaceHolderText = emailPlaceHolder;
            } else {
                showHideEmailPlaceHolder = true;
            }
            LoginType loginType = LoginType.Email;
            IsUserKeyPadNumeric=false;
            headerText = stringResourcesService.getString("PwdEmailExpiryHeading");
            contentText = stringResourcesService.getString("PwdEmailExpiryText");
            passwordPalceHolder = stringResourcesService.getString("ResetEmailPasswordHeaderPlaceholder");
            passwordPlaceHolderValue = stringResourcesService.getString("ResetEmailPasswordPlaceholder");
            dataBinding.changePwdsBtns.setVisibility(View.GONE);
            dataBinding.btnSave.setVisibility(View.VISIBLE);
            dataBinding.btnSave.setOnClickListener(this);
            // Runs while isValidPassWord is still false, so Save starts disabled.
            enableSaveButton();
        }
        else {
            // On this page emailEntryIsEnable keeps its default false, so passwordRulesFrame also
            // fills and disables the hidden email field.
            dataBinding.emailEntry.setVisibility(View.GONE);
            dataBinding.changePwdsBtns.setVisibility(View.VISIBLE);
            dataBinding.btnSave.setVisibility(View.GONE);
            headerText = stringResourcesService.getString("PwdExpiryHeading");
            contentText = stringResourcesService.getString("PwdEmailExpiryText");
            passwordPalceHolder = stringResourcesService.getString("ResetEmailPasswordHeaderPlaceholder");
            passwordplaceholdervalue = stringResourcesService.getString("ResetEmailPasswordPlaceholder");
            dataBinding.btnChangePassword.setOnClickListener(this);
            dataBinding.btnCancel.setOnClickListener(this);
            // Starts the Change Password button disabled and grey, because no password has been
            // typed yet.
            enableChangePasswordButton();
        }
    }
    /**
     * setDefaults must run first because passwordRulesFrame reads emailEntryIsEnable, and
     * passwordRuleType must run after passwordRulesFrame because it overrides the visibility and
     * text that passwordRulesFrame set.
     */
    private void bindData() {
        setDefaults();
        dataBinding.headerTv.setText(headerText);
        dataBinding.contentTv.setText(contentText);
        dataBinding.edtEmail.setHint(emailPlaceHolderText);
        dataBinding.edtPassword.setHint("");
        passwordRulesFrame();
        this.isPasswordRules = isMobileServiceAppEnablePasswordrules();
        this.isKeyPadNumeric = isMobileServiceAppPasswordIsnumeric();
        // Reads the rule type string from the shared init configuration; passwordRuleType then
        // selects which rule views are visible.
        this.passwordRule = SingleInitConfig.instance().getConfigSettings().getMobileServiceAppPasswordruletype();
        passwordRuleType(passwordRule);
        addTextWatcherForPassword();
    }
    /*****
     * To add text watcher for password
     */
    private void addTextWatcherForPassword() {
        dataBinding.edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every rule view is validated on each change, whatever visibility
                // passwordRuleType gave it, and the password counts as valid only if all six pass.
                String password = s.toString();
                boolean validitem1 = dataBinding.ruleNumber.validate(password);
                boolean validitem2 = dataBinding.ruleAlphabet.validate(password);
                boolean validitem3 = dataBinding.ruleUppercaseLowercase.validate(password);
                boolean validitem4 = dataBinding.ruleMinMax.validate(password);
                boolean validitem5 = dataBinding.ruleSpecial.validate(password);
                boolean validitem6 = dataBinding.ruleEmailName.validate(password);
                isValidPassWord = validitem1 && validitem2 && validitem3 && validitem4 && validitem5 && validitem6;
                // Tints the field's underline with the success colour when valid and the error
                // colour otherwise, so the feedback updates on each keystroke.
                if(isValidPassWord){
                    ColorStateList colorStateList = ContextCompat.getColorStateList(NewPwdEmailExpireActivity.this, R.color.nv_transaction_sucess);
                    ViewCompat.setBackgroundTintList(dataBinding.edtPassword, colorStateList);
                }else{
                    ColorStateList colorStateList = ContextCompat.getColorStateList(NewPwdEmailExpireActivity.this, R.color.nv_transaction_error);
                    ViewCompat.setBackgroundTintList(dataBinding.edtPassword, colorStateList);
                }

                // Only the button of the current page is refreshed, matching the buttons
                // setDefaults made visible.
                if (isEmailPage){
                    enableSaveButton();
                }else{
                    enableChangePasswordButton();
                }
            }
        });
    }
    private void passwordRulesFrame() {
        dataBinding.ruleNumber.setValuesForView("\ue0f0", stringResourcesService.getString("NumberPasswordRule"), ValidationType.NumberRule);
        dataBinding.ruleUppercaseLowercase.setValuesForView("\ue0f0", stringResourcesService.getString("LowerUpperAlphabetPasswordRule"), ValidationType.UpperLowerRule);
        // Both limit strings must parse as integers, otherwise parseInt throws
        // NumberFormatException while the screen is being created.
        int maxPasswordLimit = Integer.parseInt(stringResourcesService.getString("NewPasswordMaxlimit"));
        int minPasswordLimit = Integer.parseInt(stringResourcesService.getString("NewPasswordMinlimit"));
        // Example: min 8 and max 20 give "Be between 8-20 characters"; min 8 and max 8 give
        // "Password must be 8 characters", with only one format argument.
        String passwordRuleFormat = (minPasswordLimit != maxPasswordLimit) ? "Be between %d-%d characters" : "Password must be %d characters";
        Object[] args = (minPasswordLimit != maxPasswordLimit) ? new Object[]{minPasswordLimit, maxPasswordLimit} : new Object[]{maxPasswordLimit};
        String minMaxText = String.format(passwordRuleFormat, args);

        dataBinding.ruleMinMax.setValuesForView("\ue0f0", minMaxText, ValidationType.MinMaxlengthRule);
        dataBinding.ruleMinMax.setMinimumLength(minPasswordLimit);
        dataBinding.ruleMinMax.setMaximumLength(maxPasswordLimit);

        dataBinding.ruleSpecial.setValuesForView("\ue0f0", getString(R.string.specialchars_text), ValidationType.SplCharacterRule);
        dataBinding.ruleEmailName.setValuesForView("\ue0f0", stringResourcesService.getString("EmailNamePasswordRule"), ValidationType.EmailNameRule);
        // Falls back to first plus last name joined with no space when no user name was passed in,
        // e.g. "Ann" and "Lee" become "AnnLee".
        String usernameText = TextUtils.isEmpty(userName) ? userFname+userLname : userName;
        dataBinding.ruleEmailName.setValidUserName(usernameText, existingEmail);
        // Every change to the email field re-checks Save, so the email page needs both a valid
        // email and a valid password.
        dataBinding.edtEmail.addTextChangedListener(new EmailValidationTextWatcher(dataBinding.edtEmail, new EmailValidationTextWatcher.TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                enableSaveButton();
            }
        }));
        // The watcher above is already attached, so the setText in the locked branch passes
        // through it as well.
        if (emailEntryIsEnable) {
            dataBinding.edtEmail.setEnabled(true);
            dataBinding.edtEmail.setCursorVisible(true);
        } else {
            dataBinding.edtEmail.setText(existingEmail);
            dataBinding.edtEmail.setEnabled(false);
            dataBinding.edtEmail.setCursorVisible(false);
        }

    }
    private void showErrorPopUp(String errorTitle, String errorMessage) {
        UiHelper.showDialog(this, errorTitle, errorMessage, null, null, null);
    }
    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id. Cancel only closes the screen and sends nothing.
        if(v.getId() == R.id.btn_save){
            save();
        }else if(v.getId() == R.id.btn_change_password){
            changeSavePassword();
        }else if(v.getId() == R.id.btn_cancel){
            finish();
        }

    }

    /**
     * "generic" hides only the alphabet rule, and "custom" shows the alphabet view but gives it
     * the number rule text and type while hiding the upper/lower and email/name rules. Any other
     * value, including a differently named type, leaves only the length rule visible. Matching
     * ignores case.
     */
    public void passwordRuleType(String passwordRule){
        if(passwordRule.equalsIgnoreCase("generic")){
            dataBinding.ruleAlphabet.setVisiBility(false);
        }else if (passwordRule.equalsIgnoreCase("custom")){
            dataBinding.ruleAlphabet.setVisiBility(true);
            dataBinding.ruleAlphabet.setValuesForView("\ue0f0", stringResourcesService.getString("NumberPasswordRule"), ValidationType.NumberRule);
            dataBinding.ruleUppercaseLowercase.setVisiBility(false);
            dataBinding.ruleEmailName.setVisiBility(false);
        }else {
            dataBinding.ruleNumber.setVisiBility(false);
            dataBinding.ruleAlphabet.setVisiBility(false);
            dataBinding.ruleUppercaseLowercase.setVisiBility(false);
            dataBinding.ruleMinMax.setVisiBility(true);
            dataBinding.ruleSpecial.setVisiBility(false);
            dataBinding.ruleEmailName.setVisiBility(false);
        }

    }

    public boolean SavePasswordCanExecute() {
        return false;
    }


    private void changeSavePassword() {
        // Pairs the password received in the extras (or typed on the email page) with the current
        // text of the password field.
        changePassword(new ChangePasswordArgs(this.password, dataBinding.edtPassword.getText().toString()));
    }
    private void save() {
        try {
            if (isEmailPage) {
                // The email sent is whatever is in the field, which for a locked field is the
                // existing email set by passwordRulesFrame.
                this.existingEmail = dataBinding.edtEmail.getText().toString();
                this.password = dataBinding.edtPassword.getText().toString();
                // An empty or null account number is sent as "" so the request never carries null
                // for it.
                emailUpdateForExistingUser(new ForceEmailUpdateArgs(emailEntryIsEnable, existingEmail, password, TextUtils.isEmpty(acctNumber)?"":acctNumber));
            } else {
                changeSavePassword();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changePassword(ChangePasswordArgs changePasswordArgs) {
        // The loading dialog is hidden in both callbacks, so it closes whether the server responds
        // or the call fails.
        loadingDialog.showDialog();

        NetWorkService.getInstance(this).changePassword(changePasswordArgs, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                // Only an unsuccessful HTTP response is acted on here; the error body is read as
                // JSON into an ApiFaultException2.
                if(!response.isSuccessful()){
                    Gson gson = new Gson();
                    try {
                        ApiFaultException2 fault = gson.fromJson(response.errorBody().string(), ApiFaultException2.class);
                        handleException(fault);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showErrorPopUp("Password Change Failed", e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                // A transport-level failure only hides the loading dialog and shows nothing else.
                loadingDialog.hideDialog();
            }
        });
    }
    private void emailUpdateForExistingUser(ForceEmailUpdateArgs emailUpdateArgs) {
        loadingDialog.showDialog();

        netWorkService.emailForceUpdate(emailUpdateArgs, new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                // On success the screen opens the native login activity, passing the submitted
                // email under "MLIFE_REWARDS", and finishes so Back does not return here.
                if(response.isSuccessful()){
                    Intent intent=new Intent(NewPwdEmailExpireActivity.this, NevadaNativeLoginActvity.class);
                    intent.putExtra("MLIFE_REWARDS",existingEmail);
                    startActivity(intent);
                    finish();
                }else{
                    Gson gson = new Gson();
                    try {
                        ApiFaultException2 fault = gson.fromJson(response.errorBody().string(), ApiFaultException2.class);
                        handleException(fault);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showErrorPopUp("Password Change Failed", e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                loadingDialog.hideDialog();
            }
        });
    }
    /**
     * Maps a server fault reason to a dialog title and message. A NotAuthorized reason shows
     * nothing. PasswordHistory and DuplicatePassword keep the default text about the last 5
     * passwords, and any reason not listed returns without a dialog.
     */
    public void handleException(ApiFaultException2 exception) {
        try {
            // If the fault or its reason is null, the NullPointerException raised by the call or
            // by the switch ends up in the catch below and is shown as a generic failure.
            if (exception.getFaultReason() != ApiFaultReason.NotAuthorized) {

                String title = "Password Cannot be Updated!";
                String message = "New password cannot be same as your last 5 passwords.";

                switch (exception.getFaultReason()) {
                    case AccountLocked:
                        message = "For your protection, your account has been temporarily locked due to consecutive failed login attempts.";
                        title = "Password Change Failed";
                        break;
                    case AccountNoAW:
                        message = "Your account is not enabled for account wagering.";
                        title = "Password Change Failed";
                        break;
                    case AccountDisabled:
                        message = "Your account is disabled.";
                        title = "Password Change Failed";
                        break;
                    case PasswordLength:
                        message = "The new password is too short.";
                        title = "Password Change Failed";
                        break;
                    case PasswordHistory:
                    case DuplicatePassword:
                        break;
                    case InvalidCredentials:
                        message = "Invalid account number or password";
                        title = "Password Change Failed";
                        break;
                    case ServiceFault:
                        // Only the ServiceFault case shows text from the server fault itself;
                        // every other case uses fixed strings.
                        message = exception.getMessage();
                        title = "Service Fault";
                        break;
                    case EmailAddressInUse:
                        message = "This email address is already in use by an existing account.";
                        title = "Email address in use";
                        break;
                    default:
                        return;
                }
                UiHelper.showDialog(this, title, message);
            }
        } catch (Exception e) {
            // Any exception thrown while picking or showing the dialog becomes a "Password Change
            // Failed" dialog carrying the exception's message.
            UiHelper.showDialog(this, "Password Change Failed", e.getLocalizedMessage());
        }
    }


    /**
     * Stores the value only when it is non-empty; the status argument is not used.
     */
    public void saveMLifeAccountnumber(String response, String status) {
        if (!TextUtils.isEmpty(response)) {
            Prefs.saveUserIdORMlifeID(this, response);
        }
    }

    /**
     * Enables the button and gives it the brand tint only while isValidPassWord is true; otherwise
     * it is disabled and grey.
     */
    private void enableChangePasswordButton() {
        if (isValidPassWord) {
            dataBinding.btnChangePassword.setEnabled(true);
            dataBinding.btnChangePassword.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.brand_color));
        } else {
            dataBinding.btnChangePassword.setEnabled(false);
            dataBinding.btnChangePassword.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.grey_1));
        }


    }
    private void enableSaveButton() {
       // On the email page both checks must pass, e.g. a valid password with "abc" in the email
       // field keeps Save disabled. On the other page only the password matters.
       if( isEmailPage ? EmailValidationTextWatcher.isValidEmail(dataBinding.edtEmail.getText().toString())  && isValidPassWord :  isValidPassWord   ){
        dataBinding.btnSave.setEnabled(true);
        dataBinding.btnSave.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.brand_color));
    } else {
        dataBinding.btnSave.setEnabled(false);
        dataBinding.btnSave.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.grey_1));
    }

    }
    /**
     * Saves the returned identifier first, then logs in with it and the password held in this
     * activity.
     */
    public void saveUserName(String userResName) {
        saveMLifeAccountnumber(userResName, "ResetSuccess");
        doLogin(userResName,password);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindData and loadLogoImage, which both reach views through
        // it.
        dataBinding=DataBindingUtil.setContentView(this, R.layout.activity_new_pwd_email_expire);
        stringResourcesService = StringResourcesService.getInstance();
        dataBinding.setStringResources(stringResourcesService);
        // Without extras every value stays null and isEmailPage stays false, so the screen opens
        // in password-only mode.
        if (getArguments() != null) {
            existingEmail = getArguments().getString(EXISTING_EMAIL);
            userFname = getArguments().getString(USER_FNAME);
            userLname = getArguments().getString(USER_LNAME);
            // The password is read with a literal key rather than one of the public key constants.
            password = getArguments().getString("Password");
            acctNumber = getArguments().getString(ACCTNUMBER);
            userName = getArguments().getString(USER_NAME);
            isEmailPage = getArguments().getBoolean(ISEMAIL_PAGE);
        }
        configSettings = SingleInitConfig.instance().getConfigSettings();
        // The forced email update uses this separately created service, while changePassword
        // fetches one from NetWorkService.getInstance.
        netWorkService = NetWorkService.getNewInstance(this, false);
        // The same "Changing password..." dialog is shown for both the email update and the
        // password change.
        loadingDialog = new LoadingDialog(this, "Changing password...");
        bindData();
        loadLogoImage();
    }
    /**
     * An empty or null setting string gives false; otherwise the result comes from the boolean
     * getter of the configuration.
     */
    private boolean isMobileServiceAppPasswordIsnumeric(){
        String isKeyPadNumeric;
        if (TextUtils.isEmpty(configSettings.getMobileServiceAppPasswordIsnumeric())) {
            isKeyPadNumeric = "false";
        }else{
            isKeyPadNumeric = String.valueOf(configSettings.isMobileServiceAppPasswordIsnumeric());
        }
        return Boolean.parseBoolean(isKeyPadNumeric);
    }
    private boolean isMobileServiceAppEnablePasswordrules(){
        String mobileServiceAppEnablePasswordrules;
        // The emptiness check reads the numeric-keypad setting string; when it is empty the result
        // is true, otherwise the result comes from the enable-rules getter.
        if(TextUtils.isEmpty(configSettings.getMobileServiceAppPasswordIsnumeric())){
            mobileServiceAppEnablePasswordrules = "true";
        }else{
            mobileServiceAppEnablePasswordrules = String.valueOf(configSettings.isMobileServiceAppEnablePasswordrules());
        }
        return Boolean.parseBoolean(mobileServiceAppEnablePasswordrules);

    }

    private void loadLogoImage() {
        String picassoPath=stringResourcesService.getString("ClientLogoPath");
        // The bundled logo is shown as a placeholder until Picasso loads the image from the
        // configured path.
        Picasso.get().load(picassoPath).placeholder(R.drawable.img_logo1g).into(dataBinding.logo);
    }
    /**
     * Wraps the event type in a NevadaEvent, posts it on the application event bus and closes this
     * screen.
     */
    @Override
    public void sendEventToHome(NevadaEvent.EventType eventType) {
        NevadaEvent event = new NevadaEvent(eventType);
        BetdroidApplication.instance().getEventBus().sendEvent(event);
        finish();
    }

}
