package com.dalmenia.kibana;

import com.dalmenia.kibana.model.KibanaDeviceFingerPrint;
import com.dalmenia.kibana.model.KibanaEventDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Root of every Kinesis record: the event version and device fingerprint given at start-up, plus
 * the date, session id, user and event details that KinesisLogger and the login code fill in
 * before each send. Serialized with Gson, so null fields are left out of the JSON.
 */
public class KibanaMessage {

    @SerializedName("eventVersion")
    @Expose
    private final String eventVersion;

    @SerializedName("deviceFingerPrint")
    @Expose
    private KibanaDeviceFingerPrint deviceFingerPrint;

    @SerializedName("eventDetails")
    @Expose
    private KibanaEventDetails kibanaEventDetails;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("appSessionId")
    @Expose
    private String appSessionId;

    @SerializedName("userName")
    @Expose
    private String userName;

    /**
     * Only a prefix of the SSO token is stored here (see InterceptorLoginHandler).
     */
    @SerializedName("ssoToken")
    @Expose
    private String ssoToken;

    /**
     * @param eventDetails may be null; KinesisLogger sets the details of each event later
     */
    public KibanaMessage(String eventVersion, KibanaDeviceFingerPrint deviceFingerPrint,
                         KibanaEventDetails eventDetails) {
        this.eventVersion = eventVersion;
        this.deviceFingerPrint = deviceFingerPrint;
        this.kibanaEventDetails = eventDetails;
    }

    public KibanaDeviceFingerPrint getDeviceFingerPrint() {
        return deviceFingerPrint;
    }

    public void setDeviceFingerPrint(KibanaDeviceFingerPrint deviceFingerPrint) {
        this.deviceFingerPrint = deviceFingerPrint;
    }

    public void setKibanaEventDetails(KibanaEventDetails kibanaEventDetails) {
        this.kibanaEventDetails = kibanaEventDetails;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAppSessionId(String appSessionId) {
        this.appSessionId = appSessionId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }
}
