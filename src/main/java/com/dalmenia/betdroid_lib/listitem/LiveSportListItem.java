/*
 * Shows a sport row in the live list with the app's red colour and the SPORT_LIVE view type, and
 * on tap passes the row's sport to the Listener given at construction.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.view.View;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.search.Sport;

public class LiveSportListItem extends SportListItem {

    public interface Listener {
        void onSportClicked(Sport sport);
    }

    private final Listener mListener;

    public LiveSportListItem(Sport sport, Listener listener) {
        super(sport);
        mListener = listener;
    }

    @Override
    public int getColor(Sport sport) {
        // The sport argument is ignored; every live sport row uses the same colour resource.
        return androidx.core.content.ContextCompat.getColor(BetdroidApplication.instance(), R.color.red);
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sport is the field inherited from SportListItem, read when the tap happens.
                getListener(LiveSportListItem.this).onSportClicked(sport);
            }
        };
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.SPORT_LIVE;
    }

    public static Listener getListener(LiveSportListItem liveSportListItem) {
        return liveSportListItem.mListener;
    }
}
