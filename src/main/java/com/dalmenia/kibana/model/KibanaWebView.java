package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "webViewInfo" section: a WebView description (version or feature text) and, for error
 * events, the error details.
 */
public class KibanaWebView {

    @SerializedName("webViewInfo")
    @Expose
    private String webViewInfo;

    @SerializedName("webViewErrors")
    @Expose
    private KibanaWebViewErrors webViewErrors;

    public KibanaWebView() {
    }

    private KibanaWebView(Builder builder) {
        this.webViewErrors = builder.webViewErrors;
    }

    public void setWebViewInfo(String webViewInfo) {
        this.webViewInfo = webViewInfo;
    }

    /**
     * Builds an error event. The info text is set on the built object.
     */
    public static class Builder {

        private KibanaWebViewErrors webViewErrors;

        public Builder setWebViewErrors(KibanaWebViewErrors webViewErrors) {
            this.webViewErrors = webViewErrors;
            return this;
        }

        public KibanaWebView build() {
            return new KibanaWebView(this);
        }
    }
}
