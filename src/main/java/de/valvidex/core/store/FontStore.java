package de.valvidex.core.store;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontWeight;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server's fonts of the session (downloaded to files/NAME.otf), by style. */
public final class FontStore {

    public static List<String> fonts = new ArrayList<>();
    public static final List<String> defaultFontStyles = new ArrayList<>();
    public static final Map<String, String> fontMap = new HashMap<>();

    public static Typeface getTypeface(Context context, String style) {
        String name = fontMap.get(style);
        if (name == null || name.isEmpty()) return null;
        File file = new File(context.getFilesDir(), name + ".otf");
        try {
            return file.exists() ? Typeface.createFromFile(file) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The style's font for text styles, of the given weight; null without its file. */
    public static Font getFont(Context context, String style, FontWeight weight) {
        String name = fontMap.get(style);
        File file = name == null || name.isEmpty() ? null : new File(context.getFilesDir(), name + ".otf");
        return file != null && file.exists() ? FontFilesKt.fontOf(file, weight) : null;
    }

    public static void clear() {
        fonts = new ArrayList<>();
        fontMap.clear();
        defaultFontStyles.clear();
    }
}
