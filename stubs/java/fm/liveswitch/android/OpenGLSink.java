// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch.android;

public class OpenGLSink extends fm.liveswitch.ViewSink<android.widget.FrameLayout> {
    public OpenGLSink(android.content.Context context, fm.liveswitch.LayoutScale scale) { }
}
