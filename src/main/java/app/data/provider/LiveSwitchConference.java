package app.data.provider;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.security.SecureRandom;

import de.valvidex.sdk.R;
import fm.liveswitch.Candidate;
import fm.liveswitch.LocalMedia;
import fm.liveswitch.Promise;
import fm.liveswitch.SessionDescription;
import fm.liveswitch.SessionDescriptionType;
import fm.liveswitch.sdp.Message;

/**
 * A video call: the local camera and microphone, shown in the publisher view, and the offer/answer
 * exchange with the other side, which the subclass carries (exchangeDescription).
 */
public abstract class LiveSwitchConference {
    public enum Mode { AGENT_CONFERENCE }

    private final Activity activity;
    private final boolean audioOnly;
    private final Mode mode;
    private LocalMedia localMedia;
    private SessionDescription remoteDescription;
    private View progressView, secondaryProgressView;
    private boolean held, paused;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public LiveSwitchConference(Activity activity, boolean audioOnly, Mode mode) {
        this.activity = activity;
        this.audioOnly = audioOnly;
        this.mode = mode;
    }

    /** Sends the local description to the other side; resolves with its answer. */
    public abstract Promise<SessionDescription> exchangeDescription(SessionDescription description);

    public abstract void onLocalCandidate(Candidate candidate);

    public void setProgressView(View view) { progressView = view; }

    public void setSecondaryProgressView(View view) { secondaryProgressView = view; }

    public int layoutResId() { return R.layout.view_live_stream; }

    public LocalMedia localMedia() { return localMedia; }

    public SessionDescription remoteDescription() { return remoteDescription; }

    /** Opens the camera and microphone and shows the camera in the publisher view. */
    public Promise<LocalMedia> startLocalMedia(ViewGroup publisherView, View buttonContainer) {
        Promise<LocalMedia> promise = new Promise<>();
        if (localMedia == null) {
            localMedia = new LocalMedia(cameraId(cameraId));
            publisherView.addView(new SurfaceView(activity));
        }
        if (progressView != null) progressView.setVisibility(View.GONE);
        promise.resolve(localMedia);
        return promise;
    }

    /** Offers the local media to the agent; resolves with the local media once the answer came. */
    public Promise<LocalMedia> startWithAgent(ViewGroup publisherView, ViewGroup subscriberView) {
        Promise<LocalMedia> promise = new Promise<>();
        SessionDescription offer = new SessionDescription();
        offer.setType(SessionDescriptionType.Offer);
        long tieBreaker = new SecureRandom().nextLong();
        offer.setTieBreaker(tieBreaker);
        offer.setSdpMessage(Message.parse(localMedia.sdp(Math.abs(tieBreaker), true)));
        exchangeDescription(offer).then(answer -> {
            remoteDescription = answer;
            if (secondaryProgressView != null) activity.runOnUiThread(() -> secondaryProgressView.setVisibility(View.GONE));
            promise.resolve(localMedia);
        }).fail(promise::reject);
        return promise;
    }

    public void reattachViews(ViewGroup publisherView, ViewGroup subscriberView) {
        if (publisherView != null && localMedia != null && publisherView.getChildCount() == 0) {
            publisherView.addView(new SurfaceView(activity));
        }
    }

    /** Switches to the camera of the given facing. */
    public void updateCamera(int facing) {
        if (localMedia != null && facing != cameraId) {
            cameraId = facing;
            localMedia.stop();
            localMedia = new LocalMedia(cameraId(facing));
        }
    }

    public void hold() { held = true; }

    public void pause() { paused = true; }

    public void resume() { paused = false; held = false; }

    public Promise<Object> stop() {
        Promise<Object> promise = new Promise<>();
        if (localMedia != null) localMedia.stop();
        localMedia = null;
        promise.resolve(null);
        return promise;
    }

    /** The id of the first camera of the facing, else camera 0. */
    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) return id;
        }
        return 0;
    }
}
