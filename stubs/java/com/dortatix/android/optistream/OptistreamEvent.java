// Stand-in for the Dortatix tracking SDK, which no package registry serves: only the members this app calls.
package com.dortatix.android.optistream;

import java.util.Map;

/**
 * One event of the SDK's event stream, as posted (Gson) to the realtime URL: its type, name,
 * time (ms since the epoch) and parameters.
 */
public final class OptistreamEvent {

    private final String type;
    private final String name;
    private final long timestamp;
    private final Map<String, ?> parameters;

    public OptistreamEvent(String type, String name, long timestamp, Map<String, ?> parameters) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.parameters = parameters;
    }

    public String getType() {
        return type;
    }
}
