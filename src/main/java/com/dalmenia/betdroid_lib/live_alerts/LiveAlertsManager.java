package com.dalmenia.betdroid_lib.live_alerts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's league live-alert subscriptions, by league and league group.
 */
public class LiveAlertsManager {

    private static final LiveAlertsManager INSTANCE = new LiveAlertsManager();

    /** Subscriptions by league id, then by league group id. */
    private final Map<Long, Map<Long, LiveAlertSubscriptionParams>> mLeagueSubscriptions = new HashMap<>();

    public static LiveAlertsManager instance() {
        return INSTANCE;
    }

    public synchronized LiveAlertSubscriptionParams getLeagueSubscription(Long leagueId, Long leagueGroupId) {
        Map<Long, LiveAlertSubscriptionParams> byGroup = mLeagueSubscriptions.get(leagueId);
        return byGroup == null ? null : byGroup.get(leagueGroupId);
    }

    public synchronized List<LiveAlertSubscriptionParams> getLeagueSubscriptionsByLeagueId(Long leagueId) {
        Map<Long, LiveAlertSubscriptionParams> byGroup = mLeagueSubscriptions.get(leagueId);
        return byGroup == null ? new ArrayList<>() : new ArrayList<>(byGroup.values());
    }

    public synchronized List<LiveAlertSubscriptionParams> getLeagueSubscriptionsByLeagueGroupId(Long leagueGroupId) {
        List<LiveAlertSubscriptionParams> subscriptions = new ArrayList<>();
        for (Map<Long, LiveAlertSubscriptionParams> byGroup : mLeagueSubscriptions.values()) {
            if (byGroup.containsKey(leagueGroupId)) {
                subscriptions.add(byGroup.get(leagueGroupId));
            }
        }
        return subscriptions;
    }
}
