package de.valvidex.core.ui.main;

import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.capture.tensorflow.UiFeedbackListener;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.ui.viewinterface.IDnowAbortCallback;

/** What the session screen does for its step fragments. */
public interface IDnowActivityCallback extends IDnowAbortCallback {
    void initiateAbort(String reason);

    void captureImage();

    void confirmAdditionDocument(boolean confirmButtonPressed);

    void continueInstructionScreenButton(SessionState state);

    SessionState getNextState();

    void handleFeedbackConfirmed(boolean isShowingFromMessage);

    void handleNextState(SessionState nextState);

    void handleUserFeedbackTimeOut();

    void handleUserFeedbackWithImage();

    void hideFaceInstructionFragment();

    void hideLoadingScreen();

    void hideRatingPopup(boolean isReview);

    void ocrConfirmation(boolean isSuccess);

    void onCameraDeniedPopupDismiss(boolean canRequestPermissionAfterRelaunch);

    void resetFaceInstructionInitialized();

    void sendCommandFromUiToController(IDnowStartStateData<?> data);

    void sendManualClassification(String documentOption, DocumentType documentType);

    void setOnNetworkChangedCallback(NetworkStateListener callback);

    void setTrackingBorderCorners(Corners corners, UiFeedbackListener listener);

    void showAbortConfirmation();

    void showAlertMessage(String messageKey);

    boolean showRatingPopup();

    void startIdent();

    void stopSecurityFeatureProcess();

    void turnOnFlashLight(boolean isOn);
}
