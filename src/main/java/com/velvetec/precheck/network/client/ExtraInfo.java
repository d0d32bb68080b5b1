package com.velvetec.precheck.network.client;

import android.annotation.SuppressLint;

import java.security.cert.Certificate;

/**
 Extra information required for http client
 */
public class ExtraInfo {

    /**
     * -1 means the timeout is never set on the connection, so the HttpURLConnection default
     * applies.
     */
    static final int TIMEOUT_NONE = -1;
    /**
     * Always 0, since setChunkedStreamingMode ignores its argument. HttpURLConnection treats a
     * chunk length of 0 or less as its default chunk size.
     */
    int mChunkLength;
    int mSocketTimeout = TIMEOUT_NONE;
    int mConnectionTimeout = TIMEOUT_NONE;
    boolean mIsUseCache = false;

    /**
     * JsonHttpClient uses this certificate only when mSSLSocketFactory is null.
     */
    Certificate mCertificate = null;
    DefaultSslSocketFactory mSSLSocketFactory = null;

    /**
     * Sets the certificate used to verify the HTTP URl connection
     * @param certificate   certificate used to verify the HTTP URL connection
     * @return              ExtraInfo with the certificate to verify the HTTP connection
     */
    public ExtraInfo setCertificate(Certificate certificate) {
        mCertificate = certificate;
        return this;
    }

    /**
     * Chunk length setting; the given value is currently ignored
     * @param chunkLength   the number of bytes to write to the server in each data chunk stream
     * @return              this ExtraInfo, unchanged
     */
    public ExtraInfo setChunkedStreamingMode(int chunkLength) {
        return this;
    }

    /**
     * Sets the connection timeout value to be used when establishing the server connection
     * @param timeout           time to set the connection timeout to
     * @return  ExtraInfo       with the total http connection timeout
     */
    public ExtraInfo setConnectionTimeout(int timeout) {
        // Values of -1 or lower are ignored and the earlier value is kept. 0 is accepted, and
        // HttpURLConnection treats it as no timeout.
        if (timeout > TIMEOUT_NONE) {
            mConnectionTimeout = timeout;
        }
        return this;
    }

    /**
     * Sets whether the default cache should be used or not. Boolean are set as false by default
     * @param isUseCache    the flag to use caches or not
     * @return  ExtraInfo with the caches condition
     */
    public ExtraInfo setIsUseCache(boolean isUseCache) {
        mIsUseCache = isUseCache;
        return this;
    }

    /**
     * Sets the SSL socket factory used to create the SSL sockets to do the http connection
     * @param factory   the SSL socket factory used to create the SSL sockets to the http connection
     * @return          ExtraInfo with the SSL socket factory to create the SSL sockets
     */
    public ExtraInfo setSSLSocketFactory(DefaultSslSocketFactory factory) {
        mSSLSocketFactory = factory;
        return this;
    }

    /**
     * Sets the socket time value in milliseconds
     * @param timeout   the socket time value in milliseconds
     * @return          ExtraInfo with the socket timeout
     */
    public ExtraInfo setSocketTimeout(int timeout) {
        // Same rule as the connection timeout: -1 or lower is ignored, and 0 means the read never
        // times out.
        if (timeout > TIMEOUT_NONE) {
            mSocketTimeout = timeout;
        }
        return this;
    }

    /**
     * Only %d and %s are used, so the locale does not affect the output.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // Concatenating with "" prints null fields as "null" instead of throwing.
        return String.format("{SocketTimeout=%d, ConnectionTimeout=%d, IsUseCache=%s, Certificate=%s, SSLSocketFactory=%s}"
                , mSocketTimeout
                , mConnectionTimeout
                , String.valueOf(mIsUseCache)
                , mCertificate + ""
                , mSSLSocketFactory + "");
    }


}
