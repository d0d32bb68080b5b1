// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch;

public class AudioConfig {
    public final int clockRate, channelCount;
    public AudioConfig(int clockRate, int channelCount) { this.clockRate = clockRate; this.channelCount = channelCount; }
}
