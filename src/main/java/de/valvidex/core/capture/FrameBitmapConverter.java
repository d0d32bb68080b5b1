package de.valvidex.core.capture;

import android.graphics.BitmapFactory;

import de.valvidex.core.data.CapturedBitmap;
import de.valvidex.core.data.ClientState;

/** Turns an NV21 camera frame into a bitmap for the document detection. */
public class FrameBitmapConverter {
    private final ClientState images = new ClientState();

    public CapturedBitmap convert(byte[] nv21, int height, int width) {
        byte[] jpeg = images.convertFrame(nv21, width, height);
        return new CapturedBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }
}
