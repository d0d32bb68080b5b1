/*
 * Sets a button's text to the localized string for a key, using the given default as fallback.
 */
package app.data.provider;

import android.content.Context;
import android.widget.Button;

public final class LocalizedButtonBinder {
    public static void setLocalizedText(int key, Context context, String defaultValue, Button button) {
        String value = LocalizedStrings.getStringWithDefault(context, defaultValue, key);
        button.setText(value);
    }
}
