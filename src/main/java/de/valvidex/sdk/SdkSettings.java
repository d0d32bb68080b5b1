package de.valvidex.sdk;

import java.util.Map;

import app.data.provider.Animations;

/** Settings and state of the video identification flow, set by the integrating app and the flow. */
public class SdkSettings {
    /** The identification service's hosts. */
    public static ServerConfig serverConfig = new ServerConfig();
    /** Other names of the same host setting. */
    public static ServerConfig hostConfig = serverConfig, apiConfig = serverConfig, environment = serverConfig;
    public static String companyId;
    /** The pinned server certificates and the client certificate, when the app hands them in. */
    public static CertificateProvider certificateProvider;
    public static boolean loggingEnabled;
    public static boolean keepCallingActivity;
    public static boolean restartRequested;
    public static boolean startRequested;
    public static boolean showLogo = true;
    /** Whether the app gives the flow its own theme or branding. */
    public static boolean customTheme, customBranding;
    /** The error code of the trusted original data (instant sign). */
    public static String errorCode;
    /** The service's texts by key (messages.json), over the flow's own strings. */
    public static Map<String, String> messagesFromBackend;
    /** The service's animations (a Lottie JSON by name). */
    public static Animations customAssets;
    public static String phoneNumber = "";
    /** The entry screen that a restart opens, and whether a restart opens it. */
    public static Class<?> entryActivityClass;
    public static boolean suppressEntryActivityStart;

    // The flow's settings and state that the video screen reads.
    public static boolean abortFeedbackEnabled, abortReasonsEnabled, accountLoginCompleted, accountLoginFailed, accountLoginSucceeded, active;
    public static boolean activityActive, agentCallActive, agentPanelEnabled, agentSessionStarted, agentStepEnabled, agentStepShown;
    public static boolean agentSuccessPanelEnabled, alreadyEnrolled, alternateLayout, alternateWaitingLayout, autoIdentAvailable, autoIdentMode;
    public static boolean autoIdentPreferred, autoStopEnabled, backCameraSelected, bluetoothWarningDisabled, boldIdentCodeTitles, cameraOpened;
    public static boolean cancelAfterESign, changePinEid, chatButtonHidden, chatHidden, classicMode;
    public static app.data.provider.CaptureTypes.Step captureType;
    public static boolean clearTaskOnFinish, compactAgentScreen, completionSuppressed, conferenceInitialized, confirmBeforeSigning, connectivityMonitoringEnabled;
    public static boolean continueWithIdentification, contractDisabled, contractPreviewDisabled, contractScreenShown, contractSessionActive, contractTextHidden;
    public static boolean contractViewDisabled, customJsConfirmDialog, customRetrieveTanAlpha, customWaitingRoom, darkModeEnabled, documentUploadPending;
    public static boolean documentUploadStarted, eSignOnlyMode, eSigningEnabled, eSigningRetryEnabled;
    public static String email = "";
    public static boolean emailOrPhoneSelectable, emailRequired, emailTanEnabled, emailVerificationEnabled, enableEidQes, enableIdCaptureEid;
    public static boolean explanationEnabled, explanationForced, extraStepEnabled, faceCaptureEnabled, forceDarkMode, fourStepFlow;
    public static boolean frontCameraSelected, frontSideRequired, fullSizeTanViews, hasPriorIdentification, hasPriorLogin, hideBottomButtons;
    public static boolean hideCameraControls, hideContentOnFinish, hideNoRegistrationLink, hideWaitingText, hybridMode, idCardStepEnabled;
    public static boolean identCodeByEmailEnabled, identCodeBySmsEnabled, identInProgress, identificationAborted, initConferenceEarly, inputErrorDialogShown;
    public static boolean keepCameraRunning, keepProgressHidden, layoutLocked, lightGrayBackground, liveStreamStarted, loginFlowEnabled;
    public static boolean maskPersonalData, maskStoredContactData, missingFiles, nativeESigning, nativeSigning, newUiEnabled;
    public static boolean noRegistrationSelected, notifyOnRequestSuccess, notifyViaPushDisabled, notifyViaPushDone, notifyViaPushRequested, notifyViaPushSkipped;
    public static boolean overlayEnabled, overlayNeedsPrepare, passwordSet, phoneNumberLocked, phoneNumberRequired, phoneUpdateFailed;
    public static boolean phoneVerificationEnabled, pictureInPictureEnabled, quitButtonDisabled, receiveNotifications, receiveWaiting, registrationRequested;
    public static boolean releaseCameraAfterFace, restartPending, retryOnConfirmationError, retryRequested, returnToFeedback, reuseInProgress;
    public static boolean reuseSavedImages, roundedButtons, sessionResumed, showConsent, showIdnowLogo, showPoweredBy;
    public static boolean showStepAnimation, showTakeAgentTitle, signatureConfirmed, signingAccountExists, signingDialogVisible, signingEnabled;
    public static boolean signingInProgress, signingPending, skipBackSide, skipDestroyCleanup, skipEntryRestart, skipFaceCapture;
    public static boolean skipPreparation, skipWaitingList, smsCodeVerified, standaloneEid, storedIdentityEnabled, storedIdentityShown;
    public static boolean supportButtonEnabled, suppressEntryRestart, torchButtonEnabled, transferStarted, uiOverridesEnabled;
    public static boolean underlineLinks, useAudioOverlay, useCallQualityCheckAnimations, useDefaultDialogStyle, useFilesDir, useFrontCamera;
    public static boolean useInternalStorage, useMaskedContact, useWhiteLogo, videoIdentPlus, videoIdentPlusMode, videoOverlayEnabled;
    public static boolean waitScreenEnabled, waitingEnabled, waitingListEnabled, waitingListEnforced, waitingListMode, waitingListSubscribed;
    public static boolean waitingListSuppressed, waitingScreenDismissed, waitingScreenSuppressed, waitingSheetEnabled, waitingSheetShown, webFlowActive;
    public static boolean webFlowEnabled, webSigningFlow, websocketErrorOccurred, whiteLogo;
    public static String[] abortReasons;
    public static String abortedDialogType, activeSessionConfig, appKey, appUrl, authadaProductionUrl, authadaStagingUrl;
    public static String confirmationMethod, contractFilePath, contractUrl, currentScreen, emailAddress;
    public static String initialEmail, initialPhoneNumber, maskedEmail, maskedPhoneNumber, notificationChannel = "PUSH", notificationPhoneNumber;
    public static String originalEmail, originalPhoneNumber, pushToken, quitReason, receiveToken, signingSessionId;
    public static String storedEmail, storedPreference, stringSetting, submittedEmail, submittedPhoneNumber;
    /** The saved captures that the reuse panel submits: 0 front, back and face; 1 front with back or face; 2 front only; -1 none. */
    public static Integer uploadMode = -1;
    public static String videoSessionConfig, webFlowType;
    public static app.data.provider.ApprovalPhrase[] approvalPhrases;
    public static int callQualityCheckTotal, chatThreshold, currentSubStep, frontCameraOrientation, imageMaxHeight;
    public static int imageMaxWidth, intervalCount, intervalSeconds, lastPositionX, lastPositionY, maxIntervals;
    public static int queuePosition = -1, queuePositionThreshold, queueThreshold, retrieveTanAlpha, thresholdSeconds;
    public static int waitingListDelaySeconds, waitingListPosition, waitingTime = -1;
    public static android.view.ViewGroup captureContainer;
    public static long countdownDurationMillis, defaultDurationMillis;
    public static app.data.provider.CaptureTypes.Step currentSide;
    public static app.data.provider.CaptureTypes.DocumentType documentType;
    public static app.data.provider.ContractDocument[] documents;
    public static Class<?> restartActivityClass;
    public static app.data.provider.CaptureTypes.DocumentType selectedDocumentKind;
    public static java.util.Map<IDnowSDK.OverridableUIElement, java.util.Map<UiProperty, String>> uiOverrides;
    public static String storedPhoneNumber = "";
    public static app.data.provider.CaptureTypes.Step currentStep;
    /** The check marks of the contract checkboxes. */
    public static CheckIcons checkIcons = new CheckIcons();
    public static class CheckIcons { public int activeIcon = R.drawable.ic_check_active, inactiveIcon = R.drawable.ic_check_inactive; }
    public enum UiProperty { BACKGROUND, TEXT }

    /** The hosts of the identification service. */
    public static class ServerConfig {
        public String apiHost;

        public String getApiHost(String token) {
            return apiHost;
        }

        public String getVideoHost(String token) {
            return apiHost;
        }

        public String getWebHost(String token) {
            return apiHost;
        }
    }
}
