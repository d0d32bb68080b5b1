/*
 * Shows one ticker message as a list row. onCreateViewHolder inflates the ticker layout into a
 * Holder, and onBindViewHolder writes the message's time and text into it. The constructor hands
 * Holder.class to the base class.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.search.Message;
import com.dalmenia.betdroid_lib.search.Scoreboard;
import com.dalmenia.betdroid_lib.util.StringHelper;

public class TickerMessageListItem extends BaseGeneralListItem<TickerMessageListItem.Holder> {

    private final Scoreboard mScoreboard;
    private final Message mTickerMessage;
    private final int mSportId;

    /**
     * Extends ListItemHolder with the ticker's icon, time and message views, which are looked up
     * once per inflated layout.
     */
    public static class Holder extends ListItemHolder {

        TextView icon;
        TextView message;
        TextView time;

        public Holder(View itemView) {
            super(itemView);

            icon = (TextView) itemView.findViewById(R.id.ticker_icon);
            time = (TextView) itemView.findViewById(R.id.ticker_time);
            message = (TextView) itemView.findViewById(R.id.ticker_message);
        }
    }

    public TickerMessageListItem(Scoreboard scoreboard, Message message, int sportId) {
        super(Holder.class);

        mScoreboard = scoreboard;
        mTickerMessage = message;
        mSportId = sportId;
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.TICKER_MESSAGE;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with false gives the row the parent's layout parameters without
        // attaching it to the parent.
        View v = inflater.inflate(R.layout.list_item_ticker_message, parent, false);

        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, Holder holder, boolean showDividerAtBottom) {

        String time = mTickerMessage.getTimeText();

        holder.time.setText(time);
        // An empty time hides the time view rather than leaving a blank gap. Visibility is set
        // both ways on each bind, so a view hidden for one message shows again for the next.
        holder.time.setVisibility(StringHelper.isEmptyString(time) ? View.GONE : View.VISIBLE);

        holder.message.setText(mTickerMessage.getText());
    }
}
