/*
 * Builds the LiveSwitch remote media pipeline for an Android frame layout. It does this through
 * factory methods that create decoders, converters and sinks. Received audio plays through an
 * Android audio track, and video renders in an OpenGL view scaled to cover. The recorder hooks
 * return null sinks, so nothing is recorded. Opus, VP8 and VP9 always use the bundled decoders,
 * while H.264 uses OpenH264 only when useOpenH264 is set.
 */
package app.data.provider;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fm.liveswitch.AecContext;
import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioDecoder;
import fm.liveswitch.AudioFormat;
import fm.liveswitch.AudioSink;
import fm.liveswitch.LayoutScale;
import fm.liveswitch.NullAudioSink;
import fm.liveswitch.NullVideoSink;
import fm.liveswitch.RtcRemoteMedia;
import fm.liveswitch.VideoDecoder;
import fm.liveswitch.VideoFormat;
import fm.liveswitch.VideoPipe;
import fm.liveswitch.VideoSink;
import fm.liveswitch.ViewSink;
import fm.liveswitch.android.AudioTrackSink;
import fm.liveswitch.android.OpenGLSink;
import fm.liveswitch.openh264.Decoder;
import fm.liveswitch.yuv.ImageConverter;

public class RemoteMediaView extends RtcRemoteMedia<FrameLayout> {

    public final String mediaName = "RemoteMedia";
    public final Context context;
    public final boolean useOpenH264;

    public RemoteMediaView(@NonNull Context context, boolean useOpenH264, boolean disableAudio, boolean disableVideo, @Nullable AecContext aecContext) {
        super(disableAudio, disableVideo, aecContext);
        this.context = context;
        this.useOpenH264 = useOpenH264;

        // The fields are assigned before initialize because createViewSink and createH264Decoder
        // read context and useOpenH264.
        super.initialize();
    }

    @Nullable
    @Override
    public AudioSink createAudioRecorder(@NonNull AudioFormat audioFormat) {
        // A null sink discards the audio handed to the recorder, so remote audio is not saved;
        // createVideoRecorder does the same for video.
        return new NullAudioSink();
    }

    @Nullable
    @Override
    public AudioSink createAudioSink(@NonNull AudioConfig audioConfig) {
        return new AudioTrackSink(audioConfig);
    }

    @Nullable
    @Override
    public VideoDecoder createH264Decoder() {
        if (useOpenH264) {
            return new Decoder();
        } else {
            // With the flag off, this factory supplies no H.264 decoder.
            return null;
        }
    }

    @Nullable
    @Override
    public VideoPipe createImageConverter(@NonNull VideoFormat videoFormat) {
        return new ImageConverter(videoFormat);
    }

    @Nullable
    @Override
    public AudioDecoder createOpusDecoder(@NonNull AudioConfig audioConfig) {
        return new fm.liveswitch.opus.Decoder(audioConfig);
    }

    @Nullable
    @Override
    public VideoSink createVideoRecorder(@NonNull VideoFormat videoFormat) {
        return new NullVideoSink();
    }

    @Nullable
    @Override
    public ViewSink<FrameLayout> createViewSink() {
        // Cover fills the frame layout, cropping video whose aspect ratio differs from the view's.
        return new OpenGLSink(context, LayoutScale.Cover);
    }

    @Nullable
    @Override
    public VideoDecoder createVp8Decoder() {
        return new fm.liveswitch.vp8.Decoder();
    }

    @Nullable
    @Override
    public VideoDecoder createVp9Decoder() {
        return new fm.liveswitch.vp9.Decoder();
    }

}
