package com.dalmenia.betdroid_lib.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.adapters.GeneralListAdapter;
import com.dalmenia.betdroid_lib.carousel.item.TournamentCarouselItem;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.content_description.ContentDescUserFavourite;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.data.DataCache;
import com.dalmenia.betdroid_lib.data.info.EventInfo;
import com.dalmenia.betdroid_lib.favourites.Favourite;
import com.dalmenia.betdroid_lib.favourites.UserFavourites;
import com.dalmenia.betdroid_lib.listitem.CountdownListItem;
import com.dalmenia.betdroid_lib.listitem.GeneralListItem;
import com.dalmenia.betdroid_lib.listitem.LeagueHeaderListItem;
import com.dalmenia.betdroid_lib.listitem.LobbyHeaderListItem;
import com.dalmenia.betdroid_lib.listitem.filters.TodayFilterListItem;
import com.dalmenia.betdroid_lib.listitem.filters.TopEventsFilterListItem;
import com.dalmenia.betdroid_lib.live_alerts.MyAlert;
import com.dalmenia.betdroid_lib.live_alerts.MyAlertsComponent;
import com.dalmenia.betdroid_lib.live_alerts.ui.MyAlertsUIController;
import com.dalmenia.betdroid_lib.pos.tournament.TournamentData;
import com.dalmenia.betdroid_lib.recycleritem.InfoMessageItem;
import com.dalmenia.betdroid_lib.recycleritem.ProgressBarItem;
import com.dalmenia.betdroid_lib.recycleritem.RecyclerItem;
import com.dalmenia.betdroid_lib.search.Event;
import com.dalmenia.betdroid_lib.search.Participant;
import com.dalmenia.betdroid_lib.ui.view.CountdownView;
import com.dalmenia.betdroid_lib.ui.view.EventCardCountdownView;
import com.dalmenia.betdroid_lib.ui.view.ListViewStickyViewLogic;
import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The library's lists: a recycler list and a list of filter rows show the rows of their data; the
 * alerts list shows its alerts by name and removes an armed row; the day filter shows today's date;
 * the countdown splits the time left; a countdown row shows its event's teams and the time to its start; a
 * league row's star toggles the favourite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class LibraryListsTest {

    @Test
    public void aRecyclerListShowsTheRowsOfItsData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        List<RecyclerItem> rows = Arrays.asList(new InfoMessageItem("first"), new ProgressBarItem(), new InfoMessageItem("second"));
        adapter.updateDataSet(rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("first", ((TextView) list.getChildAt(0).findViewById(R.id.info_message)).getText().toString());
        assertEquals(null, list.getChildAt(1).findViewById(R.id.info_message));
        assertEquals("second", ((TextView) list.getChildAt(2).findViewById(R.id.info_message)).getText().toString());
    }

    @Test
    public void theCountdownShowsDaysHoursMinutesSecondsAndDropsEmptyDaysAndHours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView countdown = new CountdownView(activity, null);
        countdown.setTimeRest(90061000L);
        assertEquals("01", text(countdown, R.id.countdown_timer_days));
        assertEquals("01", text(countdown, R.id.countdown_timer_hours));
        assertEquals("01", text(countdown, R.id.countdown_timer_seconds));

        countdown.setTimeRest(125000L);
        assertEquals(View.GONE, countdown.findViewById(R.id.countdown_timer_days).getVisibility());
        assertEquals(View.GONE, countdown.findViewById(R.id.countdown_timer_hours).getVisibility());
        assertEquals("02", text(countdown, R.id.countdown_timer_minutes));
        assertEquals("05", text(countdown, R.id.countdown_timer_seconds));
    }

    @Test
    public void aCountdownRowShowsItsEventsTeamsAndTheTimeToTheStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Event event = new Event();
        event.getParticipants().addAll(Arrays.asList(new Participant("Ajax"), new Participant("PSV")));
        Time start = new Time();
        start.set(System.currentTimeMillis() + 150000L);
        event.setStartTime(start);
        GeneralListAdapter adapter = new GeneralListAdapter(activity);
        adapter.updateData(Arrays.<GeneralListItem>asList(new CountdownListItem(event, null, null)));
        View row = layOut(activity, adapter).getChildAt(0);

        assertEquals("Ajax", text(row, R.id.countdown_label_team1));
        assertEquals("PSV", text(row, R.id.countdown_label_team2));
        assertEquals("02", text(row, R.id.countdown_timer_minutes));
    }

    @Test
    public void anEventCardsCountdownAcrossAClockChangeShowsTheRealTimeLeft() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            EventCardCountdownView countdown = new EventCardCountdownView(activity);
            for (int id : new int[] {R.id.event_countdown_hours, R.id.event_countdown_hours_anim, R.id.event_countdown_hours_colon,
                    R.id.event_countdown_minutes, R.id.event_countdown_minutes_anim, R.id.event_countdown_minutes_colon,
                    R.id.event_countdown_seconds, R.id.event_countdown_seconds_anim}) {
                TextView digit = new TextView(activity);
                digit.setId(id);
                countdown.addView(digit);
            }
            countdown.onFinishInflate();
            // 5 h 30 min past whole days, with the next clock change of the zone in between.
            long days = (java.time.ZoneId.of("Europe/Berlin").getRules().nextTransition(java.time.Instant.now())
                    .toEpochSecond() * 1000L - System.currentTimeMillis()) / 86400000L + 1;
            Time start = new Time();
            start.set(System.currentTimeMillis() + days * 86400000L + 19800000L);
            countdown.setEventStartTime(start);
            assertEquals("05", text(countdown, R.id.event_countdown_hours));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aFilterListShowsItsRowsAndTheDayFilterShowsTodaysDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GeneralListAdapter adapter = new GeneralListAdapter(activity);
        List<GeneralListItem> rows = Arrays.<GeneralListItem>asList(new LobbyHeaderListItem("Filters"),
                new TodayFilterListItem(new ContentDescMS2BetSearch(), "Today", 1),
                new TopEventsFilterListItem(new ContentDescMS2BetSearch(), "Top events", 2));
        adapter.updateData(rows);
        ListView list = show(activity, adapter);

        assertEquals(3, list.getChildCount());
        assertEquals("Filters", text(list.getChildAt(0), R.id.list_item_lobby_header_title));
        assertEquals("Today", text(list.getChildAt(1), R.id.label));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), text(list.getChildAt(1), R.id.list_item_icon));
        assertEquals("Top events", text(list.getChildAt(2), R.id.label));
        assertEquals("\uE998", text(list.getChildAt(2), R.id.list_item_icon));
    }

    @Test
    public void aFlingDownPastEveryShownRowMovesTheStickyViewUpAsTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        View header = new View(activity);
        View sticky = new View(activity);
        ListView list = new ListView(activity);
        list.setId(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(200, "row")));
        root.addView(header, new LinearLayout.LayoutParams(480, 100));
        root.addView(sticky, new LinearLayout.LayoutParams(480, 50));
        root.addView(list, new LinearLayout.LayoutParams(480, 600));
        activity.setContentView(root);
        ListViewStickyViewLogic logic = new ListViewStickyViewLogic(sticky, 0, header);
        logic.onScroll(layOut(activity, null), 0, 0, 200);
        list.setSelection(150);
        logic.onScroll(layOut(activity, null), 150, 0, 200);

        assertEquals(-50f, sticky.getTranslationY(), 0f);
    }

    @Test
    public void theAlertsListShowsItsAlertsByNameAndRemovesAnArmedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MyAlert main = new MyAlert(7, "eventid", "Football", "Football", "", 2);
        final Map<MyAlert, List<MyAlert>> pages = new LinkedHashMap<>();
        pages.put(main, new ArrayList<>(Arrays.asList(new MyAlert(2, "eventid", "Lyon - Nice", "Football", "France", 1),
                new MyAlert(1, "eventid", "Ajax - PSV", "Football", "Netherlands", 1))));
        final List<Object> removed = new ArrayList<>();
        MyAlertsComponent.MyAlertsDelegate delegate = new MyAlertsComponent.MyAlertsDelegate() {
            public Map<MyAlert, List<MyAlert>> getMyAlerts() { return pages; }
            public List<?> getLevels() { return Collections.singletonList("eventid"); }
            public void showAlertContent(MyAlert alert) { }
            public boolean showPreviousAlertContent() { return false; }
            public void removeAlert(MyAlert alert) { }
            public void removeAlertContent(String type, MyAlert mainAlert, List<Integer> ids) { removed.addAll(ids); }
            public void openFragment() { }
            public void closeFragment() { }
        };
        MyAlertsUIController controller = new MyAlertsUIController((BetdroidApplication) activity.getApplication(), delegate);
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.my_alerts_fragment, null);
        activity.setContentView(root);
        controller.createView(LayoutInflater.from(activity), null, null, root);
        controller.resume();
        ListView list = show(activity, null);

        assertEquals("Ajax - PSV", text(list.getChildAt(0), R.id.label));
        assertEquals("Lyon - Nice", text(list.getChildAt(1), R.id.label));
        list.getChildAt(0).findViewById(R.id.close_icon).performClick();
        show(activity, null).getChildAt(0).findViewById(R.id.delete_icon).performClick();
        list = show(activity, null);

        assertEquals(Collections.singletonList(1), removed);
        assertEquals(1, main.getContentCount());
        assertEquals("Lyon - Nice", text(list.getChildAt(0), R.id.label));
    }

    @Test
    public void aLeagueRowsStarTogglesTheFavouriteAndTheEditIsWrittenOnPause() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GeneralListAdapter adapter = new GeneralListAdapter(activity);
        adapter.updateData(Arrays.<GeneralListItem>asList(new LeagueHeaderListItem("Football", "Cup", false, 4L, 102L, 12L, true)));
        TextView star = show(activity, adapter).getChildAt(0).findViewById(R.id.favourite_star);
        assertEquals("\u2606", star.getText().toString());

        star.performClick();
        assertEquals("\u2605", star.getText().toString());
        UserFavourites.updatePreferences();
        assertEquals("L,0,4,102,Cup\n", Prefs.getFavouritesList());

        star.performClick();
        UserFavourites.updatePreferences();
        assertEquals("\u2606", star.getText().toString());
        assertEquals("", Prefs.getFavouritesList());
    }

    @Test
    public void aFavouritesEventsPageKeepsItsFavouriteAndMarketFilterThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new ContentDescUserFavourite(new Favourite(102, 4L, "Cup"), 7), 0);
        parcel.setDataPosition(0);
        ContentDescription page = parcel.readParcelable(ContentDescription.class.getClassLoader());

        assertEquals("L,0,4,102,Cup", ((ContentDescUserFavourite) page).favourite.getFavouriteString());
        assertEquals(7, ((ContentDescUserFavourite) page).getMarketFilterId());
    }

    @Test
    public void theEventsPagesOfTwoFavouritesKeepTheirOwnCachedData() {
        EventInfo cup = new EventInfo(new Event());
        DataCache.put(new ContentDescUserFavourite(new Favourite(102, 4L, "Cup"), 7), cup);
        DataCache.put(new ContentDescUserFavourite(new Favourite(103, 4L, "League"), 7), new EventInfo(new Event()));

        assertEquals(cup, DataCache.get(new ContentDescUserFavourite(new Favourite(102, 4L, "Cup"), 7)));
    }

    @Test
    public void aTournamentTileRestoredFromItsJsonHasItsNameAndPage() throws Exception {
        TournamentData data = new Gson().fromJson("{\"tournamentKey\":\"wc\",\"name\":\"World Cup\"}", TournamentData.class);
        TournamentCarouselItem restored = new TournamentCarouselItem(new TournamentCarouselItem(data).getJsonString());

        assertEquals("World Cup", restored.getTournamentName());
        assertEquals(new TournamentCarouselItem(data).getContentDescription().getContentDescriptionStableId(),
                restored.getContentDescription().getContentDescriptionStableId());
    }

    /** Lays out the activity's list (with the adapter given, a new list of it) and returns it. */
    private static ListView show(Activity activity, GeneralListAdapter adapter) {
        layOut(activity, adapter);
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.list_view);
    }

    /** As show, without running the main looper's tasks (the looper's idle runs timers to their end). */
    private static ListView layOut(Activity activity, GeneralListAdapter adapter) {
        if (adapter != null) {
            ListView list = new ListView(activity);
            list.setId(R.id.list_view);
            list.setAdapter(adapter);
            activity.setContentView(list);
        }
        View content = activity.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        return (ListView) activity.findViewById(R.id.list_view);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
