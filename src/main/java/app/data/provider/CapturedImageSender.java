package app.data.provider;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_Super;

/** A still taken from the call's video: JPEG, uploaded as the step being captured. */
public class CapturedImageSender {
    public static void send(Bitmap bitmap, Activities_VideoLiveStreamActivity_Super activity) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        activity.uploadImage(out.toByteArray(), String.valueOf(de.valvidex.sdk.SdkSettings.currentStep));
    }
}
