// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch;

import fm.liveswitch.sdp.Message;

public class SessionDescription {
    private SessionDescriptionType type;
    private Message sdpMessage;
    private long tieBreaker;

    public SessionDescriptionType getType() { return type; }
    public void setType(SessionDescriptionType value) { type = value; }
    public boolean getIsOffer() { return type == SessionDescriptionType.Offer; }
    public Message getSdpMessage() { return sdpMessage; }
    public void setSdpMessage(Message value) { sdpMessage = value; }
    public long getTieBreaker() { return tieBreaker; }
    public void setTieBreaker(long value) { tieBreaker = value; }
}
