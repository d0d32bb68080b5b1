/*
 * Holds one shared helper that stores login credentials encrypted in preferences and can restore a
 * session in the background, either by a silent re-login or by a fingerprint prompt.
 * startTryBackgroundLogin decrypts the saved pair and then branches: fingerprint-only mode shows
 * the fingerprint dialog or defers it until the home activity resumes, while auto-login mode
 * passes the pair to Authorize.startLogin. Outcomes arrive through the dialog's listener callbacks
 * and the login procedure callbacks, and are passed on to registered Listener objects. Mutable
 * flags for cancellation, dialog state, deferred fingerprint and ignore mode are shared by these
 * paths and gate each other. Credentials can also be migrated from older preference files, and
 * settings can be copied into a content provider.
 */
package com.dalmenia.betdroid_lib.login;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.crypt.BwinPtCryptUtil;
import com.dalmenia.betdroid_lib.crypt.CryptUtil;
import com.dalmenia.betdroid_lib.crypt.KeySafe;
import com.dalmenia.betdroid_lib.data.BwinProvider;
import com.dalmenia.betdroid_lib.login.fingerprint.Fingerprint;
import com.dalmenia.betdroid_lib.login.fingerprint.FingerprintIdentifierDialogFragment;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivityWithAppMenu;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.Tuple;
import com.dalmenia.common_lib.Logger2;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the fingerprint dialog's listener so the dialog reports its results back to this
 * helper, which then notifies its own listeners.
 */
public class AutoLoginHelper implements FingerprintIdentifierDialogFragment.Listener {
    /**
     * Created eagerly when the class loads, so the application instance must already exist the
     * first time this class is touched.
     */
    private static final AutoLoginHelper mInstance = new AutoLoginHelper();
    /**
     * Set true when startAutologin begins and set false by both login callbacks and by
     * stopAutologin; startTryBackgroundLogin checks it so two logins do not overlap.
     */
    public static final AtomicBoolean isAutologinExecuting = new AtomicBoolean(false);
    /**
     * These keys are read only from the legacy "credentials" file and the old app preferences
     * during migration and cleanup.
     */
    private final String KEY_USERNAME = "username";
    private final String KEY_PASSWORD = "password";
    private final String KEY_DATE_OF_BIRTH = "dateOfBirth";
    private final String KEY_FINGERPRINT = "fingerprint";
    private final String KEY_REMEMBERME = "rememberMe";

    /**
     * The copy-on-write list lets a listener unregister while a notify loop is running, because
     * each loop iterates a snapshot.
     */
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private final BetdroidApplication mContext;
    /**
     * The working credentials that saveUserCredentials and saveUserCredentialsToKeychain persist;
     * they are set through setUserCredentials or updatePassword.
     */
    private String mCurrentUsername;
    private String mCurrentPassword;
    private boolean mStayLoggedIn;
    private boolean mUseFingerprintLogin;

    /**
     * A second pair, kept apart from the working fields, that is filled from saved preferences or
     * set directly; getInMemoryCredentials returns it only when both halves are non-null.
     */
    private String mInMemoryCurrentUsername;
    private String mInMemoryCurrentPassword;

    private boolean isFingerprintDialogShown;
    /**
     * One-shot request to show the fingerprint dialog later; onResumeHomeActivity consumes it, and
     * failures, stop and the fingerprint branch clear it.
     */
    private boolean showFingerprintOnHomeActivityResume;
    /**
     * Declared volatile so a write by stopAutologin is visible to other threads. While it is true,
     * startTryBackgroundLogin returns at once, and only startAutologin resets it.
     */
    private volatile boolean isCancelled;
    /**
     * When true, background login, the fingerprint dialog and both will* checks all bail out
     * early.
     */
    private boolean ignoreAutologinAndFingerprint;



    // Back ground autologin implementation variables.
    private boolean wasBackgroundAutoLoginStarted;
    /**
     * Once set, these flags make willAutologinStarted and willFingerprintLoginStarted return
     * false. They are set even when no attempt actually goes ahead.
     */
    private boolean wasBackgroundFingerprintStarted;
    private boolean isOpenedLoginPage = false;
    private boolean logoutOnFingerprintError;

    /**
     * Private so that only the eager singleton exists; it keeps the application object as the
     * context for every Prefs call.
     */
    private AutoLoginHelper() {
        mContext = BetdroidApplication.instance();
    }

    public static AutoLoginHelper getInstance() {
        return mInstance;
    }


    /**
     * Decrypts the stored preference value and accepts it only if it is non-empty and contains
     * '/'. Anything else counts as unusable: listeners get an auto-login failure, the stored
     * credentials and both login modes are wiped through onLoginAuthenticationFail, and null is
     * returned. Callers therefore only check for null, because cleanup and notification have
     * already happened.
     */
    private String getDecryptedUserCredentials(){
        final String encryptedUserCredentials = Prefs.getEncryptedUserCredentials(mContext);
        final String decryptString = CryptUtil.decrypt(encryptedUserCredentials);
        String userCredentialsFromDb ;
        if (!StringHelper.isEmptyString(decryptString) && decryptString.contains("/")) {
            userCredentialsFromDb = decryptString;
        } else {
            notifyAboutAutologinFail();
            onLoginAuthenticationFail();
            return null;
        }
        return userCredentialsFromDb;
    }

    /**
     * Each notify method calls the listeners synchronously, in registration order, on the caller's
     * thread.
     */
    private void notifyAboutAutologinFail() {
        for (Listener listener : mListeners) {
            listener.onAutologinFail();
        }
    }

    private void notifyAboutAutologinStarted() {
        for (Listener listener : mListeners) {
            listener.onAutologinStarted();
        }
    }

    private void notifyAboutFingerprintAuthenticationFail() {
        for (Listener listener : mListeners) {
            listener.onFingerprintAuthenticationFail();
        }
    }

    private void notifyAboutSuccessAutologin() {
        for (Listener listener : mListeners) {
            listener.onAutologinSuccess();
        }
    }

    private void onFingerprintAuthenticationFail() {
        notifyAboutFingerprintAuthenticationFail();
    }

    /**
     * Used by migration. It reads the login-mode flags back from Prefs, so the caller must write
     * them first. It then sets both the working and in-memory pairs and persists them encrypted.
     */
    private void saveCredentials(final String bwinAutoLoginEmail, final String bwinAutoLoginPassword) {
        final boolean stayLoggedIn = Prefs.isAutoLogin(mContext);
        final boolean fingerprintLogin = Prefs.isFingerprintLogin(mContext);
        setUserCredentials(bwinAutoLoginEmail, bwinAutoLoginPassword, stayLoggedIn, fingerprintLogin);
        setInMemoryCredentials(bwinAutoLoginEmail,bwinAutoLoginPassword);
        saveUserCredentials();
    }

    /**
     * Resets cancellation, marks a login as running, copies the mode flags from Prefs into the
     * working fields, notifies start, then delegates to Authorize. Each completion path below
     * clears isAutologinExecuting, so a new attempt can follow.
     */
    private void startAutologin(final FragmentActivity activity, final String username, final String password, final boolean isRelogin) {
        isCancelled = false;
        isAutologinExecuting.set(true);
        final boolean stayLoggedIn = Prefs.isAutoLogin(mContext);
        final boolean useFingerprintLogin = Prefs.isFingerprintLogin(mContext);
        setUserCredentials(username, password, stayLoggedIn, useFingerprintLogin);
        notifyAboutAutologinStarted();


        Authorize.instance().startLogin(activity, username, password, null, stayLoggedIn, useFingerprintLogin, new Authorize.LoginProcedureListener() {
            // The activity is cast to HomeActivity here, so callers of startTryBackgroundLogin
            // that reach the auto-login branch must pass one. The login screen is reopened sliding
            // down.
            @Override
            public void onFailedToLogin(int responseCode, int errorCode) {
                ((HomeActivity) activity).getHomeFManager().openLogin(SlideDirection.DOWN,
                        false, false);
                // Only HTTP 403 is treated as rejected credentials. For example, a 403 wipes the
                // stored pair and both modes, while any other code such as 500 keeps them for a
                // later attempt.
                boolean isNotAuthorized = responseCode == HttpURLConnection.HTTP_FORBIDDEN;
                if (isNotAuthorized) {
                    onLoginAuthenticationFail();
                }
                // On a relogin the user is also logged out, and the logout is told whether the
                // failure was a 403.
                if (isRelogin)
                    Authorize.instance().logout(mContext, isNotAuthorized);
                // Cancels any pending deferred fingerprint prompt so it does not appear after a
                // failed login.
                showFingerprintOnHomeActivityResume = false;
                notifyAboutAutologinFail();
                isAutologinExecuting.set(false);
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onProcessLoginFinished() {
                // Success is decided by Authorize's logged-in state after processing, not by this
                // callback being reached.
                if(Authorize.instance().isLoggedIn()){
                    notifyAboutSuccessAutologin();
                }else{
                    notifyAboutAutologinFail();
                }
                isAutologinExecuting.set(false);
            }
        });
    }

    /***
     * Moves credentials saved by the old app's preferences into the current credential storage.
     */
    public void migrateUserCrdentilas(){
        // The old app preferences hold the fingerprint and remember-me booleans, while the
        // "credentials" file holds the encrypted username, password and optional date of birth.
        SharedPreferences appPrefs = mContext.
                getSharedPreferences("pt.bet.app.android_preferences", Context.MODE_PRIVATE);
        SharedPreferences bwinPrefs = mContext.getSharedPreferences("credentials", 0);
        if(bwinPrefs != null){
            if(bwinPrefs.contains(KEY_USERNAME)){
                final String bwinAutoLoginEmail = bwinPrefs.getString(KEY_USERNAME, "");
                final String bwinAutoLoginPassword = bwinPrefs.getString(KEY_PASSWORD, "");
                final String bwinAutoLoginDOB = bwinPrefs.getString(KEY_DATE_OF_BIRTH, "");
                final boolean fingerprintLogin = appPrefs.getBoolean(KEY_FINGERPRINT, false);
                final boolean stayLoggedInEnabled = appPrefs.getBoolean(KEY_REMEMBERME, false);
                // fingerprint login takes precedence over auto login
                final boolean stayLoggedIn =stayLoggedInEnabled&&!fingerprintLogin;
                // Both username and password must be non-empty, while the date of birth is
                // optional. If decrypting the username, password or date of birth throws, it does
                // so before any Prefs write, so nothing is migrated.
                try{
                    if((!TextUtils.isEmpty(bwinAutoLoginEmail)) && (!TextUtils.isEmpty(bwinAutoLoginPassword))){
                        final String encryptUN = BwinPtCryptUtil.decrypt(bwinAutoLoginEmail);
                        final String encryptPwd = BwinPtCryptUtil.decrypt(bwinAutoLoginPassword);
                        if (!TextUtils.isEmpty(bwinAutoLoginDOB)){
                            final String encryptedDoB = BwinPtCryptUtil.decrypt(bwinAutoLoginDOB);
                            Prefs.setDateOfBirth(mContext,encryptedDoB);
                        }
                        // The mode flags are written before saveCredentials because it reads them
                        // back. For example, remember-me true with fingerprint true stores
                        // auto-login false and fingerprint true.
                        Prefs.setAutoLogin(mContext,stayLoggedIn);
                        Prefs.setFingerprintLogin(mContext,fingerprintLogin);
                        saveCredentials(encryptUN,encryptPwd);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Removes the legacy data so migration finds nothing to copy again. The whole credentials file
     * is cleared, but only the two flag keys are removed from the old app preferences; the
     * contains checks skip edits when there is nothing to remove.
     */
    public void clearMigrationCredsAfterLogin(){
        SharedPreferences appPrefs = mContext.
                getSharedPreferences("pt.bet.app.android_preferences", Context.MODE_PRIVATE);
        SharedPreferences bwinPrefs = mContext.getSharedPreferences("credentials", 0);
        if (bwinPrefs!= null){
            if(bwinPrefs.contains(KEY_USERNAME)){
                bwinPrefs.edit().clear().apply();
            }
        }
        if(appPrefs!=null){
            if (appPrefs.contains(KEY_FINGERPRINT)){
                appPrefs.edit().remove(KEY_FINGERPRINT).apply();
            }
            if(appPrefs.contains(KEY_REMEMBERME)){
                appPrefs.edit().remove(KEY_REMEMBERME).apply();
            }
        }

    }
    /**
     * Auto-login is always turned off and the working fields are nulled. The encrypted pair
     * survives only when fingerprint login is on, so that fingerprint login still has something to
     * unlock after logout.
     */
    public void clearOnLogout() {
        Prefs.setAutoLogin(mContext, false);
        setUserCredentials(null, null, false, false);
        if (!Prefs.isFingerprintLogin(mContext)) {
            Prefs.setEncryptedUserCredentials(mContext, null);
        }
    }
    /**
     * Unlike clearOnLogout, this removes the stored credentials unconditionally, and it also
     * resets the last login time and a don't-show-again flag.
     */
    public void clearUserCredentials() {
        Prefs.removeEncryptedUserCredentials(mContext);
        Prefs.clearlastLoginTime(mContext);
        Prefs.dontShowAgainEnabled(mContext,false);
    }

    public Tuple.AB<String, String> getInMemoryCredentials() {
        return (mInMemoryCurrentUsername != null && mInMemoryCurrentPassword != null)
                ? Tuple.of(mInMemoryCurrentUsername, mInMemoryCurrentPassword)
                : null;
    }

    /**
     * When decryption yields empty text or the "decrypt_exception" marker, it falls back to the
     * application's readDecryptValue. The result is used only if it contains '/', and is then
     * unpacked into a (username, password) pair; otherwise null is returned.
     */
    public Tuple.AB<String, String> getSavedUserCredentials() {
        String decodedString = CryptUtil.decrypt(Prefs.getEncryptedUserCredentials(mContext));
        if (TextUtils.isEmpty(decodedString) || decodedString.equalsIgnoreCase("decrypt_exception")) {
            decodedString = BetdroidApplication.instance().readDecryptValue();
        }
        if (StringHelper.isEmptyString(decodedString) ||!decodedString.contains("/")) {
            decodedString = null;
        }
        return decodedString != null
                ? CryptUtil.unpackStrings(decodedString)
                : null;
    }

    public Tuple.AB<Tuple.AB<String, String>, Tuple.AB<Boolean, Boolean>> getUserCredentials() {
        return new Tuple.AB<>(new Tuple.AB<>(mCurrentUsername, mCurrentPassword), new Tuple.AB<>(mStayLoggedIn, mUseFingerprintLogin));
    }

    /**
     * Follows the same decode path as getSavedUserCredentials but only reports whether a pair
     * could be unpacked. A missing preference returns false before any decryption.
     */
    public boolean hasCredentials() {
        final String encryptedUserCredentials = Prefs.getEncryptedUserCredentials(mContext);
        if (encryptedUserCredentials == null) {
            return false;
        }
        String decodedString = CryptUtil.decrypt(encryptedUserCredentials);
        if (TextUtils.isEmpty(decodedString) || decodedString.equalsIgnoreCase("decrypt_exception")) {
            decodedString = BetdroidApplication.instance().readDecryptValue();
        }
        if (TextUtils.isEmpty(decodedString) || !decodedString.contains("/")) {
            decodedString = null;
        }
        return decodedString != null && CryptUtil.unpackStrings(decodedString) != null;
    }

    /**
     * Fast path: the working username equals the logged-in user and a working password is present.
     * Otherwise it decodes the stored pair and compares only its username; the stored password is
     * not checked.
     */
    public boolean hasCredentialsForCurrentUser() {
        final String currentlyLoggedInUser = BetdroidApplication.instance().getUserName();
        if (currentlyLoggedInUser.equals(mCurrentUsername) && mCurrentPassword != null) {
            return true;
        }
        final String encryptedUserCredentials = Prefs.getEncryptedUserCredentials(mContext);
        if (encryptedUserCredentials == null) {
            return false;
        }
        String decodedString = CryptUtil.decrypt(encryptedUserCredentials);
        if (TextUtils.isEmpty(decodedString) || decodedString.equalsIgnoreCase("decrypt_exception")) {
            decodedString = BetdroidApplication.instance().readDecryptValue();
        }
        if (!StringHelper.isEmptyString(decodedString) && decodedString.contains("/")) {
            Tuple.AB<String, String> credentials = CryptUtil.unpackStrings(decodedString);
            return currentlyLoggedInUser.equals(credentials.a);
        }
        return false;
    }

    public boolean ignoreAutologinAndFingerprint() {
        return ignoreAutologinAndFingerprint;
    }

    public boolean isFingerprintDialogShown() {
        return isFingerprintDialogShown;
    }

    public boolean isOpenedLoginPage() {
        return isOpenedLoginPage;
    }

    /*Load credentials from shared preference to inMemory variables for acquiring user password in background*/
    public void loadCredentialsToInMemory() {
       // When nothing usable is saved, the in-memory pair is cleared so that stale credentials do
       // not survive.
       Tuple.AB<String, String> inMemoryCredentials = getSavedUserCredentials();
       if (inMemoryCredentials!=null){
           mInMemoryCurrentUsername = inMemoryCredentials.a;
           mInMemoryCurrentPassword =  inMemoryCredentials.b;
       }else{
           mInMemoryCurrentUsername = null;
           mInMemoryCurrentPassword = null;
       }
    }

    /**
     * Error code 1 turns fingerprint login off both in the working field and in Prefs. Every other
     * code only reports the failure, and the dialog is marked as closed in both cases.
     */
    @Override
    public void onAuthenticationError(int errorCode) {

        isFingerprintDialogShown = false;
        if (errorCode == 1) {
            mUseFingerprintLogin = false;
            Prefs.setFingerprintLogin(mContext, false);
        }
        onFingerprintAuthenticationFail();
    }

    @Override
    public void onAuthenticationSuccess() {
        isFingerprintDialogShown = false;
        logoutOnFingerprintError = false;
        // Without a content activity the success is not used. The dialog is instead requested
        // again for the next home activity resume, and no listener is notified.
        if (AppHelper.getInstance().getCurrentContentActivity() == null) {
            Logger2.infoTag(Logger2.LogTag.Autologin, "FingerprintAuthentication onAuthenticationSuccess() " +
                    "CurrentContentActivity is null");
            showFingerprintOnHomeActivityResume = true;
            return;
        }

        // On unusable stored data, getDecryptedUserCredentials has already wiped it and sent an
        // auto-login failure; a fingerprint failure is reported on top of that.
        String userCredentialsFromDb  = getDecryptedUserCredentials();
        if(userCredentialsFromDb == null){
            onFingerprintAuthenticationFail();
            return;
        }

        final Tuple.AB<String, String> userCredentials  = CryptUtil.unpackStrings(userCredentialsFromDb);
        if (userCredentials == null) {
            onFingerprintAuthenticationFail();
            return;
        }
        // Listeners receive the decrypted pair and carry out the login themselves; this path never
        // calls Authorize.
        for (Listener listener : mListeners) {
            listener.onFingerprintAuthenticationSuccess(userCredentials);
        }
    }

    /**
     * Turning auto-login on while the key store is locked starts the unlock flow and returns
     * false, so the option stays unset until the user checks it again after unlocking.
     */
    public boolean onAutologinChecked(Activity context, boolean isAutologinChecked) {
        if (isAutologinChecked && !KeySafe.getInstance().isUnlocked()) {
            KeySafe.getInstance().unlock(context);
            isAutologinChecked = false;
        }
        return isAutologinChecked;
    }

    @Override
    public void onBiometricFailure() {

        Logger.e(Logger.Type.TouchId, "-Autologinhelper-BiometricFailure-errMsgId-");
    }

    /**
     * Applies the same key store rule as onAutologinChecked, and additionally requires enrolled
     * fingerprints; without them it shows a toast, opens the system fingerprint settings and
     * returns false.
     */
    public boolean onFingerprintChecked(final Activity context, boolean isFingerprintChecked) {
        if (isFingerprintChecked && !KeySafe.getInstance().isUnlocked()) {
            KeySafe.getInstance().unlock(context);
            isFingerprintChecked = false;
        }
        if (isFingerprintChecked && !Fingerprint.instance().hasEnrolledFingerprints()) {
            Toast.makeText(mContext, mContext.getString(R.string.fingerprint_not_registered), Toast.LENGTH_LONG).show();
            Fingerprint.instance().showSettings();
            return false;
        }
        return isFingerprintChecked;
    }

    // Disables auto login and fingerprint login and drops the saved credentials
    public void onLoginAuthenticationFail() {
        // Only the working password is cleared; the working username stays, so
        // hasCredentialsForCurrentUser's fast path fails afterwards.
        mCurrentPassword = null;
        Prefs.setAutoLogin(mContext, false);
        Prefs.setFingerprintLogin(mContext, false);
        Prefs.setEncryptedUserCredentials(mContext, null);
    }

    @Override
    public void onOpenLoginPage(final String fragmentId) {
        // Sent as a local broadcast with the fragment id as an extra, so receivers inside the app
        // can decide which login page to open.
        Intent intent = new Intent("touch_id_failed");
        intent.putExtra("open_login_page", fragmentId);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void onResumeActivity() {
    }

    public void onResumeFingerprintFragment() {
        // Posted to the application's handler so listeners run afterwards on that handler's
        // thread, rather than inside the fragment's resume call.
        BetdroidApplication.instance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onFingerprintDialogResumed();
                }
            }
        });
    }

    public void onResumeHomeActivity(final HomeActivity activity) {
        // The flag is cleared before showing, so each deferred request produces at most one
        // dialog.
        if (showFingerprintOnHomeActivityResume) {
            showFingerprintOnHomeActivityResume = false;
            showFingerprintDialogFragment(activity);
        }

    }

    public void registerListener(Listener listener) {
        // The contains check prevents duplicates, so each listener is called once per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Turns a boolean into 1 or 0 for the integer columns written into the content values below.
     */
    public int returnIntFromBoolean(boolean value) {
        if (value) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * A null working username means there is nothing to save, and Prefs are left untouched.
     * Otherwise both mode flags are written before the encrypted pair.
     */
    public void saveUserCredentials() {
        if (mCurrentUsername == null) {
            return;
        }

        Prefs.setAutoLogin(mContext, mStayLoggedIn);
        Prefs.setFingerprintLogin(mContext, mUseFingerprintLogin);

        saveUserCredentialsToKeychain();
    }


    public boolean saveUserCredentialsToKeychain() {
        // Makes sure an encryption key exists first. When there is no key or no working password,
        // it returns false and leaves the previously stored value in place.
        CryptUtil.generateKeyIfNeed();
        if (CryptUtil.hasKey() && (mCurrentPassword != null)) {
            final String decodedString = CryptUtil.packStrings(mCurrentUsername, mCurrentPassword);
            final String encryptedString = CryptUtil.encrypt(decodedString);
            Prefs.setEncryptedUserCredentials(mContext, encryptedString);
            return true;
        }
        return false;
    }
    /***
     * Stores the sso token and the app preferences in the shared provider when this
     * package is in the list of packages to be migrated.
     * @param ssotoken sso token
     * @param isAutoLogin whether auto login is enabled
     * @param isFPenabled whether fingerprint login is enabled
     */
    public void saveUserDataToLocalDB(String ssotoken, boolean isAutoLogin, boolean isFPenabled){

        // Runs only when this package is on the configured migration list and the token is
        // non-empty. Existing provider records are deleted first, so each call leaves one fresh
        // row.
        if (mContext.getPackageName()!=null && AppConfig.instance().getAppPackagesTobeMigratedList().
                contains(mContext.getPackageName())
                && ssotoken != null && !StringHelper.isEmptyString(ssotoken)){
            if(BwinProvider.getInstance()!= null ){
                BwinProvider.getInstance().deleteAllRecords();
            }
            final ContentValues cv = new ContentValues();
            //General App  prefrence's
            int versionCode = Prefs.getVersionCode(mContext);
            int cancelCount = Prefs.getCancelCount(mContext);
            int launchCount = Prefs.getLaunchCount(mContext);
            int last_version_code_app = Prefs.getLastVersionCodeApp(mContext);
            int isSliderGameEnabledForCurrentOrientation = returnIntFromBoolean(Prefs.isSliderGameEnabled(mContext));
            boolean isSliderAnimated = Prefs.isSliderAnimated(mContext);
            boolean fastLoginRequestShown = Prefs.isFastLoginRequestShown(mContext);
            boolean isRateAppPending = Prefs.isRateAppPending(mContext);
            boolean isRatingGiven = Prefs.isRatingGiven(mContext);
            boolean emailNotificationChecked = Prefs.isEmailNotificationChecked(mContext);
            boolean smsNotificationChecked = Prefs.isSMSNotificationChecked(mContext);
            boolean marketingnotifenabled = Prefs.isMarketingNotificationEnabled(mContext);
            boolean pushNotificationEnaled = Prefs.isPushNotificationChecked(mContext);
            String favourites = Prefs.getFavouritesList();
            String webLangPref = Prefs.getWebLangPref(mContext);
            String userCurrency = Prefs.getLastUserCurrency(mContext);
            String sliderGamePrompterVersion = Prefs.getLastShownSliderGamePrompterVersion(mContext);

            //Secure user prefrence's
            cv.put("ssoKey", ssotoken);
            // Booleans are stored as 1 or 0, and isDataMigrated is always written as 0 here.
            cv.put("isAutoLogin",returnIntFromBoolean(isAutoLogin));
            cv.put("isFingerprintLogin", returnIntFromBoolean(isFPenabled));
            cv.put("isDataMigrated", returnIntFromBoolean(false));
            cv.put("decryptKey",CryptUtil.decrypt(ssotoken));
            cv.put("sliderGamesEnabled",isSliderGameEnabledForCurrentOrientation);
            cv.put("isSliderAnimated",returnIntFromBoolean(isSliderAnimated));
            cv.put("APP_VERSION_CODE",versionCode);
            cv.put("CANCEL_COUNT",cancelCount);
            cv.put("LAUNCH_COUNT",launchCount);
            cv.put("LAST_VERSION_APP_KEY",last_version_code_app);
            cv.put("FAST_LOGIN_REQUEST_SHOWN",returnIntFromBoolean(fastLoginRequestShown));
            cv.put("RATE_APP_PENDING",returnIntFromBoolean(isRateAppPending));
            cv.put("RATING_GIVEN",returnIntFromBoolean(isRatingGiven));
            cv.put("EMAIL_KEY",returnIntFromBoolean(emailNotificationChecked));
            cv.put("SMS_KEY",returnIntFromBoolean(smsNotificationChecked));
            cv.put("MARKETING_NOTIFICATION_ENABLED_KEY",returnIntFromBoolean(marketingnotifenabled));
            cv.put("PUSH_NOTIFICATIONS_ENABLED_KEY",returnIntFromBoolean(pushNotificationEnaled));
            cv.put("FAVOURITES",favourites);
            cv.put("USER_CURRENCY_KEY",userCurrency);
            cv.put("WEB_LANG_PREF",webLangPref);
            cv.put("LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION",sliderGamePrompterVersion);
            cv.put("TARGET_PACKAGE",BwinProvider.getInstance().getTargetPackage());
            // Insert errors are logged and swallowed, so a failed copy does not interrupt the
            // caller. The query cursor is closed at once.
            try{
                BetdroidApplication.instance().getContentResolver().insert(BwinProvider.getInstance().CONTENT_URI, cv);
                BwinProvider.getInstance().getReadableDb(mContext).rawQuery("Select * from users", null).close();
            }catch (Exception e){
                Logger2.error("###--##","Insertion exception-"+e.getMessage());
            }
        }

    }

    public void setBackgroundAutoLoginStarted(boolean backgroundAutoLoginStarted) {
        wasBackgroundAutoLoginStarted = backgroundAutoLoginStarted;
    }

    public void setBackgroundFingerprintStarted(boolean backgroundFingerprintStarted) {
        wasBackgroundFingerprintStarted = backgroundFingerprintStarted;
    }

    public void setIgnoreAutologinAndFingerprint(boolean isLoggingOut) {
        ignoreAutologinAndFingerprint = isLoggingOut;
    }

    public void setInMemoryCredentials(String inMemoryUsername,String inMemoryPassword) {
       mInMemoryCurrentUsername = inMemoryUsername;
       mInMemoryCurrentPassword = inMemoryPassword;
    }


    public void setLogoutOnFingerprintError(boolean flag) {
        logoutOnFingerprintError = flag;
    }

    public void setOpenedLoginPage(boolean isOpenedLoginPage) {
        this.isOpenedLoginPage = isOpenedLoginPage;
    }

    public void setShowFingerprintOnHomeActivityResume(boolean showFingerprintOnHomeActivityResume) {
        this.showFingerprintOnHomeActivityResume = showFingerprintOnHomeActivityResume;
    }

    /**
     * Overwrites all four working fields; it changes neither Prefs nor the in-memory pair.
     */
    public void setUserCredentials(final String bwinAutoLoginEmail, final String bwinAutoLoginPassword, final boolean stayLoggedIn, final boolean useFingerprintLogin) {
        mCurrentUsername = bwinAutoLoginEmail;
        mCurrentPassword = bwinAutoLoginPassword;
        mStayLoggedIn = stayLoggedIn;
        mUseFingerprintLogin = useFingerprintLogin;
    }

    /**
     * Marks a fingerprint attempt as started even if no dialog appears. It skips showing when a
     * dialog is already tracked or on screen, and reports failure when the sensor is disabled, no
     * fingerprints are enrolled or the key store is locked.
     */
    public void showFingerprintDialogFragment(@NonNull final HomeActivity activity) {
        if (ignoreAutologinAndFingerprint) {
            return;
        }
        wasBackgroundFingerprintStarted = true;
        if (isFingerprintDialogShown || (activity.getCurrentDialogFragment() instanceof FingerprintIdentifierDialogFragment)) {
            return;
        }
        if (!(Fingerprint.instance().isEnabled() && Fingerprint.instance().hasEnrolledFingerprints() && KeySafe.getInstance().isUnlocked())){
            onFingerprintAuthenticationFail();
            return;
        }
        FingerprintIdentifierDialogFragment fragment = new FingerprintIdentifierDialogFragment();
        fragment.setListener(this);

        // show's return value is kept so that a later call does not stack a second dialog; both
        // authentication callbacks reset it.
        isFingerprintDialogShown = fragment.show(activity);
    }

    /**
     * Returns true only when an auto-login request was actually sent. The fingerprint branch
     * returns false even when it shows the dialog, and so does every early exit.
     */
    public boolean startTryBackgroundLogin(FragmentActivity activity, boolean isRelogin) {
        boolean startedBackgroundLogin = false;

        if (isCancelled) {
            return startedBackgroundLogin;
        }
        if (ignoreAutologinAndFingerprint) {
            return startedBackgroundLogin;
        }

        // The started flags are set before the running-login and valid-session checks, so the
        // will* methods report false from here on even if nothing starts.
        wasBackgroundAutoLoginStarted = true;
        wasBackgroundFingerprintStarted = true;

        if (isAutologinExecuting.get() || Session.instance().isValid()) {
            return startedBackgroundLogin;
        }

        // Null means the stored data was unusable; cleanup and the failure notice have already
        // been done.
        final String decryptString = getDecryptedUserCredentials();
        if(decryptString == null)
            return startedBackgroundLogin;


        // Fingerprint login is used only when auto-login is off. For example, fingerprint true
        // with auto-login false shows the dialog, while fingerprint true with auto-login true
        // takes the auto-login branch below.
        if (Prefs.isFingerprintLogin(mContext) && !Prefs.isAutoLogin(mContext)) {
            showFingerprintOnHomeActivityResume = false;
            // If the config switch disallows fingerprint login, the stored credentials and modes
            // are wiped rather than kept for later.
            if (!Prefs.isEnableTouchID(mContext)) {
                Logger2.errorTag(Logger2.LogTag.Autologin, "AutoLoginHelper impossible to perform fingerprint login cause it's disabled in config!");
                onLoginAuthenticationFail();
                notifyAboutAutologinFail();
                return startedBackgroundLogin;
            }

            final AbstractActivityWithAppMenu currentContentActivity = AppHelper.getInstance().getCurrentContentActivity();
            // Any other foreground activity defers the prompt until the home activity resumes.
            if (!(currentContentActivity instanceof HomeActivity)) {
                showFingerprintOnHomeActivityResume = true;
                return startedBackgroundLogin;
            }
            showFingerprintDialogFragment((HomeActivity) currentContentActivity);
        } else if (Prefs.isAutoLogin(mContext)) {
            if (!Prefs.isEnableAutoLogin(mContext)) {
                Logger2.errorTag(Logger2.LogTag.Autologin, "AutoLoginHelper impossible to perform autologin cause it's disabled in config!");
                onLoginAuthenticationFail();
                notifyAboutAutologinFail();
                return startedBackgroundLogin;
            }

            // A locked key store returns silently, keeping the credentials and sending no failure,
            // so a later call can try again.
            if (!KeySafe.getInstance().isUnlocked()) {
                return startedBackgroundLogin;
            }

            final Tuple.AB<String, String> userCredentials =
                    CryptUtil.unpackStrings(decryptString);
            startAutologin(activity, userCredentials.a, userCredentials.b, isRelogin);
            startedBackgroundLogin = true;
        }

        return startedBackgroundLogin;
    }

    /**
     * Sets the cancel flag, optionally performs logout cleanup, drops any deferred fingerprint
     * prompt, and sends a failure only if a login was running before clearing the running flag.
     */
    public void stopAutologin(final boolean clearData) {
        isCancelled = true;

        if (clearData) {
            clearOnLogout();
        }

        showFingerprintOnHomeActivityResume = false;
        if (isAutologinExecuting.get()){
            notifyAboutAutologinFail();
        }
        isAutologinExecuting.set(false);
    }

    public void unregisterListener(final Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * Empty input is ignored. Otherwise it updates both the working and in-memory pairs and
     * re-encrypts them, while leaving the mode flags in Prefs as they are.
     */
    public void updatePassword(final String newEmail, final String newPassword) {
        if (TextUtils.isEmpty(newEmail) || TextUtils.isEmpty(newPassword)) {
            return;
        }
        mCurrentUsername = newEmail;
        mCurrentPassword = newPassword;
        setInMemoryCredentials(newEmail, newPassword);
        saveUserCredentialsToKeychain();
    }

    /**
     * True only before any background attempt, with stored credentials present, auto-login on and
     * ignore mode off.
     */
    public boolean willAutologinStarted() {
        return !wasBackgroundAutoLoginStarted && Prefs.getEncryptedUserCredentials(mContext) != null && Prefs.isAutoLogin(mContext) && !ignoreAutologinAndFingerprint;
    }

    public boolean willFingerprintLoginStarted() {
        return !wasBackgroundFingerprintStarted && Prefs.getEncryptedUserCredentials(mContext) != null && !Prefs.isAutoLogin(mContext) && Prefs.isFingerprintLogin(mContext) && !ignoreAutologinAndFingerprint;
    }

    /**
     * Uses the same condition as the fingerprint branch of startTryBackgroundLogin, but ignores
     * the started and ignore flags.
     */
    public boolean needUseFingerprintLogin() {
        return Prefs.getEncryptedUserCredentials(mContext) != null && !Prefs.isAutoLogin(mContext) && Prefs.isFingerprintLogin(mContext);
    }

    /**
     * Callbacks run synchronously on whichever thread raises the event, except
     * onFingerprintDialogResumed, which arrives through the application handler.
     */
    public interface Listener {
        void onAutologinFail();

        void onAutologinStarted();

        void onAutologinSuccess();

        void onFingerprintAuthenticationFail();

        void onFingerprintAuthenticationSuccess(Tuple.AB<String, String> userCredentials);

        void onFingerprintDialogResumed();
    }
}
