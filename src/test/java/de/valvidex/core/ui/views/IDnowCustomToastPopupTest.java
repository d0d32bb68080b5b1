package de.valvidex.core.ui.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The error toast of the flow: it shows over its anchor and goes after five seconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDnowCustomToastPopupTest {
    @Test
    public void theToastShowsAndGoesAfterFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        IDnowCustomToastPopup toast = new IDnowCustomToastPopup();
        toast.show(activity, anchor, "No connection", "animation_error.json", "static_error.json");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toast.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(toast.isShowing());
    }
}
