package de.valvidex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.valvidex.core.data.SessionData;
import de.valvidex.core.ui.consent.IDnowPrivacyActivity;
import de.valvidex.core.ui.qes.IDnowQesNameConfirmingActivity;
import de.valvidex.core.ui.qes.IDnowQesTermsActivity;
import de.valvidex.render.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The automated flow from its entry, as its caller starts it, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDnowSDKTest {
    private final List<IDnowResult> results = new CopyOnWriteArrayList<>();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent start(String token) throws InterruptedException {
        IDnowConfig config = new IDnowConfig();
        config.baseUrl = IdentStandIn.url();
        config.language = "en";
        SessionData.getInstance().signingFlow = null; // the session data outlives a session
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
}
