// Stand-in for the Dortatix tracking SDK, which no package registry serves: only the members this app calls.
package com.dortatix.android.main.sdk_configs.configs;

/**
 * Settings of the SDK's realtime module: the URL its events are posted to.
 */
public final class RealtimeConfigs {

    private final String realtimeUrl;

    public RealtimeConfigs(String realtimeUrl) {
        this.realtimeUrl = realtimeUrl;
    }

    public String getRealtimeUrl() {
        return realtimeUrl;
    }
}
