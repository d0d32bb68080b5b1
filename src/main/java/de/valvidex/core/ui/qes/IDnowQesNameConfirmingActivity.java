package de.valvidex.core.ui.qes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.data.SessionData;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment;
import de.valvidex.core.util.Logger2;
import de.valvidex.core.util.RemoteConfig;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/**
 * First screen of a signing flow: the user confirms the name on record, then the signing terms
 * follow. A wrong name aborts the identification.
 */
public class IDnowQesNameConfirmingActivity extends IDnowBaseActivity implements IDnowAbortPopupFragment.IDnowAbortConfirmationFragmentCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Boolean.FALSE.equals(RemoteConfig.getInstance().nameConfirmScreen)) {
            startTerms();
            return;
        }
        setContentView(LayoutRes.idnow_activity_qes_name_confirming);
        ((TextView) findViewById(ViewIds.title_view)).setText(StringResources.getString("idnow.platform.qes.name.title", "Is this your name?"));
        ((TextView) findViewById(ViewIds.message_body_view)).setText(SessionData.getInstance().fullName);
        TextView confirm = findViewById(ViewIds.yes_button);
        confirm.setText(StringResources.getString("idnow.platform.qes.name.confirm", "Yes, continue"));
        confirm.setOnClickListener(v -> startTerms());
        TextView wrong = findViewById(ViewIds.no_button);
        wrong.setText(StringResources.getString("idnow.platform.qes.name.wrong", "No, this is not my name"));
        wrong.setOnClickListener(v -> IDnowAbortPopupFragment.showMe(this, ViewIds.qes_name_root, "USER_CANCELLATION_NAME_MISMATCH"));
    }

    private void startTerms() {
        Logger2.log("QES name confirmed");
        Activity parent = IDnowOrchestrator.getInstance().activity;
        Intent intent = new Intent(this, IDnowQesTermsActivity.class);
        if (parent != null) parent.startActivityForResult(intent, 0);
        else startActivityForResult(intent, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        showAbortChoices(this, ViewIds.qes_name_root);
    }

    @Override
    public void abortPopupCancelAbortProcess(Boolean cancellationByUser, String cancellationReason) {
        IDnowAbortPopupFragment.hideMe(this);
        if (!cancellationByUser) return;
        IDnowOrchestrator.getInstance().cancelIdent(cancellationReason);
        IDnowResult result = new IDnowResult(IDnowResult.ResultType.CANCELLED, cancellationReason);
        IDnowOrchestrator.getInstance().handleAbort(this, ViewIds.qes_name_root, cancellationReason, result);
    }
}
