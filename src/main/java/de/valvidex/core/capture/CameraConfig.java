package de.valvidex.core.capture;

import androidx.camera.core.CameraSelector;

/** Camera settings of a session: the lens and the frame size (-1 until the first frame). */
public class CameraConfig {
    public int lensFacing = CameraSelector.LENS_FACING_BACK;
    public int width = -1, height = -1;
}
