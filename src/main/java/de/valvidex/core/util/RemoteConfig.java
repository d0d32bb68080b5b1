package de.valvidex.core.util;

/** Settings of the flow that the server sent with the resources. */
public final class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static String enabledRatingApp;

    public Boolean ratingAfterSuccess, consentScreen, enableIntroScreen, autoidentShowFinishScreen,
            isFullFrameForSecurityFeature, shouldSelfieSelectByUser, enableManualCaptureApp, userAbortReasonsVisible,
            userAbortReasonsMandatory, disableFlashlight, autoHideInstruction, nameConfirmScreen,
            finishScreenButtonVisible, tensorflowEnabled, disableQesPhoneNumberInput, qesFlowEnabled, showAbortDialog;
    public int ratingSetting, ratingWaitingTime, livenessTurningFaceWaitingTime;
    public Integer imageQuality, buttonCornerRadius, facetecFirstImageDelay, delayBeforeAutoCaptureApp,
            delayBeforeUrlAutoRedirect, reconnectTimeout, nfcRetryCount, instructionShowTime,
            tensorflowDetectionTimeout, tensorflowQualityCheckTimeout, unisseyRecordingDuration;
    public Boolean segmentationImageCaptureEnabled, directRequest;
    public java.util.List<String> features;
    public String ocrDocumentNumber, handoverRedirectUrl;
    public String redirectLink, successUrl, failureUrl, enabledRatingMode, serviceRatingUrl, unisseyRecordingQuality;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public static String resolveUrl(String url) {
        return url;
    }

    /** Security-feature frames go straight on the socket instead of through the worker. */
    public boolean useDirectRequest() {
        return Boolean.TRUE.equals(directRequest);
    }

    public boolean isManualCapture() {
        return Boolean.TRUE.equals(enableManualCaptureApp);
    }

    public int getButtonCornerRadius() {
        return buttonCornerRadius == null ? 0 : buttonCornerRadius;
    }

    public boolean isCancelFeedbackEnabled() {
        return Boolean.TRUE.equals(userAbortReasonsVisible);
    }

    public boolean isCancelFeedbackMandatory() {
        return Boolean.TRUE.equals(userAbortReasonsMandatory);
    }
}
