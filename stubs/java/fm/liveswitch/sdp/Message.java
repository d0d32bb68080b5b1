// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch.sdp;

/** An SDP text. */
public class Message {
    private final String text;

    public Message(String text) { this.text = text; }

    public static Message parse(String text) {
        if (text == null || !text.startsWith("v=0")) throw new IllegalArgumentException("not an SDP message");
        return new Message(text);
    }

    @Override
    public String toString() { return text; }
}
