package app.data.provider;

import android.widget.EditText;

/**
 * Provides methods for handling text fields in the UI.
 */
public final class TextFieldUtils {

    /**
     * Checks if the text content of an {@link EditText} view contains a specific string.
     */
    public static boolean containsText(EditText editText, String substring) {
        // The match is case-sensitive, and an empty substring always returns true.
        return editText.getText().toString().contains(substring);
    }
}
