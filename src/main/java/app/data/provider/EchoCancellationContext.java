/*
 * LiveSwitch echo cancellation for Android: remote audio is played through an AudioTrackSink, and
 * the canceller works at 16 kHz mono.
 */
package app.data.provider;

import fm.liveswitch.AecContext;
import fm.liveswitch.AecPipe;
import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioSink;
import fm.liveswitch.android.AudioRecordSource;
import fm.liveswitch.android.AudioTrackSink;
import fm.liveswitch.audioprocessing.AecProcessor;

public class EchoCancellationContext extends AecContext {
    @Override
    public AudioSink createOutputMixerSink(AudioConfig audioConfig) {
        return new AudioTrackSink(audioConfig);
    }

    @Override
    public AecPipe createProcessor() {
        AudioConfig config = new AudioConfig(16000, 1);
        // The summed playback and recording buffer delays let the canceller line up the played
        // signal with its captured echo.
        int audioDelay = AudioTrackSink.getBufferDelay(config) + AudioRecordSource.getBufferDelay(config);
        return new AecProcessor(config, audioDelay);
    }
}
