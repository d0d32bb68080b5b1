package de.valvidex.core.capture;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CapturedBitmap;
import de.valvidex.core.data.SessionData;

/** Keeps a taken picture as the session's captured image, then tells the session screen. */
public class ImageCaptureCallback extends ImageCapture.OnImageCapturedCallback {
    private final Handler handler;

    public ImageCaptureCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCaptureSuccess(@NonNull ImageProxy image) {
        Bitmap bitmap = image.toBitmap();
        image.close();
        handler.post(() -> {
            SessionData.getInstance().capturedBitmap = new CapturedBitmap(bitmap);
            CaptureListener listener = IDnowOrchestrator.getInstance().mainActivity;
            if (listener != null) listener.onCaptureFinished();
        });
    }

    @Override
    public void onError(@NonNull ImageCaptureException exception) {
        CaptureListener listener = IDnowOrchestrator.getInstance().mainActivity;
        if (listener != null) listener.onCaptureError();
    }
}
