/*
 * Runs the on-device side of an identification session as one activity that turns server state
 * changes into screens, camera modes and commands. Server responses reach the main thread as
 * handler message 1, which copies currentState and nextState, lets IDnowUserFeedbackPresenter show
 * queued feedback first, and otherwise calls handleStateChange. handleEndCurrentState closes the
 * step that just ended, usually by calling handleNextState. handleNextState opens the next step by
 * showing a fragment, switching camera or torch, or sending a start command to the service
 * controller, and its last action records the step in savedCurrentState for duplicate checks.
 * While feedback is on screen or an abort is in progress, responses and states are parked in
 * pending flags and replayed by checkPendingState. Fragments, the capture session, the FaceTec
 * processor and IDnowReadIDVizHelper call back through the implemented listener interfaces.
 */
package de.valvidex.core.ui.main

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus
import de.valvidex.ai.websocket.ClassificationResponse
import de.valvidex.ai.websocket.Corners
import de.valvidex.ai.websocket.DocumentOption
import de.valvidex.ai.websocket.DocumentType
import de.valvidex.ai.websocket.FaceComparisonResponse
import de.valvidex.ai.websocket.FaceTecLivenessResponse
import de.valvidex.ai.websocket.LookLeftFaceImageVerificationResponse
import de.valvidex.ai.websocket.LookRightFaceImageVerificationResponse
import de.valvidex.ai.websocket.OcrResponse
import de.valvidex.ai.websocket.OcrResult
import de.valvidex.ai.websocket.RequestFactory
import de.valvidex.ai.websocket.SecurityFeatureResponse
import de.valvidex.ai.websocket.SecurityFeatureShowFrontInstructionResponse
import de.valvidex.ai.websocket.SessionState
import de.valvidex.ai.websocket.ShowFacetecInstructionResponse
import de.valvidex.ai.websocket.additionalDocument.AddDocumentImageCaptureResponse
import de.valvidex.ai.websocket.additionalDocument.StartDocumentComponentResponse
import de.valvidex.ai.websocket.additionalDocument.UserInputResult
import de.valvidex.ai.websocket.banktransfer.BankTransferStartResponse
import de.valvidex.ai.websocket.core.AbstractWebSocketMessage
import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesResponse
import de.valvidex.ai.websocket.esigning.EsigningInputMobileNumberResponse
import de.valvidex.ai.websocket.nfc.GenerateOauthTokenResponse
import de.valvidex.ai.websocket.nfc.StartNfcComponentResponse
import de.valvidex.ai.websocket.otpauth.EnterOtpResponse
import de.valvidex.ai.websocket.unissey.UnisseyGenerateIadResponse
import de.valvidex.core.IDnowOrchestrator
import de.valvidex.core.IDnowResult
import de.valvidex.core.capture.FrameData
import de.valvidex.core.capture.CaptureListener
import de.valvidex.core.capture.CaptureSession
import de.valvidex.core.capture.tensorflow.IDnowTFOverlayView
import de.valvidex.core.capture.tensorflow.UiFeedbackListener
import de.valvidex.core.capture.video.RecorderService
import de.valvidex.core.data.TrackingDataListener
import de.valvidex.core.data.SessionData
import de.valvidex.core.data.TrackerSink
import de.valvidex.core.dto.IDnowManualClassificationStartData
import de.valvidex.core.dto.IDnowManualSelfieStartData
import de.valvidex.core.dto.IDnowOcrConfirmStartData
import de.valvidex.core.dto.IDnowResponseWrapper
import de.valvidex.core.dto.IDnowStartDocumentConfirmStateData
import de.valvidex.core.dto.IDnowStartStateData
import de.valvidex.core.dto.IDnowStartSubmitUserInputData
import de.valvidex.core.dto.IDnowTrackingConfirmStartData
import de.valvidex.core.dto.IDnowUserFeedbackData
import de.valvidex.core.network.ConnectionCallback
import de.valvidex.core.network.WebSocketManager
import de.valvidex.core.network.NetworkStateListener
import de.valvidex.core.processing.IDnowFakeTracker
import de.valvidex.core.processing.IDnowOnTrackingListener
import de.valvidex.core.processing.IDnowTracker
import de.valvidex.core.services.IDnowServiceController
import de.valvidex.core.ui.IDnowStyle
import de.valvidex.core.ui.base.IDnowBaseActivity
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment
import de.valvidex.core.ui.main.abort.IDnowCancelFeedbackFragment
import de.valvidex.core.ui.main.abort.IDnowIdentAbortedFragment
import de.valvidex.core.ui.main.additional_doc.IDnowUserInputFragment
import de.valvidex.core.ui.main.additional_doc.IDnowUserInputSelectionListFragment
import de.valvidex.core.ui.main.automatic_capture.IDnowLNFragment
import de.valvidex.core.ui.main.bank_transfer.IDnowBankTransferFragment
import de.valvidex.core.ui.main.bank_transfer.IDnowBankTransferStartFragment
import de.valvidex.core.ui.main.dermalog.IDnowFaceInstructionFragment
import de.valvidex.core.ui.main.dermalog.IDnowManualSelfieFragment
import de.valvidex.core.ui.main.dialog.IDnowCameraDeniedDialogFragment
import de.valvidex.core.ui.main.dialog.IDnowRatingPopupFragment
import de.valvidex.core.ui.main.dialog.IDnowUnifiedQuitFragment
import de.valvidex.core.ui.main.facetec.IDnowFaceTecFragment
import de.valvidex.core.ui.main.feedback.IDnowUserFeedbackFragment
import de.valvidex.core.ui.main.feedback.IDnowUserFeedbackWithInstructionImageFragment
import de.valvidex.core.ui.main.feedback.IDnowUserFeedbackWithPreviewImageFragment
import de.valvidex.core.ui.main.finish.IDnowFinishProcessFragment
import de.valvidex.core.ui.main.intro.IDnowIntroFragment
import de.valvidex.core.ui.main.manual_capture.IDnowManualCaptureDocumentFragment
import de.valvidex.core.ui.main.manual_classification.IDnowManualClassificationFragment
import de.valvidex.core.ui.main.nfc.IDnowNfcFragment
import de.valvidex.core.ui.main.ocr.IDnowOcrResultFragment
import de.valvidex.core.ui.main.otp.IDnowEnterOtpFragment
import de.valvidex.core.ui.main.qes.IDnowPdfWebviewFragment
import de.valvidex.core.ui.main.qes.IDnowQesConfirmPhoneFragment
import de.valvidex.core.ui.main.qes.IDnowQesSignFragment
import de.valvidex.core.ui.main.qes.IDnowQesStartSignFragment
import de.valvidex.core.ui.main.unissey.IDnowUnisseyFragment
import de.valvidex.core.ui.main.unissey.IDnowUnisseyInstructionsFragment
import de.valvidex.core.ui.main.video_recording.IDnowVideoRecordingFragment
import de.valvidex.core.ui.presenters.HandleAppInBackgroundPresenter
import de.valvidex.core.ui.presenters.IDnowUserFeedbackPresenter
import de.valvidex.core.ui.viewinterface.IDnowUserFeedbackView
import de.valvidex.core.ui.views.IDnowActivityViewRouter
import de.valvidex.core.ui.views.IDnowCustomToastPopup
import de.valvidex.core.ui.views.IDnowFaceInstructionViewRouter
import de.valvidex.core.ui.views.IDnowIDCardBorder
import de.valvidex.core.ui.views.IDnowTrackingViewController
import de.valvidex.core.util.IDnowCommonUtils
import de.valvidex.core.util.IDnowReadIDVizHelper
import de.valvidex.core.util.RemoteConfig
import de.valvidex.core.util.AnimationHelper
import de.valvidex.core.util.Logger2
import de.valvidex.core.util.Homography
import de.valvidex.core.util.PermissionHelper
import de.valvidex.core.util.CollectionUtils
import de.valvidex.core.util.ReadIdCallback
import de.valvidex.core.util.DocumentCountCallback
import de.valvidex.core.util.AndroidTimerHandle
import de.valvidex.core.util.Point2
import de.valvidex.core.util.StringResources
import de.valvidex.core.util.IDnowBrowser
import de.valvidex.core.store.FontStore
import de.valvidex.insights.Insights
import de.valvidex.render.ColorRes
import de.valvidex.render.DrawableRes
import de.valvidex.render.LayoutRes
import de.valvidex.render.ResourceStringIds
import de.valvidex.render.ViewIds
import de.valvidex.core.facetec.FaceTecLivenessProcessor
import de.valvidex.core.facetec.FaceTecResultListener
import de.valvidex.core.capture.FrameConverter
import de.valvidex.core.capture.PreviewFrameRequester
import de.valvidex.core.capture.ImageCaptureCallback
import de.valvidex.core.capture.FrameTimerCallback
import de.valvidex.core.data.DataListenerType
import de.valvidex.core.data.CountryItem
import java.text.MessageFormat
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Single host for every step of the session: each implemented interface lets a fragment, the
 * capture session or the FaceTec processor call back here, and all of them end in handleNextState,
 * sendCommandFromUiToController or initiateAbort. Callbacks that may arrive off the main thread,
 * such as onCaptureFinished and the network callback, move to it with runOnUiThread before
 * touching views.
 */
class IDnowActivity : IDnowBaseActivity(), FaceTecResultListener, CaptureListener, PreviewFrameRequester,
    IDnowUserInputFragment.OnUserInputListener, IDnowUserInputSelectionListFragment.OnOptionListClickListener,
    IDnowAbortPopupFragment.IDnowAbortConfirmationFragmentCallback,
    IDnowUnifiedQuitFragment.IDnowUnifiedQuitFragmentCallback,
    IDnowCancelFeedbackFragment.IDnowCancelFeedbackFragmentCallback, IDnowActivityCallback {

    /**
     * Last state that handleNextState ran to its end, written as its final step.
     * isNotDuplicateResponse compares nextState with it, so equal values mean the server asked for
     * the step the screen already started. An early return for an abort in progress leaves it
     * unchanged.
     */
    private var savedCurrentState: SessionState? = null
    /**
     * Step whose end handleEndCurrentState handles. The message handler copies it from a response
     * only when that response's nextState is not NONE and its own currentState is not null, so a
     * NONE response keeps the previous value.
     */
    private var currentState: SessionState? = null
    /**
     * Step the server wants next. It is set by the same rule as currentState and read by almost
     * every branch, including the delayed runnables, which read the value current when they fire
     * rather than when they were posted.
     */
    private var nextState: SessionState? = null
    /**
     * Time stamp taken when a look-left or look-right step starts. The face success views use it
     * to hold the screen until at least 3000 ms have passed since then. It is not written anywhere
     * else, so a value of 0 gives a large elapsed time and shows the view at once.
     */
    private var currentTime: Long = 0
    /**
     * Latest response wrapper taken from handler message 1. It is kept so that checkPendingState
     * and the feedback callbacks can replay handleStateChange later. A newer response replaces it,
     * so only the most recent one is replayed.
     */
    private var response: IDnowResponseWrapper? = null
    private lateinit var idCardTrackingBorder: IDnowIDCardBorder
    private lateinit var tfOverlayView: IDnowTFOverlayView
    private lateinit var abortProcessButton: LottieAnimationView
    private lateinit var trackingListener: IDnowOnTrackingListener
    private lateinit var videoCapture: CaptureSession
    private var isAbortIdentRetried = false
    private lateinit var previewView: PreviewView
    /**
     * Set once IDnowFaceInstructionFragment has been shown, so later calls update that fragment
     * instead of adding another. hideFaceInstructionFragment and resetFaceInstructionInitialized
     * clear it. It is created in onCreate, so it must not be read before onCreate.
     */
    private lateinit var faceInstructionInitialized: AtomicBoolean
    private var abortCountDownTimer: CountDownTimer? = null
    private lateinit var orchestrator: IDnowOrchestrator
    private var isShowBorder = true
    private lateinit var idnowLoadingLayout: ConstraintLayout
    private lateinit var idnowImageLoading: LottieAnimationView
    /**
     * Result of the latest tracker frame. The tracking listener re-applies it on the UI thread
     * whenever isUsingTracking holds.
     */
    private var isTrackingSuccessful = false
    private var ocrResults: List<OcrResult>? = null
    private var isManualSelfie = false
    private lateinit var dataStorageManager: SessionData
    private lateinit var userFeedbackPresenter: IDnowUserFeedbackPresenter
    private var documentType: String? = null
    private var currentDocumentType: DocumentType? = null
    private var hasPendingNewResponse = false
    private var hasPendingNewState = false
    private lateinit var rootLayout: RelativeLayout
    /**
     * Main-looper handler created in onCreate. dispatchDataResponse and forceCloseActivity post to
     * it with what 1 and what 2. While it is still null, those calls drop their message.
     */
    private var handler: Handler? = null
    private var isUserFeedbackShowing = false
    /**
     * Same object as the orchestrator's pendingRequest, assigned in startIdent and cast to
     * WebSocketManager wherever it is used. It is null before startIdent and after onDestroy, and
     * in that case initiateAbort cancels locally instead of sending an abort request.
     */
    private var webSocketClient: ConnectionCallback? = null
    private lateinit var handleAppInBackgroundPresenter: HandleAppInBackgroundPresenter
    private var onNetworkChangedCallback: NetworkStateListener? = null
    private var isCameraPermissionSettingsLaunched = false
    /**
     * Int last handed to IDnowLNFragment through showLNInstruction or refreshProcessingState, or
     * set directly. closeAnalyzingFragment hides the fragment only when the value is 3, which
     * onSecurityFeatureAnalyzing sets.
     */
    private var fragmentType = 0
    private lateinit var trackingViewController: IDnowTrackingViewController
    private lateinit var complexLoadingLayout: ConstraintLayout
    private lateinit var complexLoadingImage: LottieAnimationView
    private lateinit var complexLoadingTitle: TextView
    private lateinit var complexLoadingDescription: TextView
    /**
     * True from onSecurityFeatureAnalyzing until a security result arrives or the analyzing
     * fragment closes. While it is set, the security-feature start, the front security instruction
     * end and isUsingTracking are all suppressed.
     */
    private var isAnalyzing = false
    private var securityFeatureFinalized = false
    private var faceTecLivenessProcessor: FaceTecLivenessProcessor? = null
    private lateinit var activityViewRouter: IDnowActivityViewRouter
    private lateinit var faceInstructionViewRouter: IDnowFaceInstructionViewRouter
    /**
     * Set while an external ReadID MRZ or NFC intent runs. onPause skips the background handling
     * during that time, so leaving for the intent does not count as sending the app to the
     * background.
     */
    private var inReadidFlow = false
    /**
     * Remembers that the MRZ was read in NFC_MRZ_SCANNING. showNfcFragment then launches NFC
     * reading straight away for NFC_DATA_VERIFICATION instead of showing the NFC fragment. It is
     * cleared on any ReadID error and after a successful NFC read.
     */
    private var readidMrzUsed = false
    private var inFaceTecFlow = false
    /**
     * Number of consecutive ReadID errors, compared in onReadIdNfcReadError with
     * RemoteConfig.nfcRetryCount. A successful MRZ or NFC read sets it back to 0.
     */
    private var readIdNfcRetryCount = 0
    /**
     * Cleared when a FaceTec activity result returns data and set again on confirmed success or on
     * a fresh start. When it is false, a processed FACETEC_LIVENESS blob is not passed to the scan
     * callback and the flow advances instead.
     */
    private var faceTecStatusOk = true
    /**
     * Next states that, after a classification step ends in manual capture mode, mean the server
     * wants the capture repeated. isRetryStepHandled resends the command for such a state instead
     * of moving the UI on.
     */
    private val classificationPossibleRetrySteps = arrayListOf(
        SessionState.FRONT_SEGMENTATION,
        SessionState.BACK_SEGMENTATION
    )
    /**
     * Same idea for the end of a document image capture step: a next state from this list in
     * manual capture mode is resent as a command after a delay.
     */
    private val imageCapturePossibleRetrySteps = arrayListOf(
        SessionState.FRONT_SEGMENTATION,
        SessionState.BACK_SEGMENTATION,
        SessionState.FRONT_CLASSIFICATION,
        SessionState.BACK_CLASSIFICATION
    )
    private var isInstructionScreenShown = false
    /**
     * True while a feedback screen or a manual-classification detour waits for the user.
     * Meanwhile, new responses only set hasPendingNewResponse.
     */
    private var isHandlingUserFeedback = false
    /**
     * Set by a feedback timeout or dismissal just before handleStateChange replays the stored
     * response. isRetryStepHandled then skips the retry resend once, and the look-left and
     * look-right start shows its fragment even for a repeated state. Both places clear it.
     */
    private var isHandleStateChangeAfterFeedbackTimeout = false
    /**
     * Document options from the last FRONT_CLASSIFICATION response, shown by the manual
     * classification screen.
     */
    private var documentOptionMaps: Map<String?, DocumentOption>? = null
    /**
     * Set when the instruction button is pressed and cleared at the end of
     * SHOW_FACETEC_INSTRUCTION. While it is set, a repeated FACETEC_LIVENESS starts the scan
     * instead of restarting the FaceTec screen.
     */
    private var faceTecFlowButtonStart = false
    /**
     * Count of empty approval-phrase answers. handleQesApprovalPhrasesRetries aborts when it
     * reaches 10. It is reset when documents are saved and in BANKTRANSFER_START.
     */
    private var qesApprovalPhrasesRetries: Int = 0
    private val TAG = "IDnowActivity"

    /**
     * Resumes work that was parked while the abort dialog or cancel feedback was shown. A parked
     * response goes first through the feedback presenter or handleStateChange. Otherwise a parked
     * state is replayed, using the field nextState rather than whatever argument the blocked
     * handleNextState call received.
     */
    private fun checkPendingState() {
        if (hasPendingNewResponse) {
            hasPendingNewResponse = false
            if (userFeedbackPresenter.isFeedbackMessageAvailable()) {
                userFeedbackPresenter.processFeedbackMessage(true)
            } else {
                handleStateChange(response)
            }
        } else if (hasPendingNewState) {
            hasPendingNewState = false
            // The 300 ms delay lets the dismissed dialog's fragment transaction finish before the
            // next step's fragment is shown.
            Handler(Looper.getMainLooper()).postDelayed({ handleNextState(nextState) }, 300)
        }
    }

   /**
    * Clears the analyzing flag and hides IDnowLNFragment only if it was opened for analyzing
    * (fragmentType 3), so other LN screens stay.
    */
   private fun closeAnalyzingFragment() {
        isAnalyzing = false
        if (fragmentType == 3) {
            IDnowLNFragment.hideMe(this)
        }
    }

    /**
     * Called after FaceTec reports a successful session. With liveness recording enabled it stops
     * RecorderService and shows the upload loader without advancing; finalizeVideoRecording is the
     * method here that hides that loader and handles nextState. Without recording it advances
     * directly.
     */
    private fun finalizeFacetecLivenessState() {
        if (SessionData.getInstance().recordingConfig != null && SessionData.getInstance().recordingConfig.livenessEnabled) {
            stopService(Intent(this, RecorderService::class.java))
            activityViewRouter.showComplexLoading("idnow.platform.recording.upload.loader.title", "Uploading...", "idnow.platform.recording.upload.loader.message", "Please wait while uploading video...")
        } else {
            handleNextState(nextState)
        }
    }

   private fun finalizeSecurityFeatureState() {
        // securityFeatureFinalized is set to true here and cleared when a security-feature step
        // starts. The video stop and upload loader therefore run once per step.
        if (securityFeatureFinalized) {
            return
        }
        securityFeatureFinalized = true
        // With security-feature recording the recording is stopped and the upload loader shown,
        // but nothing advances here. Without recording the next state is handled immediately.
        if (SessionData.getInstance().recordingConfig != null && SessionData.getInstance().recordingConfig.sfEnabled) {
            videoCapture.cameraCapture?.recordingStopper?.stop()
            activityViewRouter.showComplexLoading("idnow.platform.recording.upload.loader.title", "Uploading...", "idnow.platform.recording.upload.loader.message", "Please wait while uploading video...")
        } else {
            handleNextState(nextState)
        }
        closeAnalyzingFragment()
    }

    /**
     * Picks the success text for a face image step. The caller passes nextState, so the finished
     * text appears only when the following step is FACE_LIVENESS; every other step gets the
     * picture-taken text.
     */
    private fun getFaceInstructionMessage(sessionState: SessionState?): String {
        val messageKey =
            if (nextState != null && sessionState == SessionState.FACE_LIVENESS) {
                "idnow.platform.liveness.v2.finished"
            } else {
                "idnow.platform.liveness.v2.picture.taken"
            }
        return StringResources.getString(messageKey)
    }

    /**
     * Closes the step named by currentState using the data in the response that ended it, then
     * usually hands nextState to handleNextState. Some branches stay on screen and advance later
     * from a fragment or a delayed runnable, some resend the command to retry, and some divert to
     * a different state. Casts assume the response type that matches currentState; any other type
     * throws.
     */
    private fun handleEndCurrentState(response: IDnowResponseWrapper) {
        currentState.toString()
        // Without a known current step there is nothing to close, so the flow only advances.
        val currentState = currentState ?: run {
            handleNextState(nextState)
            return
        }
        when (currentState) {
            // The first server answer hides the white start loader that startIdent shows.
            SessionState.START -> {
                activityViewRouter.hideLoading()
                handleNextState(nextState)
            }
            SessionState.ENTER_OTP -> {
                // An OTP response is passed to the visible OTP fragment with nextState, and that
                // fragment decides whether to move on. When the fragment is not visible, the
                // response is dropped. Any other response type hides the fragment and advances.
                if (response.response is EnterOtpResponse) {
                    val data = response.response.data as EnterOtpResponse.Data
                    val enterOtpFragment = IDnowEnterOtpFragment.findMe(this)
                    if (enterOtpFragment != null && enterOtpFragment.isVisible()) {
                        enterOtpFragment.onOtpResponse(data, nextState)
                    }
                } else {
                    IDnowEnterOtpFragment.hideMe(this)
                    handleNextState(nextState)
                }
            }
            SessionState.SHOW_FRONT_OCR_INSTRUCTION, SessionState.SHOW_BACK_OCR_INSTRUCTION, SessionState.FRONT_MANUAL_CLASSIFICATION -> handleNextState(
                nextState
            )
            SessionState.FRONT_SEGMENTATION, SessionState.BACK_SEGMENTATION -> {
                // With a null list, only a server request to repeat the same segmentation state
                // counts as a retry.
                val isHandeled = isRetryStepHandled(null)
                if (!isHandeled) {
                    handleNextState(nextState)
                }
            }
            SessionState.FRONT_CLASSIFICATION, SessionState.BACK_CLASSIFICATION -> {
                currentState?.let {
                    if (it == SessionState.FRONT_CLASSIFICATION) {
                        // Options are stored before the feedback check so the manual
                        // classification screen opened on the diverted path can list them.
                        documentOptionMaps = (response.response as ClassificationResponse).data.documentOptions
                        // When the presenter holds document-not-allowed feedback, the flow goes to
                        // FRONT_MANUAL_CLASSIFICATION instead of nextState. isHandlingUserFeedback
                        // then parks new responses until sendManualClassification clears it.
                        if (userFeedbackPresenter.isDocumentNotAllowedFeedback()) {
                            isHandlingUserFeedback = true
                            handleNextState(SessionState.FRONT_MANUAL_CLASSIFICATION)
                            return
                        }
                    }
                }
                // Example: manual capture, FRONT_CLASSIFICATION ends and the server names
                // FRONT_SEGMENTATION next. That state is in the list, so the FRONT_SEGMENTATION
                // command is resent after 1000 ms and handleNextState is not called.
                val isHandeled = isRetryStepHandled(classificationPossibleRetrySteps)
                if (!isHandeled) {
                    handleNextState(nextState)
                }
            }
            SessionState.FRONT_DOCUMENT_IMAGE_CAPTURE, SessionState.BACK_DOCUMENT_IMAGE_CAPTURE -> {
                val isHandeled = isRetryStepHandled(imageCapturePossibleRetrySteps)
                if (!isHandeled) {
                    handleNextState(nextState)
                }
            }
            SessionState.FRONT_OCR, SessionState.BACK_OCR -> {
                // The torch is switched off at the end of every OCR step, including repeated ones.
                turnOnFlashLight(false)
                // A repeated OCR answer (nextState equals the step already started) is only
                // forwarded. The results and success view are not applied a second time.
                val isNotDuplicateResponse = isNotDuplicateResponse()
                if (isNotDuplicateResponse) {
                    ocrResults = (response.response as OcrResponse).data.ocrResults
                    // The document number read by OCR is kept in RemoteConfig for later steps. The
                    // results list is what the OCR_CONFIRMATION step shows.
                    RemoteConfig.getInstance().ocrDocumentNumber = (response.response as OcrResponse).data.documentNumber
                    if ((response.response as OcrResponse).data.isOcrSuccess) {
                        videoCapture.updateSessionState(false, null)
                        idCardTrackingBorder.visibility = View.GONE
                        orchestrator.tracker?.stopTracking()
                        // On success, tracking stops and the border hides. Manual capture shows
                        // IDnowLNFragment with type 12, while automatic capture shows the tracking
                        // success view and records type 12. In both cases the success screen
                        // carries nextState.
                        if (RemoteConfig.getInstance().isManualCapture()) {
                            showLNInstruction(nextState, 12, currentDocumentType)
                        } else {
                            trackingViewController.showSuccessView(nextState)
                            fragmentType = 12
                        }
                    } else {
                        // A failed OCR hides the tracking overlay and stops the tracker before
                        // moving on.
                        showTrackingUi(false)
                        orchestrator.tracker?.stopTracking()
                        handleNextState(nextState)
                    }
                } else {
                    handleNextState(nextState)
                }
            }
            SessionState.OCR_CONFIRMATION -> {
                // showBorder(false) stores the flag only, and the border view itself is not
                // touched here.
                showBorder(false)
                IDnowOcrResultFragment.hideMe(this)
                handleNextState(nextState)
            }
            SessionState.SHOW_FRONT_SECURITY_INSTRUCTION -> {
                // The security timeout is saved for the following security-feature step. While
                // analyzing is in progress the whole end is ignored, so the step does not advance.
                if(!isAnalyzing) {
                    SessionData.getInstance().securityFeatureTimeout =
                        (response.response as SecurityFeatureShowFrontInstructionResponse).data.timeoutSeconds
                    handleNextState(nextState)
                }
            }
            SessionState.BACK_SECURITY_FEATURE, SessionState.FRONT_SECURITY_FEATURE -> {
                val isNotDuplicateResponse = isNotDuplicateResponse()
                // Only a new security answer runs this. It notifies the LN fragment, stops the
                // security service and tracker, hides tracking UI and turns the torch off, in that
                // order.
                if (isNotDuplicateResponse) {
                    val fragment = IDnowLNFragment.findMe(this)
                    if (fragment != null) {
                        fragment.onSecurityFeatureSocketNotified()
                    }
                    orchestrator.serviceController?.stopSecurityFeatureService()
                    showTrackingUi(false)
                    showBorder(false)
                    orchestrator.tracker?.stopTracking()
                    turnOnFlashLight(false)
                    val security = (response.response as SecurityFeatureResponse).data.security
                    // A passed check clears isAnalyzing and lets the tracking success view move to
                    // nextState. A failed one goes through the delayed finalize.
                    if (security) {
                        isAnalyzing = false
                        trackingViewController.showSuccessView(nextState)
                    } else {
                        // A failed security check waits 5000 ms before finishing.
                        // finalizeSecurityFeatureState runs its body at most once per step, so a
                        // second delayed call does nothing.
                        rootLayout.postDelayed({ finalizeSecurityFeatureState() }, 5000L)
                    }
                }
            }
            SessionState.FACE_COMPARISON -> {
                // The result is read before the duplicate check, so the response must be a
                // FaceComparisonResponse even for a repeat.
                val result = (response.response as FaceComparisonResponse).data.result
                val isNotDuplicateResponse = isNotDuplicateResponse()
                if (isNotDuplicateResponse && result) {
                    // Example: 1200 ms after currentTime the success view is posted 1800 ms later.
                    // At 3500 ms it shows at once. A failed or repeated comparison hides the face
                    // fragment and advances.
                    val delay = System.currentTimeMillis() - currentTime
                    if (delay <= 3000) {
                        rootLayout.postDelayed(Runnable {
                            if (rootLayout != null) {
                                faceInstructionViewRouter.displayFaceCheckSuccessInAFewSeconds(
                                    nextState, StringResources.getString("idnow.platform.facecomparison.v2.finished"), true, isManualSelfie
                                )
                            }
                        }, (3000 - delay))
                    } else {
                        faceInstructionViewRouter.displayFaceCheckSuccessInAFewSeconds(
                            nextState, StringResources.getString("idnow.platform.facecomparison.v2.finished"), true, isManualSelfie
                        )
                    }
                } else {
                    faceInstructionViewRouter.hideCurrentVisibleFragment()
                    handleNextState(nextState)
                }
            }
            // The response type decides left or right. isRight is set only for the right-hand
            // response, and any other type advances without a success view.
            SessionState.FACE_LOOKLEFT_IMAGE_VERIFICATION, SessionState.FACE_LOOKRIGHT_IMAGE_VERIFICATION -> {
                var result = false
                var isRight = false
                var fetched = true

                if(response.response is LookLeftFaceImageVerificationResponse) {
                    result = (response.response as LookLeftFaceImageVerificationResponse).data.result
                } else if(response.response is LookRightFaceImageVerificationResponse) {
                    result = (response.response as LookRightFaceImageVerificationResponse).data.result
                    isRight = true
                } else {
                    fetched = false
                }

                if(!fetched) {
                    handleNextState(nextState)
                } else if (result) {
                    // A passed check shows the success message no earlier than 3000 ms after the
                    // step began, using the same delay rule as face comparison. A failed check
                    // advances at once.
                    val title = getFaceInstructionMessage(nextState)
                    val delay = System.currentTimeMillis() - currentTime
                    if (delay <= 3000) {
                        rootLayout.postDelayed(Runnable {
                            if (rootLayout != null) {
                                faceInstructionViewRouter.displayFaceCheckSuccessInAFewSeconds(
                                    nextState, title, isRight, true
                                )
                            }
                        }, (3000 - delay))
                    } else {
                        faceInstructionViewRouter.displayFaceCheckSuccessInAFewSeconds(
                            nextState, title, isRight, true
                        )
                    }
                } else {
                    handleNextState(nextState)
                }
            }
            SessionState.FACE_LIVENESS -> {
                // The complex loader stays up when PROCESSING_DATA follows, because that step
                // shows the same sending-results loader.
                if (nextState != null && nextState != SessionState.PROCESSING_DATA) {
                    activityViewRouter.hideComplexLoading()
                }
                handleNextState(nextState)
            }
            SessionState.START_DOCUMENT_COMPONENT -> {
                activityViewRouter.hideLoading()
                // documentType is passed to IDnowManualCaptureDocumentFragment by
                // showManualCaptureScreen, and the input fields are read by the user input screen
                // that SUBMIT_DOCUMENT_DATA_INPUT shows.
                documentType = (response.response as StartDocumentComponentResponse).data.documentType
                dataStorageManager.userInputFields = (response.response as StartDocumentComponentResponse).data.userInputFields
                handleNextState(nextState)
            }
            SessionState.SHOW_FACE_COMPARISON_INSTRUCTION, SessionState.SHOW_LIVENESS_INSTRUCTION, SessionState.SHOW_DOCUMENT_INSTRUCTION, SessionState.FACE_FRONTAL_IMAGE_VERIFICATION -> handleNextState(
                nextState
            )
            SessionState.SUBMIT_DOCUMENT_DATA_INPUT -> {
                // Clearing the stored fields after submission keeps a later document component
                // from showing stale inputs.
                dataStorageManager.userInputFields = null
                IDnowUserInputFragment.hideMe(this)
                showAbortButton(false)
                handleNextState(nextState)
            }
            SessionState.ADDITIONAL_DOCUMENT_IMAGE_CAPTURE -> {
                turnOnFlashLight(false)
                // The id of the captured additional document is kept for confirmAdditionDocument,
                // which sends it with the confirmation command.
                SessionData.getInstance().additionalDocumentId = (response.response as AddDocumentImageCaptureResponse).id
                handleNextState(nextState)
                activityViewRouter.hideLoading()
            }
            SessionState.DOCUMENT_IMAGE_CONFIRMATION -> handleNextState(nextState)
            SessionState.FINISH_DOCUMENT_COMPONENT -> {
                IDnowManualCaptureDocumentFragment.hideMe(this)
                handleNextState(nextState)
            }
            SessionState.FRONT_TRACKING_CONFIRMATION, SessionState.BACK_TRACKING_CONFIRMATION -> {
                closeAnalyzingFragment()
                handleNextState(nextState)
            }
            SessionState.START_NFC_COMPONENT -> {
                // All NFC parameters from the start response are copied into SessionData before
                // advancing, so the NFC steps that follow can read them.
                val data = (response.response as StartNfcComponentResponse).data
                SessionData.getInstance().nfcDocumentType = data.documentType
                SessionData.getInstance().nfcDocumentNumber = data.documentNumber
                SessionData.getInstance().nfcExpiryDate = data.expiryDate
                SessionData.getInstance().nfcDocumentCode = data.documentCode
                SessionData.getInstance().nfcIssuingCountry = data.issuingCountry
                SessionData.getInstance().nfcBirthday = data.birthday
                SessionData.getInstance().nfcOauthToken = data.oauthToken
                handleNextState(nextState)
            }
            SessionState.DOCUMENT_SUPPORTS_NFC -> {
                // handleNextState runs before the loader is hidden, so the next step's screen is
                // already in place when the loader goes.
                handleNextState(nextState)
                activityViewRouter.hideComplexLoading()
            }
            SessionState.GENERATE_OAUTH_TOKEN -> {
                SessionData.getInstance().oauthToken = (response.response as GenerateOauthTokenResponse).data.token
                handleNextState(nextState)
            }
            SessionState.NFC_MRZ_SCANNING -> handleNextState(nextState)
            // Ends NFC verification through the NFC fragment, which shows success or an error; the
            // flow only advances directly when that fragment is not visible.
            SessionState.NFC_DATA_VERIFICATION -> showNfcFragmentSuccessAndDismiss()
            SessionState.SHOW_FACETEC_INSTRUCTION -> {
                // The session token is stored only when the response is a
                // ShowFacetecInstructionResponse with data. faceTecFlowButtonStart is reset so a
                // later repeated FACETEC_LIVENESS restarts the FaceTec screen again.
                if (response.response is ShowFacetecInstructionResponse) {
                    val showFacetecInstructionResponse = response.response as AbstractWebSocketMessage?
                    if (showFacetecInstructionResponse != null) {
                        if (showFacetecInstructionResponse.data != null) {
                            SessionData.getInstance().faceTecSessionToken =
                                (showFacetecInstructionResponse.data as ShowFacetecInstructionResponse.Data).sessionToken
                        }
                    }
                }
                faceTecFlowButtonStart = false
                if (isNotDuplicateResponse()) {
                    IDnowFaceTecFragment.hideMe(this)
                }
                handleNextState(nextState)
            }
            SessionState.SHOW_UNISSEY_INSTRUCTION -> {
                if (isNotDuplicateResponse()) {
                    IDnowUnisseyInstructionsFragment.hideMe(this)
                }
                activityViewRouter.showComplexLoading()
                handleNextState(nextState)
            }
            SessionState.FACETEC_LIVENESS -> {
                // A non-FaceTec response just advances. A processed scan with a blob hides the
                // FaceTec fragment and, if the FaceTec activity result did not mark a failure,
                // hands the blob to the scan callback; the returned flag is checked again in
                // onActivityResult.
                if (response.response == null || response.response !is FaceTecLivenessResponse) {
                    handleNextState(nextState)
                } else {
                    val faceTecData = (response.response as FaceTecLivenessResponse).data as FaceTecLivenessResponse.Data
                    val wasProcessed = faceTecData.wasProcessed
                    val scanResultBlob = faceTecData.scanResultBlob
                    if (wasProcessed != null && wasProcessed && scanResultBlob != null) {
                        IDnowFaceTecFragment.hideMe(this)
                        if (faceTecStatusOk) {
                            val processor = faceTecLivenessProcessor!!
                            val scanResultCallback = processor.scanResultCallback
                            if (scanResultCallback != null) {
                                processor.scanProceeded = scanResultCallback.proceedToNextStep(scanResultBlob)
                            }
                        } else {
                            handleNextState(nextState)
                        }
                    } else {
                        // An unprocessed scan resets the status, stops the liveness recorder when
                        // recording is on, and cancels the scan callback. The FaceTec screen
                        // itself decides what to show next.
                        Logger2.trackEvent("Video_selfie try again screen shown")
                        faceTecStatusOk = true
                        if (SessionData.getInstance().recordingConfig != null && SessionData.getInstance().recordingConfig.livenessEnabled) {
                            stopService(Intent(this, RecorderService::class.java))
                        }
                        faceTecLivenessProcessor!!.scanResultCallback?.cancel()
                    }
                }
            }
            SessionState.UNISSEY_GENERATE_IAD -> {
                // The token is stored only when the response carries the expected type, but the
                // flow advances either way.
                if (response.response != null && response.response is UnisseyGenerateIadResponse) {
                    SessionData.getInstance().unisseyToken =
                        ((response.response as UnisseyGenerateIadResponse).data as UnisseyGenerateIadResponse.Data).token
                }
                handleNextState(nextState)
            }
            SessionState.UNISSEY_LIVENESS -> {
                // A new answer that does not loop back to UNISSEY_GENERATE_IAD shows the thank-you
                // result, which continues to nextState itself.
                val nexState = nextState
                var handled = false

                if(isNotDuplicateResponse()) {
                    if (nexState != SessionState.UNISSEY_GENERATE_IAD) {
                        val genericMessage = StringResources.getString("idnow.platform.unissey.success.message", "Thank you.")
                        activityViewRouter.showComplexResultAndContinue(nexState, this, "", genericMessage, true)
                        handled = true
                    }
                }

                // Otherwise, meaning a repeated answer or a loop back for another attempt, the
                // loader goes, capture modes switch off and the instruction fragment is updated or
                // shown with mode 2 and nextState.
                if (!handled) {
                    activityViewRouter.hideComplexLoading()
                    videoCapture.updateCaptureMode(false, false)
                    val unisseyInstructionsFragment = IDnowUnisseyInstructionsFragment.findMe(this)
                    if (unisseyInstructionsFragment != null && unisseyInstructionsFragment.isVisible()) {
                        unisseyInstructionsFragment.updateUI(2, nextState)
                    } else {
                        IDnowUnisseyInstructionsFragment.showMe(this, nextState, 2)
                    }
                }
            }
            SessionState.BANKTRANSFER_START -> {
                // The bank transfer fragment is opened with the wizard key unless it is already
                // visible. This step does not advance here; the flow continues from that fragment.
                if ((response.response as BankTransferStartResponse).data != null) {
                    val fragment = IDnowBankTransferFragment.findMe(this)
                    if (fragment != null && fragment.isVisible()) {
                        return
                    }
                    IDnowBankTransferFragment.showMe(
                        this,
                        (response.response as BankTransferStartResponse).data.wizardKey
                    )
                }
                // The approval-phrase retry counter is reset whenever a bank transfer starts.
                qesApprovalPhrasesRetries = 0
            }
            SessionState.BANKTRANSFER_END -> {
                IDnowBankTransferFragment.hideMe(this)
                IDnowBankTransferStartFragment.hideMe(this)
                handleNextState(nextState)
            }
            SessionState.ESIGNING_INPUT_MOBILE_NUMBER -> {
                val isValidNumber = (response.response as EsigningInputMobileNumberResponse).data.isValidNumber
                if (isValidNumber) {
                    handleNextState(nextState)
                } else {
                    // The input is disabled while the invalid-number alert shows. Re-entering
                    // ESIGNING_INPUT_MOBILE_NUMBER, the state the answer names again, enables it.
                    val qesConfirmPhoneFragmentFragment = IDnowQesConfirmPhoneFragment.findMe(this)
                    if (qesConfirmPhoneFragmentFragment != null && qesConfirmPhoneFragmentFragment.isVisible()) {
                        qesConfirmPhoneFragmentFragment.enableOrDisablePhoneNoInput(false)
                    }
                    showBaseAlert(
                        StringResources.getString(
                            "idnow.platform.qes.contract.confirmNumber.alert.invalidPhoneNumber.message",
                            "Phone number not valid!"
                        )
                    )
                    handleNextState(nextState)
                }
            }
            SessionState.ESIGNING_GET_APPROVAL_PHRASES -> {
                // While the consent screen is visible, a new approval-phrase answer is ignored
                // entirely.
                if (IDnowQesStartSignFragment.findMe(this) != null && IDnowQesStartSignFragment.findMe(
                        this
                    ).isVisible
                ) {
                    return
                }
                val data = (response.response as EsigningGetApprovalPhrasesResponse).data
                // Phrases present: documents are saved and the flow advances once all files report
                // back. An empty or missing list goes through the retry limit.
                if (data != null && !data.approvalPhrases.isEmpty()) {
                    parseQesApprovalPhrases(data.approvalPhrases, data.documents)
                } else {
                    handleQesApprovalPhrasesRetries()
                }
            }
            SessionState.ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS -> {
                activityViewRouter.hideComplexLoading()
                Logger2.endTimedEvent("TS_Sending SMS loader")
                handleNextState(nextState)
            }
            SessionState.ESIGNING_ENTER_OTP -> {
                activityViewRouter.hideComplexLoading()
                // The sign fragment is hidden only when a different step follows. A repeated
                // ESIGNING_ENTER_OTP keeps it on screen so the user can enter the code again.
                val nextNextState = nextState
                if (nextNextState != null && nextNextState != SessionState.ESIGNING_ENTER_OTP) {
                    IDnowQesSignFragment.hideMe(this)
                }
                handleNextState(nextState)
            }
            SessionState.ESIGNING_SIGNING_SUBMITTED -> handleNextState(nextState)
            SessionState.PROCESSING_DATA -> {
                // The loader stays up when FINISHED follows. For every other next state it is
                // hidden before moving on.
                if (nextState != null && nextState != SessionState.FINISHED) {
                    activityViewRouter.hideComplexLoading()
                }
                handleNextState(nextState)
            }
            else -> {}
        }
    }

    /**
     * Lets the finish screen continue after rating. With isShowRatingPopup true and the rating
     * popup visible, it waits. Otherwise a visible finish fragment is told the rating is handled.
     */
    private fun handleFinishScreenIfDisplayed(
        isShowRatingPopup: Boolean
    ) {
        if (isShowRatingPopup) {
            val ratingPopup = IDnowRatingPopupFragment.findMe(this)
            if (ratingPopup != null && ratingPopup.isVisible) {
                return
            }
        }
        val fragment = IDnowFinishProcessFragment.findMe(this)
        if (fragment != null && fragment.isVisible) {
            fragment.onRatingHandled()
        }
    }

    /**
     * Handles an empty approval-phrase answer. If the server already moved on to the consent step,
     * there is no contract and the session aborts. Otherwise the phrases are requested again.
     * Example: the counter goes 0 to 9 over ten empty answers, each followed by a new request, and
     * the eleventh empty answer sees 10 and aborts.
     */
    private fun handleQesApprovalPhrasesRetries() {
        if (nextState != null && nextState == SessionState.ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS) {
            initiateAbort("APP_CANCELLATION_APPROVAL_PHRASE_NO_CONTRACT")
        } else {
            if (qesApprovalPhrasesRetries == 10) {
                initiateAbort("APP_CANCELLATION_APPROVAL_PHRASE_RETRY_LIMIT_REACHED")
            } else {
                qesApprovalPhrasesRetries++
                handleNextState(SessionState.ESIGNING_GET_APPROVAL_PHRASES)
            }
        }
    }

    /**
     * Only responses with a real next state (not null, not NONE) close the current step. Other
     * responses are dropped here.
     */
    private fun handleStateChange(response: IDnowResponseWrapper?) {
        if (response != null && response.nextState != null && response.nextState != SessionState.NONE) {
            handleEndCurrentState(response)
        }
    }

    private fun hideManualClassificationScreenFragment() {
        IDnowManualClassificationFragment.hideMe(this)
    }

    /**
     * Wires the network callback and the tracking listener. It must run before startIdent, which
     * registers trackingListener with the tracker.
     */
    private fun initCallbacks() {
        setNetworkConnectionCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // When the network returns, the socket reconnects if it is not connected. The
                // registered listener is then told on the UI thread.
                if (webSocketClient != null && !(webSocketClient as WebSocketManager).connected) {
                    (webSocketClient as WebSocketManager).connect()
                }
                runOnUiThread {
                    if (!CollectionUtils.isNull(onNetworkChangedCallback)) {
                        onNetworkChangedCallback!!.onNetworkAvailable()
                    }
                }
            }

            override fun onLost(network: Network) {
                runOnUiThread {
                    if (!CollectionUtils.isNull(onNetworkChangedCallback)) {
                        onNetworkChangedCallback!!.onNetworkLost()
                    }
                }
            }
        })
        // Turns each tracker result into the card outline on screen. Null results and results
        // arriving while a capture runs are ignored.
        trackingListener =
            IDnowOnTrackingListener { tracker, result ->
                if (result == null) {
                    return@IDnowOnTrackingListener
                }
                if (::videoCapture.isInitialized && videoCapture.isCaptureRunning()) {
                    return@IDnowOnTrackingListener
                }
                isTrackingSuccessful = result.successful()
                if (result.successful()) {
                    // Without a tracker, width and height fall back to 1, so the outline collapses
                    // to a point.
                    val width =
                        if (IDnowOrchestrator.getInstance().tracker != null) IDnowOrchestrator.getInstance().tracker.targetWidth else 1
                    val height =
                        if (IDnowOrchestrator.getInstance().tracker != null) IDnowOrchestrator.getInstance().tracker.targetHeight else 1
                    // The four target corners in homogeneous form (x, y, 1). Example: a 800 x 500
                    // target gives (0,0), (799,0), (799,499) and (0,499). The names leftTop and so
                    // on describe the mapped corner, not the array's own coordinates.
                    val outerBorder = floatArrayOf(0f, 0f, 1f)
                    val leftTop = floatArrayOf((width - 1).toFloat(), 0f, 1f)
                    val rightBottom =
                        floatArrayOf((width - 1).toFloat(), (height - 1).toFloat(), 1f)
                    val bottomLeft = floatArrayOf(0f, (height - 1).toFloat(), 1f)
                    val leftTopPoint = transform(
                        result.homography, outerBorder
                    )
                    val rightTopPoint =
                        transform(result.homography, leftTop)
                    val rightBottomPoint =
                        transform(result.homography, rightBottom)
                    val bottomLeftPoint =
                        transform(result.homography, bottomLeft)
                    // Scales tracker pixels to preview pixels. Example: preview 1080 x 1920 and
                    // tracker frame 720 x 1280 gives xf = yf = 1.5, so a mapped corner at (100,
                    // 200) lands at (150, 300).
                    val yf =
                        previewView.height.toFloat() / tracker.height
                    val xf =
                        previewView.width.toFloat() / tracker.width
                    val totalTransform =
                        Homography(xf, 0f, 0f, 0f, yf, 0f, 0f, 0f, 1f)
                    val transformedLeftTop =
                        totalTransform.multiply(leftTopPoint)
                    val transformedRightTop =
                        totalTransform.multiply(rightTopPoint)
                    val transformedRightBottom =
                        totalTransform.multiply(rightBottomPoint)
                    val transformedBottomLeft =
                        totalTransform.multiply(bottomLeftPoint)
                    // Corners takes left-top, right-top, bottom-left and right-bottom in that
                    // order, which is why the bottom-left pair comes before the right-bottom pair.
                    trackingViewController.renderTracking(
                        idCardTrackingBorder, Corners(
                            transformedLeftTop.coords[0],
                            transformedLeftTop.coords[1],
                            transformedRightTop.coords[0],
                            transformedRightTop.coords[1],
                            transformedBottomLeft.coords[0],
                            transformedBottomLeft.coords[1],
                            transformedRightBottom.coords[0],
                            transformedRightBottom.coords[1]
                        ), IDnowStyle.getColor(
                            IDnowStyle.IDnowColor.PRIMARY_TRACKING
                        )
                    )
                    if (isUsingTracking()) {
                        showTrackingUi(true)
                    }
                } else {
                    showTrackingUi(false)
                }
                // During OCR or front security tracking the UI follows the latest result.
                // Otherwise the overlay is hidden only when the next step is the front security
                // instruction.
                if (isUsingTracking()) {
                    runOnUiThread { showTrackingUi(isTrackingSuccessful) }
                } else {
                    if (nextState != null) {
                        if (nextState == SessionState.SHOW_FRONT_SECURITY_INSTRUCTION) {
                            showTrackingUi(false)
                        }
                    }
                }
            }
    }

    // Multiplies the homogeneous point with the 3x3 homography and normalizes the result
    private fun transform(homography: Homography, point: FloatArray): Point2 {
        val transformed = Point2.create()
        for (row in 0 until 3) {
            var sum = 0f
            for (column in 0 until 3) {
                // Values are read row-major: row 1 uses indices 3, 4 and 5. For the identity
                // homography, (799, 0, 1) stays (799, 0, 1).
                sum += homography.values[row * 3 + column] * point[column]
            }
            transformed.coords[row] = sum
        }
        return transformed.normalized()
    }

    /**
     * True while the manual capture fragment reports a file-chooser flow. Image capture and
     * confirmation then skip the camera screens, and onPause skips background handling.
     */
    private fun isInFileChooserFlow(): Boolean {
        val fragment = IDnowManualCaptureDocumentFragment.findMe(this)
        return fragment != null && fragment.isInFileChooserFlow()
    }

    /**
     * True when the server's next state differs from the last state handleNextState started.
     */
    private fun isNotDuplicateResponse() = savedCurrentState != nextState

    /**
     * Decides whether the end of a capture step should resend the next command instead of
     * advancing. This happens only in manual capture mode, when not replaying after a feedback
     * timeout, and when nextState repeats the last started state or is in retrySteps. Returning
     * true means the resend was scheduled. The timeout flag is consumed even when manual capture
     * is off.
     */
    private fun isRetryStepHandled(retrySteps: ArrayList<SessionState>?): Boolean {
        if (!isHandleStateChangeAfterFeedbackTimeout && RemoteConfig.getInstance().isManualCapture()) {
            val nextState = nextState
            if (nextState != null && (nextState == savedCurrentState || retrySteps != null && retrySteps.contains(nextState))) {
                resendNextStateCommand(this.nextState)
                return true
            }
            return false
        }
        isHandleStateChangeAfterFeedbackTimeout = false
        return false
    }

    /**
     * Face image verification steps use the image-free feedback fragment, and every other step
     * shows feedback with an image.
     */
    private fun isUserFeedbackWithoutImage(): Boolean {
        val nextState = nextState
        return nextState != null && (nextState == SessionState.FACE_FRONTAL_IMAGE_VERIFICATION
                || nextState == SessionState.FACE_LOOKLEFT_IMAGE_VERIFICATION
                || nextState == SessionState.FACE_LOOKRIGHT_IMAGE_VERIFICATION)
    }

    /**
     * Tracking drives the UI only during OCR or front security-feature steps, and not while
     * security analysis runs.
     */
    private fun isUsingTracking(): Boolean {
        return nextState != null && (nextState == SessionState.FRONT_OCR || nextState == SessionState.BACK_OCR || nextState == SessionState.FRONT_SECURITY_FEATURE) && !isAnalyzing
    }

    /**
     * After a capture, a frontal face step shows the manual selfie screen in state 2. Every other
     * step shows the document capture screen in state 1.
     */
    private fun onCaptureFinishedOnUi() {
        if (nextState != null && nextState == SessionState.FACE_FRONTAL_IMAGE_VERIFICATION) {
            showLNFaceInstruction(nextState, 2)
        } else {
            showManualCaptureScreen(nextState, 1)
        }
    }

    /**
     * The delayed rating popup is skipped if the activity is finishing or destroyed by the time
     * the delay ends.
     */
    private fun showRatingPopupLater() {
        if (!isFinishing && !isDestroyed) {
            IDnowRatingPopupFragment.showMe(this)
        }
    }

    private fun showTrackingUi(isTrack: Boolean) {
        runOnUiThread { showTrackingUiOnUi(isTrack) }
    }

    /**
     * The border is shown only while a tracker exists and is tracking. The tracking view is told
     * to update unless analysis is running, and is always updated when the border hides.
     */
    private fun showTrackingUiOnUi(isTrack: Boolean) {
        if (isTrack && IDnowOrchestrator.getInstance().tracker != null && IDnowOrchestrator.getInstance().tracker.isTracking()) {
            if (isShowBorder) {
                isShowBorder = false
            }
            idCardTrackingBorder.visibility = View.VISIBLE
            if (!isAnalyzing) {
                trackingViewController.updateView(false)
            }
        } else {
            idCardTrackingBorder.visibility = View.GONE
            trackingViewController.updateView(true)
        }
    }

    /**
     * Counts a ReadID failure and either retries or gives up. Example with the default limit of 2:
     * the first failure makes the count 1, which is under 2, so the NFC fragment is shown again.
     * The second makes it 2, so nfcReadResult is cleared, the fragment shows processing and the
     * server is asked to continue without NFC data.
     */
    private fun onReadIdNfcReadError() {
        readIdNfcRetryCount++
        if (readIdNfcRetryCount < (RemoteConfig.getInstance().nfcRetryCount ?: 2)) {
            showNfcFragment()
        } else {
            SessionData.getInstance().nfcReadResult = null
            val nfcFragment = IDnowNfcFragment.findMe(this)
            if (nfcFragment != null && nfcFragment.isVisible()) {
                nfcFragment.showProcessingNfc(nextState)
            }
            sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
        }
    }

    /**
     * Enters the analyzing phase once: the border and close button hide, the LN type becomes 3 and
     * the torch goes off. Later calls do nothing until isAnalyzing is cleared.
     */
    private fun onSecurityFeatureAnalyzing() {
        if(!isAnalyzing) {
            isAnalyzing = true
            idCardTrackingBorder.visibility = View.GONE
            showAbortButton(false)
            fragmentType = 3
            videoCapture.cameraCapture?.camera?.cameraControl?.enableTorch(false)
        }
    }

    /**
     * Saves every contract document and every link with base64 content, then advances when all
     * saves have reported. The shared isParsingApprovalPhrases flag blocks a second parse while
     * one is running. onError aborts and frees the flag.
     */
    private fun parseQesApprovalPhrases(approvalPhrases: List<EsigningGetApprovalPhrasesResponse.Data.ApprovalPhrase>,
                                        documents: List<EsigningGetApprovalPhrasesResponse.Data.Document>) {
        if (!isParsingApprovalPhrases.get()) {
            isParsingApprovalPhrases.set(true)
            val numOfDocuments = documents.size
            var linksCount = 0
            for (approvalPhrase in approvalPhrases) {
                if (approvalPhrase.links != null && !approvalPhrase.links!!.isEmpty()) {
                    linksCount += approvalPhrase.links!!.entries.stream().filter { entry ->
                        entry.value.binaryBase64Content != null
                    }.count().toInt()
                }
            }
            // Example: 2 documents plus phrases whose links contain 3 entries, 2 of them with
            // content, gives 4 files. Only the fourth onFinished hides the loader, ends the timed
            // event started in handleNextState and advances.
            val totalFilesToSave = numOfDocuments + linksCount
            IDnowCommonUtils.saveApprovalDocuments(
                approvalPhrases, documents,
                object : DocumentCountCallback {
                    private val numberOfDocument = AtomicInteger(0)
                    override fun onError() {
                        initiateAbort("APP_CANCELLATION_APPROVAL_PHRASE_INSUFFICIENT_DOCUMENT_COUNT")
                        isParsingApprovalPhrases.set(false)
                    }

                    override fun onFinished(id: String?) {
                        qesApprovalPhrasesRetries = 0
                        if (numberOfDocument.incrementAndGet() == totalFilesToSave) {
                            activityViewRouter.hideComplexLoading()
                            Logger2.endTimedEvent("TS_Signing data loader")
                            handleNextState(nextState)
                            isParsingApprovalPhrases.set(false)
                        } else {
                            numberOfDocument.get()
                        }
                    }
                })
        }
    }

    /**
     * Asks the server to run nextState again after 1000 ms, which gives the retry capture a short
     * pause.
     */
    private fun resendNextStateCommand(nextState: SessionState?) {
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
            }
        }, 1000)
    }

    /**
     * Switches to the front camera without image capture and shows the FaceTec fragment for
     * FACETEC_LIVENESS unless it is already visible.
     */
    private fun restartFaceTecLiveness() {
        switchToFrontCamera(false)
        val greetingsFaceTecFragment = IDnowFaceTecFragment.findMe(this)
        if (greetingsFaceTecFragment == null || !greetingsFaceTecFragment.isVisible) {
            IDnowFaceTecFragment.showMe(
                this, 0,
                SessionState.FACETEC_LIVENESS
            )
        }
    }

    private fun setActivityLayout() {
        setContentView(LayoutRes.idnow_activity)
    }

    /**
     * The rating popup needs ratingAfterSuccess to be true and one usable mode. Mode APP (the
     * default) requires the app's package name to match enabledRatingApp, ignoring case. Mode
     * SERVICE requires a non-empty serviceRatingUrl. Example: mode "service" with a URL set and
     * ratingAfterSuccess true returns true.
     */
    private fun shouldShowRatingPopup(): Boolean {
        val packageName = applicationContext.packageName
        val appStoreUrl =
            if (TextUtils.isEmpty(RemoteConfig.enabledRatingApp)) "" else RemoteConfig.enabledRatingApp
        val ratingMode = RemoteConfig.getInstance().enabledRatingMode ?: "APP"
        val walletUrl = RemoteConfig.getInstance().serviceRatingUrl ?: ""
        val isWalletPackageName =
            ratingMode.equals(
                "APP",
                ignoreCase = true
            ) && packageName.equals(appStoreUrl, ignoreCase = true)
        val isServiceRating =
            ratingMode.equals(
                "SERVICE",
                ignoreCase = true
            ) && !TextUtils.isEmpty(walletUrl)
        val showRatingPopupFromServer = RemoteConfig.getInstance().ratingAfterSuccess

        return showRatingPopupFromServer != null && showRatingPopupFromServer && (isWalletPackageName || isServiceRating)
    }

    private fun showAbortButton(isShow: Boolean) {
        if(isShow) {
            abortProcessButton.visibility = View.VISIBLE
        } else {
            abortProcessButton.visibility = View.GONE
        }
    }

    private fun showBorder(isShowBorder: Boolean) {
        this.isShowBorder = isShowBorder
    }

    private fun showFinishProcessFragment() {
        val finishFragment = IDnowFinishProcessFragment.findMe(this)
        if (finishFragment == null || !finishFragment.isVisible) {
            IDnowFinishProcessFragment.showMe(this)
        }
    }

    /**
     * Shows the OCR instruction only for a new step. The front instruction resets the document
     * type to IDCARD before the LN fragment (type 10) is built.
     */
    private fun showInstruction() {
        if (isNotDuplicateResponse()) {
            if (nextState != null) {
                if (nextState == SessionState.SHOW_FRONT_OCR_INSTRUCTION) {
                    currentDocumentType = DocumentType.IDCARD
                }
            }
            showLNInstruction(
                nextState,
                10,
                currentDocumentType
            )
        }
    }

    /**
     * Replaces the root content with the manual selfie fragment and adds it to the back stack. The
     * close button hides because that fragment covers the screen.
     */
    private fun showLNFaceInstruction(playingState: SessionState?, currentFragmentState: Int) {
        showAbortButton(false)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val manualSelfieFragment = IDnowManualSelfieFragment.newInstance(currentFragmentState, playingState)
        fragmentTransaction.replace(ViewIds.activity_idnow_root, manualSelfieFragment, IDnowManualSelfieFragment.TAG)
        fragmentTransaction.addToBackStack(null)

        fragmentTransaction.commit()
    }

    /**
     * Records the type and replaces the root content with a new LN fragment built from the playing
     * state, currentState and document type. Replacing, rather than adding, keeps at most one LN
     * fragment in the container.
     */
    private fun showLNInstruction(
        playingState: SessionState?,
        currentFragmentType: Int,
        documentType: DocumentType?
    ) {
        this.fragmentType = currentFragmentType
        showAbortButton(false)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val LNFragment =
            IDnowLNFragment.newInstance(currentFragmentType, playingState, currentState, documentType)
        fragmentTransaction.replace(ViewIds.activity_idnow_root, LNFragment, IDnowLNFragment.TAG)
        fragmentTransaction.addToBackStack(null)

        fragmentTransaction.commit()
    }

    private fun showListCountryScreen(
        listType: Int,
        valueDefault: String?,
        countryItems: List<CountryItem>?
    ) {
        IDnowUserInputSelectionListFragment.showMe(
            this,
            listType,
            valueDefault,
            countryItems
        )
    }

    /**
     * Replaces the root content with the document capture fragment. documentType comes from the
     * document component start, and currentDocumentType from classification.
     */
    private fun showManualCaptureScreen(state: SessionState?, screenState: Int) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val manualCapturePopup = IDnowManualCaptureDocumentFragment.newInstance(
            screenState, state, documentType, currentDocumentType
        )
        fragmentTransaction.replace(
            ViewIds.activity_idnow_root, manualCapturePopup,
            IDnowManualCaptureDocumentFragment.TAG
        )
        fragmentTransaction.addToBackStack(null)

        fragmentTransaction.commit()
    }

    /**
     * Adds the classification fragment over the current content instead of replacing it, and
     * returns early if one is already visible. The not-allowed flag tells the screen why it was
     * opened.
     */
    private fun showManualClassificationScreen(documentOptionMaps: Map<String?, DocumentOption>?) {
        val manualFragmentManager = supportFragmentManager
        val fragmentTag = IDnowManualClassificationFragment.TAG
        val manualClassificationPopup = manualFragmentManager.findFragmentByTag(fragmentTag)
        if (manualClassificationPopup != null && manualClassificationPopup.isVisible) {
            return
        }
        val fragmentTransaction = manualFragmentManager.beginTransaction()
        val manualClassificationFragment = IDnowManualClassificationFragment.newInstance(
            documentOptionMaps, userFeedbackPresenter.isDocumentNotAllowedFeedback()
        )
        fragmentTransaction.add(
            ViewIds.activity_idnow_root, manualClassificationFragment,
            fragmentTag
        )
        fragmentTransaction.addToBackStack(null)

        fragmentTransaction.commit()
    }

    private fun showNewLivenessInstruction(state: SessionState?) {
        isInstructionScreenShown = true
        showLNFaceInstruction(state, 0)
    }

    /**
     * In MRZ scanning, marks that the MRZ will be read. For data verification after an MRZ read,
     * NFC reading starts straight away. Otherwise the NFC fragment in type 0 is shown unless it is
     * already visible in that type.
     */
    private fun showNfcFragment() {
        if (nextState != null && nextState == SessionState.NFC_MRZ_SCANNING) {
            readidMrzUsed = true
        }
        if (nextState != null && nextState == SessionState.NFC_DATA_VERIFICATION && readidMrzUsed) {
            startReadidNfc()
        } else {
            if (IDnowNfcFragment.findMe(this) != null && IDnowNfcFragment.findMe(
                    this
                ).isVisible && IDnowNfcFragment.findMe(
                    this
                ).currentFragmentType == 0
            ) {
                return
            }
            activityViewRouter.hideComplexLoading()
            IDnowNfcFragment.showMe(this, 0, nextState)
        }
    }

    /**
     * When verification ends with no NFC read result, the visible NFC fragment shows an error;
     * otherwise it shows success. Both receive nextState.
     */
    private fun showNfcFragmentSuccessAndDismiss() {
        val nfcFragment = IDnowNfcFragment.findMe(this)
        if (nfcFragment != null && nfcFragment.isVisible) {
            if (currentState != null && currentState == SessionState.NFC_DATA_VERIFICATION && SessionData.getInstance().nfcReadResult == null) {
                nfcFragment.onErrorNfc(nextState)
            } else {
                nfcFragment.showSuccessNfc(nextState)
            }
        } else {
            handleNextState(nextState)
        }
    }

    private fun showOcrConfirmation(ocrResult: List<OcrResult>?) {
        IDnowOcrResultFragment.showMe(this, ocrResult)
    }

    /**
     * getAndSet shows the fragment the first time and updates it on later calls until the flag is
     * cleared.
     */
    private fun showOrUpdateFaceInstructionFragment(playingState: SessionState?) {
        if (faceInstructionInitialized.getAndSet(true)) {
            faceInstructionViewRouter.updateInstruction(playingState, savedCurrentState)
        } else {
            IDnowFaceInstructionFragment.showMe(this, playingState)
        }
    }

    /**
     * Shows feedback once per showing. isUserFeedbackShowing blocks a second screen until
     * hideUserFeedback or handleUserFeedbackWithImage clears it. isHandlingUserFeedback is set
     * even when the screen is already up, so new responses are parked.
     */
    private fun showUserFeedbackScreen(titleKey: String, messageKey: String?, reason: Int) {
        trackingViewController.showInstructionMessage(false)
        faceInstructionViewRouter.hideLivenessLoading()
        isHandlingUserFeedback = true
        if (!isUserFeedbackShowing) {
            isUserFeedbackShowing = true
            if (isUserFeedbackWithoutImage()) {
                IDnowUserFeedbackFragment.showMe(
                    this, nextState, titleKey, messageKey, reason
                )
            } else {
                // A token-mismatch title is shown as a toast instead of a screen and handled at
                // once as if the user had confirmed it.
                if (titleKey.equals("idnow.platform.userfeedback.confirmation.token.mismatch.description", ignoreCase = true )) {
                    IDnowCustomToastPopup().show(
                        this,
                        rootLayout,
                        StringResources.getString(titleKey),
                        "animation_exclamation_error.json",
                        "static_exclamation_error.json"
                    )
                    handleUserFeedbackWithImage()
                } else {
                    activityViewRouter.showUserFeedback(
                        this,
                        nextState,
                        titleKey,
                        messageKey
                    )
                }
            }
        }
    }

    private fun showUserInputScreen() {
        IDnowUserInputFragment.showMe(this)
    }

    /**
     * Builds the views and helpers; runs only once camera permission is granted. The intro screen,
     * when enabled with items, delays startIdent until the user continues. The capture session and
     * feedback presenter are created after that branch, so startIdent must not need them
     * synchronously.
     */
    private fun start() {
        setActivityLayout()
        initCallbacks()
        dataStorageManager = SessionData.getInstance()
        dataStorageManager.identStarted = false
        orchestrator = IDnowOrchestrator.getInstance()

        rootLayout = findViewById(ViewIds.activity_idnow_root)
        idCardTrackingBorder = findViewById(ViewIds.idcard_border)
        idCardTrackingBorder.setOnClickListener(null)
        tfOverlayView = findViewById(ViewIds.tf_overlay)
        abortProcessButton = findViewById<com.airbnb.lottie.LottieAnimationView>(ViewIds.idnow_close_button)
        idnowLoadingLayout = findViewById(ViewIds.idnow_loading_layout)
        idnowLoadingLayout.setBackgroundColor(resources.getColor(ColorRes.idnow_loading_background))
        idnowImageLoading = findViewById(ViewIds.image_loading)
        complexLoadingLayout = findViewById(ViewIds.idnow_complex_loading_layout)
        complexLoadingTitle = findViewById(ViewIds.complex_loading_title)
        val titleTypeface = FontStore.getTypeface(this, "bold")
        if (titleTypeface != null) {
            complexLoadingTitle.typeface = titleTypeface
        }
        complexLoadingDescription = findViewById(ViewIds.complex_loading_description)
        complexLoadingImage = findViewById(ViewIds.complex_loading_image)
        activityViewRouter = IDnowActivityViewRouter(
            idnowLoadingLayout, idnowImageLoading, complexLoadingLayout,
            complexLoadingImage, complexLoadingTitle, complexLoadingDescription
        )
        faceInstructionViewRouter = IDnowFaceInstructionViewRouter(this)
        trackingViewController = IDnowTrackingViewController(this)

        abortProcessButton.contentDescription = StringResources.getString("idnow.platform.label.close")
        AnimationHelper.setAnimation(
            abortProcessButton, "animation_close.json",
            DrawableRes.idnow_animation_close_button
        )
        AnimationHelper.setLayerColor(
            abortProcessButton, "disabledState", IDnowStyle.getColor(
                IDnowStyle.IDnowColor.WHITE
            )
        )

        abortProcessButton.setOnClickListener({ v: View? -> showAbortConfirmation() })
        // The intro shows only when enableIntroScreen is true and intro items exist; a null flag
        // counts as off.
        val infoScreenEnabled = RemoteConfig.getInstance().enableIntroScreen
        if (infoScreenEnabled != null && infoScreenEnabled && !CollectionUtils.isNull(
                SessionData.getInstance().introItemDatas
            )
        ) {
            IDnowIntroFragment.showMe(this)
        } else {
            startIdent()
        }
        previewView = findViewById<PreviewView>(ViewIds.view_finder)
        // The capture session reports back through this activity as listener and preview-frame
        // source, and its camera config is published to the orchestrator as capture controller.
        videoCapture = CaptureSession(
            this,
            this,
            previewView,
            IDnowOrchestrator.getInstance().dataStore,
            RemoteConfig.getInstance().isManualCapture()
        )
        videoCapture.captureListener = this
        IDnowOrchestrator.getInstance().captureController = videoCapture.cameraConfig
        // Bridges the feedback presenter to the screen. Confirmations lower the border's elevation
        // and show an instruction fragment; plain feedback stops all services and the torch before
        // showing the feedback screen.
        userFeedbackPresenter = IDnowUserFeedbackPresenter(object : IDnowUserFeedbackView {
            override fun showUserConfirmation(data: IDnowUserFeedbackData) {
                idCardTrackingBorder.elevation = 0f
                isHandlingUserFeedback = true
                var description = ""
                var title = ""
                // Without params the key's text is used as it is. With params, single quotes are
                // doubled first, because MessageFormat treats a single quote as an escape.
                // Example: "It's {0}" becomes "It''s {0}" and formats to "It's Passport". A null
                // description key with params leaves the text empty.
                if (data.descriptionParams == null) {
                    description = StringResources.getString(data.descriptionKey)
                } else if (!TextUtils.isEmpty(data.descriptionKey)) {
                    val text = StringResources.getString(data.descriptionKey)
                    description = MessageFormat.format(
                        text.replace("'", "''"),
                        *data.descriptionParams.toTypedArray()
                    )
                }
                if (data.titleParams == null) {
                    title = StringResources.getString(data.titleKey)
                } else if (!TextUtils.isEmpty(data.titleKey)) {
                    val text = StringResources.getString(data.titleKey)
                    title = MessageFormat.format(
                        text.replace("'", "''"),
                        *data.titleParams.toTypedArray()
                    )
                }
                IDnowUserFeedbackWithInstructionImageFragment.showMe(
                    this@IDnowActivity, description, title, data.cancelReason, true
                )
            }

            override fun showUserFeedback(titleKey: String, messageKey: String?, reason: Int) {
                idCardTrackingBorder.elevation = 0f
                val serviceController = IDnowOrchestrator.getInstance().serviceController
                if (serviceController != null) {
                    serviceController.stopAllServices()
                }
                faceInstructionViewRouter.hideMessageInstruction()
                faceInstructionViewRouter.showMessageFaceLiveness(isInstructionScreenShown)
                videoCapture.cameraCapture?.camera?.cameraControl?.enableTorch(false)
                showUserFeedbackScreen(titleKey, messageKey, reason)
                // During a security-feature step the LN fragment is removed so the feedback is not
                // shown over it.
                if ((nextState == SessionState.FRONT_SECURITY_FEATURE) ||
                    (nextState == SessionState.BACK_SECURITY_FEATURE)) {
                    if(IDnowLNFragment.findMe(this@IDnowActivity) != null) {
                        IDnowLNFragment.hideMe(this@IDnowActivity)
                    }
                }
            }
        })
        val descriptionTypeface = FontStore.getTypeface(this, "regular")
        if (descriptionTypeface != null) {
            complexLoadingDescription.typeface = descriptionTypeface
        }
    }

    /**
     * Starts a FaceTec liveness run by creating a new processor that reports to this activity. The
     * timed event started here ends in onActivityResult on success.
     */
    private fun startFaceTecLiveness() {
        Logger2.trackEvent("Video_selfie get ready screen shown")
        Logger2.startTimedEvent("TS_Video_selfie")
        inFaceTecFlow = true
        faceTecStatusOk = true
        faceTecLivenessProcessor = FaceTecLivenessProcessor(this)
        faceTecLivenessProcessor!!.resultListener = this
    }

    /**
     * Launches the external MRZ reader. On success the retry count resets, the NFC fragment shows
     * processing and the server is told to continue with nextState. On error the MRZ flag clears
     * and the failure counts toward the retry limit.
     */
    private fun startReadidMrz() {
        inReadidFlow = true
        IDnowReadIDVizHelper.INSTANCE.startReadIDMrzIntent(this, object : ReadIdCallback {
            override fun onError() {
                inReadidFlow = false
                readidMrzUsed = false
                onReadIdNfcReadError()
            }

            override fun onSuccess() {
                inReadidFlow = false
                readIdNfcRetryCount = 0
                val nfcFragment = IDnowNfcFragment.findMe(this@IDnowActivity)
                if (nfcFragment != null && nfcFragment.isVisible()) {
                    nfcFragment.showProcessingNfc(nextState)
                }
                sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
            }
        })
    }

    /**
     * Launches the external NFC reader. Success resets the counters and the MRZ flag, shows or
     * opens the NFC fragment in processing, and tells the server to continue. Errors take the same
     * retry path as MRZ.
     */
    private fun startReadidNfc() {
        inReadidFlow = true
        IDnowReadIDVizHelper.INSTANCE.startReadIDNfcIntent(this, object : ReadIdCallback {
            override fun onError() {
                inReadidFlow = false
                readidMrzUsed = false
                onReadIdNfcReadError()
            }

            override fun onSuccess() {
                inReadidFlow = false
                readIdNfcRetryCount = 0
                readidMrzUsed = false
                val nfcFragment = IDnowNfcFragment.findMe(this@IDnowActivity)
                if (nfcFragment != null && nfcFragment.isVisible()) {
                    nfcFragment.showProcessingNfc(nextState)
                } else {
                    IDnowNfcFragment.showMe(
                        this@IDnowActivity,
                        0,
                        nextState
                    )
                }
                sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
            }
        })
    }

    /**
     * Delays the local abort so the abort request can leave the socket. After 500 ms an empty send
     * queue aborts at once. Otherwise one more 500 ms wait follows, and then the abort runs
     * regardless. isAbortIdentRetried is never reset, so later aborts in the same activity do not
     * wait again.
     */
    private fun startTimerForAbort(reason: String?) {
        abortCountDownTimer = object : CountDownTimer(500, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (webSocketClient != null) {
                    val webSocket = (webSocketClient as WebSocketManager).webSocket
                    val queueSize = webSocket?.queueSize() ?: 0L
                    if (queueSize == 0L) {
                        abortIdent(reason)
                        return
                    }
                }
                if (!isAbortIdentRetried) {
                    isAbortIdentRetried = true
                    startTimerForAbort(reason)
                } else {
                    abortIdent(reason)
                }
            }
        }.start()
    }

    /**
     * Rebinds the camera only when the lens, the image mode or an active video mode differs, which
     * avoids restarting the camera for a step that needs the same setup.
     */
    private fun switchToBackCamera(isImageEnabled: Boolean) {
        val config = videoCapture.cameraConfig
        if (
            config.lensFacing != CameraSelector.LENS_FACING_BACK
            || videoCapture.imageEnabled != isImageEnabled
            || videoCapture.videoEnabled
        ) {
            config.lensFacing = CameraSelector.LENS_FACING_BACK
            videoCapture.updateCaptureMode(isImageEnabled, false)
        }
    }

    /**
     * Same check for the front lens. The stored border flag is cleared in every case.
     */
    private fun switchToFrontCamera(isImageEnabled: Boolean) {
        val config = videoCapture.cameraConfig
        if (
            config.lensFacing != CameraSelector.LENS_FACING_FRONT
            || videoCapture.imageEnabled != isImageEnabled
            || videoCapture.videoEnabled
        ) {
            config.lensFacing = CameraSelector.LENS_FACING_FRONT
            videoCapture.updateCaptureMode(isImageEnabled, false)
        }
        showBorder(false)
    }

    private fun updateFlashLightUi() {
        // torch state 1 means the torch is on
        var isFlashLightOn = ::videoCapture.isInitialized &&
            videoCapture.cameraCapture?.camera?.cameraInfo?.torchState?.value == 1
        if (isFlashLightOn) {
            trackingViewController.handleFlashLight(true)
        } else {
            trackingViewController.handleFlashLight(false)
        }
    }

    /**
     * Moves the LN screen to processing (type 11): the visible fragment is refreshed in place, and
     * otherwise a new one is created.
     */
    private fun updateLNFragmentProcessing() {
        val fragment = IDnowLNFragment.findMe(this)
        if (fragment != null && fragment.isVisible()) {
            fragmentType = 11
            fragment.refreshProcessingState(
                11, nextState,
                currentDocumentType
            )
        } else {
            showLNInstruction(nextState, 11, currentDocumentType)
        }
    }

    private fun updateUserInputDataAfterSelection(countryItem: CountryItem?) {
        val fragment = IDnowUserInputFragment.findMe(this)
        fragment?.updateUserInputFormDataAfterSelection(countryItem)
    }

    /**
     * Stops the recording service and hands a CANCELLED result with the reason to the
     * orchestrator, which finishes the abort inside the root view.
     */
    override fun abortIdent(reason: String?) {
        Logger2.trackEvent("Cancel at " + (nextState ?: ""))
        stopService(Intent(this, RecorderService::class.java))
        val result = IDnowResult(IDnowResult.ResultType.CANCELLED, reason)
        IDnowOrchestrator.getInstance().handleAbort(this, ViewIds.activity_idnow_root, reason, result)
    }

    /**
     * Confirmed aborts go to initiateAbort. A declined camera-permission abort reopens the camera
     * dialog. Declining elsewhere restarts FaceTec if that was the step, or replays parked work.
     */
    override fun abortPopupCancelAbortProcess(isAbort: Boolean?, reason: String?) {
        IDnowAbortPopupFragment.hideMe(this)
        if (isAbort == true) {
            initiateAbort(reason)
        } else {
            if (reason == "USER_CANCELLATION_CAMERA_ACCESS_DENIED") {
                IDnowCameraDeniedDialogFragment.showMe(this)
            } else {
                if (nextState == SessionState.FACETEC_LIVENESS) {
                    restartFaceTecLiveness()
                } else {
                    checkPendingState()
                }
            }
        }
    }

    override fun cancelFeebackCancelAbort() {
        checkPendingState()
    }

    override fun cancelFeedbackConfirmAbort(reason: String?) {
        initiateAbort(reason)
    }

    /**
     * Records the current step in the capture session before taking the picture. The result is
     * delivered to ImageCaptureCallback on the capture executor.
     */
    override fun captureImage() {
        videoCapture.nextState = this.nextState
        val cameraCapture = videoCapture.cameraCapture
        if (cameraCapture != null) {
            cameraCapture.imageCapture?.takePicture(cameraCapture.executor, ImageCaptureCallback(cameraCapture.analyzerHandler))
        }
    }

    /**
     * Sends the user's answer with the stored additional document id from the image capture step.
     */
    override fun confirmAdditionDocument(confirmButtonPressed: Boolean) {
        sendCommandFromUiToController(
            IDnowStartDocumentConfirmStateData(
                nextState,
                SessionData.getInstance().additionalDocumentId, confirmButtonPressed
            )
        )
    }

    /**
     * Handles an instruction screen's continue button. With no next state, handleNextState(null)
     * turns it into PROCESS_FAILED. The flag set below makes a following FACETEC_LIVENESS count as
     * started by the user.
     */
    override fun continueInstructionScreenButton(state: SessionState?) {
        val nextState = nextState ?: run {
            handleNextState(null)
            return
        }

        state.toString()
        nextState.toString()

        faceTecFlowButtonStart = true

        // Branches are selected by the ordinal of the next SessionState
        when (nextState.ordinal) {
            // This branch advances locally through handleNextState instead of sending a start
            // command, after hiding IDnowFaceTecFragment behind a blank loader.
            28 -> {
                IDnowFaceTecFragment.hideMe(this)
                activityViewRouter.showComplexLoading("", "", "", "")
                handleNextState(this@IDnowActivity.nextState)
            }
            65 -> {
                IDnowUnisseyFragment.hideMe(this)
                activityViewRouter.showComplexLoading("idnow.platform.unissey.uploading.title", "Uploading and analysis...", "idnow.platform.unissey.uploading.message", "Please wait while we analyze your data")
                sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
            }
            // The timed event started here is ended in handleEndCurrentState when the
            // consent-and-SMS step finishes.
            55 -> {
                IDnowQesStartSignFragment.hideMe(this)
                activityViewRouter.showComplexLoading("idnow.platform.qes.contract.loader.SMS.title", "Sending SMS", "idnow.platform.qes.contract.loader.SMS.message", "Sending you an SMS with the signing code...")
                Logger2.trackEvent("Sending SMS loader shown")
                Logger2.startTimedEvent("TS_Sending SMS loader")
                sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
            }
            56 -> {
                activityViewRouter.showComplexLoading("", "","","")
                sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
            }
            // These two branches start the ReadID intents, and the command to the server is sent
            // from their callbacks instead of here.
            46 -> {
                startReadidMrz()
            }
            49 -> {
                startReadidNfc()
            }
            27 -> {
                activityViewRouter.showComplexLoading("", "","","")
                sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
            }
            else -> {
                sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
            }
        }
    }

    /**
     * Hands a server response to the main thread as message 1. When handler is still null, the
     * response is lost.
     */
    fun dispatchDataResponse(response: IDnowResponseWrapper?) {
        if (handler != null) {
            val msg = Message.obtain()
            msg.what = 1
            msg.obj = response
            handler!!.sendMessage(msg)
        }
    }

    /**
     * Continues after an upload loader from a recorded FaceTec or security step by hiding the
     * loader and handling nextState.
     */
    fun finalizeVideoRecording() {
        activityViewRouter.hideComplexLoading()
        handleNextState(nextState)
    }

    /**
     * Posts message 2, which delivers an ERROR result with code E170 on the main thread.
     */
    fun forceCloseActivity() {
        if (handler != null) {
            val msg = Message.obtain()
            msg.what = 2
            handler!!.sendMessage(msg)
        }
    }

    override fun getNextState(): SessionState? {
        return nextState
    }

    /**
     * Called when the user confirms feedback. When the feedback came from a server message, the
     * next queued message is shown or the stored response is finally processed. Otherwise the
     * confirmations are cleared, OCR is reported as not confirmed and the tracking overlay hides.
     */
    override fun handleFeedbackConfirmed(isShowingFromMessage: Boolean) {
        isHandlingUserFeedback = false
        idCardTrackingBorder.elevation = 1f
        if (isShowingFromMessage) {
            if (userFeedbackPresenter.isFeedbackMessageAvailable()) {
                userFeedbackPresenter.processFeedbackMessage(false)
            } else {
                handleStateChange(response)
            }
        } else {
            userFeedbackPresenter.clearAllConfirmation()
            ocrConfirmation(false)
            showTrackingUi(false)
        }
    }

    /**
     * Starts a step: shows its screen, sets camera and torch, and sends the start command where
     * the client opens the step itself. During an abort the call is only parked, and
     * checkPendingState replays it later.
     */
    override fun handleNextState(nextState: SessionState?) {
        val isAbort: Boolean = isAbortInProgress()

        if (isAbort) {
            hasPendingNewState = true
            return
        }

        // A null state is treated as PROCESS_FAILED, so a missing next state ends the session with
        // an error.
        val state = nextState ?: SessionState.PROCESS_FAILED

        state.toString()
        when (state) {
            SessionState.ENTER_OTP -> {
                val enterOtpFragment: Fragment? = IDnowEnterOtpFragment.findMe(this)
                val isNotDuplicateResponse = isNotDuplicateResponse()
                if (isNotDuplicateResponse) {
                    if (enterOtpFragment == null || !enterOtpFragment.isVisible()) {
                        IDnowEnterOtpFragment.showMe(this)
                    }
                }
            }
            // Stops frame processing, shows the instruction and selects the back camera, with
            // still capture only in manual capture mode.
            SessionState.SHOW_FRONT_OCR_INSTRUCTION, SessionState.SHOW_BACK_OCR_INSTRUCTION -> {
                videoCapture.updateSessionState(false, null)
                showInstruction()
                if (RemoteConfig.getInstance().isManualCapture()) {
                    switchToBackCamera(true)
                } else {
                    switchToBackCamera(false)
                }
            }
            SessionState.FRONT_MANUAL_CLASSIFICATION -> {
                showBorder(false)
                showManualClassificationScreen(documentOptionMaps)
            }
            SessionState.FRONT_SEGMENTATION, SessionState.BACK_SEGMENTATION -> {
                // Frame capture during segmentation is on only when
                // segmentationImageCaptureEnabled is exactly true; null counts as false.
                videoCapture.updateSessionState(RemoteConfig.getInstance().segmentationImageCaptureEnabled == true, state)
                if (RemoteConfig.getInstance().isManualCapture()) {
                    showManualCaptureScreen(state, 0)
                } else {
                    // In automatic mode the LN screen is refreshed only when segmentation is new,
                    // but the command is sent for repeats as well.
                    if (state != savedCurrentState) {
                        updateLNFragmentProcessing()
                    }
                    sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
                }
            }
            SessionState.FRONT_CLASSIFICATION, SessionState.BACK_CLASSIFICATION -> {
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.FACE_COMPARISON -> {
                showAbortButton(false)
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.FRONT_DOCUMENT_IMAGE_CAPTURE, SessionState.BACK_DOCUMENT_IMAGE_CAPTURE -> {
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.FRONT_OCR, SessionState.BACK_OCR -> {
                // Manual capture and repeated OCR steps do not refresh the LN screen; they only
                // record type 11 before the command is sent.
                if (isNotDuplicateResponse() && !RemoteConfig.getInstance().isManualCapture()) {
                    updateLNFragmentProcessing()
                } else {
                    fragmentType = 11
                }
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.OCR_CONFIRMATION -> {
                // An empty or missing OCR result list skips the confirmation screen and reports a
                // successful confirmation directly.
                if (ocrResults != null && !ocrResults!!.isEmpty()) {
                    showOcrConfirmation(ocrResults)
                } else {
                    ocrConfirmation(true)
                }
            }
            SessionState.SHOW_FRONT_SECURITY_INSTRUCTION -> {
                activityViewRouter.hideComplexLoading()
                videoCapture.updateSessionState(false, null)
                // Security recording needs the back lens with video on and still capture off; the
                // camera is rebound only when one of these differs.
                if (SessionData.getInstance().recordingConfig != null && SessionData.getInstance().recordingConfig.sfEnabled) {
                    val config = videoCapture.cameraConfig
                    if (config.lensFacing != CameraSelector.LENS_FACING_BACK
                        || videoCapture.imageEnabled
                        || !videoCapture.videoEnabled
                    ) {
                        config.lensFacing = CameraSelector.LENS_FACING_BACK
                        videoCapture.updateCaptureMode(false, true)
                    }
                } else {
                    switchToBackCamera(false)
                }
                showInstruction()
            }
            SessionState.BACK_SECURITY_FEATURE, SessionState.FRONT_SECURITY_FEATURE -> {
                // Ignored while analysis runs. Otherwise the finalize guard resets for this step,
                // the command is sent, the LN screen moves to processing and the torch turns on
                // unless disableFlashlight is true (null means on).
                if (!isAnalyzing) {
                    securityFeatureFinalized = false
                    sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
                    updateLNFragmentProcessing()
                    turnOnFlashLight(!(RemoteConfig.getInstance().disableFlashlight ?: false))
                }
            }
            SessionState.FACE_LOOKLEFT_IMAGE_VERIFICATION, SessionState.FACE_LOOKRIGHT_IMAGE_VERIFICATION -> {
                // The start time feeds the 3000 ms minimum for the success view. A new step or a
                // replay after feedback timeout shows the selfie screen in type 4, while a server
                // repeat only resends the command.
                currentTime = System.currentTimeMillis()
                if (isNotDuplicateResponse() || isHandleStateChangeAfterFeedbackTimeout) {
                    showLNFaceInstruction(state, 4)
                    isHandleStateChangeAfterFeedbackTimeout = false
                } else {
                    sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
                }
            }
            SessionState.FACE_LIVENESS -> {
                hideFaceInstructionFragment()
                activityViewRouter.showComplexLoading("idnow.platform.sendingResults.header", "", "idnow.platform.FinishIdent.sendingResult", "")
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.START_DOCUMENT_COMPONENT -> {
                activityViewRouter.showWhiteBackgroundLoading(this)
                // The command waits 1000 ms behind the white loader.
                complexLoadingLayout.postDelayed({ sendCommandFromUiToController(IDnowStartStateData<Any>(state, null)) }, 1000)
            }
            SessionState.SHOW_FACE_COMPARISON_INSTRUCTION -> {
                activityViewRouter.hideCurrentOCRFragment(this)
                // shouldSelfieSelectByUser picks manual selfie (null means automatic). Manual
                // selfie binds the front camera with still capture and shows the selfie fragment.
                // Automatic mode binds it without stills and shows the liveness instruction for a
                // new step.
                isManualSelfie = RemoteConfig.getInstance().shouldSelfieSelectByUser ?: false
                if (isManualSelfie) {
                    switchToFrontCamera(true)
                    showAbortButton(false)
                    IDnowManualSelfieFragment.showMe(this, 0, state)
                } else {
                    switchToFrontCamera(false)
                    val isNotDuplicateResponse = isNotDuplicateResponse()
                    if (isNotDuplicateResponse) {
                        showTrackingUi(false)
                        showNewLivenessInstruction(state)
                    }
                }
            }
            SessionState.SHOW_LIVENESS_INSTRUCTION -> {
                switchToFrontCamera(false)
                val isNotDuplicateResponse = isNotDuplicateResponse()
                if (isNotDuplicateResponse) {
                    showTrackingUi(false)
                    showNewLivenessInstruction(state)
                }
            }
            SessionState.SHOW_DOCUMENT_INSTRUCTION -> {
                switchToBackCamera(true)
                val isNotDuplicateResponse = isNotDuplicateResponse()
                if (isNotDuplicateResponse) {
                    showManualCaptureScreen(
                        state,
                        2
                    )
                }
            }
            SessionState.FACE_FRONTAL_IMAGE_VERIFICATION -> {
                if (isManualSelfie) {
                    showAbortButton(false)
                    IDnowManualSelfieFragment.showMe(
                        this,
                        1, state
                    )
                } else {
                    // The instruction fragment is shown or updated only for a new step with a
                    // known current step that is not FACE_COMPARISON.
                    if (isNotDuplicateResponse()) {
                        if (currentState != null) {
                            if (currentState != SessionState.FACE_COMPARISON) {
                                showOrUpdateFaceInstructionFragment(state)
                            }
                        }
                    }
                    // The selfie command waits facetecFirstImageDelay ms, defaulting to 3000, and
                    // is sent for repeated steps as well.
                    val millis = RemoteConfig.getInstance().facetecFirstImageDelay ?: 3000
                    rootLayout.postDelayed({ sendCommandFromUiToController(IDnowManualSelfieStartData(state, false)) }, millis.toLong())
                }
            }
            SessionState.SUBMIT_DOCUMENT_DATA_INPUT -> {
                showAbortButton(false)
                val isNotDuplicateResponse = isNotDuplicateResponse()
                if (isNotDuplicateResponse) {
                    showUserInputScreen()
                }
            }
            SessionState.ADDITIONAL_DOCUMENT_IMAGE_CAPTURE -> {
                activityViewRouter.hideLoading()
                // In a file-chooser flow the image already exists, so capture counts as finished
                // straight away; onCaptureFinished then sends the command.
                if (isInFileChooserFlow()) {
                    onCaptureFinished()
                } else {
                    showManualCaptureScreen(
                        state,
                        0
                    )
                }
            }
            SessionState.DOCUMENT_IMAGE_CONFIRMATION -> {
                val isNotDuplicateResponse = isNotDuplicateResponse()
                if (isNotDuplicateResponse) {
                    // Repeats are ignored. In a file-chooser flow the document is confirmed
                    // without showing the confirmation screen.
                    if (isInFileChooserFlow()) {
                        confirmAdditionDocument(true)
                    } else {
                        showManualCaptureScreen(
                            state,
                            1
                        )
                    }
                }
            }
            SessionState.FINISH_DOCUMENT_COMPONENT -> {
                val captureFragment = IDnowManualCaptureDocumentFragment.findMe(this)
                if (captureFragment != null && captureFragment.isVisible()) {
                    captureFragment.showSubmittedSuccess()
                }
                // The submitted-success view stays for 3000 ms before the component finish is
                // sent.
                rootLayout.postDelayed(
                    { sendCommandFromUiToController(IDnowStartStateData<Any>(state, null)) },
                    3000
                )
            }
            SessionState.FRONT_TRACKING_CONFIRMATION, SessionState.BACK_TRACKING_CONFIRMATION -> {
                activityViewRouter.hideComplexLoading()
                // The confirmation command carries currentState along with the new state.
                sendCommandFromUiToController(IDnowTrackingConfirmStartData(state, currentState))
            }
            SessionState.START_NFC_COMPONENT, SessionState.DOCUMENT_SUPPORTS_NFC, SessionState.GENERATE_OAUTH_TOKEN -> {
                activityViewRouter.hideCurrentOCRFragment(this)
                activityViewRouter.showComplexLoading("", "","","")
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.NFC_MRZ_SCANNING, SessionState.NFC_DATA_VERIFICATION -> {
                activityViewRouter.hideCurrentOCRFragment(this)
                showNfcFragment()
            }
            SessionState.SHOW_FACETEC_INSTRUCTION -> {
                activityViewRouter.hideCurrentOCRFragment(this)
                switchToFrontCamera(false)
                if (IDnowFaceTecFragment.findMe(this) == null) {
                    IDnowFaceTecFragment.showMe(
                        this, 0,
                        state
                    )
                }
            }
            SessionState.SHOW_UNISSEY_INSTRUCTION -> {
                activityViewRouter.hideCurrentOCRFragment(this)
                switchToFrontCamera(false)
                if (IDnowUnisseyInstructionsFragment.findMe(this) == null) {
                    IDnowUnisseyInstructionsFragment.showMe(
                        this,
                        state,
                        1
                    )
                }
            }
            SessionState.FACETEC_LIVENESS -> {
                // A server repeat of FACETEC_LIVENESS that was not started by the button cancels
                // any running scan callback and reopens the FaceTec screen.
                if (!isNotDuplicateResponse() && !faceTecFlowButtonStart) {
                    if (inFaceTecFlow) {
                        faceTecLivenessProcessor?.scanResultCallback?.cancel()
                    }
                    restartFaceTecLiveness()
                } else {
                    // With liveness recording, the recording fragment (mode 2) is shown and the
                    // FaceTec run is not started here. Without recording the processor starts
                    // directly.
                    if (SessionData.getInstance().recordingConfig != null && SessionData.getInstance().recordingConfig.livenessEnabled) {
                        inFaceTecFlow = true
                        activityViewRouter.hideComplexLoading()
                        IDnowVideoRecordingFragment.showMe(this, 2)
                    } else {
                        startFaceTecLiveness()
                    }
                }
            }
            SessionState.UNISSEY_GENERATE_IAD -> {
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.UNISSEY_LIVENESS -> {
                val fragment: Fragment? = IDnowUnisseyFragment.findMe(this)
                if (fragment != null && fragment.isVisible()) {
                    activityViewRouter.hideComplexLoading()
                } else {
                    IDnowUnisseyFragment.showMe(this)
                }
            }
            SessionState.BANKTRANSFER_START -> {
                activityViewRouter.hideCurrentOCRFragment(this)
                val fragmentBankStart: Fragment? = IDnowBankTransferStartFragment.findMe(this)
                if (fragmentBankStart == null || !fragmentBankStart.isVisible()) {
                    IDnowBankTransferStartFragment.showMe(this)
                }
            }
            SessionState.BANKTRANSFER_END -> {
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.ESIGNING_INPUT_MOBILE_NUMBER -> {
                activityViewRouter.hideCurrentOCRFragment(this)
                val qesConfirmPhoneFragmentFragment = IDnowQesConfirmPhoneFragment.findMe(
                    this
                )
                if (qesConfirmPhoneFragmentFragment != null && qesConfirmPhoneFragmentFragment.isVisible()) {
                    qesConfirmPhoneFragmentFragment.enableOrDisablePhoneNoInput(true)
                } else {
                    IDnowQesConfirmPhoneFragment.showMe(this)
                }
            }
            SessionState.ESIGNING_GET_APPROVAL_PHRASES -> {
                IDnowQesConfirmPhoneFragment.hideMe(this)
                activityViewRouter.showComplexLoading("idnow.platform.qes.contract.loader.data.title",
                    "Loading signing data",
                    "idnow.platform.qes.contract.loader.data.message",
                    "Please wait while we fetch the signing data. This might take a few seconds.")
                Logger2.trackEvent("Signing data loader shown")
                Logger2.startTimedEvent("TS_Signing data loader")
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS -> {
                activityViewRouter.hideComplexLoading()
                IDnowQesStartSignFragment.showMe(this)
            }
            SessionState.ESIGNING_ENTER_OTP -> {
                // The OTP sign screen opens only when coming from another step and not already
                // visible.
                val isNotDuplicateResponse =
                    !(IDnowQesSignFragment.findMe(this) != null && IDnowQesSignFragment
                        .findMe(this).isVisible)
                if (currentState != null && currentState != SessionState.ESIGNING_ENTER_OTP) {
                    if (isNotDuplicateResponse) {
                        IDnowQesSignFragment.showMe(this)
                    }
                }
            }
            SessionState.ESIGNING_SIGNING_SUBMITTED -> {
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.PROCESSING_DATA -> {
                activityViewRouter.hideCurrentOCRFragment(this)
                turnOnFlashLight(false)
                activityViewRouter.showComplexLoading("idnow.platform.sendingResults.header", "", "idnow.platform.FinishIdent.sendingResult", "")
                sendCommandFromUiToController(IDnowStartStateData<Any>(state, null))
            }
            SessionState.FINISHED -> {
                this.unRegisterNetworkConnection()
                IDnowOrchestrator.getInstance().releaseResources()
                // autoidentShowFinishScreen true shows the finish screen. Otherwise a non-empty
                // handover URL is opened in the browser before the FINISHED result is delivered,
                // and without a URL the result is delivered at once.
                var showWhiteBgOnHandover =
                    RemoteConfig.getInstance().autoidentShowFinishScreen == true
                var wkdHandoverRedirectURL = RemoteConfig.resolveUrl(
                    RemoteConfig.getInstance().handoverRedirectUrl
                )
                if (showWhiteBgOnHandover) {
                    showFinishProcessFragment()
                    activityViewRouter.hideLoading()
                    activityViewRouter.hideComplexLoading()
                } else {
                    val isEmpty = CollectionUtils.isEmpty(
                        wkdHandoverRedirectURL
                    )
                    if (!isEmpty) {
                        activityViewRouter.hideLoading()
                        activityViewRouter.hideComplexLoading()
                        IDnowBrowser.openUrl(this, wkdHandoverRedirectURL)
                        IDnowOrchestrator.getInstance().deliverResult(
                            IDnowResult(
                                IDnowResult.ResultType.FINISHED, ""
                            ), this
                        )
                    } else {
                        IDnowOrchestrator.getInstance().deliverResult(
                            IDnowResult(
                                IDnowResult.ResultType.FINISHED, ""
                            ), this
                        )
                    }
                }
                Logger2.trackEvent("Ident finshed")
            }
            SessionState.PROCESS_FAILED -> {
                orchestrator.serviceController?.stopAllServices()
                // Stops all services and delivers an ERROR result with code E171.
                val result = IDnowResult(IDnowResult.ResultType.ERROR, "E171")
                Logger2.trackEvent("IDnow SDK Error - " + result.statusCode)
                IDnowOrchestrator.getInstance().deliverResult(result, this)
            }
            else -> {
            }
        }
        // Recorded after every handled branch, including unknown states, so the next
        // isNotDuplicateResponse compares against this step.
        savedCurrentState = state
    }

    /**
     * On feedback timeout the screen hides. The next queued message is shown, or the stored
     * response is replayed with the timeout flag set so retry resends are skipped once.
     */
    override fun handleUserFeedbackTimeOut() {
        isHandlingUserFeedback = false
        hideUserFeedback()
        if (userFeedbackPresenter.isFeedbackMessageAvailable()) {
            userFeedbackPresenter.processFeedbackMessage(false)
        } else {
            isHandleStateChangeAfterFeedbackTimeout = true
            handleStateChange(response)
        }
    }

    /**
     * Ends image feedback: restores the border and instruction message, shows the delay hint if
     * segmentation is waiting for capture, then replays the stored response with the timeout flag
     * set.
     */
    override fun handleUserFeedbackWithImage() {
        idCardTrackingBorder.elevation = 1f
        trackingViewController.showInstructionMessage(true)
        isUserFeedbackShowing = false
        if (nextState != null && (nextState == SessionState.FRONT_SEGMENTATION || nextState == SessionState.BACK_SEGMENTATION) && !videoCapture.isCaptureRunning()
        ) {
            showDelayBeforeCaptureHint()
            videoCapture.updateLastCaptureTime()
        }
        isHandlingUserFeedback = false
        IDnowUserFeedbackWithPreviewImageFragment.hideMe(this)
        isHandleStateChangeAfterFeedbackTimeout = true
        handleStateChange(response)
    }

    /**
     * Clears the initialized flag only if the fragment was found, so the next instruction call
     * shows a fresh one.
     */
    override fun hideFaceInstructionFragment() {
        val fragmentInstruction = IDnowFaceInstructionFragment.findMe(this)
        if (fragmentInstruction != null) {
            IDnowFaceInstructionFragment.hideMe(this)
            faceInstructionInitialized.set(false)
        }
    }

    override fun hideLoadingScreen() {
        activityViewRouter.hideComplexLoading()
    }

    /**
     * Closing the popup without a review lets a visible finish screen continue.
     */
    override fun hideRatingPopup(isReview: Boolean) {
        IDnowRatingPopupFragment.hideMe(this)
        if (!isReview) {
            handleFinishScreenIfDisplayed(false)
        }
    }

    /**
     * Stores the hide time with the presenter and removes the image-free feedback fragment if it
     * is showing.
     */
    fun hideUserFeedback() {
        idCardTrackingBorder.elevation = 1f
        trackingViewController.showInstructionMessage(true)
        userFeedbackPresenter.setLastShowingFeedbackTime(System.currentTimeMillis())
        if (isUserFeedbackShowing) {
            IDnowUserFeedbackFragment.hideMe(this)
            isUserFeedbackShowing = false
        }
    }

    /**
     * With a socket, sends an abort request and waits through startTimerForAbort before the local
     * abort. Without one, the orchestrator cancels and the local abort runs at once.
     */
    override fun initiateAbort(reason: String?) {
        if (webSocketClient != null) {
            val webSocketManager = webSocketClient as WebSocketManager
            webSocketManager.sendRequest(
                RequestFactory.createAbortRequest(webSocketManager.nextRequestId(), webSocketManager.sessionToken, reason),
                null
            )
            startTimerForAbort(reason)
        } else {
            IDnowOrchestrator.getInstance().cancelIdent(reason)
            abortIdent(reason)
        }
    }

    /**
     * Before OCR instructions, with capture idle, the delay hint is shown and the capture clock
     * restarted. The confirmation is then sent with nextState.
     */
    override fun ocrConfirmation(isSuccess: Boolean) {
        if (nextState != null && (nextState == SessionState.SHOW_FRONT_OCR_INSTRUCTION || nextState == SessionState.SHOW_BACK_OCR_INSTRUCTION) && !videoCapture.isCaptureRunning()
        ) {
            showDelayBeforeCaptureHint()
            videoCapture.updateLastCaptureTime()
        }
        sendCommandFromUiToController(IDnowOcrConfirmStartData(nextState, isSuccess))
    }

    /**
     * Request 102 carries the screen-recording permission result. With -1 (Activity.RESULT_OK) the
     * recorder starts as a foreground service with that result and FaceTec starts behind a loader.
     * Anything else ends the FaceTec flow and shows the recording error. Request 1002 carries the
     * FaceTec session result.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        if (reqCode == 102) {
            if (resultCode == -1) {
                val intent = Intent(this, RecorderService::class.java)
                intent.putExtra("resultCode", resultCode)
                intent.putExtra("resultIntent", data)
                ContextCompat.startForegroundService(this, intent)
                IDnowVideoRecordingFragment.hideMe(this)
                activityViewRouter.showComplexLoading("", "", "", "")
                startFaceTecLiveness()
            } else {
                inFaceTecFlow = false
                showVideoRecordingError()
            }
        } else if (reqCode == 1002) {
            inFaceTecFlow = false
            activityViewRouter.hideComplexLoading()
            if (data != null) {
                // Any returned FaceTec data first marks the status as not ok. Only a completed
                // session whose blob the scan callback proceeded with counts as success.
                faceTecStatusOk = false
                val faceTecSessionResult = FaceTecSessionActivity.getSessionResultFromActivityResult(data)

                if (faceTecSessionResult != null) {
                    Logger2.trackEventWithValue("Video_selfie facetec result state", faceTecSessionResult.status.toString())

                    faceTecSessionResult.status.toString()

                    // A user cancel restarts the FaceTec screen and opens the abort dialog over
                    // it. A timeout only restarts.
                    if (faceTecSessionResult.status == FaceTecSessionStatus.USER_CANCELLED
                        || faceTecSessionResult.status == FaceTecSessionStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON
                    ) {
                        restartFaceTecLiveness()
                        showAbortConfirmation()
                        Logger2.trackEvent("Video_selfie canceled")
                    } else if (faceTecSessionResult.status == FaceTecSessionStatus.TIMEOUT) {
                        restartFaceTecLiveness()
                    } else {
                        if (faceTecSessionResult.status == FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY
                            && faceTecLivenessProcessor?.scanProceeded == true) {
                            faceTecStatusOk = true
                            Logger2.endTimedEvent("TS_Video_selfie")
                            Logger2.trackEvent("Video_selfie finished with success")
                            finalizeFacetecLivenessState()
                        } else {
                            // Any other outcome re-initializes FaceTec on the visible fragment;
                            // errors from that call are ignored, and the screen restarts.
                            try {
                                val greetingsFragment = IDnowFaceTecFragment.findMe(this)
                                greetingsFragment?.initFacetec()
                            } catch (ex: Exception) {

                            }
                            restartFaceTecLiveness()
                        }
                    }
                } else {
                    Logger2.trackEventWithValue("Video_selfie facetec result state", "faceTecSessionResult is null")
                    restartFaceTecLiveness()
                }
            }
        }
    }

    /**
     * When automatic capture is ready and idle, the capture clock restarts and the hint appears
     * 250 ms later if the activity still exists.
     */
    override fun onAutoCaptureReadyForDelay() {
        if (::videoCapture.isInitialized && !videoCapture.isCaptureRunning()) {
            videoCapture.updateLastCaptureTime()
            Handler(Looper.getMainLooper())
                .postDelayed(
                    { showDelayBeforeCaptureHintLater() },
                    250
                )
        }
    }

    private fun showDelayBeforeCaptureHintLater() {
        if (!isFinishing && !isDestroyed) {
            showDelayBeforeCaptureHint()
        }
    }

    /**
     * Back is ignored once FINISHED is next. Non-mandatory cancel feedback closes and replays
     * parked work; mandatory feedback stays. An open PDF closes, and the aborted screen swallows
     * back. Otherwise the abort dialog opens.
     */
    override fun onBackPressed() {
        if (nextState != null && nextState == SessionState.FINISHED) {
            return
        }
        val cancelFeedbackFragment = IDnowCancelFeedbackFragment.findMe(this)
        if (cancelFeedbackFragment != null && cancelFeedbackFragment.isVisible) {
            if (!RemoteConfig.getInstance().isCancelFeedbackMandatory()) {
                IDnowCancelFeedbackFragment.hideMe(this)
                checkPendingState()
            }
            return
        }
        var pdfWebviewFragment: Fragment? = IDnowPdfWebviewFragment.findMe(this)
        if (pdfWebviewFragment != null && pdfWebviewFragment.isVisible) {
            IDnowPdfWebviewFragment.hideMe(this)
            return
        }
        var aborFragment: Fragment? = IDnowIdentAbortedFragment.findMe(this)
        if (aborFragment != null && aborFragment.isVisible) {
            return
        }
        showAbortConfirmation()
    }

    /**
     * Remembers whether settings were opened so onResume can check permission again. When they
     * were not opened, the abort dialog shows with the camera-denied reason.
     */
    override fun onCameraDeniedPopupDismiss(
        canRequestPermissionAfterRelaunch: Boolean
    ) {
        IDnowCameraDeniedDialogFragment.hideMe(this)
        isCameraPermissionSettingsLaunched = canRequestPermissionAfterRelaunch
        if (!canRequestPermissionAfterRelaunch) {
            IDnowAbortPopupFragment.showMe(
                this, "USER_CANCELLATION_CAMERA_ACCESS_DENIED"
            )
        }
    }

    /**
     * A capture failure goes to the visible selfie fragment, or else to the visible document
     * capture fragment.
     */
    override fun onCaptureError() {
        val manualSelfieFragment = IDnowManualSelfieFragment.findMe(this)

        if (manualSelfieFragment != null && manualSelfieFragment.isVisible) {
            manualSelfieFragment.onCaptureFailed()
        } else {
            val capture = IDnowManualCaptureDocumentFragment.findMe(this)
            if (capture != null && capture.isVisible) {
                capture.onCaptureFailed()
            }
        }
    }

    /**
     * Additional document images are sent on straight away through the service controller. Other
     * captures continue on the UI thread in onCaptureFinishedOnUi.
     */
    override fun onCaptureFinished() {
        if (nextState != null && nextState == SessionState.ADDITIONAL_DOCUMENT_IMAGE_CAPTURE) {
            val serviceController = IDnowOrchestrator.getInstance().serviceController
            val data = IDnowStartStateData<Any>(nextState, null)
            if (serviceController != null) {
                serviceController.sendCommandFromUiToController(data)
            }
        } else {
            runOnUiThread(object : Runnable {
                override fun run() {
                    onCaptureFinishedOnUi()
                }
            })
        }
    }

    /**
     * Passes configuration changes to Insights when it is enabled. IllegalStateException from it
     * is ignored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (Logger2.insightsEnabled.get()) {
            try {
                Insights.sharedInstance().onConfigurationChanged(newConfig)
            } catch (e: IllegalStateException) {
                // swallow
            }
        }
    }

    /**
     * start() runs before the handler exists, so responses dispatched during start are dropped.
     * Without permission the request result arrives in onRequestPermissionsResult.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (PermissionHelper.hasCameraPermission(this)) {
            start()
        } else {
            PermissionHelper.requestCameraPermission(this)
        }
        IDnowStyle.styleStatusBar(this)
        faceInstructionInitialized = AtomicBoolean()
        // Message 1 copies the response's states, lets the presenter store feedback, and then
        // chooses between feedback, state change or parking.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1 -> {
                        response = msg.obj as IDnowResponseWrapper?
                        if (response == null) {
                            return
                        }
                        // NONE keeps the previous states. A null field keeps the previous value of
                        // that field only.
                        if (response!!.nextState != SessionState.NONE) {
                            if (response!!.nextState != null) {
                                nextState = response!!.nextState
                            }
                            if (response!!.currentState != null) {
                                currentState = response!!.currentState
                            }
                        }
                        userFeedbackPresenter.storeFeedbackMessagesIfNeeded(response)
                        if (!isHandlingUserFeedback && !isAbortInProgress()) {
                            if (userFeedbackPresenter.isFeedbackMessageAvailable()) {
                                // Pending feedback during FRONT_SECURITY_FEATURE is discarded once
                                // the server moves past it, so the step ends instead of showing
                                // feedback.
                                if (currentState == SessionState.FRONT_SECURITY_FEATURE
                                    && nextState != currentState) {
                                    userFeedbackPresenter.clearAllConfirmation()
                                    handleStateChange(response)
                                } else {
                                    activityViewRouter.hideComplexLoading()
                                    userFeedbackPresenter.processFeedbackMessage(true)
                                }
                            } else {
                                handleStateChange(response)
                            }
                        } else {
                            // Parked responses are replayed by checkPendingState,
                            // handleFeedbackConfirmed or the feedback timeout.
                            hasPendingNewResponse = true
                        }
                    }
                    2 -> {
                        val abortResult = IDnowResult(IDnowResult.ResultType.ERROR, "E170")
                        Logger2.trackEvent("IDnow SDK Error - " + abortResult.statusCode)
                        IDnowOrchestrator.getInstance().deliverResult(abortResult, this@IDnowActivity)
                    }
                    else -> {}
                }
            }
        }
        handleAppInBackgroundPresenter = HandleAppInBackgroundPresenter()
    }

    /**
     * Cancels the abort timer, turns off the torch and releases the camera only if it was ready,
     * and disconnects the socket, clearing the reference so later abort attempts take the local
     * path.
     */
    override fun onDestroy() {
        FontStore.clear()
        if (abortCountDownTimer != null) {
            abortCountDownTimer!!.cancel()
        }
        if (::videoCapture.isInitialized) {
            if(videoCapture.cameraCapture != null && videoCapture.cameraCapture!!.cameraReady.get()) {
                turnOnFlashLight(false)
                videoCapture.cameraCapture!!.release()
            }
        }

        if (webSocketClient != null) {
            (webSocketClient as WebSocketManager).disconnect()
            webSocketClient = null
        }
        faceTecLivenessProcessor = null
        super.onDestroy()
    }

    /**
     * Stores the scan and audit trail from a FaceTec result, when present, and asks the server to
     * continue with nextState in either case.
     */
    override fun onFaceTecLivenessResult(result: FaceTecSessionResult?) {
        if(result != null) {
            SessionData.getInstance().faceScanBase64 = result.faceScanBase64
            SessionData.getInstance().auditTrailCompressedBase64 = result.auditTrailCompressedBase64
            result.lowQualityAuditTrailCompressedBase64
        }
        sendCommandFromUiToController(IDnowStartStateData<Any>(nextState, null))
    }

    /**
     * Network monitoring stops in the background. File choosing, ReadID and FaceTec open other
     * screens, so they do not count as putting the app in the background.
     */
    public override fun onPause() {
        super.onPause()
        IDnowReadIDVizHelper.INSTANCE.onPause(this)
        unRegisterNetworkConnection()
        if (isInFileChooserFlow() || inReadidFlow || inFaceTecFlow) {
            /* no-op */
        } else {
            handleAppInBackgroundPresenter.puttingInBackground()
        }
    }

    /**
     * Request 1 is handled here. Any denied entry shows the camera-denied dialog on a bare layout;
     * all granted starts the session.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1) {
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    Logger2.trackEvent("Camera Access - Cancel Button")
                    setActivityLayout()
                    IDnowCameraDeniedDialogFragment.showMe(this)
                    return
                }
            }
            Logger2.trackEvent("Camera Access - OK")
            start()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Restores network monitoring and torch UI, warns when offline, and lets a finish screen
     * continue if no rating popup is visible.
     */
    override fun onResume() {
        super.onResume()
        IDnowReadIDVizHelper.INSTANCE.onResume(this)
        registerNetworkConnection()
        if (::videoCapture.isInitialized) {
            updateFlashLightUi()
        }
        handleAppInBackgroundPresenter.comingToForeground()
        if (!IDnowCommonUtils.isNetworkAvailable(this)) {
            showBaseAlert(
                resources.getString(
                    ResourceStringIds.idnow_platform_error_noConnection
                )
            )
        }
        handleFinishScreenIfDisplayed(true)
        // After returning from settings the permission is checked once again; granted starts the
        // session, otherwise it is requested again.
        if (isCameraPermissionSettingsLaunched) {
            isCameraPermissionSettingsLaunched = false
            if (PermissionHelper.hasCameraPermission(this)) {
                start()
            } else {
                PermissionHelper.requestCameraPermission(this)
            }
        }
    }

    /**
     * With security recording, starts video and sets up the frame converter on first use. Any
     * running frame timer is cancelled and replaced, so exactly one timer feeds frames.
     */
    override fun onSecurityFeatureProcessStarted() {
        if (SessionData.getInstance().recordingConfig != null && SessionData.getInstance().recordingConfig.sfEnabled) {
            videoCapture.cameraCapture?.startRecording()
            if (videoCapture.cameraCapture!!.frameConverter == null) {
                videoCapture.cameraCapture!!.frameConverter = FrameConverter(videoCapture.cameraCapture!!.analyzerHandler, this)
            }

            with(videoCapture.cameraCapture!!.frameConverter!!) {
                if (frameSink != null) {
                    (frameSink as AndroidTimerHandle).timer?.cancel()
                }

                val timerHandle = AndroidTimerHandle(30000, 20, FrameTimerCallback(this))
                timerHandle.timer?.start()
                frameSink = timerHandle
            }
        }
    }

    override fun onStart() {
        Logger2.activityStarted(this)
        IDnowReadIDVizHelper.INSTANCE.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        Logger2.activityStopped()
    }

    override fun onUserInputClickListener(
        selectionType: Int,
        valueDefault: String?,
        countryItems: List<CountryItem>?
    ) {
        showListCountryScreen(selectionType, valueDefault, countryItems)
    }


    override fun onUserInputContinueClickListener(userInputResults: List<UserInputResult>?) {
        sendCommandFromUiToController(IDnowStartSubmitUserInputData(nextState, userInputResults))
    }

    override fun onUserInputSelectionListClickListener(countryItem: CountryItem?) {
        updateUserInputDataAfterSelection(countryItem)
    }


    /**
     * Copies the current preview into a bitmap of the requested size for the frame converter. -1
     * sizes or an empty preview skip the copy, and every exception is ignored. callback must be a
     * FrameConverter.
     */
    override fun requestNewPreviewFrame(callback: FrameData?, width: Int, height: Int) {

        try {
            if (previewView == null || previewView.childCount <= 0 || width == -1 || height == -1) {
                return
            }
            val previewChild = previewView.getChildAt(0)
            // A SurfaceView cannot be read by drawing it, so PixelCopy copies it asynchronously
            // and converts only on success. TextureView and the PreviewView fallback return a
            // bitmap synchronously.
            if (previewChild is SurfaceView) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                PixelCopy.request(
                    previewChild, bitmap, { pixelCopyRequest: Int ->
                        if (pixelCopyRequest == PixelCopy.SUCCESS) {
                            (callback as FrameConverter).convertFrame(
                                bitmap
                            )
                        }
                    },
                    Handler(
                        Looper.myLooper()!!
                    )
                )
            } else if (previewChild is TextureView) {
                val bitmap = (previewView.getChildAt(0) as TextureView).getBitmap(width, height)
                (callback as FrameConverter).convertFrame(bitmap)
            } else {
                val bitmap = previewView.bitmap
                (callback as FrameConverter).convertFrame(bitmap)
            }
        } catch (ex: Exception) {

        }
    }

    override fun resetFaceInstructionInitialized() {
        faceInstructionInitialized.set(false)
    }

    override fun sendCommandFromUiToController(data: IDnowStartStateData<*>?) {
        IDnowOrchestrator.getInstance().serviceController?.sendCommandFromUiToController(data)
    }

    /**
     * Applies the chosen document type to the overlay and hides the classification screen. After a
     * not-allowed detour in manual capture the step restarts locally; otherwise the choice is sent
     * to the server.
     */
    override fun sendManualClassification(
        documentOption: String?,
        documentType: DocumentType?
    ) {
        documentType.toString()
        if (!RemoteConfig.getInstance().isManualCapture() && !videoCapture.isCaptureRunning()) {
            showDelayBeforeCaptureHint()
            videoCapture.updateLastCaptureTime()
        }
        hideManualClassificationScreenFragment()
        currentDocumentType = documentType
        trackingViewController.setOverlayRatio(documentType)
        if (userFeedbackPresenter.isDocumentNotAllowedFeedback()) {
            isHandlingUserFeedback = false
            userFeedbackPresenter.setDocumentNotAllowedFeedbackHandled()
            if (RemoteConfig.getInstance().isManualCapture()) {
                handleNextState(nextState)
                return
            }
        }
        val obj = IDnowManualClassificationStartData(
            nextState, documentOption,
            documentType
        )
        sendCommandFromUiToController(obj)
    }

    override fun setOnNetworkChangedCallback(callback: NetworkStateListener?) {
        onNetworkChangedCallback = callback
    }

    /**
     * Publishes the border rectangle to the TensorFlow threads and overlay. The overlay takes the
     * corners in left-top, left-bottom, right-top, right-bottom order, and a null rectangle clears
     * them.
     */
    override fun setTrackingBorderCorners(
        trackingBorderCorners: Corners?,
        iDnowUiFeedbackListener: UiFeedbackListener?
    ) {
        trackingViewController.setBorderCorners(trackingBorderCorners)
        val cameraCapture = videoCapture.cameraCapture
        val overlayView = tfOverlayView
        val borderRectF = trackingViewController.getBorderRectF()
        if (cameraCapture != null) {
            val frame = cameraCapture.tensorflowThreads
            frame.documentRect = borderRectF
            frame.overlayView = overlayView
            frame.feedbackListener = iDnowUiFeedbackListener
            if (borderRectF != null) {
                if (overlayView != null) {
                    overlayView.setCorners(
                        PointF(borderRectF.left, borderRectF.top),
                        PointF(borderRectF.left, borderRectF.bottom),
                        PointF(borderRectF.right, borderRectF.top),
                        PointF(borderRectF.right, borderRectF.bottom)
                    )
                    overlayView.setUiFeedbackListener(iDnowUiFeedbackListener)
                }
            } else {
                if (overlayView != null) {
                    overlayView.setCorners(null, null, null, null)
                    overlayView.setUiFeedbackListener(null)
                }
            }
        }
    }

    override fun showAbortConfirmation() {
        showAbortChoices(this, 0)
    }

    override fun showAlertMessage(messageKey: String) {
        showBaseAlert(messageKey)
    }

    /**
     * The hint appears only on a visible LN fragment while capture is idle.
     */
    fun showDelayBeforeCaptureHint() {
        val ln = IDnowLNFragment.findMe(this)
        if (ln != null && ln.isVisible() && !videoCapture.isCaptureRunning()
        ) {
            ln.showDelayBeforeCaptureHint()
        }
    }

    /**
     * Schedules the popup after ratingWaitingTime ms (default 1000) and returns whether it will
     * show.
     */
    override fun showRatingPopup(): Boolean {
        val shouldShowRatingPopup = shouldShowRatingPopup()
        if (shouldShowRatingPopup) {
            Handler(Looper.getMainLooper()).postDelayed(
                { showRatingPopupLater() },
                ((RemoteConfig.getInstance().ratingWaitingTime ?: 1000)).toLong()
            )
        }
        return shouldShowRatingPopup
    }

    fun showVideoRecordingError() {
        activityViewRouter.hideComplexLoading()
        IDnowVideoRecordingFragment.showMe(
            this,
            1
        )
    }

    /**
     * Sets up the session: reuses or creates the socket manager, clears both data queues under
     * their locks, and creates the tracker. It then starts the service controller thread before
     * connecting, so the controller is running when the first messages arrive.
     */
    override fun startIdent() {
        IDnowIntroFragment.hideMe(this)
        activityViewRouter.showWhiteBackgroundLoading(this)
        val instance = IDnowOrchestrator.getInstance()
        if (instance.pendingRequest == null) {
            instance.pendingRequest = WebSocketManager.getInstance(instance.sessionKey)
        }
        val dataStore = instance.dataStore
        synchronized(dataStore.firstLock) {
            dataStore.firstQueue.items.clear()
        }
        synchronized(dataStore.secondLock) {
            dataStore.secondQueue.items.clear()
        }
        // UnsatisfiedLinkError means the tracker's native library could not be loaded, so
        // IDnowFakeTracker stands in for it.
        if (instance.tracker == null) {
            try {
                instance.tracker = IDnowTracker(instance.dataStore)
            } catch (e: UnsatisfiedLinkError) {
                instance.tracker = IDnowFakeTracker(instance.dataStore)
            }
        }
        val trackerDataStore = instance.dataStore
        val tracker = instance.tracker
        trackerDataStore.trackerSink = tracker as TrackerSink
        val trackingDataListener = tracker as TrackingDataListener
        // Register the tracker in the listener list that matches its listener type
        when (DataListenerType.ordinalOf(2)) {
            0 -> trackerDataStore.firstListeners.add(trackingDataListener)
            1 -> trackerDataStore.secondListeners.add(trackingDataListener)
            2 -> trackerDataStore.thirdListeners.add(trackingDataListener)
            3 -> trackerDataStore.fourthListeners.add(trackingDataListener)
        }
        instance.serviceController = IDnowServiceController(instance.pendingRequest, instance.dataStore, instance.tracker, instance.controllerCallback)
        val thread = Thread(instance.serviceController, "SERVICE_CONTROLLER_THREAD")
        // Priority 10 is Thread.MAX_PRIORITY.
        thread.priority = 10
        thread.start()
        instance.pendingRequest.connect()
        val webSocketManager = IDnowOrchestrator.getInstance().pendingRequest
        webSocketClient = webSocketManager
        if (webSocketManager != null) {
            // Going offline shows the no-connection alert on the UI thread.
            webSocketManager.offlineCallback =
                Runnable {
                    runOnUiThread(Runnable {
                        showBaseAlert(
                            resources.getString(
                                ResourceStringIds.idnow_platform_error_noConnection
                            )
                        )
                    })
                }
        } else {
            Logger2.trackEventWithValue("Ident Start Failure", "could not get webSocketClient instance")
        }
        IDnowOrchestrator.getInstance().mainActivity = this
        IDnowOrchestrator.getInstance().tracker?.addOnTrackingListener(trackingListener)
    }

    /**
     * Only for the front security step: on the UI thread it stops the recording and frame timer
     * when recording is enabled, then enters analysis and stops the security service.
     */
    override fun stopSecurityFeatureProcess() {
        if (nextState != null && SessionState.FRONT_SECURITY_FEATURE == nextState) {
            runOnUiThread{
                if (SessionData.getInstance().recordingConfig != null && SessionData.getInstance().recordingConfig.sfEnabled) {
                    val cameraCapture = videoCapture.cameraCapture
                    if (cameraCapture != null) {
                        val recording = cameraCapture.recording
                        if (recording != null) {
                            recording.stop()
                            cameraCapture.recording = null
                        }
                    }
                    val frameConverter = videoCapture.cameraCapture!!.frameConverter
                    if (frameConverter != null) {
                        val frameSink = frameConverter.frameSink
                        if (frameSink != null) {
                            (frameSink as AndroidTimerHandle).timer?.cancel()
                            frameConverter.frameSink = null
                        }
                    }
                }
                onSecurityFeatureAnalyzing()
                orchestrator.serviceController?.stopSecurityFeatureService()
            }
        }
    }

    /**
     * Turning on checks the torch state first so an already lit torch is not enabled again;
     * turning off is sent unconditionally.
     */
    override fun turnOnFlashLight(isOn: Boolean) {
        if(isOn) {
            val cameraCapture = videoCapture.cameraCapture
            if (cameraCapture != null) {
                // turn on the torch only if it is not already on (torch state 1)
                if (cameraCapture.camera?.cameraInfo?.torchState?.value != 1) {
                    cameraCapture.camera?.cameraControl?.enableTorch(true)
                }
            }
        } else {
            videoCapture.cameraCapture?.camera?.cameraControl?.enableTorch(false)
        }
    }

    override fun unifiedQuitAbortForAlternativeMethod() {
        initiateAbort("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD")
    }

    /**
     * Declining the quit dialog restarts FaceTec when that is the step, and otherwise replays
     * parked work.
     */
    override fun unifiedQuitCancelAbortProcess() {
        IDnowUnifiedQuitFragment.hideMe(this)
        if (nextState == SessionState.FACETEC_LIVENESS) {
            restartFaceTecLiveness()
        } else {
            checkPendingState()
        }
    }

    /**
     * The approval-phrase flag lives in the companion object, so it is shared by all instances of
     * this activity and survives activity recreation.
     */
    companion object {
        private val isParsingApprovalPhrases = AtomicBoolean(false)
    }
}
