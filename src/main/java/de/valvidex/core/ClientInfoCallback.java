package de.valvidex.core;

import android.app.Activity;
import android.text.TextUtils;

import de.valvidex.core.data.SessionData;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowClientInfoSetting;
import de.valvidex.core.data.rest.StartBodyRequest;
import de.valvidex.core.network.ApiServiceFactory;
import de.valvidex.core.network.CallExecutor;
import de.valvidex.core.network.NetworkCallback;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.Logger2;

/**
 * Handles the client info response.
 * On success: stores client info, configures auto-ident, starts ident.
 * On error: reports the corresponding error code.
 */
public final class ClientInfoCallback implements NetworkCallback {

    public final IDnowOrchestrator orchestrator;

    public ClientInfoCallback(IDnowOrchestrator orchestrator) {
        this.orchestrator = orchestrator;
    }

    @Override
    public final void onSuccess(Object data) {
        IDnowClientInfo info = (IDnowClientInfo) data;

        if (CollectionUtils.isNullOrEmpty(info)) {
            IDnowOrchestrator.reportError(orchestrator, "E110");
            return;
        }

        orchestrator.clientInfo = info;
        SessionData.getInstance().clientInfo = orchestrator.clientInfo;
        orchestrator.clientShortname = info.getShortname();

        IDnowClientInfoSetting setting = info.getClientSetting();
        orchestrator.autoIdent = setting != null && setting.isAutoIdent() != null && setting.isAutoIdent();

        // Configure signing flow
        if (!CollectionUtils.isNullOrEmpty(setting)
                && !CollectionUtils.isNullOrEmpty(setting.getIDnowData())
                && !CollectionUtils.isNullOrEmpty(setting.getIDnowData().getAutoidentData())) {
            SessionData.getInstance().signingFlow = setting.getIDnowData().getAutoidentData().getSigningFlow();
        }

        // Configure custom logging
        if (!CollectionUtils.isNullOrEmpty(setting)) {
            SessionData.getInstance().customLog = setting.getCustomLog();
            Activity activity = orchestrator.activity;
            if (activity != null) {
                Logger2.initialize(activity.getApplication());
            }
        }

        // Start the ident when auto-ident is enabled, otherwise report an error
        if (orchestrator.autoIdent) {
            orchestrator.downloadCount = 0;

            String token = IDnowOrchestrator.config.transactionToken;

            StartBodyRequest startRequest = new StartBodyRequest();
            startRequest.setToken(IDnowOrchestrator.config.transactionToken);
            startRequest.setClientInfo(IDnowCommonUtils.createClientInfo(orchestrator.activity));

            if (IDnowOrchestrator.config.routedSession) {
                startRequest.setRoutedSession(true);
            }

            if (!TextUtils.isEmpty(IDnowSDK.getBindingKey())) {
                startRequest.setBindingKey(IDnowSDK.getBindingKey());
            }

            CallExecutor.execute(new ApiServiceFactory(1)
                    .service.startIdent(startRequest, token, orchestrator.clientShortname),
                    new StartIdentCallback(orchestrator));
        } else {
            IDnowResult result = new IDnowResult(IDnowResult.ResultType.ERROR, "E153");
            Logger2.log("IDnow SDK Error - " + result.getStatusCode());
            orchestrator.deliverResult(result, null);
        }
    }

    @Override
    public final void onError(int statusCode) {
        switch (statusCode) {
            case 404:
                IDnowOrchestrator.reportError(orchestrator, "E101");
                return;
            case 410:
                IDnowOrchestrator.reportError(orchestrator, "E102");
                return;
            default:
                IDnowOrchestrator.reportError(orchestrator, "E110");
        }
    }

    @Override
    public final void onNetworkError() {
        IDnowOrchestrator.reportError(orchestrator, "E111");
    }
}
