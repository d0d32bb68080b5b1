package com.dalmenia.betdroid_lib.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.recycleritem.InfoMessageItem;
import com.dalmenia.betdroid_lib.recycleritem.ProgressBarItem;
import com.dalmenia.betdroid_lib.recycleritem.RecyclerItem;
import com.dalmenia.betdroid_lib.ui.view.CountdownView;
import com.dalmenia.cas_wrapper_bwin_de.StandInApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The library's lists: a recycler list shows the rows of its data; the countdown splits the time left. */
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
