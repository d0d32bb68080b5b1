package app.data.provider;

import android.content.Context;
import android.widget.TextView;

import de.valvidex.sdk.IDnowSDK;

public final class TextLocalizer {
    /**
     * i is the fallback passed to getStringWithDefault when text has no SDK string.
     */
    public static void setLocalizedText(int i, IDnowSDK sdk, Context context, String text, TextView textView) {
        String s = sdk.getStringWithDefault(context, text, i);
        textView.setText(s);

    }
}
