package de.valvidex.core.data;

import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/** Image conversions of the client side of a session. */
public class ClientState {

    /** An NV21 frame as JPEG. */
    public byte[] convertFrame(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        return out.toByteArray();
    }

    /** An image (JPEG) encoded again at the given quality. */
    public byte[] compressBitmap(byte[] image, int quality) {
        return new CapturedBitmap(BitmapFactory.decodeByteArray(image, 0, image.length)).toJpeg(quality);
    }
}
