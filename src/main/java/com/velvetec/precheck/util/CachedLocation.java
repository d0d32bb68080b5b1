package com.velvetec.precheck.util;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fix as kept in the preferences.
 */
public class CachedLocation {
    private final Location location;

    public CachedLocation(Location location) {
        this.location = location;
    }

    public CachedLocation(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        location = new Location(object.getString("provider"));
        location.setLatitude(object.getDouble("lat"));
        location.setLongitude(object.getDouble("lng"));
        location.setAccuracy((float) object.getDouble("accuracy"));
        location.setTime(object.getLong("time"));
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("provider", String.valueOf(location.getProvider())).put("lat", location.getLatitude())
                .put("lng", location.getLongitude()).put("accuracy", location.getAccuracy()).put("time", location.getTime());
    }

    public Location toLocation() {
        return location;
    }
}
