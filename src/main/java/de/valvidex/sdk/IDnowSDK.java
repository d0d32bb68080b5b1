package de.valvidex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.valvidex.sdk.Activities.Activities_VideoOverviewCheckActivity;
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;

/**
 * Entry of the video identification flow. The calling activity is set, then start(token) opens the
 * entry screen for a result; the calling activity gets onActivityResult with the flow's result code
 * (1 failed, 2 success, 3 cancelled, 4 wrong token, 5 restart with the same token).
 */
public class IDnowSDK {
    public static final int REQUEST_CODE = 1074;

    /** The kinds of session that can run. */
    public enum SessionType { VIDEO_IDENT }

    public static final int MESSAGE_ID_FAILED = R.string.idnow_sdk_result_failed;
    public static final int MESSAGE_USER_CANCELED = R.string.idnow_sdk_result_canceled;
    public static final int MESSAGE_WRONG_TOKEN = R.string.idnow_sdk_result_wrong_token;
    public static final int MESSAGE_ID_FAILED_NO_CONNECTION = R.string.idnow_sdk_result_failed_no_connection;
    public static int RESULT_CODE, RETRY_RESULT_CODE;
    public static boolean enableChat = true;
    private static boolean forcedWaitingList, showTermsConditionsEID, dialogsWithIcon;
    private static String waitingListAnimationName;
    private static ConnectionType connectionType = ConnectionType.WEBSOCKET;

    public enum ConnectionType { WEBSOCKET, LONG_POLLING }

    public enum OverridableUIElement { E_SIGNING_DOCUSIGN_BACK_BUTTON }
    public static Intent RESULT_INTENT;
    private static IDnowSDK instance;
    private static String transactionToken;
    private static boolean overrideEntryActivity, newBrand;
    private Activity callingActivity;
    private Context appContext;
    /** The entry screen of the running flow, which carries the result back to the calling activity. */
    public Activity entryActivity;

    public static synchronized IDnowSDK getInstance() {
        if (instance == null) {
            instance = new IDnowSDK();
        }
        return instance;
    }

    public void setCallingActivity(Activity activity) {
        callingActivity = activity;
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public void start(String token) {
        transactionToken = token;
        callingActivity.startActivityForResult(new Intent(callingActivity, Activities_EntryActivity.class), REQUEST_CODE);
    }

    public static String getTransactionToken() {
        return transactionToken;
    }

    public static String getCompanyId() {
        return SdkSettings.companyId;
    }

    public static void updateResultCode(int resultCode) {
        RESULT_CODE = resultCode;
    }

    /** The result that the entry screen returns to the calling activity when it closes. */
    public void deliverResult(int resultCode, Intent data) {
        if (entryActivity != null) {
            entryActivity.setResult(resultCode, data);
        }
    }

    /** The service's text for the key, else the string of defaultId, else an empty text. */
    public String getStringWithDefault(Context context, String key, Integer defaultId) {
        return defaultId != null ? app.data.provider.LocalizedStrings.getStringWithDefault(context, key, defaultId)
                : SdkSettings.messagesFromBackend != null && SdkSettings.messagesFromBackend.containsKey(key) ? SdkSettings.messagesFromBackend.get(key) : "";
    }

    /** Whether the app set its own entry screen (SdkSettings.entryActivityClass). */
    public static boolean getOverrideEntryActivity() {
        overrideEntryActivity = SdkSettings.entryActivityClass != null && SdkSettings.entryActivityClass != Activities_EntryActivity.class;
        return overrideEntryActivity;
    }

    public static boolean getShowPoweredBy() {
        return SdkSettings.showLogo;
    }

    public static boolean getNewBrand() {
        return newBrand;
    }

    public static Boolean isLoggingEnabled() {
        return SdkSettings.loggingEnabled;
    }

    /** Whether the checklist screen comes before the video call (the app's setting, on by default). */
    public static boolean isShowVideoOverviewCheck(Context context) {
        return context.getSharedPreferences("de.valvidex.sdk", Context.MODE_PRIVATE).getBoolean("showVideoOverviewCheck", true);
    }

    /** Whether the flow ends on its result screen (the app's setting, on by default). */
    public static boolean getShowErrorSuccessScreen(Context context) {
        return context.getSharedPreferences("de.valvidex.sdk", Context.MODE_PRIVATE).getBoolean("showErrorSuccessScreen", true);
    }

    public static Class<?> getCheckScreenActivity() {
        return Activities_VideoOverviewCheckActivity.class;
    }

    public static void setCallFromHighCallVolumeActivity(boolean value, Context context) {
        context.getSharedPreferences("de.valvidex.sdk", Context.MODE_PRIVATE).edit()
                .putBoolean("callFromHighCallVolumeActivity", value).apply();
    }

    public static ConnectionType getConnectionType(Context context) { return connectionType; }

    public static boolean getShowIDnowLogo() { return SdkSettings.showLogo; }

    public static String getWaitingListAnimationName(Context context) { return waitingListAnimationName; }

    public static boolean isForcedWaitingList() { return forcedWaitingList; }

    public static void setForcedWaitingList(boolean value) { forcedWaitingList = value; }

    public static boolean isShowTermsConditionsEID() { return showTermsConditionsEID; }

    public static boolean showDialogsWithIcon() { return dialogsWithIcon; }

    /** Whether the call with the agent was started (the high-call-volume screen reads it). */
    public boolean startCallIssued;

    public void setStartCallIssued(boolean value) { startCallIssued = value; }
}
