// Stand-in for Google Tag Manager (play-services-tagmanager), which no package registry serves: only the members this app calls.
package com.google.android.gms.tagmanager;

import android.content.Context;

/**
 * Holds the process-wide {@link DataLayer}. No container is loaded and no tags fire: pushed
 * values are kept in memory only.
 */
public class TagManager {

    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
