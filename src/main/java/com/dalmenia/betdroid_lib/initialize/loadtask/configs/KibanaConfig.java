/*
 * Holds settings for a remote logging endpoint: an on/off switch, a session-tracking switch, a
 * minimum sync count, a URL, a maximum session count and untyped headers. The fields are plain
 * rather than volatile, so visibility across threads depends on how the object is shared once
 * filled in. Numbers start at 0 and references start null until set.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import androidx.annotation.NonNull;

public class KibanaConfig {
    private boolean enabled;
    private boolean enable_session_tracking;
    private int minSyncCount;
    private String url;
    private long max_session_count;
    /**
     * Headers are kept as a bare Object, and callers must know the real type to use them.
     */
    private Object headers;

    public Object getHeaders() {
        return headers;
    }

    public long getMax_session_count() {
        return max_session_count;
    }

    public int getMinSyncCount() {
        return minSyncCount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnable_session_tracking() {
        return enable_session_tracking;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnable_session_tracking(boolean enable_session_tracking) {
        this.enable_session_tracking = enable_session_tracking;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHeaders(Object headers) {
        this.headers = headers;
    }

    public void setMaxSessionCount(long max_session_count) {
        this.max_session_count = max_session_count;
    }

    public void setMinSyncCount(int minSyncCount) {
        this.minSyncCount = minSyncCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only enabled, minSyncCount, headers and url, so the session-tracking switch and the
     * max session count never appear. Headers print through their own toString, or as null when
     * unset.
     */
    @NonNull
    @Override
    public String toString() {
        return "KibanaConfig{" +
                "enabled=" + enabled +
                ", minSyncCount=" + minSyncCount +
                ", headers=" + headers +
                ", url='" + url + '\'' +
                '}';
    }
}
