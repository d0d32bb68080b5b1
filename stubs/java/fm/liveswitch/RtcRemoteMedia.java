// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch;

public abstract class RtcRemoteMedia<T> {
    private final boolean disableAudio, disableVideo;
    protected AudioSink audioSink;
    protected ViewSink<T> viewSink;
    public RtcRemoteMedia(boolean disableAudio, boolean disableVideo, AecContext aecContext) { this.disableAudio = disableAudio; this.disableVideo = disableVideo; }
    /** Builds the sinks that the subclass's factories give. */
    protected void initialize() {
        if (!disableAudio) audioSink = createAudioSink(new AudioConfig(48000, 2));
        if (!disableVideo) viewSink = createViewSink();
    }
    public abstract AudioSink createAudioRecorder(AudioFormat format);
    public abstract AudioSink createAudioSink(AudioConfig config);
    public abstract VideoDecoder createH264Decoder();
    public abstract VideoPipe createImageConverter(VideoFormat format);
    public abstract AudioDecoder createOpusDecoder(AudioConfig config);
    public abstract VideoSink createVideoRecorder(VideoFormat format);
    public abstract ViewSink<T> createViewSink();
    public abstract VideoDecoder createVp8Decoder();
    public abstract VideoDecoder createVp9Decoder();
}
