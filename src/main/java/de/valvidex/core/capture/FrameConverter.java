package de.valvidex.core.capture;

import android.graphics.Bitmap;
import android.os.Handler;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CapturedBitmap;
import de.valvidex.core.data.SessionData;

/**
 * Turns preview frames into the session's capture frames, on the analyzer thread; frameSink is the
 * timer that asks for the frames.
 */
public class FrameConverter implements FrameData {
    public final Handler handler;
    public final PreviewFrameRequester requester;
    public Object frameSink;

    public FrameConverter(Handler handler, PreviewFrameRequester requester) {
        this.handler = handler;
        this.requester = requester;
    }

    /** Asks the preview for a frame of the camera's size. */
    public void requestFrame() {
        CameraConfig size = IDnowOrchestrator.getInstance().captureController;
        if (size != null) requester.requestNewPreviewFrame(this, size.width, size.height);
    }

    public void convertFrame(Bitmap bitmap) {
        if (bitmap == null) return;
        handler.post(() -> SessionData.getInstance().capturedBitmap = new CapturedBitmap(bitmap));
    }
}
