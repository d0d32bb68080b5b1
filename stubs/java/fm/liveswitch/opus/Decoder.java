// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch.opus;

public class Decoder extends fm.liveswitch.AudioDecoder {
    public Decoder(fm.liveswitch.AudioConfig config) { }
}
