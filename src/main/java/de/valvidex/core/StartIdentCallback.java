package de.valvidex.core;

import de.valvidex.core.data.SessionData;
import de.valvidex.core.data.rest.IDnowStartResponse;
import de.valvidex.core.network.NetworkCallback;
import de.valvidex.core.util.CollectionUtils;

/**
 * Handles the start ident response.
 * On success: stores session key, selects language, loads resources.
 * On error: reports the corresponding error code.
 */
public final class StartIdentCallback implements NetworkCallback {

    private static final int LANGUAGE_FROM_CONFIG = 0;

    public final IDnowOrchestrator orchestrator;

    public StartIdentCallback(IDnowOrchestrator orchestrator) {
        this.orchestrator = orchestrator;
    }

    @Override
    public final void onSuccess(Object data) {
        IDnowStartResponse response = (IDnowStartResponse) data;

        if (CollectionUtils.isNullOrEmpty(response)) {
            IDnowOrchestrator.reportError(orchestrator, "E150");
            return;
        }

        orchestrator.sessionKey = response.getSessionKey();

        if (CollectionUtils.isNullOrEmpty(orchestrator.sessionKey)) {
            IDnowOrchestrator.reportError(orchestrator, "E152");
            return;
        }

        IDnowOrchestrator.selectLanguage(orchestrator, LANGUAGE_FROM_CONFIG, orchestrator.sessionKey);
        SessionData.getInstance();
        // the e-mail is read but not stored
        response.getEmail();
        SessionData.getInstance().mobile = response.getMobile();
        SessionData.getInstance().transactionNumberToken = response.getTransactionNumberToken();
    }

    @Override
    public final void onError(int statusCode) {
        if (statusCode == 412) {
            IDnowOrchestrator.reportError(orchestrator, "E103");
        } else {
            IDnowOrchestrator.reportError(orchestrator, "E150");
        }
    }

    @Override
    public final void onNetworkError() {
        IDnowOrchestrator.reportError(orchestrator, "E151");
    }
}
