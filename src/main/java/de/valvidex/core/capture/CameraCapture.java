package de.valvidex.core.capture;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.camera.core.Camera;
import androidx.camera.core.ImageCapture;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import de.valvidex.core.capture.tensorflow.TensorFlowHelper;
import de.valvidex.core.data.CaptureFrame;
import de.valvidex.core.data.SessionData;

/** The camera bound for a session step: its picture and video use cases and the frame analysis. */
public class CameraCapture implements CaptureHost {
    public final AtomicBoolean cameraReady = new AtomicBoolean(false);
    public final HandlerThread analyzerThread = new HandlerThread("ANALYZER_THREAD");
    public final Handler analyzerHandler;
    public final Executor executor;
    public final Context context;
    public Camera camera;
    public ImageCapture imageCapture;
    public VideoCapture<Recorder> videoCapture;
    public Recording recording;
    public Recording recordingStopper;
    public FrameConverter frameConverter;
    public TensorFlowHelper tensorflowThreads;
    public boolean analysisActive;

    public CameraCapture(Context context) {
        this.context = context;
        analyzerThread.start();
        analyzerHandler = new Handler(analyzerThread.getLooper());
        executor = ContextCompat.getMainExecutor(context);
    }

    public boolean isAnalysisActive() {
        return analysisActive;
    }

    /** Security-feature frames: the latest one is the session's capture frame. */
    public void onSecurityFrames(CaptureFrame frame, CaptureFrame greyscale) {
        SessionData.getInstance().captureFrame = frame;
    }

    /** Records the security-feature video into the app's files. */
    public void startRecording() {
        if (videoCapture == null) return;
        File file = new File(context.getFilesDir(), "sf_recording.mp4");
        recording = videoCapture.getOutput().prepareRecording(context, new FileOutputOptions.Builder(file).build())
                .start(executor, event -> { });
        recordingStopper = recording;
    }

    public void release() {
        if (recording != null) recording.stop();
        recording = null;
        cameraReady.set(false);
        analyzerThread.quitSafely();
    }
}
