package de.valvidex.core.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Frames (NV21) to bitmaps, their crops and their JPEG bytes. */
public class ImageProcessor implements ImageProcessorApi {
    private final ClientState images = new ClientState();

    public CapturedBitmap createBitmap(byte[] nv21, int width, int height) {
        byte[] jpeg = images.convertFrame(nv21, width, height);
        return new CapturedBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    public CapturedBitmap cropBitmap(CapturedBitmap bitmap, int left, int top, int width, int height) {
        return new CapturedBitmap(Bitmap.createBitmap(bitmap.bitmap, left, top, width, height));
    }

    public byte[] compress(CapturedBitmap bitmap, int quality) {
        return bitmap.toJpeg(quality);
    }
}
