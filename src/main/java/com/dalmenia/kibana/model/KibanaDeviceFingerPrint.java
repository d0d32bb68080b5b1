/*
 * Bundles app, device, network and web-view details into one object that Gson writes under the
 * keys app, device, network and webViewInfo. It is made by the four-argument constructor or by the
 * nested Builder, and every part can be swapped later through its setter.
 */
package com.dalmenia.kibana.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class KibanaDeviceFingerPrint {
    @SerializedName("app")
    @Expose
    private KibanaApp app;
    @SerializedName("device")
    @Expose
    private KibanaDevice device;
    @SerializedName("network")
    @Expose
    private KibanaNetwork network;
    /**
     * Uses the same webViewInfo key as KibanaEventDetails, even though the field name here
     * differs.
     */
    @SerializedName("webViewInfo")
    @Expose
    private KibanaWebView kibanaWebView;

    public KibanaDeviceFingerPrint(KibanaApp app,
                            KibanaDevice device,
                            KibanaNetwork network,
                            KibanaWebView kibanaWebView
    ) {
        this.app = app;
        this.device = device;
        this.network = network;
        this.kibanaWebView = kibanaWebView;
    }

    public KibanaApp getApp() {
        return app;
    }

    public KibanaDevice getDevice() {
        return device;
    }

    public KibanaWebView getKibanaWebView() {
        return kibanaWebView;
    }

    public KibanaNetwork getNetwork() {
        return network;
    }


    public void setApp(KibanaApp app) {
        this.app = app;
    }

    public void setDevice(KibanaDevice device) {
        this.device = device;
    }

    public void setKibanaWebView(KibanaWebView kibanaWebView) {
        this.kibanaWebView = kibanaWebView;
    }

    public void setNetwork(KibanaNetwork network) {
        this.network = network;
    }

    @NonNull
    @Override
    public String toString() {
        // Relies on each part's own toString, so a KibanaDevice shows in its bracketed form and a
        // null part prints as null.
        return "KibanaDeviceFingerPrint{" +
                "app=" + app +
                ", device=" + device +
                ", network=" + network +
                ", kibanaWebView=" + kibanaWebView +
                '}';
    }

    /**
     * Sets only app, device and network, so objects it builds carry a null web-view part until
     * setKibanaWebView is called on the result.
     */
    @SuppressWarnings("CanBeFinal")
    public static class Builder {
        private KibanaApp app;
        private KibanaDevice device;
        private KibanaWebView kibanaWebView;
        private KibanaNetwork network;

        public KibanaDeviceFingerPrint build() {
            // Passes network before kibanaWebView to match the constructor's parameter order.
            return new KibanaDeviceFingerPrint(app, device, network, kibanaWebView);
        }

        @NonNull
        public Builder setApp(KibanaApp app) {
            this.app = app;
            return this;
        }

        @NonNull
        public Builder setDevice(KibanaDevice device) {
            this.device = device;
            return this;
        }

        public Builder setNetwork(KibanaNetwork network) {
            this.network = network;
            return this;
        }
    }
}
