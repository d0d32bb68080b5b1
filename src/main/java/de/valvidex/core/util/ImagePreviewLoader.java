package de.valvidex.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** Decodes a JPEG off the main thread and shows it in the image view. */
public class ImagePreviewLoader {
    private final ImageView view;

    public ImagePreviewLoader(ImageView view) {
        this.view = view;
    }

    public void execute(byte[] jpeg) {
        if (jpeg == null) return;
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
        }).start();
    }
}
