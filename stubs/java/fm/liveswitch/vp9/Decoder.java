// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch.vp9;

public class Decoder extends fm.liveswitch.VideoDecoder {
    
}
