package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "newRateMyAppStyleGuide" Play Market setting: colours and shapes of the rate-the-app sheet.
 * Texts are "" and the rest off or 0 until set; a dismiss time of 0 leaves the caller's default.
 */
public class NewRateMyAppStyleGuideConfig {

    private volatile String ratingFillColor = "";
    private volatile String rtaPositiveButtonColor = "";
    private volatile String rtaPositiveButtonTextColor = "";
    private volatile boolean isRoundedCornersForButtons;
    /** Seconds the confirmation screen stays before closing. */
    private volatile int confirmationScreenDismissTime;
    private volatile UnifiedAppStyles unifiedAppStyles;
    private volatile String emptyStarColor = "";
    private volatile boolean enableOutsideClick;
    private volatile String cornerRadius = "";

    public String getRatingFillColor() {
        return ratingFillColor;
    }

    public void setRatingFillColor(String ratingFillColor) {
        this.ratingFillColor = ratingFillColor;
    }

    public String getRtaPositiveButtonColor() {
        return rtaPositiveButtonColor;
    }

    public void setRtaPositiveButtonColor(String rtaPositiveButtonColor) {
        this.rtaPositiveButtonColor = rtaPositiveButtonColor;
    }

    public String getRtaPositiveButtonTextColor() {
        return rtaPositiveButtonTextColor;
    }

    public void setRtaPositiveButtonTextColor(String rtaPositiveButtonTextColor) {
        this.rtaPositiveButtonTextColor = rtaPositiveButtonTextColor;
    }

    public boolean isRoundedCornersForButtons() {
        return isRoundedCornersForButtons;
    }

    public void setIsRoundedCornersForButtons(boolean isRoundedCornersForButtons) {
        this.isRoundedCornersForButtons = isRoundedCornersForButtons;
    }

    public int getConfirmationScreenDismissTime() {
        return confirmationScreenDismissTime;
    }

    public void setConfirmationScreenDismissTime(int confirmationScreenDismissTime) {
        this.confirmationScreenDismissTime = confirmationScreenDismissTime;
    }

    public UnifiedAppStyles getUnifiedAppStyles() {
        return unifiedAppStyles;
    }

    public void setUnifiedAppStyles(UnifiedAppStyles unifiedAppStyles) {
        this.unifiedAppStyles = unifiedAppStyles;
    }

    public String getEmptyStarColor() {
        return emptyStarColor;
    }

    public void setEmptyStarColor(String emptyStarColor) {
        this.emptyStarColor = emptyStarColor;
    }

    public boolean isEnableOutsideClick() {
        return enableOutsideClick;
    }

    public void setEnableOutsideClick(boolean enableOutsideClick) {
        this.enableOutsideClick = enableOutsideClick;
    }

    public String getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
