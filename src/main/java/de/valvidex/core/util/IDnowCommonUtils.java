package de.valvidex.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import de.valvidex.core.store.FontStore;

public final class IDnowCommonUtils {

    public static boolean transactionNumberInvalid(String transactionNumber) {
        return TextUtils.isEmpty(transactionNumber) || TextUtils.isEmpty(transactionNumber.trim());
    }

    public static Map<String, String> createClientInfo(Activity activity) {
        Map<String, String> info = new HashMap<>();
        info.put("platform", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("language", Locale.getDefault().getLanguage());
        return info;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void setFont(Context context, TextView view, String style) {
        Typeface typeface = FontStore.getTypeface(context, style);
        if (typeface != null) view.setTypeface(typeface);
    }
}
