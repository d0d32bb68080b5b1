// Stand-in for Google Analytics (play-services-analytics), which no package registry serves: only the members this app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of the hits that a Tracker sends, as maps of measurement parameters. */
public class HitBuilders {

    /** A screen view hit. */
    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
