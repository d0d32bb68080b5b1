package com.dalmenia.betdroid_lib.favourites;

import android.view.View;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite leagues and teams. The star toggles of the sports lists (LeagueHeaderListItem,
 * TournamentLeagueListItem) add and remove them; activities call updatePreferences when they pause so
 * that edited favourites are written to the preferences.
 */
public final class UserFavourites {

    /** The user's favourites as the favourites page last loaded them, with the star edits since. */
    private static final List<UFSportsListMember> sList = new ArrayList<>();
    /** Whether a star edit is not yet written to the preferences. */
    private static boolean sEdited;

    /** A star toggles the favourite that setStarState bound to it. */
    private static final View.OnClickListener sStarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Favourite favourite = (Favourite) v.getTag();
            synchronized (UserFavourites.class) {
                if (!sList.remove(favourite)) {
                    sList.add(favourite);
                }
                sEdited = true;
            }
            showStar((TextView) v, contains(favourite));
        }
    };

    private UserFavourites() {
    }

    /** Takes the favourites that the favourites page loaded in place of those held. */
    public static synchronized void setList(List<? extends UFSportsListMember> list) {
        sList.clear();
        sList.addAll(list);
    }

    public static synchronized List<UFSportsListMember> getListCopy() {
        return new ArrayList<>(sList);
    }

    /** Adds to the list the user's favourites that it does not hold yet. */
    public static synchronized void fillWIthOverview(List<UFSportsListMember> list) {
        for (UFSportsListMember member : sList) {
            if (!list.contains(member)) {
                list.add(member);
            }
        }
    }

    public static synchronized boolean contains(Favourite favourite) {
        return sList.contains(favourite);
    }

    /**
     * Binds a row's star to the favourite: selected when it is one of the user's favourites, the
     * progress hidden.
     */
    public static void setStarState(Favourite favourite, TextView star, View progress) {
        star.setTag(favourite);
        showStar(star, contains(favourite));
        star.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    /** A filled star for a favourite, an outline otherwise. */
    private static void showStar(TextView star, boolean favourite) {
        star.setSelected(favourite);
        star.setText(favourite ? "\u2605" : "\u2606");
    }

    public static View.OnClickListener getOnClickListener() {
        return sStarClickListener;
    }

    /**
     * Writes the favourites to the preferences (their favourite strings, one a line) when a star
     * edited them since the last write.
     */
    public static synchronized void updatePreferences() {
        if (!sEdited) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (UFSportsListMember member : sList) {
            if (member instanceof Favourite) {
                text.append(((Favourite) member).getFavouriteString()).append('\n');
            }
        }
        Prefs.setFavouritesList(BetdroidApplication.instance(), text.toString());
        sEdited = false;
    }
}
