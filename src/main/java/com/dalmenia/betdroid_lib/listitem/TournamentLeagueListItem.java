/*
 * Shows one league of a tournament as a list row. The row holds its title, event count,
 * participant names and country flags, plus a favourite star when the league is not live. getView
 * reuses or inflates an extended league row, resets every optional part, and then fills the row
 * from the league and the participant list. A click builds an A-to-Z tournament-league
 * ContentDescMS2BetSearch and asks the HomeActivity's fragment manager to replace the breadcrumb
 * fragment. The breadcrumb is shown in full only when the current content stack already starts at
 * a tournament carousel.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.adapters.ViewHolder;
import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.BetSearchContentType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.favourites.Favourite;
import com.dalmenia.betdroid_lib.favourites.UserFavourites;
import com.dalmenia.betdroid_lib.pos.tournament.TournamentParticipant;
import com.dalmenia.betdroid_lib.search.League;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;
import com.dalmenia.betdroid_lib.ui.view.CircularImageView;
import com.dalmenia.betdroid_lib.ui.view.FavouriteIconView;
import com.dalmenia.betdroid_lib.ui.view.FontIconTextView;
import com.dalmenia.betdroid_lib.util.FlagsHelper;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;

import java.util.List;

public class TournamentLeagueListItem implements GeneralListItem {
    private final String title;
    private final League league;
    private final List<TournamentParticipant> participants;
    /**
     * Passed on to the content description on click; the static getTournamentsKey also exposes it
     * to other code.
     */
    private final String tournamentsKey;

    public TournamentLeagueListItem(String title, League league, List<TournamentParticipant> participants,
                                    String tournamentsKey) {
        super();
        this.title = title;
        this.league = league;
        this.participants = participants;
        this.tournamentsKey = tournamentsKey;
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.TOURNAMENT_LEAGUE;
    }

    @Override
    public boolean isSectionDivider() {
        return false;
    }

    @Override
    public int getId() {
        // Every tournament league row reports -1 as its id.
        return -1;
    }

    @Override
    public View getView(View view, ViewGroup parent, boolean showDividerAtBottom) {

        Context context = parent.getContext();
        LeagueItemViewHolder holder;

        // A recycled view is reused only when its tag holds this class's holder; otherwise a new
        // row is inflated without a parent.
        if (view == null || !(view.getTag() instanceof LeagueItemViewHolder)) {
            LayoutInflater mInflater = (LayoutInflater) LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.extended_league_list_item, null);
            holder = new LeagueItemViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LeagueItemViewHolder) view.getTag();
        }

        holder.text.setText(title);
        holder.numEvents.setText(league.getNumberOfEvents() + "");
        holder.glyph.setVisibility(View.VISIBLE);
        // Flags, the flag container and the participant text are cleared and hidden first, because
        // a reused row may still show the previous league's participants. The clearing matters
        // because fillFlags adds nothing to a container that still has children.
        holder.flagsContainer.removeAllViews();
        holder.flagsContainer.setVisibility(View.GONE);
        holder.participants.setVisibility(View.GONE);

        holder.divider.setVisibility(showDividerAtBottom ? View.VISIBLE : View.GONE);

        // For titles A, B and C the string is "A, B, C". An empty participant list gives an empty
        // string, which leaves the flags and names hidden.
        String participantsString = getParticipantsString(participants);
        if (!StringHelper.isEmptyString(participantsString)) {
            holder.flagsContainer.setVisibility(View.VISIBLE);
            fillFlags(holder.flagsContainer, participants);
            holder.participants.setText(participantsString);
            holder.participants.setVisibility(View.VISIBLE);
        }

        // Live leagues get no star: the star is hidden, its old listener removed and the progress
        // bar hidden, so a reused row cannot still toggle another league's favourite.
        if (!league.isLive()) {
            holder.star.setVisibility(View.VISIBLE);
            setItemToFavourite(view, holder, league);
        } else {
            holder.star.setVisibility(View.GONE);
            holder.star.setOnClickListener(null);
            holder.progress.setVisibility(View.GONE);
        }

        view.setOnClickListener(getOnClickListener());

        return view;
    }

    private void fillFlags(@NonNull LinearLayout container, List<TournamentParticipant> participants) {

        // Returns early when there are no participants or the container already holds flags, so
        // flags are never added twice.
        if (participants.isEmpty() || container.getChildCount() != 0) {
            return;
        }

        // Each flag is a 20dp square with a 4dp gap on its right, converted to pixels for the
        // current screen; one LayoutParams object is shared by every flag.
        final int size = UiHelper.getPixelForDp(container.getContext(), 20);
        final int margin = UiHelper.getPixelForDp(container.getContext(), 4);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = margin;

        for (TournamentParticipant p : participants) {
            // Only participants of country type get a flag, looked up from their region id; all
            // other participants appear only in the text.
            if (p.isTypeCountry()) {
                CircularImageView view = new CircularImageView(container.getContext());
                view.setLayoutParams(lp);
                view.setImageResource(FlagsHelper.getFlagResourceId(p.getRegionId()));
                container.addView(view);
            }
        }
        container.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity activity = (HomeActivity) v.getContext();
                ContentDescription[] cds = activity.getHomeFManager().peekContentStackDescription();
                // True only when the top of the stack holds at least one description and the first
                // one uses the TOURNAMENT carousel; a null or empty array gives false.
                boolean isFullBreadCrumbs = (cds != null && cds.length > 0 && cds[0].getCarouselType() == CarouselType.TOURNAMENT);
                ContentDescMS2BetSearch contentDescription = new ContentDescMS2BetSearch(league);
                contentDescription.setBetSearchContentType(BetSearchContentType.AZSports);
                contentDescription.setClickType(BetSearchTypeClick.TournamentLeagues);
                contentDescription.setSportId(league.getSportId());
                contentDescription.setRegionId(league.getRegionId());
                contentDescription.setLeagueId(league.getId());
                contentDescription.setLeagueGroupId(league.getGroupId());
                contentDescription.setLeagueName(league.getName());
                contentDescription.setPlayableCount(league.getPlayableCount());
                contentDescription.setSportoverview(false);
                // Unlike the sport row, tournament leagues always request smart navigation and
                // mark the content as tournament content.
                contentDescription.setUseSmartNavigation(true);
                contentDescription.setTournamentContent(true);
                contentDescription.setFullBreadcrumb(isFullBreadCrumbs);
                contentDescription.setTournamentKey(tournamentsKey);
                activity.getHomeFManager().replaceBreadCrumbFragment(new ContentDescription[]{contentDescription}, SlideDirection.LEFT, false);
            }
        };
    }

    /**
     * Joins the titles with a comma and a space, adding the separator after every title except the
     * last.
     */
    private String getParticipantsString(List<TournamentParticipant> participants) {
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < participants.size(); ++i) {
            res.append(participants.get(i).getTitle());
            if (i != participants.size() - 1) {
                res.append(", ");
            }
        }
        return res.toString();
    }

    private View setItemToFavourite(View convertView, LeagueItemViewHolder holder, final League league) {
        // The favourite is keyed by league id as int, sport id as long, and league name.
        // UserFavourites sets the star and progress views for it and supplies the star's click
        // handler.
        Favourite favourite = new Favourite((int) league.getId().intValue(),
                league.getSportId().longValue(),
                league.getName());
        UserFavourites.setStarState(favourite, holder.star, holder.progress);
        holder.star.setOnClickListener(UserFavourites.getOnClickListener());
        return convertView;
    }

    /**
     * Holds the extended row's views, looked up once per inflated layout; the glyph text never
     * changes, so it is set here.
     */
    public static class LeagueItemViewHolder extends ViewHolder {
        public TextView text;
        public TextView numEvents;
        public FavouriteIconView star;
        public ProgressBar progress;
        public FontIconTextView glyph;
        public LinearLayout flagsContainer;
        public TextView participants;
        public View divider;

        public LeagueItemViewHolder(View v) {
            super(v);

            text = (TextView) v.findViewById(R.id.label);
            numEvents = (TextView) v.findViewById(R.id.count);
            star = (FavouriteIconView) v.findViewById(R.id.list_item_star);
            progress = (ProgressBar) v.findViewById(R.id.list_item_progress);
            glyph = (FontIconTextView) v.findViewById(R.id.list_item_glyph);
            flagsContainer = (LinearLayout) v.findViewById(R.id.flags_container);
            participants = (TextView) v.findViewById(R.id.participants);
            divider = v.findViewById(R.id.list_item_divider);

            glyph.setText("\ue98c");
        }
    }

    /**
     * These static accessors give other code the league and tournament key of a given item.
     */
    public static League getLeague(TournamentLeagueListItem item) {
        return item.league;
    }

    public static String getTournamentsKey(TournamentLeagueListItem item) {
        return item.tournamentsKey;
    }
}
