/*
 * Supplies colors and a button corner radius. Each value comes from a style guide loaded by
 * initialize(), with a fixed app resource as the fallback when the guide is absent or the value
 * does not qualify. One static field holds the guide for all getters, so calls made before
 * initialize() return the resource defaults. Calling initialize() again replaces the guide for
 * later calls. Each color getter applies the same check, a non-empty string matching
 * colorCodeRegex, and then parses it with Color.parseColor.
 */
package com.dalmenia.betdroid_lib.util;

import android.graphics.Color;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.EpcotStyleGuide;

public class ThemeHelper {

    /**
     * Null until initialize() runs; every getter checks it for null before reading it.
     */
    private static EpcotStyleGuide epcotStyleGuide;
    /**
     * Accepts only '#' followed by 6 or 8 hex digits, the RRGGBB and AARRGGBB forms. A named color
     * such as "red" falls back to the resource even though Color.parseColor could read it.
     */
    private static final String colorCodeRegex = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$";

    public static float getButtonCornerRadius() {
        // A guide radius of zero or more is taken as dp and converted to pixels. A negative value
        // selects the dimension resource, which getDimension already returns in pixels.
        if (epcotStyleGuide != null && epcotStyleGuide.getBtnCornerRadius() >= 0)
            return Utility.convertPixelForDp(BetdroidApplication.instance().getApplicationContext(), epcotStyleGuide.getBtnCornerRadius());
        return BetdroidApplication.instance().getResources().getDimension(R.dimen.rta_rounded_corners);
    }

    public static int getCancelIconColor() {
        // The guide's color strings must be non-null, because length() is called on them before
        // the regex check. An empty or short value such as "#FFF" falls back to the resource
        // color.
        if (epcotStyleGuide != null && epcotStyleGuide.getCancelIconColor().length() > 0 &&
                epcotStyleGuide.getCancelIconColor().matches(colorCodeRegex))
            return Color.parseColor(epcotStyleGuide.getCancelIconColor());
        return BetdroidApplication.instance().getResources().getColor(R.color.close_background_color);
    }

    public static int getDescColor() {
        if (epcotStyleGuide != null && epcotStyleGuide.getDescTxtColor().length() > 0 &&
                epcotStyleGuide.getDescTxtColor().matches(colorCodeRegex))
            return Color.parseColor(epcotStyleGuide.getDescTxtColor());
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_desc_text_color);
    }

    public static int getEpcotBackgroundColor() {
        if (epcotStyleGuide != null && epcotStyleGuide.getRootLayoutBG().length() > 0 &&
                epcotStyleGuide.getRootLayoutBG().matches(colorCodeRegex)) {
            return Color.parseColor(epcotStyleGuide.getRootLayoutBG());
        }
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_bg_color);
    }

    public static int getFeedBackEditTextColor() {
        // Same rule as the other getters, written with isEmpty() in place of length() > 0.
        if (epcotStyleGuide != null && !epcotStyleGuide.getFeedbackEditTextColor().isEmpty() &&
                epcotStyleGuide.getFeedbackEditTextColor().matches(colorCodeRegex)) {
            return Color.parseColor(epcotStyleGuide.getFeedbackEditTextColor());
        }
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_header_text_color);
    }

    public static int getHeaderBgColor() {
        if (epcotStyleGuide != null && epcotStyleGuide.getHeaderBgColor().length() > 0 &&
                epcotStyleGuide.getHeaderBgColor().matches(colorCodeRegex)) {
            return Color.parseColor(epcotStyleGuide.getHeaderBgColor());
        }
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_header_bg_color);
    }

    public static int getNegativeBtnBg() {
        if (epcotStyleGuide != null && epcotStyleGuide.getNegativeBtnBg().length() > 0 &&
                epcotStyleGuide.getNegativeBtnBg().matches(colorCodeRegex)) {
            return Color.parseColor(epcotStyleGuide.getNegativeBtnBg());
        }
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_negative_color);
    }

    public static int getNegativeBtnTxtColor() {
        if (epcotStyleGuide != null && epcotStyleGuide.getNegativeBtnTxtColor().length() > 0
                && epcotStyleGuide.getNegativeBtnTxtColor().matches(colorCodeRegex)) {
            return Color.parseColor(epcotStyleGuide.getNegativeBtnTxtColor());
        }
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_cancel_but_clr);
    }

    public static int getNegativeButtonStrokeColor() {
        if (epcotStyleGuide != null && epcotStyleGuide.getNegativeBtnStrokeColor().length() > 0
                && epcotStyleGuide.getNegativeBtnStrokeColor().matches(colorCodeRegex)) {
            return Color.parseColor(epcotStyleGuide.getNegativeBtnStrokeColor());
        }
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_negative_button_stroke_color);
    }

    public static int getPositiveBtnBg() {
        if (epcotStyleGuide != null && epcotStyleGuide.getPositiveBtnBg().length() > 0
                && epcotStyleGuide.getPositiveBtnBg().matches(colorCodeRegex)) {
            return Color.parseColor(epcotStyleGuide.getPositiveBtnBg());
        }
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_positive_bg_color);
    }

    public static int getPositiveBtnTxtColor() {
        if (epcotStyleGuide != null && epcotStyleGuide.getPositiveBtnTxtColor().length() > 0
                && epcotStyleGuide.getPositiveBtnTxtColor().matches(colorCodeRegex)) {
            return Color.parseColor(epcotStyleGuide.getPositiveBtnTxtColor());
        }
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_ok_but_clr);
    }

    public static int getTitleColor() {
        if (epcotStyleGuide != null && epcotStyleGuide.getTitleTxtColor().length() > 0
                && epcotStyleGuide.getTitleTxtColor().matches(colorCodeRegex)) {
            return Color.parseColor(epcotStyleGuide.getTitleTxtColor());
        }
        // Falls back to the same resource as getFeedBackEditTextColor, so the two colors match
        // unless the guide sets them apart.
        return BetdroidApplication.instance().getResources().getColor(R.color.epcot_header_text_color);
    }

    /**
     * Loads the style guide from the feedback config.
     */
    public static void initialize() {
        // Keeps the guide object returned now. A different object placed in the feedback config
        // later is seen only after another call.
        epcotStyleGuide = AppConfig.instance().getFeedbackConfig().getEpcotStyleGuide();
    }

}
