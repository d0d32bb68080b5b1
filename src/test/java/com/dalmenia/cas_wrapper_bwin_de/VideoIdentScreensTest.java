package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import de.valvidex.sdk.Activities.Activities_AgentFeedbackActivity;
import de.valvidex.sdk.Activities.Activities_PDFViewer;
import de.valvidex.sdk.Activities.Activities_ResultActivity;
import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_LIVESWITCH;
import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_CallQualityCheck;
import de.valvidex.sdk.Activities.CallQualityCheckStateUpdater;
import de.valvidex.sdk.Activities.CallQualityCheckTextUpdater;
import de.valvidex.sdk.Activities.Activities_VideoOverviewCheckActivity;
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;
import de.valvidex.sdk.Activities.entry.EntryViewModel;
import de.valvidex.sdk.Activities.storedidentity.StoredIdentityActivity;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The video flow's screens around the call: the checklist that the entry screen opens, and the
 * screens that the video screen opens with its extras (result, stored identity, agent feedback, the
 * contract PDF), against the stand-in identification service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class VideoIdentScreensTest {
    private Activity caller;

    @Before
    public void setUp() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT);
        SdkSettings.companyId = "casino";
        SdkSettings.serverConfig.apiHost = ConfigStandIn.url();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** IDnowSDK.start(token) from the calling activity: its entry screen, which carries the result. */
    private Activity entry(String token) {
        IDnowSDK.getInstance().setCallingActivity(caller);
        IDnowSDK.getInstance().start(token);
        return Robolectric.buildActivity(Activities_EntryActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The extras with which the video screen opens its result and stored-identity screens. */
    private static <T extends Activity> T screen(Class<T> type, boolean successful, int result, boolean userCanceled) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
                .putExtra("identification_successful", successful).putExtra("response_code", result).putExtra("userCanceled", userCanceled);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void checklistComesBeforeTheCallAndContinuesOnlyWhenAllIsTicked() throws Exception {
        Activity entry = entry("TST-VIDEO1");
        await(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);
        Intent check = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(Activities_VideoOverviewCheckActivity.class.getName(), check.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Activities_VideoOverviewCheckActivity.class, check).setup().get();
        View next = screen.findViewById(R.id.overviewContinueButton);
        assertFalse(next.isEnabled());
        // A point is ticked by a tap on its row or on its icon; a second tap unticks it.
        screen.findViewById(R.id.overviewCheckRow1).performClick();
        screen.findViewById(R.id.overviewCheckIcon2).performClick();
        screen.findViewById(R.id.overviewCheckRow3).performClick();
        assertTrue(next.isEnabled());
        screen.findViewById(R.id.overviewCheckRow2).performClick();
        assertFalse(next.isEnabled());
        screen.findViewById(R.id.overviewCheckIcon2).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        Intent call = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EntryViewModel.VIDEO_SCREEN, call.getComponent().getClassName());
        shadowOf(screen).receiveResult(call, 2, null);
        assertTrue(screen.isFinishing());
        shadowOf(entry).receiveResult(check, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        await(entry::isFinishing);
        assertEquals(2, shadowOf(entry).getResultCode());
        assertEquals("TST-VIDEO1", shadowOf(entry).getResultIntent().getStringExtra("resultDataTransactionToken"));

        Activity left = Robolectric.buildActivity(Activities_VideoOverviewCheckActivity.class, check).setup().get();
        left.onBackPressed();
        assertEquals(3, shadowOf(left).getResultCode());
    }

    @Test
    public void resultScreenShowsTheOutcomeAndClosesWithItsCode() {
        Activity success = screen(Activities_ResultActivity.class, true, 2, false);
        assertEquals(success.getString(R.string.idnow_result_success_title), text(success, R.id.resultTitle));
        IDnowSDK.getInstance().entryActivity = caller;
        Activity canceled = screen(Activities_ResultActivity.class, false, 3, true);
        assertEquals(canceled.getString(R.string.idnow_result_failed_title), text(canceled, R.id.resultTitle));
        assertEquals(canceled.getString(IDnowSDK.MESSAGE_USER_CANCELED), text(canceled, R.id.resultDescription));
        canceled.findViewById(R.id.resultCloseButton).performClick();
        assertTrue(canceled.isFinishing());
        assertEquals(3, shadowOf(canceled).getResultCode());
        assertEquals(3, shadowOf(caller).getResultCode());
        assertEquals(3, IDnowSDK.RESULT_CODE);
    }

    @Test
    public void storedIdentityThatIsNoLongerValidIsStoredAgain() throws Exception {
        entry("TST-STORED1");
        Activity screen = screen(StoredIdentityActivity.class, true, 2, false);
        View store = screen.findViewById(R.id.storeIdentityButton);
        await(() -> text(screen, R.id.storedIdentityDescription).equals(screen.getString(R.string.idnow_stored_identity_expired)));
        assertEquals(View.VISIBLE, store.getVisibility());
        store.performClick();
        await(() -> store.getVisibility() == View.GONE);
        assertEquals(screen.getString(R.string.idnow_stored_identity_valid), text(screen, R.id.storedIdentityDescription));
        await(() -> ConfigStandIn.NOTES.contains("POST identifications TST-STORED1/storedIdentity"));
        screen.findViewById(R.id.storedIdentityDoneButton).performClick();
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(SdkSettings.storedIdentityShown);
    }

    @Test
    public void agentRatingGoesToTheServiceAndClosesWithTheResult() throws Exception {
        entry("TST-VIDEO1");
        Activity screen = screen(Activities_AgentFeedbackActivity.class, true, 2, false);
        ((RatingBar) screen.findViewById(R.id.agentRating)).setRating(4);
        ((EditText) screen.findViewById(R.id.agentFeedbackComment)).setText("friendly");
        screen.findViewById(R.id.agentFeedbackSendButton).performClick();
        await(screen::isFinishing);
        assertEquals(2, shadowOf(screen).getResultCode());
        await(() -> ConfigStandIn.NOTES.contains("POST identifications TST-VIDEO1/feedback"));
    }

    @Test
    public void contractViewerWithoutTheDownloadedPdfSaysItCannotLoadIt() {
        SdkSettings.contractFilePath = "missing.pdf";
        Activity missing = Robolectric.buildActivity(Activities_PDFViewer.class).setup().get();
        assertTrue(missing.isFinishing());
        assertEquals(missing.getString(R.string.idnow_pdf_not_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlainTextErrorBodyIsTheErrorMessage() {
        app.data.provider.ApiResult result = app.data.provider.ApiResult.fromResponse(retrofit2.Response.error(502, okhttp3.ResponseBody.create("Bad Gateway", null)));
        assertEquals("Bad Gateway", app.data.provider.ErrorMessages.fromResult(result));
    }

    @Test
    public void quittingTheVideoCallCancelsItAndShowsTheResultWithThree() throws Exception {
        Activity entry = entry("TST-VIDEO1");
        await(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);
        shadowOf(caller).getNextStartedActivity();
        shadowOf(entry).getNextStartedActivity();
        Intent call = new Intent().setClassName(entry, EntryViewModel.VIDEO_SCREEN);
        ActivityController<Activities_VideoLiveStreamActivity_LIVESWITCH> video = Robolectric.buildActivity(Activities_VideoLiveStreamActivity_LIVESWITCH.class, call).setup();
        // The quit button comes with the agent's session.
        View quit = video.get().findViewById(R.id.quitButton);
        for (int i = 0; i < 30 && !quit.hasOnClickListeners(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(200);
        }
        quit.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(video.get()).getNextStartedActivity();
        assertEquals(Activities_ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("response_code", 0));
        assertTrue(result.getBooleanExtra("userCanceled", false));
        await(() -> ConfigStandIn.NOTES.contains("identification TST-VIDEO1 cancelled, reason: null"));
        // The finished screen stops polling the status after its last round.
        video.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        Thread.sleep(1000);
        long polls = ConfigStandIn.NOTES.stream().filter(n -> n.endsWith("/status")).count();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(25));
        Thread.sleep(1000);
        assertEquals(polls, ConfigStandIn.NOTES.stream().filter(n -> n.endsWith("/status")).count());
    }

    @Test
    public void theVideoScreenResumedWithoutATransactionTokenClosesItself() throws Exception {
        Activity entry = entry("TST-VIDEO1");
        await(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);
        Intent call = new Intent().setClassName(entry, EntryViewModel.VIDEO_SCREEN);
        ActivityController<Activities_VideoLiveStreamActivity_LIVESWITCH> video = Robolectric.buildActivity(Activities_VideoLiveStreamActivity_LIVESWITCH.class, call).setup();
        assertFalse(video.get().isFinishing());
        video.pause().stop();
        IDnowSDK.getInstance().start("");
        video.restart().start().resume();
        assertTrue(video.get().isFinishing());
        video.pause().stop().destroy();
    }

    /**
     * The call-quality check (nothing in the app starts it): each value ticks its step as
     * CallQualityCheckStateUpdater gives it, and the counter shows over the total.
     */
    @Test
    public void callQualityStatesTickNetworkMicrophoneAndVideo() {
        Activities_VideoLiveStreamActivity_CallQualityCheck check = Robolectric.buildActivity(Activities_VideoLiveStreamActivity_CallQualityCheck.class).setup().get();
        int on = check.getColor(R.color.call_quality_check_icon_activated_text_color), off = check.getColor(R.color.call_quality_check_icon_desactivated_text_color);
        check.runOnUiThread(new CallQualityCheckStateUpdater(check, 0));
        assertEquals(on, check.networkLabel.getCurrentTextColor());
        check.runOnUiThread(new CallQualityCheckStateUpdater(check, 20));
        assertEquals(on, check.networkLabel.getCurrentTextColor());
        check.runOnUiThread(new CallQualityCheckStateUpdater(check, 30));
        assertEquals(off, check.networkLabel.getCurrentTextColor());
        assertEquals(on, check.micLabel.getCurrentTextColor());
        check.runOnUiThread(new CallQualityCheckStateUpdater(check, 50));
        assertEquals(off, check.micLabel.getCurrentTextColor());
        assertEquals(on, check.videoLabel.getCurrentTextColor());
        check.runOnUiThread(new CallQualityCheckStateUpdater(check, -1));
        assertEquals(check.getColor(R.color.light_gray), check.videoLabel.getCurrentTextColor());
        SdkSettings.callQualityCheckTotal = 3;
        check.counter = 2;
        check.runOnUiThread(new CallQualityCheckTextUpdater(check));
        assertEquals("2/3", check.counterTextView.getText().toString());
    }
}
