package de.valvidex.core;

import de.valvidex.core.data.SessionData;
import de.valvidex.core.data.rest.IDnowOriginalData;
import de.valvidex.core.network.NetworkCallback;
import de.valvidex.core.util.CollectionUtils;

/**
 * Handles the QES original data response.
 * On success: stores fullname and starts the flow.
 * On error: reports the corresponding error code.
 */
public final class OriginalDataCallback implements NetworkCallback {

  public final IDnowOrchestrator orchestrator;

  public OriginalDataCallback(IDnowOrchestrator orchestrator) {
    this.orchestrator = orchestrator;
  }

  @Override
  public final void onSuccess(Object data) {
    IDnowOriginalData originalData = (IDnowOriginalData) data;

    if (CollectionUtils.isNullOrEmpty(originalData)) {
      IDnowOrchestrator.reportError(orchestrator, "E140");
    } else if (CollectionUtils.isNullOrEmpty(originalData.getFirstname())
        && CollectionUtils.isNullOrEmpty(originalData.getLastname())) {
      IDnowOrchestrator.reportError(orchestrator, "E142");
    } else {
      SessionData.getInstance().fullName = originalData.getFullname();
      IDnowOrchestrator.startFlow(orchestrator);
    }
  }

  @Override
  public final void onError(int statusCode) {
    IDnowOrchestrator.reportError(orchestrator, "E140");
  }

  @Override
  public final void onNetworkError() {
    IDnowOrchestrator.reportError(orchestrator, "E141");
  }
}
