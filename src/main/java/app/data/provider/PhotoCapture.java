package app.data.provider;

import android.content.Context;

/** Which capture the photo screen is in, and whether it is being taken (kept in the SDK's preferences). */
public class PhotoCapture {
    public static void setCaptureState(CaptureTypes.Step step, boolean capturing, Context context) {
        context.getSharedPreferences("de.valvidex.sdk", Context.MODE_PRIVATE).edit()
                .putString("captureStep", String.valueOf(step)).putBoolean("capturing", capturing).apply();
    }
}
