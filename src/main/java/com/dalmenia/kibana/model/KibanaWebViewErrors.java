package com.dalmenia.kibana.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Details of a WebView load or SSL error, built with WebViewErrBuilder.
 */
public class KibanaWebViewErrors {

    @SerializedName("url")
    @Expose
    private final String url;

    @SerializedName("errorCode")
    @Expose
    private final String errorCode;

    @SerializedName("errorMsg")
    @Expose
    private final String errorMsg;

    /**
     * Set only for SSL errors.
     */
    @SerializedName("errorDesc")
    @Expose
    private final String errorDesc;

    private KibanaWebViewErrors(WebViewErrBuilder builder) {
        this.url = builder.url;
        this.errorCode = builder.errorCode;
        this.errorMsg = builder.errorMsg;
        this.errorDesc = builder.errorDesc;
    }

    public static class WebViewErrBuilder {

        private String url;
        private String errorCode;
        private String errorMsg;
        private String errorDesc;

        public WebViewErrBuilder url(String url) {
            this.url = url;
            return this;
        }

        public WebViewErrBuilder errorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public WebViewErrBuilder errorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public WebViewErrBuilder errorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
            return this;
        }

        public KibanaWebViewErrors build() {
            return new KibanaWebViewErrors(this);
        }
    }
}
