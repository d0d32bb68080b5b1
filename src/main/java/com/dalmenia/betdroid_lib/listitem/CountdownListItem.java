/*
 * Shows one event row with two team labels, a start label and a running countdown, over a
 * background image built from the two participants' region ids. getView reuses a tagged
 * CountdownViewHolder or inflates a new row, then binds the labels, the timer and the background.
 * Background bitmaps come from the application cache; on a miss they are generated off the main
 * thread, cached and faded in. The static backgroundKeys map records which image each row
 * container currently wants, so a late result is dropped once the row has been rebound.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.listitem.event.EventCardListItem;
import com.dalmenia.betdroid_lib.pos.tournament.TournamentParticipant;
import com.dalmenia.betdroid_lib.search.Event;
import com.dalmenia.betdroid_lib.search.Participant;
import com.dalmenia.betdroid_lib.ui.view.CountdownView;
import com.dalmenia.betdroid_lib.util.FlagsHelper;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.common_lib.AsyncTaskCoroutine;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

@SuppressLint("NewApi")
public class CountdownListItem implements GeneralListItem {
    private final Event event;
    private final TournamentParticipant homeParticipant;
    /**
     * May be null, like homeParticipant; getView then treats its region id as -1 and its title as
     * empty.
     */
    private final TournamentParticipant awayParticipaint;
    // Background key currently wanted by each row container, read and written on the main thread.
    private static final Map<View, String> backgroundKeys = new WeakHashMap<View, String>();

    public CountdownListItem(Event event, TournamentParticipant homeParticipant, TournamentParticipant awayParticipaint) {
        this.event = event;
        this.homeParticipant = homeParticipant;
        this.awayParticipaint = awayParticipaint;
    }

    /**
     * The cache key combines both region ids with the screen orientation, so each orientation gets
     * its own cached image. The key is recorded for the container before the lookup, so any
     * earlier pending generation for this container no longer matches and is ignored.
     */
    private void displayBackImage(int homeTeam, int awayTeam, View container) {
        BetdroidApplication application = BetdroidApplication.instance();
        int orientation = application.getResources().getConfiguration().orientation;
        String key = SystemHelper.compositeHash(homeTeam, awayTeam, orientation);
        backgroundKeys.put(container, key);

        Bitmap bmp = application.getImageFromCache(key);
        if (bmp == null) {
            //noinspection deprecation
            container.setBackgroundDrawable(null);

            generateImageAndDisplayAsync(key, homeTeam, awayTeam, container);
        } else {
            Drawable[] backgroundImages = new Drawable[]{
                    new BitmapDrawable(application.getResources(), bmp)
            };
            //noinspection deprecation
            container.setBackgroundDrawable(backgroundImages[0]);
        }
    }

    /**
     * Builds the countdown label: the time if the event starts today, the date otherwise.
     * @param context resource context
     * @param time Event time
     * @return label text
     */
    private static String formatTimeCountdown(Context context, Time time) {

        // The label is the string_empty resource, a newline, and then either the locale time
        // format for a start today or a fixed numeric day-month-year pattern for any other day.
        String countDown = context.getResources().getString(R.string.string_empty);
        DateFormat dFormat = android.text.format.DateFormat.getTimeFormat(context);

        Date d = new Date(time.toMillis(true));
        if (DateUtils.isToday(time.toMillis(true))) {
            return new StringBuilder(countDown).append("\n").append(dFormat.format(d)).toString();
        } else {
            DateFormat dFormat2 = new SimpleDateFormat("dd-MM-yyy");
            return new StringBuilder(countDown).append("\n").append(dFormat2.format(d)).toString();
        }
    }

    private void generateImageAndDisplayAsync(final String key, final int homeTeam, final int awayTeam,
                                              final View container) {
        final BetdroidApplication application = BetdroidApplication.instance();
        new AsyncTaskCoroutine<Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {
                Bitmap bmp = FlagsHelper.getCountdownBackground(homeTeam, awayTeam);
                application.addImageToCache(key, bmp);
                return bmp;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                // Applies the image only if the container still wants this key. A row recycled for
                // other teams in the meantime has a different key, or none after removal, and
                // keeps its own background.
                if (bitmap != null && key.equals(backgroundKeys.get(container))) {
                    Drawable[] backgroundImages = new Drawable[]{
                        new ColorDrawable(Color.TRANSPARENT),
                        new BitmapDrawable(application.getResources(), bitmap)
                    };

                    // Fades from transparent to the image over 250 ms; a cache hit is instead set
                    // directly, without animation.
                    TransitionDrawable bg = new TransitionDrawable(backgroundImages);
                    //noinspection deprecation
                    container.setBackgroundDrawable(bg);
                    bg.startTransition(250);
                }
            }
        }.execute();
    }

    @Override
    public int getId() {
        return AdapterView.INVALID_POSITION;
    }

    @Override
    public View getView(View convertView, ViewGroup parent, boolean attachToRoot) {
        CountdownViewHolder holder;
        Context ctx = parent.getContext();
        // Reuse needs the tag to be a CountdownViewHolder. A row from another item type, or the
        // blank view returned for a started event, has no such tag and is inflated fresh.
        if (convertView != null && convertView.getTag() instanceof CountdownViewHolder) {
            holder = (CountdownViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.list_item_countdown, null, false);

            holder = new CountdownViewHolder(convertView);
            // The expiration listener does nothing, so the countdown reaching zero triggers no
            // action from this item.
            holder.timer.registerTimerExpirationListener(new CountdownView.OnCountdownExpirationListener() {
                @Override
                public void notifyAboutTimerExpiration() {
                }
            });

            convertView.setTag(holder);
        }

        // Set on every bind, because a reused row may have shown a different event.
        convertView.setOnClickListener(EventCardListItem.getEventClick(event));

        int homeRegionId = homeParticipant == null ? -1 : homeParticipant.getRegionId();
        int awayRegionId = awayParticipaint == null ? -1 : awayParticipaint.getRegionId();
        if (homeRegionId > 0 && awayRegionId > 0) {
            displayBackImage(homeRegionId, awayRegionId, holder.layout);
        } else {
            // Removing the key makes any generation still pending for this container drop its
            // result, and the old background is cleared.
            backgroundKeys.remove(holder.layout);
            holder.layout.setBackground(null);
        }

        holder.timer.setInitialPadding();

        holder.team1.setVisibility(View.VISIBLE);
        holder.team2.setVisibility(View.VISIBLE);
        // Equal ids include the case where both participants are null (-1 and -1). Names then come
        // from the event's first two participants, and with fewer than two participants both
        // labels are hidden.
        if(homeRegionId == awayRegionId){
            if(event.getParticipants().size()>=2){
                holder.team1.setText(((Participant) event.getParticipants().get(0)).getName());
                holder.team2.setText(((Participant) event.getParticipants().get(1)).getName());
            }else{
                holder.team1.setVisibility(View.GONE);
                holder.team2.setVisibility(View.GONE);
            }

        }else{
            holder.team1.setText(homeParticipant == null ? "" : homeParticipant.getTitle());
            holder.team2.setText(awayParticipaint == null ? "" : awayParticipaint.getTitle());
        }

        Date startDate = new Date(event.getStartTime().toMillis(true));
        String displayString = formatTimeCountdown(ctx, event.getStartTime());
        holder.date.setText(displayString);

        // Example: a start 90 000 ms after the current time gives 90 000.
        long timeRemaining = startDate.getTime() - System.currentTimeMillis();
        // An event that has already started returns a new untagged blank View instead of the row,
        // so no timer is started. A start at exactly the current time gives 0 and still runs the
        // timer.
        if (timeRemaining < 0) {
            return new View(BetdroidApplication.instance());
        }

        holder.timer.setTimeRest(timeRemaining);
        holder.timer.startTimer(timeRemaining);

        // The divider is visible only when attachToRoot is true.
        holder.divider.setVisibility(attachToRoot ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.COUNTDOWN;
    }

    @Override
    public boolean isSectionDivider() {
        return false;
    }

    public static class CountdownViewHolder {
        public RelativeLayout layout;
        public TextView team1;
        public TextView team2;
        public TextView date;
        public CountdownView timer;
        public View divider;

        /**
         * Looks each view up once, so later binds reuse these references instead of searching the
         * row again.
         */
        public CountdownViewHolder(View convertView) {
            layout = (RelativeLayout) convertView.findViewById(R.id.countdown_layout);
            team1 = (TextView) convertView.findViewById(R.id.countdown_label_team1);
            team2 = (TextView) convertView.findViewById(R.id.countdown_label_team2);
            date = (TextView) convertView.findViewById(R.id.countdown_label_date);
            timer = (CountdownView) convertView.findViewById(R.id.countdown_timer);
            divider = convertView.findViewById(R.id.list_item_divider);
        }
    }
}
