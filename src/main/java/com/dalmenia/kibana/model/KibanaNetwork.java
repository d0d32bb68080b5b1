/*
 * Holds device network details (channel, IP, VPN flag, ISP, state, country, coordinates) for JSON
 * output through Gson, whose @Expose and @SerializedName annotations pick the fields and key
 * names. Channel, VPN flag and ISP are fixed at construction. IP, state, country and coordinates
 * can be changed later through setters. Instances come from the public constructor or from
 * Builder, which passes its fields in the constructor's order.
 */
package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KibanaNetwork {

    @Expose
    @SerializedName("channel")
    private final String channel;

    @Expose
    @SerializedName("deviceIP")
    private String deviceIP;

    /**
     * The only primitive field; it is false when built without setVPNConnected.
     */
    @Expose
    @SerializedName("isVPNConnected")
    private final boolean isVPNConnected;

    @Expose
    @SerializedName("isp")
    private final String isp;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("coordinates")
    private String coordinates;

    public KibanaNetwork(String channel,
                         String deviceIP,
                         boolean isVPNConnected,
                         String isp,
                         String state,
                         String country,
                         String coordinates) {
        this.channel = channel;
        this.deviceIP = deviceIP;
        this.isVPNConnected = isVPNConnected;
        this.isp = isp;
        this.state = state;
        this.country = country;
        this.coordinates = coordinates;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output starts with the class name, '@' and the identity hash in hex, e.g.
        // "com.dalmenia.kibana.model.KibanaNetwork@<hash>[".
        sb.append(KibanaNetwork.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("channel");
        sb.append('=');
        // Null strings print as "<null>" instead of "null".
        sb.append(((this.channel == null)?"<null>":this.channel));
        sb.append(',');
        sb.append("deviceIP");
        sb.append('=');
        sb.append(((this.deviceIP == null)?"<null>":this.deviceIP));
        sb.append(',');
        sb.append("isVPNConnected");
        sb.append('=');
        sb.append(this.isVPNConnected);
        sb.append(',');
        sb.append("isp");
        sb.append('=');
        sb.append(((this.isp == null)?"<null>":this.isp));
        sb.append(',');
        sb.append("state");
        sb.append('=');
        sb.append(((this.state == null)?"<null>":this.state));
        sb.append(',');
        sb.append("country");
        sb.append('=');
        sb.append(((this.country == null)?"<null>":this.country));
        sb.append(',');
        sb.append("coordinates");
        sb.append('=');
        sb.append(((this.coordinates == null)?"<null>":this.coordinates));
        sb.append(',');
        // Every field is followed by a comma, so the one after coordinates is replaced by the
        // closing bracket, giving "...,coordinates=<null>]" when coordinates is unset.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }


    /**
     * Collects values one at a time; strings left unset stay null and the VPN flag stays false.
     */
    public static class Builder {
        private String channel;
        private String deviceIP;
        private boolean isVPNConnected;
        private String isp;
        private String state;
        private String country;
        private String coordinates;

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceIP(String deviceIP) {
            this.deviceIP = deviceIP;
            return this;
        }

        public Builder setVPNConnected(boolean VPNConnected) {
            isVPNConnected = VPNConnected;
            return this;
        }

        public Builder setISP(String ISP) {
            this.isp = ISP;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setCoordinates(String coordinates) {
            this.coordinates = coordinates;
            return this;
        }

        /**
         * Argument order must match the constructor's (channel, IP, VPN flag, ISP, state, country,
         * coordinates); swapping two String arguments would still compile but would put values
         * under the wrong keys.
         */
        public KibanaNetwork build() {
            return new KibanaNetwork(channel,
                    deviceIP,
                    isVPNConnected,
                    isp,
                    state,
                    country,
                    coordinates);
        }
    }
}
