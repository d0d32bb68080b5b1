package com.dalmenia.betdroid_lib;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns icon codes from the content (for example "e94d", "\ue94d", "U+E94D", "0xe94d" or
 * "&amp;#xe94d;") into the glyph text shown by the icon font views. Codes must lie in the private
 * use area of the icon font (U+E000..U+F8FF). Results are cached.
 */
public class FontIcons {

    private static final int PRIVATE_USE_FIRST = 0xE000;
    private static final int PRIVATE_USE_LAST = 0xF8FF;

    private final Map<String, String> mGlyphs = new HashMap<>();

    public FontIcons(@NonNull Context context) {
    }

    /**
     * The glyph for the given icon code, or "" when the text is empty or not a code of the icon
     * font, so nothing wrong is drawn.
     */
    @NonNull
    public synchronized String getIcon(@Nullable String icon) {
        if (TextUtils.isEmpty(icon)) {
            return "";
        }
        String glyph = mGlyphs.get(icon);
        if (glyph == null) {
            glyph = toGlyph(icon);
            mGlyphs.put(icon, glyph);
        }
        return glyph;
    }

    @NonNull
    private static String toGlyph(@NonNull String icon) {
        String code = icon.trim();
        // A single private use character is already the glyph.
        if (code.length() == 1 && isIconCodePoint(code.charAt(0))) {
            return code;
        }
        String lower = code.toLowerCase(Locale.ROOT);
        if (lower.startsWith("&#x") && lower.endsWith(";")) {
            lower = lower.substring(3, lower.length() - 1);
        } else if (lower.startsWith("\\u") || lower.startsWith("u+") || lower.startsWith("0x")) {
            lower = lower.substring(2);
        }
        try {
            int codePoint = Integer.parseInt(lower, 16);
            if (isIconCodePoint(codePoint)) {
                return new String(Character.toChars(codePoint));
            }
        } catch (NumberFormatException e) {
            // Not a code: falls through to "".
        }
        return "";
    }

    private static boolean isIconCodePoint(int codePoint) {
        return codePoint >= PRIVATE_USE_FIRST && codePoint <= PRIVATE_USE_LAST;
    }
}
