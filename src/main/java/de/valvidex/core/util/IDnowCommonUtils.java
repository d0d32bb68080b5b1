package de.valvidex.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesResponse;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.store.FontStore;
import de.valvidex.core.ui.IDnowStyle;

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

    /** Height over width of the screen. */
    public static double getScreenRatio(Activity activity) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.max(metrics.heightPixels, metrics.widthPixels) / (double) Math.max(1, Math.min(metrics.heightPixels, metrics.widthPixels));
    }

    /** Identity documents on paper rather than card-sized. */
    public static boolean isPaperDocument(DocumentType documentType) {
        return documentType == DocumentType.PAPER_IDCARD;
    }

    /** The secondary button look: primary-coloured text in the regular font. */
    public static void applyButtonStyle(Context context, View button) {
        if (button instanceof TextView) {
            ((TextView) button).setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
            setFont(context, (TextView) button, "regular");
        } else if (button instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) button).getChildCount(); i++) applyButtonStyle(context, ((ViewGroup) button).getChildAt(i));
        }
    }

    public static void tintDrawable(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    /**
     * Writes the signing documents, and the approval-phrase links that carry content, to the app's
     * files (base64 decoded), reporting each file, or the first failure.
     */
    public static void saveApprovalDocuments(List<EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase> approvalPhrases,
                                             List<EsigningGetApprovalPhrasesResponse.Data.Document> documents,
                                             DocumentCountCallback callback) {
        List<EsigningGetApprovalPhrasesResponse.Data.Document> files = new ArrayList<>(documents);
        for (EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase phrase : approvalPhrases) {
            if (phrase.links == null) continue;
            for (EsigningGetApprovalPhrasesResponse.Data.Document link : phrase.links.values())
                if (link.binaryBase64Content != null) files.add(link);
        }
        for (EsigningGetApprovalPhrasesResponse.Data.Document file : files) {
            try (FileOutputStream out = new FileOutputStream(new File(IDnowOrchestrator.getAppContext().getFilesDir(), file.id + ".pdf"))) {
                out.write(Base64.decode(file.binaryBase64Content, Base64.DEFAULT));
                callback.onFinished(file.id);
            } catch (Exception e) {
                callback.onError();
                return;
            }
        }
    }
}
