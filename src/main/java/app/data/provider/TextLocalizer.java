package app.data.provider;

import android.content.Context;
import android.widget.TextView;

import de.valvidex.sdk.IDnowSDK;

public final class TextLocalizer {
    /**
     * defaultId is the fallback passed to getStringWithDefault when text has no SDK string.
     */
    public static void setLocalizedText(int defaultId, IDnowSDK sdk, Context context, String text, TextView textView) {
        String localizedText = sdk.getStringWithDefault(context, text, defaultId);
        textView.setText(localizedText);

    }
}
