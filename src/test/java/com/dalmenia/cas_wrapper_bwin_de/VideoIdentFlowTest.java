package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.data.provider.ApiCall;
import app.data.provider.ApiServiceFactory;
import app.data.provider.HttpClientProvider;
import app.data.provider.LiveSwitchConference;
import app.data.provider.SdkCredentials;
import app.data.provider.SdpMessageDto;
import app.data.provider.WaitScreenController;
import de.valvidex.sdk.CertificateProvider;
import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_LIVESWITCH;
import de.valvidex.sdk.Activities.agentlanguage.LanguageNames;
import de.valvidex.sdk.Activities.entry.Activities_EntryActivity;
import de.valvidex.sdk.Activities.instasign.VerifyIdActivity;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.TokenRetriesView;

import fm.liveswitch.Candidate;
import fm.liveswitch.LocalMedia;
import fm.liveswitch.Promise;
import fm.liveswitch.SessionDescription;
import fm.liveswitch.sdp.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The video identification flow as an app calls it: IDnowSDK.start(token) from a calling activity,
 * against the stand-in identification service (stubs/video_ident_api.py).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class VideoIdentFlowTest {
    private Activity caller;

    @Before
    public void setUp() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT);
        SdkSettings.companyId = "casino";
        SdkSettings.serverConfig.apiHost = ConfigStandIn.url();
        SdkSettings.certificateProvider = null;
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the flow for the token: the entry screen that it opens for the calling activity. */
    private Activity entry(String token) {
        IDnowSDK.getInstance().setCallingActivity(caller);
        IDnowSDK.getInstance().start(token);
        ShadowActivity.IntentForResult entryIntent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(IDnowSDK.REQUEST_CODE, entryIntent.requestCode);
        return Robolectric.buildActivity(Activities_EntryActivity.class, entryIntent.intent).setup().get();
    }

    /** Runs the flow's entry screen until it opens a screen or closes. */
    private Activity start(String token) throws InterruptedException {
        Activity entry = entry(token);
        await(() -> entry.isFinishing() || shadowOf(entry).peekNextStartedActivityForResult() != null);
        return entry;
    }

    /** The message dialog on top, accepted. */
    private static String accept() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void deniedPermissionsCancelAfterTheRationale() throws Exception {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT};
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Activity entry = entry("TST-VIDEO1");
        assertTrue(accept().contains(entry.getString(R.string.idnow_sdk_per_camera)));
        ShadowActivity.PermissionsRequest asked = shadowOf(entry).getLastRequestedPermission();
        assertEquals(List.of(permissions), List.of(asked.requestedPermissions));
        entry.onRequestPermissionsResult(asked.requestCode, permissions, new int[]{-1, -1, -1});
        assertEquals(entry.getString(R.string.idnow_sdk_per_failed_break), accept());
        await(entry::isFinishing);
        assertEquals(3, shadowOf(entry).getResultCode());
    }

    @Test
    public void goodTokenReachesTheChecklistBeforeTheVideoCall() throws Exception {
        Activity entry = start("TST-VIDEO1");
        assertEquals(IDnowSDK.getCheckScreenActivity().getName(), shadowOf(entry).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Intent call = new Intent().setClassName(entry, de.valvidex.sdk.Activities.entry.EntryViewModel.VIDEO_SCREEN);
        assertTrue(ConfigStandIn.NOTES.contains("POST identifications TST-VIDEO1/start"));
        // The video screen's waiting room: the camera is up, the transaction status is polled.
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = Robolectric.buildActivity(Activities_VideoLiveStreamActivity_LIVESWITCH.class, call).setup().get();
        await(() -> ConfigStandIn.NOTES.contains("GET identifications TST-VIDEO1/status") && screen.getConference().localMedia() != null);
    }

    /** The video screen as the good token's entry opens it, after the user's first seconds on it. */
    private Activities_VideoLiveStreamActivity_LIVESWITCH videoScreen() throws InterruptedException {
        Intent call = new Intent().setClassName(start("TST-VIDEO1"), de.valvidex.sdk.Activities.entry.EntryViewModel.VIDEO_SCREEN);
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = Robolectric.buildActivity(Activities_VideoLiveStreamActivity_LIVESWITCH.class, call).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return screen;
    }

    @Test
    public void aTypedChatMessageIsPostedAndListed() throws Exception {
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = videoScreen();
        ((android.widget.TextView) screen.findViewById(R.id.chatEditText)).setText("Is my ID card fine?");
        screen.findViewById(R.id.sendMessageImageView).performClick();
        android.widget.ListView chat = screen.findViewById(R.id.chatListView);
        await(() -> chat.getAdapter().getCount() == 1);
        assertEquals("Is my ID card fine?", ((app.data.provider.ChatMessage) chat.getAdapter().getItem(0)).getMessage());
        assertTrue(ConfigStandIn.NOTES.contains("POST identifications TST-VIDEO1/chat"));
    }

    @Test
    public void aTanIsCheckedOnceWithinTwoSeconds() throws Exception {
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = videoScreen();
        ((android.widget.TextView) screen.findViewById(R.id.editTextInsertTan)).setText("000000");
        long before = ConfigStandIn.NOTES.stream().filter("POST identifications TST-VIDEO1/identCode/check"::equals).count();
        screen.findViewById(R.id.buttonAccept).performClick();
        screen.findViewById(R.id.buttonAccept).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        await(() -> ConfigStandIn.NOTES.stream().filter("POST identifications TST-VIDEO1/identCode/check"::equals).count() > before);
        Thread.sleep(500);
        assertEquals(before + 1, ConfigStandIn.NOTES.stream().filter("POST identifications TST-VIDEO1/identCode/check"::equals).count());
    }

    @Test
    public void threeWrongTansInNativeESigningCountDownThenFail() throws Exception {
        SdkSettings.eSigningEnabled = SdkSettings.nativeESigning = SdkSettings.eSigningRetryEnabled = true;
        app.data.provider.NetworkStateMonitor.getInstance().release();
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = videoScreen();
        ((android.widget.TextView) screen.findViewById(R.id.editTextInsertTan)).setText("000000");
        for (String left : new String[]{"2", "1"}) {
            screen.findViewById(R.id.buttonAccept).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            assertTrue(accept().endsWith(left));
        }
        screen.findViewById(R.id.buttonAccept).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        await(screen::isFinishing);
        assertEquals(1, IDnowSDK.RESULT_CODE);
        SdkSettings.eSigningEnabled = SdkSettings.nativeESigning = SdkSettings.eSigningRetryEnabled = false;
    }

    @Test
    public void unknownTokenReturnsWrongToken() throws Exception {
        Activity entry = start("TST-NOPE");
        assertTrue(entry.isFinishing());
        assertEquals(4, shadowOf(entry).getResultCode());
        assertEquals("TST-NOPE", shadowOf(entry).getResultIntent().getStringExtra("resultDataTransactionToken"));
    }

    @Test
    public void expiredDocumentHidesContinueAndQuitCancels() throws Exception {
        Activity entry = start("TST-EXPIR1");
        Intent verify = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(VerifyIdActivity.class.getName(), verify.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VerifyIdActivity.class, verify).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.continueInstantButton).getVisibility());
        screen.findViewById(R.id.quitInstantButton).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(entry).receiveResult(verify, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        await(entry::isFinishing);
        assertEquals(3, shadowOf(entry).getResultCode());
        assertEquals(caller.getString(IDnowSDK.MESSAGE_USER_CANCELED),
                shadowOf(entry).getResultIntent().getStringExtra("resultDataError"));
    }

    @Test
    public void validDocumentContinuesWithFiveAndStartsAgain() throws Exception {
        Activity entry = start("TST-INSTA1");
        Intent verify = shadowOf(entry).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(VerifyIdActivity.class, verify).setup().get();
        screen.findViewById(R.id.continueInstantButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(5, shadowOf(screen).getResultCode());
        assertEquals(Activities_EntryActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyThePinnedServerCertificateIsAccepted() throws Exception {
        SdkSettings.serverConfig.apiHost = tlsStandIn();
        SdkSettings.certificateProvider = pinning(new byte[]{1, 2, 3});
        Activity refused = start("TST-VIDEO1");
        assertTrue(refused.isFinishing());
        assertEquals(1, shadowOf(refused).getResultCode());
        try (FileInputStream pem = new FileInputStream("stubs/video_ident_tls.pem")) {
            SdkSettings.certificateProvider = pinning(CertificateFactory.getInstance("X.509").generateCertificate(pem).getEncoded());
        }
        Activity entry = start("TST-VIDEO1");
        assertEquals(IDnowSDK.getCheckScreenActivity().getName(), shadowOf(entry).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The certificate provider of an app that pins this server certificate. */
    private static CertificateProvider pinning(byte[] certificate) {
        return new CertificateProvider() {
            public boolean featureCertificate() { return false; }
            public boolean featureFingerPrint() { return false; }
            public boolean featureServerCert() { return true; }
            public byte[] provideCertificateBytestream() { return null; }
            public byte[] providePrivateKeyBytestream() { return null; }
            public ArrayList<byte[]> provideServerCertificateBytestreams() { return new ArrayList<>(List.of(certificate)); }
            public ArrayList<byte[]> provideServerFingerPrintByteStreams() { return null; }
        };
    }

    /** A second config stand-in that serves HTTPS with stubs/video_ident_tls.pem; its base URL. */
    private static String tlsStandIn() throws IOException {
        Process server = new ProcessBuilder("python3", "stubs/config_server.py", "--port", "0", "--tls", "stubs/video_ident_tls.pem")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        while (!line.startsWith("LISTENING ")) {
            line = out.readLine();
        }
        Thread drain = new Thread(() -> out.lines().count());
        drain.setDaemon(true);
        drain.start();
        return "https://127.0.0.1:" + line.substring("LISTENING ".length()).trim();
    }

    /**
     * The call's media as the video screen's conference runs it: the status until the agent accepts,
     * then the camera and microphone, and the offer that the video host answers.
     */
    @Test
    public void agentAcceptsAfterTheDelayAndTheVideoHostAnswersTheOffer() throws Exception {
        start("TST-VIDEO1");
        ApiCall api = ApiServiceFactory.create(HttpClientProvider.client(), SdkSettings.hostConfig.getVideoHost("TST-VIDEO1"));
        assertEquals(null, api.getTransactionStatus("TST-VIDEO1", "casino").execute().body().getDocument().status());
        Thread.sleep(4000);
        SdkCredentials accepted = api.getTransactionStatus("TST-VIDEO1", "casino").execute().body().getDocument();
        assertEquals(SdkCredentials.Status.ACCEPTED, accepted.status());
        assertEquals("Agent Anna", accepted.agent());
        LiveSwitchConference conference = new LiveSwitchConference(caller, false, LiveSwitchConference.Mode.AGENT_CONFERENCE) {
            public Promise<SessionDescription> exchangeDescription(SessionDescription offer) {
                Promise<SessionDescription> answer = new Promise<>();
                try {
                    SdpMessageDto dto = api.exchangeSdp(new SdpMessageDto(offer.getSdpMessage().toString(), offer.getIsOffer(), offer.getTieBreaker()),
                            "TST-VIDEO1", null).execute().body();
                    SessionDescription description = new SessionDescription();
                    description.setSdpMessage(Message.parse(dto.sdp()));
                    answer.resolve(description);
                } catch (IOException e) {
                    answer.reject(e);
                }
                return answer;
            }
            public void onLocalCandidate(Candidate candidate) { }
        };
        android.widget.RelativeLayout publisher = new android.widget.RelativeLayout(caller);
        List<LocalMedia> started = new ArrayList<>();
        conference.startLocalMedia(publisher, new View(caller)).then(media -> conference.startWithAgent(publisher, null).then(started::add));
        assertEquals(1, started.size());
        assertEquals(1, publisher.getChildCount());
        assertTrue(conference.remoteDescription().getSdpMessage().toString().contains("m=video"));
        assertTrue(conference.remoteDescription().getSdpMessage().toString().contains("a=setup:active"));
        // The stand-in's notes arrive on their own thread.
        for (long end = System.currentTimeMillis() + 5000; !ConfigStandIn.NOTES.contains("POST video TST-VIDEO1/sdp")
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(ConfigStandIn.NOTES.contains("POST video TST-VIDEO1/sdp"));
    }

    @Test
    public void waitScreenPagesCannotBeSwipedAndWrapAfterTheLast() {
        androidx.appcompat.app.AppCompatActivity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
        activity.setContentView(container);
        WaitScreenController waitScreen = new WaitScreenController(activity);
        waitScreen.show(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, waitScreen.viewPager.getAdapter().getCount());
        assertTrue(waitScreen.viewPager.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0)));
        waitScreen.setCurrentPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, waitScreen.viewPager.getCurrentItem());
        waitScreen.setCurrentPage(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, waitScreen.viewPager.getCurrentItem());
        waitScreen.hide();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void blockedTokenRestartsTheEntryScreenAndUnblockedRetries() {
        TokenRetriesView blocked = new TokenRetriesView(caller);
        blocked.setMode(0);
        assertEquals(caller.getString(R.string.idnow_userfeedback_blocked_title), blocked.getBinding().titleView.getText().toString());
        blocked.getBinding().mainButton.performClick();
        assertTrue(caller.isFinishing());
        assertEquals(Activities_EntryActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        boolean[] retried = {false};
        TokenRetriesView unblocked = new TokenRetriesView(caller);
        unblocked.setRetryHandler(new View(caller), new android.widget.ProgressBar(caller), () -> { retried[0] = true; return kotlin.Unit.INSTANCE; });
        unblocked.setMode(1);
        unblocked.getBinding().mainButton.performClick();
        assertTrue(retried[0]);
        assertEquals(View.GONE, unblocked.getVisibility());
    }

    @Test
    public void aBlockedTokensRestartOpensTheAppsOwnEntryScreen() {
        SdkSettings.entryActivityClass = Activity.class;
        TokenRetriesView blocked = new TokenRetriesView(caller);
        blocked.setMode(0);
        blocked.getBinding().mainButton.performClick();
        SdkSettings.entryActivityClass = null;
        assertEquals(Activity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agentLanguageNamesComeFromTheServiceElseFromTheLocale() {
        SdkSettings.messagesFromBackend = java.util.Map.of("js.languages.DE", "Deutsch");
        assertEquals("Deutsch", LanguageNames.Companion.resolveLanguageName(caller, "de"));
        assertEquals("French", LanguageNames.Companion.resolveLanguageName(caller, "fr"));
        SdkSettings.messagesFromBackend = null;
    }

    /** Runs the app's timers a second at a time until done (within 15 s). */
    private static void awaitTicks(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts in the chat list. */
    private static List<String> messages(android.widget.ListView chat) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chat.getAdapter().getCount(); i++) texts.add(((app.data.provider.ChatMessage) chat.getAdapter().getItem(i)).getMessage());
        return texts;
    }

    @Test
    public void theCallWaitsForTheAgentAndTakesTheVideoHostsAnswer() throws Exception {
        // As in a new process: no agent session yet, the network check not running.
        SdkSettings.agentSessionStarted = false;
        app.data.provider.NetworkStateMonitor.getInstance().release();
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = videoScreen();
        // The waiting room: the camera is up, and the agent accepts only 4 s after the first status request.
        assertTrue(screen.getConference().localMedia() != null && !SdkSettings.agentSessionStarted);
        // The status is polled with the network checks; the video host answers an offer only once the agent accepted.
        awaitTicks(() -> screen.getConference().remoteDescription() != null);
        assertTrue(SdkSettings.agentSessionStarted);
        assertTrue(screen.getConference().remoteDescription().getSdpMessage().toString().contains("a=setup:active"));
    }

    @Test
    public void theAgentsChatMessageIsListed() throws Exception {
        android.widget.ListView chat = videoScreen().findViewById(R.id.chatListView);
        String text = "Please hold your ID card up to the camera.";
        awaitTicks(() -> messages(chat).contains(text));
        app.data.provider.ChatMessage message = (app.data.provider.ChatMessage) chat.getAdapter().getItem(messages(chat).indexOf(text));
        assertEquals("AGENT Agent Anna", message.getRole() + " " + message.getSenderName());
    }

    /** The video screen of the waiting-list token with the waiting list on, as the app sets it: channel, offer after delaySeconds. */
    private Activities_VideoLiveStreamActivity_LIVESWITCH waitingList(String channel, int delaySeconds) throws InterruptedException {
        SdkSettings.queuePosition = SdkSettings.waitingTime = -1;
        SdkSettings.waitingListEnabled = true;
        SdkSettings.waitingListSubscribed = false;
        SdkSettings.notificationChannel = channel;
        SdkSettings.pushToken = "fcm-token-1";
        SdkSettings.waitingListDelaySeconds = delaySeconds;
        SdkSettings.queuePositionThreshold = 99;
        Intent call = new Intent().setClassName(start("TST-WAIT1"), de.valvidex.sdk.Activities.entry.EntryViewModel.VIDEO_SCREEN);
        return Robolectric.buildActivity(Activities_VideoLiveStreamActivity_LIVESWITCH.class, call).setup().get();
    }

    @Test
    public void theWaitingListShowsTheQueueAndSubscribesToAnSms() throws Exception {
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = waitingList("SMS", 0);
        de.valvidex.sdk.views.ExplanationView explanation = screen.findViewById(R.id.explanationView);
        await(() -> explanation.getNotifyViaPushView().isShown());
        assertEquals("You are number 3 in the queue, about 6 minutes to wait", ((android.widget.TextView) explanation.getChildAt(2)).getText().toString());
        screen.findViewById(R.id.notifyViaPushOKButton).performClick();
        screen.findViewById(R.id.wait_screen_sms_notify_button).performClick();
        await(() -> !explanation.getNotifyViaPushView().isShown() && ConfigStandIn.NOTES.contains("waiting list SMS +491701234567"));
        SdkSettings.waitingListEnabled = false;
    }

    @Test
    public void theNotifyOfferWaitsForTheDelayAndGoesOnceSubscribedByPush() throws Exception {
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = waitingList("PUSH", 3);
        View offer = ((de.valvidex.sdk.views.ExplanationView) screen.findViewById(R.id.explanationView)).getNotifyViaPushView();
        // The first status (queue place 3, below the threshold) comes before the delay: no offer yet.
        await(() -> SdkSettings.queuePosition == 3);
        assertTrue(!offer.isShown());
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        await(offer::isShown);
        screen.findViewById(R.id.notifyViaPushOKButton).performClick();
        screen.findViewById(R.id.wait_screen_sms_notify_button).performClick();
        await(() -> !offer.isShown() && ConfigStandIn.NOTES.contains("waiting list PUSH fcm-token-1"));
        SdkSettings.waitingListEnabled = false;
    }

    @Test
    public void theWaitingRoomSheetCountsDownThenApologises() throws Exception {
        SdkSettings.customWaitingRoom = true;
        SdkSettings.defaultDurationMillis = 65000;
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = videoScreen();
        assertTrue(screen.bottomSheet.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(8));
        assertTrue(screen.countdownText3.getText().toString().startsWith(": 0:5"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(56));
        assertEquals(View.VISIBLE, screen.delayedMessageText.getVisibility());
        assertEquals(View.GONE, screen.bottomLayout2.getVisibility());
        SdkSettings.customWaitingRoom = false;
    }

    /**
     * E-signing only, as an app turns it on: the stand-in's contract in the contract view, the consent,
     * the signature pad, and the signing request that the stand-in takes; the completion, then the result.
     */
    @Test
    public void contractSigningReachesTheStandInAndShowsTheCompletion() throws Exception {
        SdkSettings.eSigningEnabled = SdkSettings.eSignOnlyMode = SdkSettings.nativeESigning = SdkSettings.showConsent = true;
        SdkSettings.contractUrl = ConfigStandIn.url() + "/static/contract.pdf";
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = videoScreen();
        ESignatureOverlayView overlay = screen.findViewById(R.id.eSignatureOverlayView);
        await(() -> overlay.getESignConsentView().getVisibility() == View.VISIBLE);
        assertTrue(ConfigStandIn.NOTES.contains("POST identifications TST-VIDEO1/waitingList"));
        assertEquals(SdkSettings.contractUrl, shadowOf(overlay.getOpenTrustWebView()).getLastLoadedUrl());
        overlay.findViewById(R.id.eSignUserConsentConfirm).performClick();
        assertEquals(View.GONE, overlay.getESignConsentView().getVisibility());
        View pad = overlay.getSignContractView().getDrawingViewPlaceholder().getChildAt(0), next = overlay.findViewById(R.id.eSigningButtonNext);
        assertTrue(!next.isEnabled());
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(next.isEnabled());
        next.performClick();
        await(() -> ConfigStandIn.NOTES.contains("POST identifications TST-VIDEO1/signing") && overlay.findViewById(R.id.title).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(de.valvidex.sdk.Activities.Activities_ResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        SdkSettings.eSigningEnabled = SdkSettings.eSignOnlyMode = SdkSettings.nativeESigning = SdkSettings.showConsent = false;
    }
    @Test
    public void aContractServerErrorIsNotSavedAsTheContract() throws Exception {
        SdkSettings.eSigningEnabled = SdkSettings.eSignOnlyMode = SdkSettings.nativeESigning = SdkSettings.showConsent = true;
        SdkSettings.contractUrl = ConfigStandIn.url() + "/static/missing-contract.pdf";
        SdkSettings.contractFilePath = null;
        ESignatureOverlayView overlay = videoScreen().findViewById(R.id.eSignatureOverlayView);
        await(() -> overlay.getESignConsentView().getVisibility() == View.VISIBLE);
        assertEquals(null, SdkSettings.contractFilePath);
        SdkSettings.eSigningEnabled = SdkSettings.eSignOnlyMode = SdkSettings.nativeESigning = SdkSettings.showConsent = false;
    }

    @Test
    public void theConnectionListenerStartedAgainListensOnce() throws Exception {
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = videoScreen();
        java.util.Set<?> callbacks = shadowOf((android.net.ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks();
        screen.startConnectionListener(false);
        int listening = callbacks.size();
        screen.startConnectionListener(false);
        assertEquals(listening, callbacks.size());
    }

    /** The signing account's dialogs on the contract screen: a login that the stand-in refuses, the forgotten password, and a registration that signs the contract. */
    @Test
    public void signingAccountDialogsReachTheStandIn() throws Exception {
        SdkSettings.eSigningEnabled = SdkSettings.eSignOnlyMode = SdkSettings.webSigningFlow = SdkSettings.signingAccountExists = true;
        SdkSettings.contractUrl = ConfigStandIn.url() + "/static/contract.pdf";
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = videoScreen();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.passwordAccount) != null);
        android.app.Dialog login = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) login.findViewById(R.id.passwordAccount)).setText("guess");
        login.findViewById(R.id.confirmAccount).performClick();
        await(() -> SdkSettings.accountLoginFailed);
        assertTrue(ConfigStandIn.NOTES.contains("POST identifications TST-VIDEO1/signing/login"));
        login.findViewById(R.id.cantRemember).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.confirmForgotPassword).isShown());
        login.findViewById(R.id.showContractTextViewLogin).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.contentView).getVisibility());
        SdkSettings.signingAccountExists = false;
        SdkSettings.contractSessionActive = true;
        videoScreen();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.emailReg) != null);
        android.app.Dialog register = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) register.findViewById(R.id.emailReg)).setText("player@example.com");
        ((android.widget.EditText) register.findViewById(R.id.mobilePhoneReg)).setText("+4915112345678");
        register.findViewById(R.id.confirmReg).performClick();
        await(() -> !register.isShowing());
        assertTrue(ConfigStandIn.NOTES.contains("POST identifications TST-VIDEO1/signing/contract"));
        SdkSettings.eSigningEnabled = SdkSettings.eSignOnlyMode = SdkSettings.webSigningFlow = SdkSettings.contractSessionActive = false;
    }

    /** A signing account that has expired: its dialog, with the service's texts, and its continue action. */
    @Test
    public void anExpiredSigningAccountShowsItsDialog() throws Exception {
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = videoScreen();
        boolean[] continued = {false};
        app.data.provider.DialogHelper.showAccountExpiredDialog(screen, v -> continued[0] = true);
        android.app.Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.idnow_vi_account_expired_title_res), ((android.widget.TextView) expired.findViewById(R.id.account_expired_title)).getText().toString());
        expired.findViewById(R.id.account_expired_continue).performClick();
        assertTrue(continued[0] && expired.isShowing());
    }

    /**
     * The video screen of TST-PHOTO1 (its ID card can do eID), as an app that asks for the document
     * photos sets it up: the front side's step opens with the screen, once the device made its preview surface.
     */
    private Activities_VideoLiveStreamActivity_LIVESWITCH photoScreen() throws InterruptedException {
        SdkSettings.videoIdentPlus = SdkSettings.videoIdentPlusMode = SdkSettings.idCardStepEnabled = SdkSettings.frontSideRequired = true;
        Intent call = new Intent().setClassName(start("TST-PHOTO1"), de.valvidex.sdk.Activities.entry.EntryViewModel.VIDEO_SCREEN);
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = Robolectric.buildActivity(Activities_VideoLiveStreamActivity_LIVESWITCH.class, call).setup().get();
        for (android.view.SurfaceHolder.Callback surface : shadowOf(screen.cameraSurface).getFakeSurfaceHolder().getCallbacks()) {
            surface.surfaceCreated(screen.previewHolder);
        }
        SdkSettings.videoIdentPlus = SdkSettings.videoIdentPlusMode = SdkSettings.idCardStepEnabled = SdkSettings.frontSideRequired = false;
        // The shutter, the camera's picture, then "continue" under the captured image.
        screen.findViewById(R.id.takePictureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.continueButton).performClick();
        await(() -> screen.agentSheet.isShowing());
        return screen;
    }

    @Test
    @Config(shadows = ProgramHost.CameraSide.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFrontSidePhotoIsUploadedAndTheReroutingSheetGoesOnWithTheBackSide() throws Exception {
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = photoScreen();
        assertTrue(ConfigStandIn.NOTES.contains("POST identifications TST-PHOTO1/images/idfrontside"));
        screen.agentSheet.findViewById(R.id.continueRerouting).performClick();
        assertEquals("2", ((android.widget.TextView) screen.findViewById(R.id.num_text)).getText().toString());
    }

    @Test
    @Config(shadows = ProgramHost.CameraSide.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theEidButtonWithoutTheEidSdkEndsInAnError() throws Exception {
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = photoScreen();
        screen.agentSheet.findViewById(R.id.tryRerouting).performClick();
        assertTrue(accept().contains("Electronic ID"));
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    @Test
    public void aSavedCaptureOlderThanAWeekIsDeletedAndANewerOneReused() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File dir = new java.io.File(app.getFilesDir(), "IDnow");
        dir.mkdirs();
        java.io.File front = new java.io.File(dir, "IDnowidfrontside1.png"), back = new java.io.File(dir, "IDnowidbackside2.png");
        java.nio.file.Files.write(front.toPath(), new byte[]{1});
        java.nio.file.Files.write(back.toPath(), new byte[]{2});
        front.setLastModified(System.currentTimeMillis() - 8 * 86400000L);
        back.setLastModified(System.currentTimeMillis() - 6 * 86400000L);
        // The device ran the flow for this token before, with its notification on.
        app.getSharedPreferences("notifications", 0).edit().putBoolean("receiveNotifications", true).putString("receiveToken", "TST-PHOTO1").commit();
        SdkSettings.useInternalStorage = true;
        Intent call = new Intent().setClassName(start("TST-PHOTO1"), de.valvidex.sdk.Activities.entry.EntryViewModel.VIDEO_SCREEN);
        Activities_VideoLiveStreamActivity_LIVESWITCH screen = Robolectric.buildActivity(Activities_VideoLiveStreamActivity_LIVESWITCH.class, call).setup().get();
        SdkSettings.useInternalStorage = false;
        assertTrue(!front.exists() && screen.frontImageFile == null);
        assertEquals(back, screen.backImageFile);
    }
}
