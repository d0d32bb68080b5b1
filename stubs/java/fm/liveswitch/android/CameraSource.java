// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch.android;

import android.hardware.Camera;

import fm.liveswitch.SourceInput;
import fm.liveswitch.VideoSource;

/** The device camera as a video source. */
public class CameraSource extends VideoSource {
    private final int cameraId;
    private final Camera camera;

    public CameraSource(int cameraId) {
        this.cameraId = cameraId;
        camera = Camera.open(cameraId);
    }
    public Camera getCamera() { return camera; }
    @Override
    public SourceInput getInput() { return new SourceInput(String.valueOf(cameraId)); }
    public void stop() { camera.release(); }
}
