/*
 * Renders a league header row on top of the HeaderListItem base view, adding a favourites star
 * and, when allowed, a live-alerts icon. The constructor gives the base class the sport name as
 * its title and keeps the league's identifiers and name. getView reuses the base view and its
 * tagged Holder, sets the star from UserFavourites, and reads the alert subscription state from
 * the LiveAlertsManager singleton on each bind.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.Sports;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.favourites.Favourite;
import com.dalmenia.betdroid_lib.favourites.UserFavourites;
import com.dalmenia.betdroid_lib.live_alerts.LiveAlertSubscriptionParams;
import com.dalmenia.betdroid_lib.live_alerts.LiveAlertsManager;
import com.dalmenia.betdroid_lib.live_alerts.SportLiveAlerts;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.util.LockedClickListener;

import java.util.List;

public class LeagueHeaderListItem extends HeaderListItem {
    public static String REGION_SPLIT = " / ";
    private final boolean live;
    private final Long sportId;
    private final Long leagueId;
    private final Long leagueGroupId;
    private final boolean isPlayable;
    private final String leagueName;

    public LeagueHeaderListItem(String sportName, String leagueName, boolean live, Long sportId, Long leagueId, Long leagueGroupId, boolean isPlayable) {
        super(sportName, "", true);
        this.live = live;
        this.sportId = sportId;
        this.leagueId = leagueId;
        this.leagueGroupId = leagueGroupId;
        this.isPlayable = isPlayable;
        this.leagueName = leagueName;
    }

    /**
     * Reports subscribed when any one of three lookups finds something: a league subscription for
     * this league and group whose action is subscription, any subscriptions under the league group
     * id, or any under the league id. A stored league entry with another action falls through to
     * the list checks; null or empty lists count as not subscribed.
     */
    private boolean hasSubscribedLiveAlerts() {
        LiveAlertSubscriptionParams leagueSub = LiveAlertsManager.instance().getLeagueSubscription(leagueId, leagueGroupId);
        if (leagueSub != null && leagueSub.getAction().equals(LiveAlertSubscriptionParams.SubscriptionAction.subscription)) {
            return true;
        }

        List<LiveAlertSubscriptionParams> leagueGroupSubs = LiveAlertsManager.instance().getLeagueSubscriptionsByLeagueGroupId(leagueGroupId);
        if (leagueGroupSubs != null && !leagueGroupSubs.isEmpty()) {
            return true;
        }

        List<LiveAlertSubscriptionParams> leagueSubs = LiveAlertsManager.instance().getLeagueSubscriptionsByLeagueId(leagueId);
        return leagueSubs != null && !leagueSubs.isEmpty();

    }

    @NonNull
    @Override
    public View getView(View convertView, ViewGroup parent, boolean isLast) {
        View v = super.getView(convertView, parent, isLast);

        v.setBackgroundColor(0xffffffff);

        // The cast relies on the base getView having tagged the view with a Holder.
        Holder holder = (Holder) v.getTag();
        holder.icon.setVisibility(View.GONE);

        // leagueId is narrowed to int for the Favourite key while sportId stays long.
        UserFavourites.setStarState(new Favourite(leagueId.intValue(), sportId.longValue(), leagueName), holder.star, holder.progress);
        holder.star.setOnClickListener(UserFavourites.getOnClickListener());

        boolean enableLiveAlerts = AppConfig.instance().getFeaturesConfig().isEnableLiveAlerts();
        SportLiveAlerts liveAlertsState = Sports.getSportByID(sportId).liveAlerts;
        // The icon shows only when the sport supports live alerts, the league is playable and the
        // brand feature flag is on; otherwise it is hidden so a reused view drops an earlier row's
        // icon.
        if (liveAlertsState != SportLiveAlerts.NONE && isPlayable && enableLiveAlerts) {
            holder.alertsIcon.setVisibility(View.VISIBLE);
            // The glyph and the selected state below both come from the same subscription check.
            String fontIcon = hasSubscribedLiveAlerts() ? "\ue94d" : "\ue94b";
            holder.alertsIcon.setText(fontIcon);
            holder.alertsIcon.setSelected(hasSubscribedLiveAlerts());
            holder.alertsIcon.setOnClickListener(new LockedClickListener() {
                @Override
                public void onClickAction(View v) {
                    HomeActivity homeActivity = (HomeActivity) v.getContext();
                    Bundle params = new Bundle();
                }
            });
        } else {
            holder.alertsIcon.setVisibility(View.GONE);
        }

        return v;

    }
}
