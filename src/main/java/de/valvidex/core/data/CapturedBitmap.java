package de.valvidex.core.data;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A picture that a step took, sent to the server as JPEG. */
public class CapturedBitmap {
    public final Bitmap bitmap;

    public CapturedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] toJpeg(int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
