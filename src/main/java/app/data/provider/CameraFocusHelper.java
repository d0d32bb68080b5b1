package app.data.provider;

import android.hardware.Camera;
import android.view.MotionEvent;

/** Camera1 focus: continuous picture focus, and an autofocus on touch or on device motion. */
public class CameraFocusHelper {
    public static boolean autoFocusOnMotion = true;

    public static boolean isAutoFocusOnMotionEnabled() { return autoFocusOnMotion; }

    public static void setContinuousFocus(Camera camera, boolean enabled) {
        Camera.Parameters params = camera.getParameters();
        String mode = enabled ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO;
        if (params.getSupportedFocusModes() != null && params.getSupportedFocusModes().contains(mode)) {
            params.setFocusMode(mode);
            camera.setParameters(params);
        }
    }

    public static void focusOn(Camera camera, MotionEvent event) {
        camera.cancelAutoFocus();
        camera.autoFocus((success, cam) -> setContinuousFocus(cam, true));
    }
}
