// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import fm.liveswitch.android.CameraSource;

/** The local camera and microphone; its SDP text lists one audio and one video stream. */
public class LocalMedia {
    private final CameraSource videoSource;
    private final AudioRecord audioSource;

    public LocalMedia(int cameraId) {
        videoSource = new CameraSource(cameraId);
        audioSource = new AudioRecord(MediaRecorder.AudioSource.MIC, 48000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 4096);
    }

    public VideoSource getVideoSource() { return videoSource; }

    public AudioRecord getAudioSource() { return audioSource; }

    /** The SDP text of an offer or answer for this media. */
    public String sdp(long sessionId, boolean offer) {
        Camera.Size size = videoSource.getCamera().getParameters().getPreviewSize();
        return "v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/" + audioSource.getSampleRate() + "/2\r\na=sendrecv\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=rtpmap:96 VP8/90000\r\na=imageattr:96 send [x=" + size.width
                + ",y=" + size.height + "]\r\na=" + (offer ? "setup:actpass" : "setup:active") + "\r\na=sendrecv\r\n";
    }

    /** The next preview frame of the camera. */
    public Promise<VideoBuffer> grabVideoFrame() {
        Promise<VideoBuffer> promise = new Promise<>();
        Camera.Size size = videoSource.getCamera().getParameters().getPreviewSize();
        videoSource.getCamera().setOneShotPreviewCallback((data, camera) -> promise.resolve(new VideoBuffer(size.width, size.height,
                new DataBuffer(data != null ? data : new byte[size.width * size.height * 3 / 2]))));
        return promise;
    }

    public void stop() {
        videoSource.stop();
        audioSource.release();
    }
}
