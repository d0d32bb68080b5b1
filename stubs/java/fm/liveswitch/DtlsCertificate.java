// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch;

import java.util.Date;

/** A certificate for the media's DTLS handshake. */
public abstract class DtlsCertificate {
    public abstract DtlsCertificate createCertificate();

    public abstract DtlsCertificate clone();

    public abstract boolean getAutoRegenerate();

    public abstract void setAutoRegenerate(boolean value);

    public abstract byte[] getBytes();

    public abstract Date getEffectiveDate();

    public abstract Date getExpirationDate();

    public abstract boolean getIsExpired();

    public abstract boolean getIsExpiring();

    public abstract String getIssuerName();

    public abstract String getSubjectName();

    public abstract void regenerate();

    public abstract void regenerate(Date startDate);
}
