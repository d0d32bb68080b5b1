package app.data.provider;

/** A session description as the video host takes and gives it (Gson). */
public class SdpMessageDto {
    public String sdp;
    public boolean isOffer;
    public long tieBreaker;

    public SdpMessageDto(String sdp, boolean isOffer, long tieBreaker) {
        this.sdp = sdp;
        this.isOffer = isOffer;
        this.tieBreaker = tieBreaker;
    }

    public String sdp() { return sdp; }

    public boolean isOffer() { return isOffer; }

    public long tieBreaker() { return tieBreaker; }
}
