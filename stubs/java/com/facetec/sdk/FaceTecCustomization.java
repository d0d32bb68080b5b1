package com.facetec.sdk;

import android.graphics.Typeface;

/** Stand-in for the face-scan SDK's customization (an outside SDK that no registry serves): plain settings. */
public class FaceTecCustomization {
    public FaceTecVocalGuidanceCustomization vocalGuidanceCustomization;

    private final FaceTecCancelButtonCustomization cancelButton = new FaceTecCancelButtonCustomization();

    public FaceTecCancelButtonCustomization getCancelButtonCustomization() {
        return cancelButton;
    }

    private final FaceFeedbackCustomization feedback = new FaceFeedbackCustomization();

    public FaceFeedbackCustomization getFeedbackCustomization() {
        return feedback;
    }

    private final FaceFrameCustomization frame = new FaceFrameCustomization();

    public FaceFrameCustomization getFrameCustomization() {
        return frame;
    }

    private final FaceGuidanceCustomization guidance = new FaceGuidanceCustomization();

    public FaceGuidanceCustomization getGuidanceCustomization() {
        return guidance;
    }

    private final FaceOvalCustomization oval = new FaceOvalCustomization();

    public FaceOvalCustomization getOvalCustomization() {
        return oval;
    }

    private final FaceOverlayCustomization overlay = new FaceOverlayCustomization();

    public FaceOverlayCustomization getOverlayCustomization() {
        return overlay;
    }

    private final FaceResultScreenCustomization resultScreen = new FaceResultScreenCustomization();

    public FaceResultScreenCustomization getResultScreenCustomization() {
        return resultScreen;
    }

    public static class FaceFeedbackCustomization {
        public int backgroundColors;
        public int cornerRadius;
        public int elevation;
        public int textColor;
        public Typeface textFont;
    }

    public static class FaceFrameCustomization {
        public int backgroundColor;
        public int borderColor;
        public int borderWidth;
        public int cornerRadius;
        public int elevation;
    }

    public static class FaceGuidanceCustomization {
        public int backgroundColors;
        public int buttonBackgroundDisabledColor;
        public int buttonBackgroundHighlightColor;
        public int buttonBackgroundNormalColor;
        public int buttonBorderColor;
        public int buttonBorderWidth;
        public int buttonCornerRadius;
        public Typeface buttonFont;
        public int buttonTextDisabledColor;
        public int buttonTextHighlightColor;
        public int buttonTextNormalColor;
        public boolean enableRetryScreenSlideshowShuffle;
        public int foregroundColor;
        public Typeface headerFont;
        public Typeface readyScreenHeaderFont;
        public int readyScreenOvalFillColor;
        public Typeface readyScreenSubtextFont;
        public int readyScreenTextBackgroundColor;
        public int readyScreenTextBackgroundCornerRadius;
        public Typeface retryScreenHeaderFont;
        public int retryScreenImageBorderColor;
        public int retryScreenImageBorderWidth;
        public int retryScreenImageCornerRadius;
        public int retryScreenOvalStrokeColor;
        public int retryScreenSlideshowInterval;
        public Typeface retryScreenSubtextFont;
        public Typeface subtextFont;
    }

    public static class FaceOvalCustomization {
        public int progressColor1;
        public int progressColor2;
        public int strokeColor;
    }

    public static class FaceOverlayCustomization {
        public int backgroundColor;
        public int brandingImage;
        public boolean showBrandingImage;
    }

    public static class FaceResultScreenCustomization {
        public int activityIndicatorColor;
        public int backgroundColors;
        public int customActivityIndicatorRotationInterval;
        public int foregroundColor;
        public Typeface messageFont;
        public int resultAnimationBackgroundColor;
        public int resultAnimationForegroundColor;
        public boolean showUploadProgressBar;
        public int uploadProgressFillColor;
        public int uploadProgressTrackColor;
    }
}
