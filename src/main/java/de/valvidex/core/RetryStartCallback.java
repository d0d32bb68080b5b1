package de.valvidex.core;

import android.text.TextUtils;

import de.valvidex.core.data.SessionData;
import de.valvidex.core.data.rest.IDnowStartResponse;
import de.valvidex.core.network.NetworkCallback;
import de.valvidex.core.util.CollectionUtils;

/**
 * Handles a start ident response for {@link IdentAbortHandler}.
 * On success: stores session key, starts the QES flow or main flow, and finishes the session.
 * On error: reports the corresponding error code.
 */
public final class RetryStartCallback implements NetworkCallback {

  public final IdentAbortHandler parent;

  public RetryStartCallback(IdentAbortHandler parent) {
    this.parent = parent;
  }

  @Override
  public final void onSuccess(Object data) {
    IDnowStartResponse startResponse = (IDnowStartResponse) data;

    if (CollectionUtils.isNullOrEmpty(startResponse)) {
      IDnowOrchestrator.reportError(parent.orchestrator, "E150");
      return;
    }

    parent.orchestrator.sessionKey = startResponse.getSessionKey();

    if (CollectionUtils.isNullOrEmpty(parent.orchestrator.sessionKey)) {
      IDnowOrchestrator.reportError(parent.orchestrator, "E152");
      return;
    }

    if (!TextUtils.isEmpty(SessionData.getInstance().signingFlow)) {
      IDnowOrchestrator.startFlow(parent.orchestrator);
    } else {
      parent.orchestrator.launchMainFlow();
    }

    parent.orchestrator.finishSession(parent.activity);
  }

  @Override
  public final void onError(int statusCode) {
    if (statusCode == 412) {
      IDnowOrchestrator.reportError(parent.orchestrator, "E103");
    } else {
      IDnowOrchestrator.reportError(parent.orchestrator, "E150");
    }
  }

  @Override
  public final void onNetworkError() {
    IDnowOrchestrator.reportError(parent.orchestrator, "E151");
  }
}
