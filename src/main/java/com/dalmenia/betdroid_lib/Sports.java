package com.dalmenia.betdroid_lib;

import com.dalmenia.betdroid_lib.live_alerts.SportLiveAlerts;

import java.util.HashMap;
import java.util.Map;

/**
 * The sports that the lists show, by id, with what each offers.
 */
public final class Sports {

    /** A sport and the live alerts it offers. */
    public static final class SportInfo {
        public final long id;
        public final SportLiveAlerts liveAlerts;

        SportInfo(long id, SportLiveAlerts liveAlerts) {
            this.id = id;
            this.liveAlerts = liveAlerts;
        }
    }

    private static final Map<Long, SportInfo> sSports = new HashMap<>();

    private Sports() {
    }

    /** The sport of the id; a sport not known yet is entered offering no live alerts. */
    public static synchronized SportInfo getSportByID(Long id) {
        SportInfo sport = sSports.get(id);
        if (sport == null) {
            sport = new SportInfo(id, SportLiveAlerts.NONE);
            sSports.put(id, sport);
        }
        return sport;
    }
}
