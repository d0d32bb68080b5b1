package app.data.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /** Hides the soft keyboard of the focused view when the context is an activity. */
    public static void hideKeyboard(Context context) {
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardFrom(Context context, View view) { hideKeyboard(context, view); }

    public static boolean isEmpty(String text) { return text == null || text.isEmpty(); }

    public static boolean isNetworkAvailable(Context context) {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getClientLanguage() { return java.util.Locale.getDefault().getLanguage(); }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** "u***@example.com": the first letter of the name, then the domain. */
    public static String maskEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        return at < 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }

    /** The last three digits stay, the rest are masked. */
    public static String maskPhoneNumber(String phone) {
        return phone == null || phone.length() <= 3 ? phone : phone.substring(0, phone.length() - 3).replaceAll("\\d", "*") + phone.substring(phone.length() - 3);
    }

    /** The queue position and the wait time in minutes, in the service's waiting text. */
    public static String getWaitingText(Context context, int position, int waitTime) {
        return LocalizedStrings.getString(context, "js.waitingList.position", null).replace("{position}", String.valueOf(position))
                .replace("{time}", String.valueOf(waitTime));
    }

    public static String formatQueueText(Context context, int position, int waitTime) { return getWaitingText(context, position, waitTime); }

    public static String readPreference(String key) { return prefs().getString(key, null); }

    public static String readSetting(String key) { return prefs().getString(key, null); }

    private static android.content.SharedPreferences prefs() {
        return de.valvidex.sdk.IDnowSDK.getInstance().getAppContext().getSharedPreferences("de.valvidex.sdk", Context.MODE_PRIVATE);
    }

    private static android.os.CountDownTimer pendingTimer;

    /** The timer of the pending notification; a new idle one when none runs. */
    public static android.os.CountDownTimer getPendingTimer(Context context) {
        if (pendingTimer == null) {
            pendingTimer = new android.os.CountDownTimer(0, 1000) {
                @Override public void onTick(long millisUntilFinished) { }
                @Override public void onFinish() { }
            };
        }
        return pendingTimer;
    }

    public static void notifyRequestSucceeded(Object callback) {
        EventLogBroadcaster.sendLogEvent(de.valvidex.sdk.IDnowSDK.getInstance().getAppContext(), "request succeeded", LogLevel.INFO.value);
    }

    public static void onActivityDestroyed(Activity activity) {
        if (pendingTimer != null) pendingTimer.cancel();
        pendingTimer = null;
    }

    private static java.io.File capturesDir(Context context, boolean filesDir) {
        return new java.io.File(filesDir ? context.getFilesDir() : context.getCacheDir(), "IDnow");
    }

    /** The saved capture that name (IDnow<step><time>.png, or its path in the folder) ends with, from the files (first when filesDir) or the cache folder; null if none. */
    public static byte[] readImageBytes(Context context, String name, boolean filesDir, boolean face) {
        for (boolean dir : new boolean[] {filesDir, !filesDir}) {
            java.io.File[] files = capturesDir(context, dir).listFiles();
            if (files != null) for (java.io.File file : files) {
                if (name.endsWith(file.getName())) {
                    try {
                        return java.nio.file.Files.readAllBytes(file.toPath());
                    } catch (java.io.IOException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /** Deletes the saved captures, so no later screen reuses them. */
    public static void resetReuseState(Context context) {
        for (boolean filesDir : new boolean[] {true, false}) {
            java.io.File[] files = capturesDir(context, filesDir).listFiles();
            if (files != null) for (java.io.File file : files) file.delete();
        }
    }
}
