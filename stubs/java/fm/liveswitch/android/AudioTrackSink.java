// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch.android;

public class AudioTrackSink extends fm.liveswitch.AudioSink {
    public AudioTrackSink(fm.liveswitch.AudioConfig config) { }
    public static int getBufferDelay(fm.liveswitch.AudioConfig c) { return 20; }
}
