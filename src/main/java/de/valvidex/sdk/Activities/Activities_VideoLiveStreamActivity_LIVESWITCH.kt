/*
 * Runs a live video identification session over a LiveSwitch conference, from the waiting phase
 * until an agent takes over. onCreate may call initConference, which builds a
 * ConferenceController, wires the preview touch handler and calls initMedia. initMedia saves and
 * switches the audio settings, starts local media and registers a motion sensor. Each SDP offer
 * goes to the video host through createRemoteAnswer, whose promise is settled by the HTTP
 * callback. pollTransactionStatus runs from onResume and from connectivity changes, and starts the
 * agent session once the backend reports an accepted agent; SdkSettings.agentSessionStarted keeps
 * that from happening twice. The lifecycle methods pause and resume the conference, keep the
 * connection error dialog in line with connectivity and handle picture-in-picture, and
 * releaseResources2 undoes the sensors, conference, audio settings, headset receiver and views
 * when the activity finishes.
 */
package de.valvidex.sdk.Activities

import android.app.Activity
import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Rational
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import de.valvidex.sdk.SdkSettings
import fm.liveswitch.Candidate
import fm.liveswitch.IAction1
import fm.liveswitch.LocalMedia
import fm.liveswitch.Promise
import fm.liveswitch.SessionDescription
import fm.liveswitch.SessionDescriptionType
import fm.liveswitch.VideoBuffer
import fm.liveswitch.VideoSource
import fm.liveswitch.android.CameraSource
import fm.liveswitch.sdp.Message
import java.io.ByteArrayOutputStream
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import retrofit2.Call
import retrofit2.Response
import app.data.provider.ApiCall
import app.data.provider.ApiCallback
import app.data.provider.ApiResult
import app.data.provider.ApiServiceFactory
import app.data.provider.ApplicantProfile
import app.data.provider.CameraFocusHelper
import app.data.provider.CapturedImageSender
import app.data.provider.ConnectivityMonitor
import app.data.provider.DialogHelper
import app.data.provider.ErrorMessages
import app.data.provider.EventLogBroadcaster
import app.data.provider.ExceptionMessageFormatter
import app.data.provider.HttpClientProvider
import app.data.provider.LiveStreamCallbacks
import app.data.provider.LiveSwitchConference
import app.data.provider.LocalizedStrings
import app.data.provider.LogLevel
import app.data.provider.NetworkStateMonitor
import app.data.provider.ScreenTracker
import app.data.provider.SdkCredentials
import app.data.provider.SdpMessageDto
import app.data.provider.SessionTokens
import app.data.provider.SessionTypeRegistry
import app.data.provider.StringHelper

/**
 * Activity that runs the video identification session over LiveSwitch.
 */
class Activities_VideoLiveStreamActivity_LIVESWITCH : Activities_VideoLiveStreamActivity_Super(), LiveStreamCallbacks, SensorEventListener,
    ConnectivityMonitor.ConnectivityListener {

    /**
     * Built by initConference. Several methods dereference it with !!, including getCamera,
     * getLayoutResId, updateCamera and captureImage, so they must not run until it is set; in the
     * forced waiting list path it stays null.
     */
    var conference: LiveSwitchConference? = null
    /**
     * Local preview container. initConference takes it from R.id.publisherView only while it is
     * still null, and releaseResources2 removes its touch listener and clears it on the UI thread.
     */
    var publisherView: RelativeLayout? = null
    /**
     * Remote view container, looked up in initConference and passed to startWithAgent and
     * reattachViews; releaseResources2 clears it.
     */
    var subscriberView: RelativeLayout? = null
    /**
     * The single connection error dialog shared by the connectivity callback, SDP failures and the
     * lifecycle methods. Wherever a new one replaces it, the old one is dismissed first; onPause
     * and onResume create one only while this is null.
     */
    var errorDialog2: AlertDialog? = null
    var subscriberLayout: FrameLayout? = null
    /**
     * The transaction status request in flight. pollTransactionStatus cancels it before sending a
     * new one, so each new poll replaces the previous request.
     */
    var sessionCall: Call<ApplicantProfile>? = null

    /* The latest sensor event */
    @Volatile
    var lastSensorEvent: SensorEvent? = null
    /**
     * Registered in onResume only while null and unregistered in onPause and releaseResources2, so
     * registration and unregistration stay paired.
     */
    var headsetReceiver: HHeadsetPlugReceiver? = null
    /**
     * Audio mode saved by ensureStreamVolume2 before it switches to communication mode. Null means
     * media audio has not been set up; startAgentSession calls initMedia only in that case, and
     * releaseResources2 restores the mode and clears this field.
     */
    var previousAudioMode: Int? = null
    /**
     * Speakerphone state saved together with the audio mode, restored and cleared the same way.
     */
    var previousSpeakerphoneOn: Boolean? = null

    /**
     * Stays false until the first motion sample seeds the baseline, so that first sample never
     * counts as movement.
     */
    var hasSensorBaseline = false
    /**
     * Values of the last handled sample. onSensorChanged overwrites them after every sample, so
     * movement is measured between consecutive samples rather than against a fixed start.
     */
    var baselineX = 0f
    var baselineY = 0f
    var baselineZ = 0f
    /**
     * Movement limit for the sensor that registerSensors managed to register. It stays 0 when no
     * sensor registers, but in that case onSensorChanged is never called.
     */
    var motionThreshold = 0f
    /**
     * Gate against repeated autofocus. It is cleared when one starts and set again two seconds
     * later, or at once when autofocus cannot start.
     */
    var autoFocusReady = true
    /**
     * Set by the error path of createRemoteAnswer once the SDP exchange with the video host fails.
     */
    var remoteSdpFailed = false

    /* Last seen voice call volume, -1 until it was read once */
    var previousStreamVolume = -1
    /**
     * Records that hideForPip dismissed the waiting dialog, so restoreAfterPip shows it again only
     * in that case.
     */
    var dialogHiddenForPip = false
    /**
     * Last state passed to onPictureInPictureModeChanged. On API 28, onStop compares it with the
     * current mode to detect a window that has just left picture-in-picture.
     */
    var inPictureInPicture = false

    /**
     * Set to the latest connectivity state. onPause and onResume dismiss the error dialog while it
     * is true and show the dialog, creating it if needed, while it is false.
     */
    var waitingDialogWanted = false


    /**
     * Conference in agent mode. Each local description is answered by posting it to the video host
     * through createRemoteAnswer, and onLocalCandidate does nothing, so no candidate is sent
     * separately from the SDP.
     */
    inner class ConferenceController(activity: Activity) :
        LiveSwitchConference(activity, false, LiveSwitchConference.Mode.AGENT_CONFERENCE) {

        override fun exchangeDescription(description: SessionDescription): Promise<SessionDescription> {
            return createRemoteAnswer(description)
        }

        override fun onLocalCandidate(candidate: Candidate) {
        }
    }

    /**
     * Only ACTION_DOWN is handled: the event goes to CameraFocusHelper.focusOn. Other actions, and
     * a missing camera, are ignored.
     */
    fun onPreviewTouch(v: View, event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val camera = getCamera()
            if (camera == null) {
                return
            }

            CameraFocusHelper.focusOn(camera, event)
        }
    }


    /**
     * Dismisses any current dialog and builds a fresh one, but shows it only while the activity is
     * not finishing. appContext must be an Activity for the cast to succeed.
     */
    fun showErrorDialog2() {
        errorDialog2?.dismiss()
        errorDialog2 = DialogHelper.createIcelinkErrorDialog(this)
        val app = appContext as Activity
        if (!app.isFinishing) {
            DialogHelper.showDialogWithIcon(errorDialog2)
        }
    }

    /**
     * Applies the flash mode to the camera (e.g. turns on or off the torch)
     *
     * @param flashMode
     */
    fun applyFlashMode(flashMode: String) {
        setFlashlight(flashMode)
    }

    fun setFlashlight(flashMode: String) {
        val camera = getCamera()
        if (camera == null) {
            return
        } else {
            try {
                val parameters = camera.getParameters()
                // Any value other than "turnFlashlightOff" selects the torch, so
                // "turnFlashlightOn" and unknown strings both switch it on.
                val flashModeVal = if ((flashMode == "turnFlashlightOff")) Camera.Parameters.FLASH_MODE_OFF else Camera.Parameters.FLASH_MODE_TORCH
                parameters.setFlashMode(flashModeVal)
                camera.setParameters(parameters)
                // The preview is restarted after the new parameters are applied. Any failure here
                // is logged at both ERROR and INFO level and then swallowed.
                camera.startPreview()
            } catch (ex: Exception) {
                EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("error : ")), LogLevel.ERROR.value)
                EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("error : ")), LogLevel.INFO.value)
            }

        }
    }

    override fun resetCameraMode() {
        val camera = getCamera()
        if (camera == null) {
            return
        }
        // Uses the same focus helper as a preview touch, but passes no event.
        CameraFocusHelper.focusOn(camera, null)
    }

    override fun initMedia() {
        try {
            // Must run before local media starts. It stores previousAudioMode, which
            // startAgentSession checks so that it does not call initMedia a second time.
            ensureStreamVolume2()
            val publisherView = publisherView
            val buttonContainer = buttonContainer
            if (publisherView != null && buttonContainer != null) {
                // Requires the conference; initConference creates it just before it calls this
                // method. The promise resolves once local media is running in the preview, with
                // the button container passed along.
                val o = conference!!.startLocalMedia(publisherView, buttonContainer)
                o.then(object : IAction1<LocalMedia> {
                    override fun invoke(localMedia: LocalMedia) {
                        // If startAgentSession already ran, the flag is set and no second start is
                        // made from here.
                        if (!SdkSettings.agentSessionStarted) startAgentSession2(true)
                    }
                })
            } else {
                // Without both views no media is started and an error dialog is shown instead,
                // with code 0 and empty message texts.
                DialogHelper.showErrorResultDialog(
                    this@Activities_VideoLiveStreamActivity_LIVESWITCH,
                    0,
                    false,
                    onError,
                    "",
                    true,
                    true,
                    ""
                )
            }

            // Sensors are registered whether or not the views were present.
            registerSensors()
        } catch (ex: Exception) {
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("error : ")), LogLevel.ERROR.value)
            // Logged first, then rethrown, so the caller (initConference) sees the failure as
            // well.
            throw RuntimeException(ex)
        }
    }

    fun startMediaCapture(localMedia: LocalMedia) {
        try {
            // Runs after local media for the agent conference has started, passing the current
            // abortRequested flag. A failure shows the connection error dialog and is rethrown
            // inside the promise chain.
            sessionManager.startRecording(appContext, abortRequested)
        } catch (ex: Exception) {
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("error : ")), LogLevel.ERROR.value)
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("error : ")), LogLevel.INFO.value)
            showError(ex.message)
            throw RuntimeException(ex)
        }
    }


    fun showError(s: String?) {
        try {
            DialogHelper.showConnectionErrorDialog(this, true)
        } catch (ex: RuntimeException) {
            // the activity may no longer be able to show the dialog
        }
    }

    override fun setupContent() {
        try {
            if (conference != null) {
                // Hands the current views to an existing conference; any exception while
                // reattaching is swallowed.
                conference!!.reattachViews(publisherView, subscriberView)
            }
        } catch (ex: Exception) {
        }
    }

    override fun getLayoutResId(): Int {
        // The layout comes from the conference, so it must exist when the base class asks for the
        // layout.
        return conference!!.layoutResId()
    }

    fun onMediaReady() {
    }

    override fun onIdentificationStarted() {}

    override fun turnFlashlightOn() {
        setFlashlight("turnFlashlightOn")
    }

    override fun turnFlashlightOff() {
        setFlashlight("turnFlashlightOff")
    }

    override fun updateCamera(value: Int) {
        if (getCamera() == null) {
            return
        }
        // Returns early without a camera; otherwise the value is forwarded unchanged to the
        // conference.
        conference!!.updateCamera(value)
    }

    /**
     * Asks the backend for the transaction status and starts the agent session once an agent accepted it.
     */
    @Synchronized
    fun pollTransactionStatus() {
        // The API host is resolved from the current transaction token, and a fresh client is built
        // on every poll.
        val apiHost = SdkSettings.hostConfig.getApiHost(IDnowSDK.getTransactionToken())
        val apiCall: ApiCall = ApiServiceFactory.create(HttpClientProvider.client(), apiHost)

        val callback = object : ApiCallback<ApplicantProfile>() {

            override fun onSuccess(result: ApplicantProfile, response: Response<*>?) {
                val innerAppProfile = result.getDocument()
                if (innerAppProfile != null) {
                    // The agent session starts only when the document names an agent, its status
                    // is ACCEPTED and no session has started yet. A null document, and any error,
                    // leave things as they are until the next poll from onResume or a regained
                    // connection.
                    if (innerAppProfile.agent() != null && innerAppProfile.status() == SdkCredentials.Status.ACCEPTED && !SdkSettings.agentSessionStarted)
                        startAgentSession()
                }
            }

            override fun onError(error: ApiResult) {
            }
        }

        if (sessionCall != null) {
            // Cancelling first keeps an older response from starting the session after a newer
            // poll was issued.
            sessionCall!!.cancel()
        }
        sessionCall = apiCall.getTransactionStatus(IDnowSDK.getTransactionToken(), IDnowSDK.getCompanyId())
        sessionCall!!.enqueue(callback)
    }

    override fun startAgentSession() {
        // The flag is set before any other step, so a poll or media callback arriving meanwhile
        // cannot start a second session.
        SdkSettings.agentSessionStarted = true
        SdkSettings.quitReason = "AGENT"
        // Media set up by initConference is not set up again; its saved audio settings are kept.
        if (previousAudioMode == null) initMedia()
        // restoreAfterPip reads this flag and does not bring the waiting dialog back once an agent
        // is connected.
        agentConnected = true

        // All view changes are posted to the UI thread because this method can be reached from
        // network and media callbacks.
        runOnUiThread {
            if (SdkSettings.videoIdentPlus) showAgentLayout(View.GONE, false)
            showSupportButton()
            if (SdkSettings.torchButtonEnabled) {
                showTorchButton()
                enableTorchButton()
            }
            if (!SdkSettings.videoIdentPlus) showInstructions()
            if (!SdkSettings.quitButtonDisabled) setupQuitButton()
            updateViewVisibility()
        }

        // Starts the conference with the agent in the two views.
        val o = conference!!.startWithAgent(
            publisherView,
            subscriberView
        )
        // onLocalMediaStarted is posted to the UI thread first, then recording starts via
        // startMediaCapture.
        o.then(IAction1<LocalMedia> { runOnUiThread { onLocalMediaStarted() } })
            .then(IAction1<LocalMedia> { startMediaCapture(it) })
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        // Stored before the UI work so that a pause or resume that follows uses the new state when
        // it decides on the error dialog.
        waitingDialogWanted = isConnected

        runOnUiThread {
            if (isConnected) {
                // dismiss the connection error
                errorDialog2?.let { if (it.isShowing) errorDialog2!!.dismiss() }
                if (!SdkSettings.agentSessionStarted) {
                    // While no agent session runs, regaining the network triggers a new status
                    // poll.
                    pollTransactionStatus()
                }

                // The network monitor is registered and started only if it is not already running,
                // so repeated reconnects do not start it twice.
                if (!NetworkStateMonitor.getInstance().isStarted()) {
                    NetworkStateMonitor.getInstance().register(this)
                    NetworkStateMonitor.getInstance().start()
                }
            } else {
                showErrorDialog2()
            }
        }
    }

    /**
     * Returns the promise at once; the Retrofit callback settles it later. On success it resolves
     * with the remote description. On failure it rejects, after logging, showing dialogs and
     * setting remoteSdpFailed.
     */
    fun createRemoteAnswer(description: SessionDescription): Promise<SessionDescription> {
        val videoHost = SdkSettings.hostConfig.getVideoHost(IDnowSDK.getTransactionToken())
        val apiCall: ApiCall = ApiServiceFactory.create(HttpClientProvider.client(), videoHost)
        val promise = Promise<SessionDescription>()

        val callback = object : ApiCallback<SdpMessageDto>() {
            override fun onError(error: ApiResult) {
                // Error message
                val response: String = ErrorMessages.fromResult(error)
                EventLogBroadcaster.sendLogEvent(applicationContext, StringHelper.concat("error : ", response), LogLevel.ERROR.value)
                EventLogBroadcaster.sendLogEvent(applicationContext, StringHelper.concat("error : ", response), LogLevel.INFO.value)

                val code = error.message ?: ""

                // The result dialog appears only when error.error is null and the message is
                // non-empty and not "502 Bad Gateway"; in every other case only the generic error
                // dialog below is shown.
                if (error.error == null && error.error !is SocketTimeoutException && error.error !is SSLHandshakeException && code != "" && code != "502 Bad Gateway") {
                    // Non-empty text is localized, and empty text is passed on unchanged.
                    val msg = if (response != "") ErrorMessages.localize(response) else response
                    // The code shown is the HTTP code only when an error body exists; otherwise it
                    // is 0.
                    DialogHelper.showErrorResultDialog(
                        appContext,
                        if (error.details.errorBody != null) error.details.code else 0,
                        true,
                        this@Activities_VideoLiveStreamActivity_LIVESWITCH.onError,
                        msg,
                        false,
                        false,
                        ""
                    )
                }
                // The generic connection error dialog is shown on every failure, replacing any one
                // already open.
                runOnUiThread {
                    errorDialog2?.dismiss()
                    errorDialog2 = DialogHelper.createIcelinkErrorDialog(this@Activities_VideoLiveStreamActivity_LIVESWITCH)
                    DialogHelper.showDialogWithIcon(errorDialog2)
                }

                this@Activities_VideoLiveStreamActivity_LIVESWITCH.remoteSdpFailed = true

                // Rejecting lets the conference's own failure handling run.
                promise.reject(RuntimeException("Could not receive remote SDP anwser"))
            }

            override fun onSuccess(sdpMessageDto: SdpMessageDto, response: Response<*>?) {
                val sessionDescription = SessionDescription()
                // The type follows the DTO flag: Offer when it reports an offer, Answer otherwise.
                // The tie breaker is copied back unchanged.
                sessionDescription.setType(if (sdpMessageDto.isOffer()) SessionDescriptionType.Offer else SessionDescriptionType.Answer)
                sessionDescription.setSdpMessage(Message.parse(sdpMessageDto.sdp()))
                sessionDescription.setTieBreaker(sdpMessageDto.tieBreaker())
                promise.resolve(sessionDescription)
            }
        }

        val token = SessionTokens.currentToken()
        // The session id is read while holding the lock on the SessionTokens class.
        val sessionToken = synchronized(SessionTokens::class.java) { SessionTokens.sessionId }
        // The request carries the local SDP text, its offer flag and its tie breaker.
        val sdpMessageDto = SdpMessageDto(
            description.getSdpMessage().toString(),
            description.getIsOffer(),
            description.getTieBreaker()
        )

        apiCall.exchangeSdp(sdpMessageDto, token, sessionToken).enqueue(callback)

        return promise
    }

    /*
    Scales the bitmap to fit into the given bounds, keeping its aspect ratio
     */
    fun scaleBitmap(p_bitmap: Bitmap, p_maxWidth: Int, p_maxHeight: Int): Bitmap {
        // Keeps the aspect ratio and scales to fit the bounds, enlarging small images too.
        // Example: 1920x1080 (ratio 1.78) into 800x800 (ratio 1.0) takes the else branch, giving
        // height 800/1.78 = 450 and a result of 800x450. 1080x1920 (ratio 0.56) takes the first
        // branch, giving width 800*0.56 = 450 and 450x800. A bound of zero or less returns the
        // bitmap unchanged.
        if (p_maxHeight > 0 && p_maxWidth > 0) {
            val width = p_bitmap.width
            val height = p_bitmap.height
            val ratioBitmap = width.toFloat() / height.toFloat()
            val ratioMax = p_maxWidth.toFloat() / p_maxHeight.toFloat()

            var finalWidth = p_maxWidth
            var finalHeight = p_maxHeight
            if (ratioMax > ratioBitmap) {
                finalWidth = (p_maxHeight.toFloat() * ratioBitmap).toInt()
            } else {
                finalHeight = (p_maxWidth.toFloat() / ratioBitmap).toInt()
            }
            return Bitmap.createScaledBitmap(
                p_bitmap,
                finalWidth,
                finalHeight, true
            )
        } else {
            return p_bitmap
        }
    }

    /*
    Grabs a frame from the local video, rotates and scales it and hands it on for the agent
     */
    fun captureImage(request: String?) {
        // The quit reason is recorded before the camera check, so it is set even when no frame can
        // be taken.
        SdkSettings.quitReason = "AGENT TAKING IMAGES"
        val camera = getCamera()
        if (camera == null) {
            return
        }

        val parameters = camera.getParameters()
        // The preview format is set to NV21 because the frame bytes are later read by YuvImage as
        // NV21.
        parameters.setPreviewFormat(ImageFormat.NV21)
        camera.setParameters(parameters)
        camera.startPreview()

        // Runs asynchronously once grabVideoFrame delivers a frame, not during captureImage.
        val action: IAction1<VideoBuffer> = object : IAction1<VideoBuffer> {
            override fun invoke(videoBuffer: VideoBuffer) {
                val rect = Rect()

                // The crop rectangle covers the whole frame, so the full image is encoded at
                // quality 100.
                rect.bottom = videoBuffer.getHeight()
                rect.top = 0
                rect.left = 0
                rect.right = videoBuffer.getWidth()
                val yuvimage = YuvImage(
                    videoBuffer.getDataBuffer().getData(),
                    ImageFormat.NV21,
                    videoBuffer.getWidth(),
                    videoBuffer.getHeight(),
                    null
                )
                val outputStream = ByteArrayOutputStream()
                yuvimage.compressToJpeg(rect, 100, outputStream)
                // The camera index is parsed from the video input id, so that id must be numeric
                // or parseInt throws.
                val deviceId = Integer.parseInt(conference!!.localMedia().videoSource.input.id)
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(deviceId, info)
                val isFrontCamera = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)

                // The rotation is 90 degrees by default and 270 for a front camera or for the
                // listed manufacturer and model pair.
                var orientation = 90f
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                if ((manufacturer.contains("LGE") && model.contains(
                        "Nexus 5X"
                    )) || isFrontCamera
                ) {
                    orientation = 270f
                }
                val matrix = Matrix()
                matrix.postRotate(orientation)

                val byteArray = outputStream.toByteArray()
                var bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

                // Scaling happens before rotation, so the bounds apply to the unrotated frame.
                // Example: 1280x720 with bounds 600x800 becomes 600x337, and the 90 degree
                // rotation then yields 337x600.
                bmp = scaleBitmap(
                    bmp,
                    SdkSettings.imageMaxWidth,
                    SdkSettings.imageMaxHeight
                ) //scale the bitmap to the expected size
                val processedBitmap = Bitmap.createBitmap(
                    bmp,
                    0,
                    0,
                    bmp.getWidth(),
                    bmp.getHeight(),
                    matrix,
                    true
                )
                CapturedImageSender.send(processedBitmap, this@Activities_VideoLiveStreamActivity_LIVESWITCH)
            }
        }
        conference!!.localMedia().grabVideoFrame().then(action)
    }

    override fun pauseConference() {
        if (conference != null) {
            // Puts the conference on hold and is a no-op when no conference was built.
            conference!!.hold()
        }
    }

    fun stopConference() {
        if (conference == null) return

        // A failed stop only shows the connection error dialog; a successful one needs no further
        // step here.
        val stopPromise = conference!!.stop()

        stopPromise.fail(object : IAction1<Exception> {
            override fun invoke(exception: Exception) {
                showError(exception.message)
            }
        })
    }

    /**
     * Releases the sensors, the conference, the audio settings and the views.
     */
    fun releaseResources2() {
        try {
            val sensorManager = this.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // Sensors are unregistered first so that onSensorChanged stops calling getCamera,
            // which depends on the conference that is stopped next.
            sensorManager.unregisterListener(this)

            stopConference()

            val audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Releases the focus requested with a null listener in ensureStreamVolume2.
            audioManager.abandonAudioFocus(null)
            val savedMode = previousAudioMode
            if (savedMode != null) {
                audioManager.mode = savedMode
            }
            // Clearing the saved mode also makes a later startAgentSession run initMedia again.
            previousAudioMode = null
            val savedSpeaker = previousSpeakerphoneOn
            if (savedSpeaker != null) {
                audioManager.isSpeakerphoneOn = savedSpeaker
            }
            previousSpeakerphoneOn = null

            if (headsetReceiver != null) {
                // Unregistered only when set, which avoids an IllegalArgumentException for a
                // receiver that is not registered.
                this.unregisterReceiver(headsetReceiver)
                headsetReceiver = null
            }

            subscriberView = null

            if (publisherView != null) {
                // The touch listener is removed on the UI thread, and publisherView is checked
                // again there because onPause or another release may have run in the meantime.
                runOnUiThread {
                    if (publisherView != null) {
                        publisherView!!.setOnTouchListener(null)
                        publisherView = null
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }


    override fun finishWithCode(code: Int) {
        // Resources are released before the base class finishes the activity.
        releaseResources2()
        super.finishWithCode(code)
    }

    override fun finishWithErrorCode(code: Int) {
        releaseResources2()
        super.finishWithErrorCode(code)
    }

    /**
     * @see android.hardware.SensorEventListener.onAccuracyChanged
     * @param sensor the sensor whose accuracy changed
     * @param accuracy the new accuracy
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * Triggers an autofocus once the device moved more than the threshold of the registered sensor.
     *
     * @see android.hardware.SensorEventListener.onSensorChanged
     * @param event the sensor event
     */
    override fun onSensorChanged(event: SensorEvent) {

        // only ignore if the values are exactly the same
        if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
            val previousEvent = lastSensorEvent
            // Only orientation samples are compared with the previous event; any other sensor
            // always goes on to the movement check.
            if (previousEvent != null && previousEvent.values.contentEquals(event.values)) {
                return
            }
        }

        // Without a camera the sample is dropped, including the volume sync below.
        val camera = getCamera()
        if (camera == null) {
            return
        }

        // The voice call volume is mirrored onto the music stream at the sensor's sample rate.
        ensureStreamVolume()

        if (CameraFocusHelper.isAutoFocusOnMotionEnabled()) {

            val event_x = event.values[0]
            val event_y = event.values[1]
            val event_z = event.values[2]

            // The first sample only seeds the baseline, so all three differences are 0 for it.
            if (!hasSensorBaseline) {
                baselineX = event_x
                baselineY = event_y
                baselineZ = event_z
                hasSensorBaseline = true
            }


            // Measure the device movement relative to the last captured values.
            val diffX = Math.abs(baselineX - event_x)
            val diffY = Math.abs(baselineY - event_y)
            val diffZ = Math.abs(baselineZ - event_z)

            // At most one autofocus per sample; the first axis over the limit wins. Example with
            // the accelerometer limit 0.7: x goes from 0.2 to 1.0, the difference is 0.8,
            // autofocus starts, and further movement is ignored until autoFocusReady is set again.
            if (diffX > motionThreshold && autoFocusReady) {
                autoFocusReady = false
                triggerAutoFocus()
            } else if (diffY > motionThreshold && autoFocusReady) {
                autoFocusReady = false
                triggerAutoFocus()
            } else if (diffZ > motionThreshold && autoFocusReady) {
                autoFocusReady = false
                triggerAutoFocus()
            }

            // The baseline moves on every sample, so slow drift never adds up to a trigger.
            baselineX = event_x
            baselineY = event_y
            baselineZ = event_z
        }
    }

    fun triggerAutoFocus() {
        val camera = getCamera()
        if (camera == null) {
            // Without a camera the gate reopens at once, so later movement can try again.
            autoFocusReady = true
            return
        }


        try {
            // The callback switches to continuous focus whether or not autofocus succeeded.
            camera.autoFocus(Camera.AutoFocusCallback { success, cam ->
                CameraFocusHelper.setContinuousFocus(camera, true)
            })

            // allow the next autofocus only after two seconds
            Handler().postDelayed(Runnable {
                // Runs on the looper of the thread that called this method, two seconds after
                // autofocus was started.
                autoFocusReady = true
            }, 2000)
        } catch (ex: Exception) {
            // If autoFocus throws, the gate reopens at once and no delayed reset is posted.
            autoFocusReady = true

            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("error : ")), LogLevel.ERROR.value)
        }
    }

    override fun onStart() {
        super.onStart()
        ScreenTracker.attach(this)
        // Applying the parameters here lets the system enter picture-in-picture on its own on
        // Android 12 and later.
        applyPipParams()
    }

    override fun onStop() {
        ScreenTracker.detach()
        var isInPiP: Boolean
        // On API 28, isInPiP is true when finishing or when the window has just left
        // picture-in-picture, and the same value decides the release. Other versions use the
        // current mode for the event and isFinishing for the release.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            isInPiP = isFinishing || (!isInPictureInPictureMode && inPictureInPicture)
        } else {
            isInPiP = isInPictureInPictureMode
        }
        val isActivityFinishing = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) isInPiP else isFinishing

        if (isInPiP) {
            // A USER_EXIT event is reported, with the connecting text, whenever isInPiP is true.
            sessionManager.reportEvent("USER_EXIT", connectingWithAgentText2)
        }
        super.onStop()
        // The release runs after super.onStop, and only when the activity counts as finishing.
        if (isActivityFinishing) releaseResources2()
    }

    /**
     * Enters picture-in-picture if enabled, otherwise updates the connection error dialog and pauses
     * the conference.
     */
    override fun onPause() {
        super.onPause()

        if (isInPictureInPictureMode) {
            // Already in picture-in-picture: the conference, dialogs and receiver are left
            // running.
            return
        }

        // With picture-in-picture enabled and isPaused set, the activity enters picture-in-picture
        // instead of pausing and returns at once.
        if (SdkSettings.pictureInPictureEnabled && isPaused) {
            enterPictureInPictureMode(buildPipParams())
            return
        }

        val dialogWanted = waitingDialogWanted
        val dialog = errorDialog2
        // Three cases: connected with the dialog showing dismisses it; disconnected with a hidden
        // dialog shows it; disconnected with no dialog creates and shows one. Any other
        // combination leaves the dialog as it is.
        if (dialogWanted && dialog != null && dialog.isShowing) {
            errorDialog2!!.dismiss()
        } else if (!dialogWanted && dialog != null && !dialog.isShowing) {
            try {
                if (!isFinishing) {
                    errorDialog2!!.show()
                }
            } catch (ex: RuntimeException) {
            }
        } else if (!dialogWanted && errorDialog2 == null) {
            errorDialog2 = DialogHelper.createIcelinkErrorDialog(this)
            try {
                if (!isFinishing) {
                    errorDialog2!!.show()
                }
            } catch (ex: RuntimeException) {
            }
        }

        if (publisherView != null) {
            publisherView!!.visibility = View.INVISIBLE
        }
        if (!SdkSettings.keepProgressHidden) {
            progressBar2.visibility = View.VISIBLE
        }
        // abortRequested is reset on every real pause.
        abortRequested = false

        pauseSessionUi()

        // only pause if the conference was initialized
        if (conference != null) conference!!.pause()

        // Unregistered here and registered again in onResume.
        headsetReceiver?.let {
            unregisterReceiver(it)
            headsetReceiver = null
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // The flag is stored before the layouts change so that onStop sees the latest state.
        inPictureInPicture = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            hideForPip()
        } else {
            restoreAfterPip()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Same condition as in onPause, so leaving the app by the home button also enters
        // picture-in-picture.
        if (SdkSettings.pictureInPictureEnabled && isPaused) {
            enterPictureInPictureMode(buildPipParams())
        }
    }

    /**
     * Switches the speakerphone off while a wired headset is plugged in and back on once it is removed.
     */
    class HHeadsetPlugReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // goAsync keeps the broadcast open while the thread runs; finish must be called,
            // otherwise the broadcast stays pending.
            val pendingResult = this.goAsync()
            val asyncTask: Thread = object : Thread() {
                override fun run() {
                    if (intent.action != null && intent.action == "android.intent.action.HEADSET_PLUG") {
                        val out = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        val state = intent.getIntExtra("state", -1)
                        // state 0 (unplugged) switches the speakerphone on, state 1 (plugged in)
                        // switches it off, and other values change nothing.
                        when (state) {
                            0 -> {
                                out.isSpeakerphoneOn = true
                            }

                            1 -> {
                                out.setSpeakerphoneOn(false)
                            }

                            else -> {
                            }
                        }
                    }

                    pendingResult.setResultCode(101)
                    pendingResult.finish()
                }
            }
            asyncTask.start()
        }
    }

    override fun onResume() {
        super.onResume()

        val dialogWanted = waitingDialogWanted
        val dialog = errorDialog2
        // Same three-case dialog sync as in onPause, now run on return to the foreground.
        if (dialogWanted && dialog != null && dialog.isShowing) {
            errorDialog2!!.dismiss()
        } else if (!dialogWanted && dialog != null && !dialog.isShowing) {
            try {
                if (!isFinishing) {
                    errorDialog2!!.show()
                }
            } catch (ex: RuntimeException) {
            }
        } else if (!dialogWanted && errorDialog2 == null) {
            errorDialog2 = DialogHelper.createIcelinkErrorDialog(this)
            try {
                if (!isFinishing) {
                    errorDialog2!!.show()
                }
            } catch (ex: RuntimeException) {
            }
        }

        if (publisherView != null) {
            publisherView!!.visibility = View.VISIBLE
        }

        val conference = conference
        // Without a conference, as in the forced waiting list, nothing is resumed and no poll is
        // made from here.
        if (conference != null) {
            conference.resume()
            progressBar2.visibility = View.GONE
            if (!SdkSettings.agentSessionStarted) {
                pollTransactionStatus()
            }
        }

        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        // The receiver is registered only while none is held, which pairs with the unregistration
        // in onPause.
        if (headsetReceiver == null) {
            headsetReceiver = HHeadsetPlugReceiver()
            registerReceiver(headsetReceiver, filter)
        }

        // Registration runs on every resume, and the monitor is started only if it is not running.
        NetworkStateMonitor.getInstance().register(this)
        if (!NetworkStateMonitor.getInstance().isStarted())
            NetworkStateMonitor.getInstance().start()
    }

    override fun onDestroy() {
        super.onDestroy()
        val audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Sets the mode to NORMAL whatever mode was saved in previousAudioMode.
        audioManager.mode = AudioManager.MODE_NORMAL
        // Undoes the session type registration made in onCreate.
        SessionTypeRegistry.getInstance().removeSessionType(IDnowSDK.SessionType.VIDEO_IDENT)
        NetworkStateMonitor.getInstance().release()
        if (SdkSettings.connectivityMonitoringEnabled) {
            // Removed under the same setting that onCreate checked before it added this listener.
            ConnectivityMonitor.listeners.remove(this)
        }
    }

    override fun enableTorch() {
        val camera = getCamera()
        if (camera == null) {
            return
        }
        // Only sets continuous focus on the camera; the torch itself is switched by setFlashlight.
        CameraFocusHelper.setContinuousFocus(
            camera,
            true
        )
    }

    /**
     * Mirrors changes of the voice call volume onto the music stream.
     */
    fun ensureStreamVolume() {
        try {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)

            // The first call only records the volume. Example: voice call max 5, music max 15,
            // voice changes from 3 to 4; 4/5 = 0.8, and 0.8*15 gives music 12.
            if (previousStreamVolume != -1 && streamVolume != previousStreamVolume) {
                val maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
                val systemVolumeVoiceCall = streamVolume.toFloat() / maxStreamVolume
                val maxStreamMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                val systemVolume = (systemVolumeVoiceCall * maxStreamMusicVolume).toInt()
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, systemVolume, 0)
            }

            // Recorded on every call, so only changes since the previous sample are mirrored.
            previousStreamVolume = streamVolume
        } catch (ex: Exception) {
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("Unable to ensure stream volume: ")), LogLevel.ERROR.value)
        }
    }

    /**
     * Stores the current audio settings, switches to communication mode and raises the music
     * stream to a minimum volume.
     */
    fun ensureStreamVolume2() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The current settings are saved before anything is changed, so releaseResources2 can
        // restore them.
        previousAudioMode = audioManager.mode
        previousSpeakerphoneOn = audioManager.isSpeakerphoneOn
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        val minimumVolume: Float
        // Without a wired headset the speakerphone is turned on and the music minimum is 75%; with
        // one, the minimum is 50%.
        if (!audioManager.isWiredHeadsetOn) {
            audioManager.isSpeakerphoneOn = true
            minimumVolume = 0.75f
        } else {
            minimumVolume = 0.5f
        }
        volumeControlStream = AudioManager.STREAM_MUSIC
        val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val voiceCallMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        // A volume of 0 counts as 0.1 and is always raised. Example: music max 15 at 6 gives 0.4,
        // below 0.75, so music is set to (15*0.75).toInt() = 11.
        val currentVolume = if (streamVolume != 0 && streamMaxVolume != 0) streamVolume.toFloat() / streamMaxVolume else 0.1f
        if (currentVolume < minimumVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (streamMaxVolume * minimumVolume).toInt(), 0)
        }
        try {
            // The voice call volume follows music proportionally using integer division: voice max
            // 5, music 11 of 15 gives 55/15 = 3. A music max of 0 throws ArithmeticException,
            // which is caught and logged.
            audioManager.setStreamVolume(
                AudioManager.STREAM_VOICE_CALL,
                voiceCallMaxVolume * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / streamMaxVolume,
                0
            )
        } catch (ex: Exception) {
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("error : ")), LogLevel.ERROR.value)
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("error : ")), LogLevel.INFO.value)
        }
        // Focus is requested with a null listener and released again in releaseResources2.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    override fun onBackPressed() {
        // set audio mode back to normal before pressing back button
        val audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_NORMAL
        super.onBackPressed()
    }

    /**
     * The layouts might not exist any more when the activity is unloaded,
     * so a NullPointerException is caught here.
     */
    fun updateViewVisibility() {
        // The progress views are hidden every time; the layouts change only in videoIdentPlus
        // mode.
        progressBar2?.visibility = View.GONE
        progressBar?.visibility = View.INVISIBLE
        try {
            if (SdkSettings.videoIdentPlus) {
                showVideoLayout(View.GONE, false)
                // In picture-in-picture the agent layout is hidden with true as the second
                // argument, and outside it, it is shown.
                if (isInPictureInPictureMode) {
                    showAgentLayout(View.GONE, true)
                } else showAgentLayout(View.VISIBLE, false)
                if (SdkSettings.showTakeAgentTitle) {
                    bodyLayout.visibility = View.GONE
                    footerLayout2.visibility = View.VISIBLE
                    // The title falls back to LocalizedStrings.fallbackTitle when the key has no
                    // localized text.
                    amountText.text = LocalizedStrings.getString(applicationContext, "js.mobile.videoidentplus.take.agent.title", LocalizedStrings.fallbackTitle)
                } else {
                    bodyLayout.visibility = View.VISIBLE
                    footerLayout2.visibility = View.GONE
                }
            }
        } catch (nullPointer: NullPointerException) {
        }
    }

    /**
     * Restores the layouts and the waiting dialog hidden for picture-in-picture.
     */
    fun restoreAfterPip() {
        // Layouts are shown again only when their shown flags are set.
        if (videoLayoutShown) {
            showVideoLayout(View.VISIBLE, false)
        }
        if (agentLayoutShown) {
            showAgentLayout(View.VISIBLE, false)
        }
        // The waiting dialog comes back only if hideForPip dismissed it and no agent has connected
        // in the meantime.
        if (!agentConnected && dialogHiddenForPip) {
            dialogHiddenForPip = false
            waitingDialog.show()
            waitingContainer.visibility = View.VISIBLE
            progressBar2.visibility = View.GONE
            waitingOverlay.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the layouts and the waiting dialog while in picture-in-picture.
     */
    fun hideForPip() {
        // Layouts are hidden only while visible, with true as the second argument.
        if (videoLayout.visibility == View.VISIBLE) {
            showVideoLayout(View.GONE, true)
        }
        if (agentLayout.visibility == View.VISIBLE) {
            showAgentLayout(View.GONE, true)
        }
        val dialog = waitingDialog
        // The dialog flag is set only when a showing dialog is actually dismissed.
        if (dialog != null && dialog.isShowing) {
            dialogHiddenForPip = true
            waitingDialog.dismiss()
            waitingContainer.visibility = View.INVISIBLE
            progressBar2.visibility = View.VISIBLE
            waitingOverlay.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            if (!SdkSettings.bluetoothWarningDisabled) {
                // The warning appears when the Bluetooth permissions are held and a headset is
                // connected; if the check throws, it is shown anyway, unless warnings are
                // disabled.
                if (hasBluetoothPermissions() && isBluetoothHeadsetConnected()) {
                    DialogHelper.showBluetoothErrorDialog(appContext, true)
                }
            }
        } catch (e: Exception) {
            if (!SdkSettings.bluetoothWarningDisabled) {
                DialogHelper.showBluetoothErrorDialog(appContext, true)
            }
        }

        SdkSettings.activeSessionConfig = SdkSettings.videoSessionConfig
        // Outside videoIdentPlus the conference always starts here. In videoIdentPlus it starts
        // only when early init is requested and not yet done.
        if (!SdkSettings.videoIdentPlus || (SdkSettings.initConferenceEarly && !SdkSettings.conferenceInitialized)) {
            initConference()
        }

        // Paired with the removal in onDestroy.
        SessionTypeRegistry.getInstance().addSessionType(IDnowSDK.SessionType.VIDEO_IDENT)

        if (SdkSettings.forceDarkMode) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)

        // Paired with the removal in onDestroy under the same setting.
        if (SdkSettings.connectivityMonitoringEnabled) ConnectivityMonitor.addListener(this)

        subscriberLayout = findViewById(R.id.subscriberLayout)
    }

    fun initConference() {
        // releaseResources runs first, before any new conference is built.
        releaseResources()

        // Clearing the forced waiting list flag here makes the check below take the conference
        // path.
        if (SdkSettings.skipWaitingList) IDnowSDK.setForcedWaitingList(false)

        if (SdkSettings.videoIdentPlus && SdkSettings.chatHidden && !SdkSettings.skipWaitingList) {
            showVideoLayout(View.GONE, false)
            showAgentLayout(View.GONE, false)
            hideChatButton()
        }


        if (SdkSettings.chatHidden && !SdkSettings.skipWaitingList) {
            hideChatButton()
            if (SdkSettings.supportButtonEnabled) {
                showSupportButton()
            }
            if (SdkSettings.torchButtonEnabled) {
                showTorchButton()
            }
        }
        // In the forced waiting list only the UI is set up; no conference or media is started.
        if (IDnowSDK.isForcedWaitingList()) {
            progressBar2.visibility = View.GONE
            if (SdkSettings.chatHidden && !SdkSettings.skipWaitingList) {
                hideChatButton()
                if (SdkSettings.supportButtonEnabled) {
                    showSupportButton()
                }
                if (SdkSettings.torchButtonEnabled) {
                    showTorchButton()
                }
            } else if (!SdkSettings.chatHidden && !SdkSettings.skipWaitingList) {
                showWaitingRoom()
                showWaitingMessage()
                if (SdkSettings.supportButtonEnabled) {
                    showSupportButton()
                }
                if (SdkSettings.torchButtonEnabled) {
                    showTorchButton()
                }
            }
        } else {
            (waitingRoomLayout.parent as View).setBackgroundColor(resources.getColor(R.color.background_view))
            try {
                // The conference is created before the views are wired, because initMedia and
                // getCamera dereference it.
                this.conference = this.ConferenceController(this)

                conference!!.setProgressView(progressBar2)
                conference!!.setSecondaryProgressView(progressBar)

                val videoView3 = findViewById<RelativeLayout>(R.id.publisherView)
                subscriberView = findViewById(R.id.subscriberView)

                // An existing publisherView is kept, and the one found in the layout is used only
                // when none is set.
                if (publisherView == null) publisherView = videoView3

                publisherView!!.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        onPreviewTouch(v, event)
                        // Returning false leaves the event unconsumed, so other touch handling
                        // still runs.
                        return false
                    }
                })
                initMedia()
            } catch (ex: Exception) {
                // Any failure while building the conference is rethrown, so onCreate fails with
                // it.
                throw RuntimeException(ex)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        // setFlags replaces all flags of the delivered intent with REORDER_TO_FRONT before the
        // base class handles it.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        super.onNewIntent(intent)
    }

    fun hasBluetoothPermissions(): Boolean {
        // On Android 12 and later, both BLUETOOTH and BLUETOOTH_ADMIN must be granted; older
        // versions always return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val hasBLE = ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
            val hasAdmin = ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED

            return hasBLE && hasAdmin
        }

        return true
    }

    fun isBluetoothHeadsetConnected(): Boolean {
        val mAdapter = BluetoothAdapter.getDefaultAdapter()

        // On Android 12 and later, BLUETOOTH_CONNECT is needed as well. A null or disabled adapter
        // gives false; otherwise the result is whether the headset profile is connected.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) &&
                mAdapter != null && mAdapter.isEnabled &&
                mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
    }

    /**
     * Enters Picture-in-Picture mode.
     */
    fun enterPip() {
        enterPictureInPictureMode(buildPipParams())
    }

    fun buildPipParams(): PictureInPictureParams {
        // A 3:4 portrait window.
        val aspectRatio = Rational(
            3,
            4
        )
        val builder = PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio)


        // Auto-enter is set only on Android 12 and later, where the builder supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            builder.setAutoEnterEnabled(true)

        return builder.build()
    }

    /**
     * Sets the Picture-in-Picture parameters if Picture-in-Picture is enabled.
     */
    fun applyPipParams() {
        if (SdkSettings.pictureInPictureEnabled) {
            setPictureInPictureParams(buildPipParams())
        }
    }

    fun registerSensors() {
        try {
            val sensorManager = this.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // Tries the orientation sensor, then the accelerometer, then the magnetic field
            // sensor, and stops at the first one that registers. registerListener returns false
            // when getDefaultSensor yields null.
            if (sensorManager.registerListener(
                    this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME
                )
            ) {
                // Each limit matches the units of its sensor: 0.1 for orientation, 0.7 for the
                // accelerometer and 1.0 for the magnetic field.
                motionThreshold = 0.1f
            } else if (sensorManager.registerListener(
                    this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME
                )
            ) {
                motionThreshold = 0.7f
            } else if (sensorManager.registerListener(
                    this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_GAME
                )
            ) {
                motionThreshold = 1.0f
            }
        } catch (ex: Exception) {
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("Unable to ensure stream volume: ")), LogLevel.ERROR.value)
            EventLogBroadcaster.sendLogEvent(this, ExceptionMessageFormatter.format(ex, StringBuilder("Unable to ensure stream volume: ")), LogLevel.INFO.value)
        }
    }



    fun getCamera(): Camera? {
        // the camera of the local video source, if there is one
        val input: VideoSource? = conference!!.localMedia().videoSource
        // Returns null when there is no video source. A source that is not a CameraSource fails
        // the cast, and the conference must exist for the !! above to pass.
        return if (input != null) {
            val cs = input as CameraSource
            cs.getCamera()
        } else null
    }

    companion object {
        const val LOG_TAG = "IDNOW_LIVESWITCH"
    }

}
