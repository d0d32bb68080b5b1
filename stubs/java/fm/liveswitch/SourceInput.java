// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch;

public class SourceInput {
    private final String id;

    public SourceInput(String id) { this.id = id; }
    public String getId() { return id; }
}
