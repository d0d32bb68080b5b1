package de.valvidex.core.capture;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.capture.tensorflow.TensorFlowHelper;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.util.Logger2;

/**
 * The camera of the session screen: binds the preview, the frame analysis and, as the step needs,
 * picture and video capture to the screen's lifecycle. Without a camera provider (no camera) cameraCapture stays null.
 */
public class CaptureSession {
    public final CameraConfig cameraConfig = new CameraConfig();
    public final Context context;
    public final LifecycleOwner owner;
    public final PreviewView previewView;
    public final DataCenter dataCenter;
    public final boolean manualCapture;
    public CameraCapture cameraCapture;
    public CaptureListener captureListener;
    public SessionState nextState, captureState;
    public boolean imageEnabled, videoEnabled, captureEnabled, captureRunning;
    public long lastCaptureTime;

    public CaptureSession(Context context, LifecycleOwner owner, PreviewView previewView, DataCenter dataCenter, boolean manualCapture) {
        this.context = context;
        this.owner = owner;
        this.previewView = previewView;
        this.dataCenter = dataCenter;
        this.manualCapture = manualCapture;
        bind();
    }

    public boolean isCaptureRunning() {
        return captureRunning;
    }

    public void updateLastCaptureTime() {
        lastCaptureTime = System.currentTimeMillis();
    }

    public void updateSessionState(boolean captureEnabled, SessionState state) {
        this.captureEnabled = captureEnabled;
        captureState = state;
    }

    public void updateCaptureMode(boolean imageEnabled, boolean videoEnabled) {
        this.imageEnabled = imageEnabled;
        this.videoEnabled = videoEnabled;
        bind();
    }

    private void bind() {
        ListenableFuture<ProcessCameraProvider> future;
        try {
            future = ProcessCameraProvider.getInstance(context);
        } catch (RuntimeException e) {
            Logger2.log("Camera: no camera provider: " + e.getMessage());
            return;
        }
        future.addListener(() -> {
            try {
                ProcessCameraProvider provider = future.get();
                provider.unbindAll();
                CameraCapture capture = cameraCapture != null ? cameraCapture : new CameraCapture(context);
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                List<UseCase> useCases = new ArrayList<>();
                useCases.add(preview);
                capture.imageCapture = imageEnabled ? new ImageCapture.Builder().build() : null;
                if (imageEnabled) useCases.add(capture.imageCapture);
                capture.videoCapture = videoEnabled ? VideoCapture.withOutput(new Recorder.Builder().build()) : null;
                if (videoEnabled) useCases.add(capture.videoCapture);
                // The frames go through the document analysis (its detector) to the capture's sink.
                if (capture.tensorflowThreads == null) capture.tensorflowThreads = new TensorFlowHelper(context);
                DocumentFrameAnalyzer analyzer = new DocumentFrameAnalyzer(capture, cameraConfig, capture.tensorflowThreads);
                ImageAnalysis analysis = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                analysis.setAnalyzer(capture.analyzerHandler::post, analyzer::processFrame);
                useCases.add(analysis);
                CameraSelector selector = new CameraSelector.Builder().requireLensFacing(cameraConfig.lensFacing).build();
                capture.camera = provider.bindToLifecycle(owner, selector, useCases.toArray(new UseCase[0]));
                capture.cameraReady.set(true);
                cameraCapture = capture;
            } catch (Exception e) {
                Logger2.log("Camera: binding failed: " + e.getMessage());
            }
        }, ContextCompat.getMainExecutor(context));
    }
}
