package de.valvidex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.Manifest;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.valvidex.core.data.SessionData;
import de.valvidex.core.ui.consent.IDnowPrivacyActivity;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.automatic_capture.IDnowLNFragment;
import de.valvidex.core.ui.main.bank_transfer.IDnowBankTransferFragment;
import de.valvidex.core.ui.main.bank_transfer.IDnowBankTransferStartFragment;
import de.valvidex.core.ui.main.nfc.IDnowNfcFragment;
import de.valvidex.core.ui.main.finish.IDnowFinishProcessFragment;
import de.valvidex.core.ui.main.ocr.IDnowOcrResultFragment;
import de.valvidex.core.ui.main.otp.IDnowEnterOtpFragment;
import de.valvidex.core.ui.main.facetec.IDnowFaceTecFragment;
import de.valvidex.core.ui.main.qes.IDnowQesConfirmPhoneFragment;
import de.valvidex.core.ui.main.qes.IDnowQesSignFragment;
import de.valvidex.core.ui.main.qes.IDnowQesStartSignFragment;
import de.valvidex.core.ui.main.unissey.IDnowUnisseyFragment;
import de.valvidex.core.ui.main.unissey.IDnowUnisseyInstructionsFragment;
import de.valvidex.core.ui.main.video_recording.IDnowVideoRecordingFragment;
import de.valvidex.core.ui.main.dermalog.IDnowManualSelfieFragment;
import de.valvidex.core.ui.main.dialog.IDnowCameraDeniedDialogFragment;
import de.valvidex.core.ui.main.dialog.IDnowRatingPopupFragment;
import de.valvidex.core.ui.main.intro.IDnowIntroFragment;
import de.valvidex.core.ui.main.manual_capture.IDnowManualCaptureDocumentFragment;
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.abort.IDnowCancelFeedbackFragment;
import de.valvidex.core.ui.main.abort.IDnowIdentAbortedFragment;
import de.valvidex.core.ui.main.additional_doc.IDnowUserInputSelectionListFragment;
import de.valvidex.core.ui.main.manual_classification.IDnowManualClassificationFragment;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.capture.video.RecorderService;
import de.valvidex.core.data.CountryItem;
import de.valvidex.ai.websocket.DocumentOption;
import de.valvidex.ai.websocket.DocumentType;
import org.robolectric.android.controller.ActivityController;
import de.valvidex.ai.websocket.SessionState;
import com.facetec.sdk.FaceTecSessionActivity;
import com.unissey.sdk.ui.screens.UnisseyViewModel;
import androidx.lifecycle.ViewModelProvider;
import org.robolectric.shadows.ShadowActivity;
import de.valvidex.core.ui.qes.IDnowQesNameConfirmingActivity;
import de.valvidex.core.ui.qes.IDnowQesTermsActivity;
import de.valvidex.render.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The automated flow from its entry, as its caller starts it, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDnowSDKTest {
    private final List<IDnowResult> results = new CopyOnWriteArrayList<>();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent start(String token) throws Exception {
        IDnowConfig config = new IDnowConfig();
        config.baseUrl = IdentStandIn.url();
        config.language = "en";
        SessionData.getInstance().signingFlow = null; // the session data outlives a session
        // Each test is a new process: no socket manager of an earlier test's session (a cancel keeps it).
        com.dalmenia.cas_wrapper_bwin_de.ProgramHost.newProcess(IDnowOrchestrator.class, de.valvidex.core.network.WebSocketManager.class);
        IDnowSDK.getInstance().initialize(host, config);
        IDnowSDK.getInstance().startIdent(token, results::add);
        await(() -> !results.isEmpty() || shadowOf(host).peekNextStartedActivityForResult() != null);
        return results.isEmpty() ? shadowOf(host).getNextStartedActivityForResult().intent : null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aGoodTokenReachesThePrivacyScreen() throws Exception {
        Intent next = start("TST-GOOD1");
        assertEquals(IDnowPrivacyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTokenGatesRefuseWithTheirErrorCodes() throws Exception {
        String[][] cases = {{" ", "E100"}, {"TST-NOPE", "E101"}, {"TST-USED1", "E102"}, {"TST-VIDEO", "E153"}};
        for (String[] c : cases) {
            results.clear();
            assertEquals(null, start(c[0]));
            assertEquals(IDnowResult.ResultType.ERROR, results.get(0).getResultType());
            assertEquals(c[0], c[1], results.get(0).getStatusCode());
        }
    }

    @Test
    public void iDoNotAgreeCancelsTheIdentification() throws Exception {
        IDnowPrivacyActivity privacy = Robolectric.buildActivity(IDnowPrivacyActivity.class, start("TST-GOOD2")).setup().get();
        assertTrue(!privacy.findViewById(ViewIds.buttonStartIdent).isEnabled());
        privacy.findViewById(ViewIds.privacy_item_body_checkbox).performClick();
        assertTrue(privacy.findViewById(ViewIds.buttonStartIdent).isEnabled());
        privacy.findViewById(ViewIds.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        privacy.findViewById(ViewIds.yes_button).performClick();
        await(() -> !results.isEmpty() && IdentStandIn.lines.contains("CANCELLED TST-GOOD2 USER_CANCELLATION_TERMS_DENIED"));
        assertEquals(IDnowResult.ResultType.CANCELLED, results.get(0).getResultType());
        assertTrue(IdentStandIn.lines.toString(), IdentStandIn.lines.contains("CANCELLED TST-GOOD2 USER_CANCELLATION_TERMS_DENIED"));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void theCloseButtonAsksForAReasonThenCancels() throws Exception {
        IDnowPrivacyActivity privacy = Robolectric.buildActivity(IDnowPrivacyActivity.class, start("TST-GOOD1")).setup().get();
        privacy.findViewById(ViewIds.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup reasons = privacy.findViewById(ViewIds.cancel_reasons);
        assertTrue(!privacy.findViewById(ViewIds.yes_button).isEnabled());
        assertEquals("I do not have my ID document at hand", ((android.widget.RadioButton) reasons.getChildAt(1)).getText().toString());
        reasons.getChildAt(1).performClick();
        privacy.findViewById(ViewIds.yes_button).performClick();
        await(() -> !results.isEmpty());
        assertEquals("idnow.platform.cancel.reason.noDocument", results.get(0).getStatusCode());
    }

    @Test
    public void aSigningTokenOpensTheNameConfirmationThenTheTerms() throws Exception {
        Intent next = start("TST-QES01");
        assertEquals(IDnowQesNameConfirmingActivity.class.getName(), next.getComponent().getClassName());
        Activity name = Robolectric.buildActivity(IDnowQesNameConfirmingActivity.class, next).setup().get();
        assertEquals("Erika Mustermann", ((TextView) name.findViewById(ViewIds.message_body_view)).getText().toString());
        name.findViewById(ViewIds.yes_button).performClick();
        assertEquals(IDnowQesTermsActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Runs the app's timers too: the main looper's clock moves on while it waits. */
    private static <T> T awaitTimed(java.util.function.Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        T value;
        while ((value = found.get()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return value;
    }

    private static Fragment shown(Fragment fragment) {
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    private static void tap(Fragment fragment) {
        fragment.requireView().findViewById(ViewIds.button_continue).performClick();
    }

    /** Consent given, the session screen as the consent screen starts it. */
    private IDnowActivity opened(String token) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IDnowPrivacyActivity privacy = Robolectric.buildActivity(IDnowPrivacyActivity.class, start(token)).setup().get();
        privacy.findViewById(ViewIds.privacy_item_body_checkbox).performClick();
        privacy.findViewById(ViewIds.buttonStartIdent).performClick();
        return Robolectric.buildActivity(IDnowActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
    }

    /** The session screen at its first step, the document's instruction, continued. */
    private IDnowActivity session(String token) throws Exception {
        IDnowActivity session = opened(token);
        tap(awaitTimed(() -> shown(IDnowLNFragment.findMe(session))));
        return session;
    }

    private void finishes(IDnowActivity session, String line) throws Exception {
        tap(awaitTimed(() -> shown(IDnowFinishProcessFragment.findMe(session))));
        awaitTimed(() -> results.isEmpty() ? null : results);
        assertEquals(IDnowResult.ResultType.FINISHED, results.get(0).getResultType());
        assertTrue(IdentStandIn.lines.toString(), IdentStandIn.lines.contains(line));
    }

    @Test
    public void withoutTheChipReaderLibraryTheReadsFailAndTheSessionGoesOnWithoutThem() throws Exception {
        IDnowActivity session = opened("TST-NFC01");
        Fragment mrz = awaitTimed(() -> shown(IDnowNfcFragment.findMe(session)));
        tap(mrz); // no reader: an error, the step is offered again
        tap(mrz); // the second error ends the retries: the step goes on without a read
        Fragment chip = awaitTimed(() -> IDnowNfcFragment.findMe(session) == mrz ? null : shown(IDnowNfcFragment.findMe(session)));
        tap(chip); // the chip's read fails too, and the screen says so
        TextView message = chip.requireView().findViewById(ViewIds.message_body_view);
        awaitTimed(() -> message.getText().toString().contains("could not be read") ? message : null);
        finishes(session, "STATE TST-NFC01 NFC_DATA_VERIFICATION -> PROCESSING_DATA");
    }

    @Test
    public void theBankTransferWizardsFinishEndsTheTransferStep() throws Exception {
        IDnowActivity session = opened("TST-BANK1");
        tap(awaitTimed(() -> shown(IDnowBankTransferStartFragment.findMe(session))));
        Fragment wizard = awaitTimed(() -> shown(IDnowBankTransferFragment.findMe(session)));
        awaitTimed(() -> wizard.requireView().<android.view.View>findViewById(android.R.id.button1)).performClick();
        finishes(session, "STATE TST-BANK1 BANKTRANSFER_END -> PROCESSING_DATA");
    }

    @Test
    public void aSessionTakesTheDocumentAndTheSelfieRefusesAWrongPasswordAndFinishes() throws Exception {
        IDnowActivity session = session("TST-SESS1");
        tap(awaitTimed(() -> shown(IDnowOcrResultFragment.findMe(session))));
        Fragment otp = awaitTimed(() -> shown(IDnowEnterOtpFragment.findMe(session)));
        ((EditText) otp.requireView().findViewById(ViewIds.input_field)).setText("000000");
        tap(otp);
        TextView message = otp.requireView().findViewById(ViewIds.message_body_view);
        awaitTimed(() -> message.getText().toString().contains("not correct") ? message : null);
        assertTrue(IdentStandIn.lines.contains("STATE TST-SESS1 ENTER_OTP -> ENTER_OTP"));
        ((EditText) otp.requireView().findViewById(ViewIds.input_field)).setText("123456");
        tap(otp);
        tap(awaitTimed(() -> shown(IDnowFinishProcessFragment.findMe(session))));
        awaitTimed(() -> results.isEmpty() ? null : results);
        assertEquals(IDnowResult.ResultType.FINISHED, results.get(0).getResultType());
        assertTrue(IdentStandIn.lines.contains("STATE TST-SESS1 PROCESSING_DATA -> FINISHED"));
    }

    @Test
    public void aDroppedConnectionThatTheServerDoesNotResumeEndsTheSessionWithE170() throws Exception {
        session("TST-SESS2");
        awaitTimed(() -> results.isEmpty() ? null : results);
        assertTrue(IdentStandIn.lines.toString(), IdentStandIn.lines.contains("RECONNECT TST-SESS2"));
        assertEquals("E170", results.get(0).getStatusCode());
    }

    @Test
    public void eSigningTakesACorrectedNumberKeepsTheDocumentsAndSignsWithTheCode() throws Exception {
        IDnowActivity session = opened("TST-SIGN1");
        Fragment phone = awaitTimed(() -> shown(IDnowQesConfirmPhoneFragment.findMe(session)));
        ((EditText) phone.requireView().findViewById(ViewIds.input_field)).setText("01517654321");
        tap(phone);
        // The service refuses it and names the number's state again: the input takes a corrected one.
        EditText input = phone.requireView().findViewById(ViewIds.input_field);
        assertTrue(awaitTimed(() -> IdentStandIn.lines.contains("STATE TST-SIGN1 ESIGNING_INPUT_MOBILE_NUMBER -> ESIGNING_INPUT_MOBILE_NUMBER")
                && input.isEnabled() && phone.requireView().findViewById(ViewIds.button_continue).isEnabled() ? input : null) != null);
        input.setText("+4915100000000");
        tap(phone);
        tap(awaitTimed(() -> shown(IDnowQesStartSignFragment.findMe(session))));
        assertTrue(new java.io.File(session.getFilesDir(), "contract.pdf").isFile() && new java.io.File(session.getFilesDir(), "qes-terms.pdf").isFile());
        Fragment sign = awaitTimed(() -> shown(IDnowQesSignFragment.findMe(session)));
        ((EditText) sign.requireView().findViewById(ViewIds.input_field)).setText("654321");
        tap(sign);
        finishes(session, "STATE TST-SIGN1 ESIGNING_SIGNING_SUBMITTED -> PROCESSING_DATA");
    }

    @Test
    public void theFaceScanLicenceIsRefusedSoTheScanEndsUnstartedAndItsScreenComesBack() throws Exception {
        IDnowActivity session = opened("TST-FACE1");
        tap(awaitTimed(() -> shown(IDnowFaceTecFragment.findMe(session))));
        ShadowActivity.IntentForResult scan = awaitTimed(() -> {
            ShadowActivity.IntentForResult started = shadowOf(session).getNextStartedActivityForResult();
            return started != null && started.requestCode == 1002 ? started : null; // the face scan's screen
        });
        Activity faceTec = Robolectric.buildActivity(FaceTecSessionActivity.class, scan.intent).setup().get();
        shadowOf(session).callOnActivityResult(scan.requestCode, shadowOf(faceTec).getResultCode(), shadowOf(faceTec).getResultIntent());
        Fragment again = awaitTimed(() -> shown(IDnowFaceTecFragment.findMe(session)));
        assertEquals(SessionState.FACETEC_LIVENESS, again.requireArguments().getSerializable("session_state"));
        assertTrue(IdentStandIn.lines.toString(), IdentStandIn.lines.stream().noneMatch(l -> l.startsWith("STATE TST-FACE1 FACETEC_LIVENESS")));
        again.requireView().findViewById(ViewIds.idnow_close_button).performClick(); // the user gives up
        Fragment abort = awaitTimed(() -> shown(IDnowFragmentManager.findFragment(session, IDnowCancelFeedbackFragment.class)));
        abort.requireView().findViewById(ViewIds.yes_button).performClick();
        awaitTimed(() -> results.isEmpty() ? null : results);
        assertEquals(IDnowResult.ResultType.CANCELLED, results.get(0).getResultType());
    }

    @Test
    public void unisseyRecordsTheFramesItIsGivenAndTheVideoGoesToTheServer() throws Exception {
        IDnowActivity session = opened("TST-UNIS1");
        tap(awaitTimed(() -> shown(IDnowUnisseyInstructionsFragment.findMe(session))));
        Fragment liveness = awaitTimed(() -> shown(IDnowUnisseyFragment.Companion.findMe(session)));
        new ViewModelProvider(liveness).get(UnisseyViewModel.class).getFrames().add(new byte[640 * 480 * 3 / 2]);
        finishes(session, "CAPTURE TST-UNIS1 UNISSEY_LIVENESS video 460800 bytes");
    }

    @Test
    public void withRecordingOnTheRecordingStepComesFirstAndTheConsentThenAsksForBoth() throws Exception {
        Intent next = start("TST-REC01");
        IDnowPrivacyActivity first = Robolectric.buildActivity(IDnowPrivacyActivity.class, next).setup().get();
        assertTrue(IDnowFragmentManager.findFragment(first, IDnowVideoRecordingFragment.class) != null);
        assertTrue(new java.io.File(first.getFilesDir(), "idnow_recording.mp4").createNewFile()); // the step's video
        IDnowPrivacyActivity consent = Robolectric.buildActivity(IDnowPrivacyActivity.class, next).setup().get();
        consent.findViewById(ViewIds.privacy_item_body_checkbox).performClick();
        assertTrue(!consent.findViewById(ViewIds.buttonStartIdent).isEnabled());
        consent.findViewById(ViewIds.video_recording_checkbox).performClick();
        assertTrue(consent.findViewById(ViewIds.buttonStartIdent).isEnabled());
    }

    @Test
    public void aDeniedCameraShowsItsDialogWhoseCancelAsksWhetherToAbort() throws Exception {
        IDnowPrivacyActivity privacy = Robolectric.buildActivity(IDnowPrivacyActivity.class, start("TST-GOOD2")).setup().get();
        privacy.findViewById(ViewIds.privacy_item_body_checkbox).performClick();
        privacy.findViewById(ViewIds.buttonStartIdent).performClick();
        IDnowActivity session = Robolectric.buildActivity(IDnowActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
        session.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        Fragment dialog = awaitTimed(() -> shown(IDnowFragmentManager.findFragment(session, IDnowCameraDeniedDialogFragment.class)));
        dialog.requireView().findViewById(ViewIds.no_button).performClick();
        assertTrue(awaitTimed(() -> shown(IDnowFragmentManager.findFragment(session, IDnowAbortPopupFragment.class))) != null);
    }

    @Test
    public void theRatingPopupAfterTheFinishOpensTheServicesRatingPage() throws Exception {
        IDnowActivity session = opened("TST-RATE1");
        Fragment popup = awaitTimed(() -> shown(IDnowRatingPopupFragment.findMe(session)));
        popup.requireView().findViewById(ViewIds.yes_button).performClick();
        assertEquals(IdentStandIn.url() + "/rating", shadowOf(session).getNextStartedActivity().getDataString());
    }

    @Test
    public void theDocumentsInstructionTakesAnUploadThatGoesWithTheCaptureStep() throws Exception {
        IDnowActivity session = opened("TST-DOC01");
        Fragment chooser = awaitTimed(() -> shown(IDnowManualCaptureDocumentFragment.findMe(session)));
        chooser.requireView().findViewById(ViewIds.chooser_btn_upload_picture).performClick();
        int picker = shadowOf(session).getNextStartedActivityForResult().requestCode;
        shadowOf(session).callOnActivityResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File("stubs/static/bet.png").getAbsoluteFile())));
        finishes(session, "STATE TST-DOC01 FINISH_DOCUMENT_COMPONENT -> PROCESSING_DATA");
        assertTrue(IdentStandIn.lines.stream().anyMatch(l -> l.startsWith("CAPTURE TST-DOC01 ADDITIONAL_DOCUMENT_IMAGE_CAPTURE image")));
    }

    @Test
    public void theManualSelfiesInstructionGoesOnToItsCapture() throws Exception {
        IDnowActivity session = opened("TST-SELF1");
        Fragment instruction = awaitTimed(() -> shown(IDnowManualSelfieFragment.findMe(session)));
        tap(instruction);
        Fragment capture = awaitTimed(() -> IDnowManualSelfieFragment.findMe(session) == instruction ? null : shown(IDnowManualSelfieFragment.findMe(session)));
        assertTrue(capture.requireView().findViewById(ViewIds.manual_capture).isShown());
    }

    @Test
    public void theLivenessInstructionsStopSignGoesBesideTheArrowOnTheRightThenOnTheLeft() throws Exception {
        IDnowActivity session = opened("TST-SELF1");
        IDnowManualSelfieFragment liveness = IDnowManualSelfieFragment.newInstance(0, SessionState.SHOW_LIVENESS_INSTRUCTION);
        session.getSupportFragmentManager().beginTransaction().replace(ViewIds.activity_idnow_root, liveness).commitNow();
        com.airbnb.lottie.LottieAnimationView turn = liveness.requireView().findViewById(ViewIds.animation_instruction);
        awaitTimed(turn::getComposition);
        turn.pauseAnimation();
        for (float progress : new float[] {0.35f, 0.6f, 0.85f}) { // right stop sign, left arrow, left stop sign
            turn.setProgress(progress);
        }
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams stop = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)
                liveness.requireView().findViewById(ViewIds.stop_layout).getLayoutParams();
        assertEquals(ViewIds.arrow, stop.endToStart);
        assertEquals(androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET, stop.startToEnd);
    }

    @Test
    public void theRecordingStepAsksForTheScreenCaptureRefusedItSaysSoAllowedTheConsentFollows() throws Exception {
        IDnowPrivacyActivity privacy = Robolectric.buildActivity(IDnowPrivacyActivity.class, start("TST-REC01")).setup().get();
        for (int answer : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            tap(IDnowFragmentManager.findFragment(privacy, IDnowVideoRecordingFragment.class));
            assertEquals(102, shadowOf(privacy).getNextStartedActivityForResult().requestCode);
            shadowOf(privacy).callOnActivityResult(102, answer, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(privacy.findViewById(ViewIds.buttonStartIdent) != null && privacy.findViewById(ViewIds.video_recording_checkbox).isShown());
    }

    @Test
    public void withLivenessRecordingTheAllowedScreenCaptureStartsTheFaceScan() throws Exception {
        IDnowActivity session = opened("TST-REC02");
        tap(awaitTimed(() -> shown(IDnowFaceTecFragment.findMe(session))));
        tap(awaitTimed(() -> shown(IDnowFragmentManager.findFragment(session, IDnowVideoRecordingFragment.class))));
        assertEquals(102, shadowOf(session).getNextStartedActivityForResult().requestCode);
        shadowOf(session).callOnActivityResult(102, Activity.RESULT_OK, null);
        assertEquals(1002, awaitTimed(() -> shadowOf(session).getNextStartedActivityForResult()).requestCode); // the face scan's screen
    }

    @Test
    public void theIntroShowsTheSessionsItemsAndStartGoesOn() throws Exception {
        IDnowActivity session = opened("TST-INTRO");
        Fragment intro = awaitTimed(() -> shown(IDnowIntroFragment.findMe(session)));
        assertTrue(((TextView) intro.requireView().findViewById(ViewIds.message_body_view)).getText().toString().contains("Have your ID card or passport at hand."));
        tap(intro);
        finishes(session, "STATE TST-INTRO PROCESSING_DATA -> FINISHED");
    }

    @Test
    public void theAllowedScreenCapturesRecorderRunsInTheForeground() throws Exception {
        IDnowPrivacyActivity privacy = Robolectric.buildActivity(IDnowPrivacyActivity.class, start("TST-REC01")).setup().get();
        shadowOf(privacy).callOnActivityResult(102, Activity.RESULT_OK, null);
        RecorderService recorder = Robolectric.buildService(RecorderService.class, shadowOf(privacy).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(shadowOf(recorder).getLastForegroundNotification() != null);
    }

    @Test
    public void theAbortedScreenRecreatedWithItsActivityStillCloses() {
        ActivityController<IDnowBaseActivity> screen = Robolectric.buildActivity(IDnowBaseActivity.class).setup();
        IDnowIdentAbortedFragment.showMe(screen.get(), android.R.id.content, "USER_CANCELLATION",
                new IdentAbortHandler(IDnowOrchestrator.getInstance(), screen.get(), new IDnowResult(IDnowResult.ResultType.CANCELLED, "USER_CANCELLATION")));
        IDnowBaseActivity recreated = screen.recreate().get();
        IDnowIdentAbortedFragment.findMe(recreated).requireView().findViewById(ViewIds.no_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void theDocumentChoiceRecreatedWithItsActivityStillOffersTheDocuments() {
        ActivityController<IDnowBaseActivity> screen = Robolectric.buildActivity(IDnowBaseActivity.class).setup();
        DocumentOption passport = new DocumentOption();
        passport.documentType = DocumentType.PASSPORT;
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, IDnowManualClassificationFragment.newInstance(
                java.util.Collections.singletonMap("Passport", passport), false), IDnowManualClassificationFragment.TAG).commitNow();
        IDnowBaseActivity recreated = screen.recreate().get();
        TextView choice = IDnowManualClassificationFragment.findMe(recreated).requireView().findViewById(ViewIds.button_continue);
        assertEquals("Passport", choice.getText().toString());
    }

    @Test
    public void aDocumentChoiceWithoutOptionsShowsNoEmptyButton() {
        IDnowBaseActivity screen = Robolectric.buildActivity(IDnowBaseActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, IDnowManualClassificationFragment.newInstance(null, false),
                IDnowManualClassificationFragment.TAG).commitNow();
        assertTrue(!IDnowManualClassificationFragment.findMe(screen).requireView().findViewById(ViewIds.button_continue).isShown());
    }

    @Test
    public void theSelectionListRecreatedWithItsActivityStillListsItsItems() {
        ActivityController<IDnowBaseActivity> screen = Robolectric.buildActivity(IDnowBaseActivity.class).setup();
        CountryItem germany = new CountryItem();
        germany.name = "Germany";
        IDnowUserInputSelectionListFragment.showMe(screen.get(), 0, "Country", java.util.Collections.singletonList(germany));
        shadowOf(Looper.getMainLooper()).idle();
        IDnowBaseActivity recreated = screen.recreate().get();
        android.view.ViewGroup list = (android.view.ViewGroup) IDnowUserInputSelectionListFragment.findMe(recreated).requireView().findViewById(ViewIds.input_field).getParent();
        assertEquals("Germany", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
    }
}
