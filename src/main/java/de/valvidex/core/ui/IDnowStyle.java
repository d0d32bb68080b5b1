package de.valvidex.core.ui;

import android.app.Activity;
import android.graphics.Color;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/** The flow's colours: defaults, overridden by the server's customizations. */
public final class IDnowStyle {

    private static final Map<IDnowColor, Integer> colors = new EnumMap<>(IDnowColor.class);

    public enum IDnowColor {
        PRIMARY("#FF6C00"), PRIMARY_BUTTON("#FF6C00"), PRIMARY_BUTTON_PRESSED("#CC5600"), PRIMARY_BUTTON_TEXT("#FFFFFF"),
        PRIMARY_HEADER("#000000"), PRIMARY_TRACKING("#FF6C00"), BUTTON_DISABLED("#D8D8D8"), BUTTON_GREY("#9B9B9B"),
        TEXT("#000000"), BLACK("#000000"), WHITE("#FFFFFF"), GRAY_1("#F2F2F2"), GRAY_2("#9B9B9B"), ERROR("#D0021B"),
        SUCCESS_COLOR("#7ED321"), IDCARD_BORDER_NORMAL("#FFFFFF"), UNISSEY_START_INSTRUCTIONS("#000000"),
        UNISSEY_RETRY_INSTRUCTIONS("#000000");

        final String fallback;

        IDnowColor(String fallback) {
            this.fallback = fallback;
        }
    }

    /** Reads the colours from keys "public.idnow.platform.color.NAME" (NAME in lower case). */
    public static void processColors(Map<String, String> stringMap) {
        colors.clear();
        for (IDnowColor color : IDnowColor.values()) {
            String value = stringMap.get("public.idnow.platform.color." + color.name().toLowerCase(Locale.ROOT));
            if (value != null) {
                try {
                    colors.put(color, Color.parseColor(value));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    public static int getColor(IDnowColor color) {
        Integer value = colors.get(color);
        return value != null ? value : Color.parseColor(color.fallback);
    }

    public static int applyAlpha(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void styleStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(getColor(IDnowColor.WHITE));
    }
}
