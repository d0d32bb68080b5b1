package de.valvidex.core;

import android.app.Activity;

import de.valvidex.core.data.rest.StartBodyRequest;
import de.valvidex.core.network.ApiServiceFactory;
import de.valvidex.core.network.CallExecutor;
import de.valvidex.core.util.IDnowCommonUtils;

/**
 * Answers the aborted screen: start the identification again with the same token, or close it
 * with the cancel result.
 */
public final class IdentAbortHandler {

    public final IDnowOrchestrator orchestrator;
    public final Activity activity;
    public final IDnowResult result;

    public IdentAbortHandler(IDnowOrchestrator orchestrator, Activity activity, IDnowResult result) {
        this.orchestrator = orchestrator;
        this.activity = activity;
        this.result = result;
    }

    public void retry() {
        StartBodyRequest request = new StartBodyRequest();
        request.setToken(IDnowOrchestrator.config.transactionToken);
        request.setClientInfo(IDnowCommonUtils.createClientInfo(orchestrator.activity));
        CallExecutor.execute(new ApiServiceFactory(1).service.startIdent(request, IDnowOrchestrator.config.transactionToken,
                orchestrator.clientShortname), new RetryStartCallback(this));
    }

    public void close() {
        orchestrator.deliverResult(result, activity);
    }
}
