// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch.audioprocessing;

public class AecProcessor extends fm.liveswitch.AecPipe {
    public AecProcessor(fm.liveswitch.AudioConfig config, int delay) { }
}
