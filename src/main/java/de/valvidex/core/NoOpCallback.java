package de.valvidex.core;

import de.valvidex.core.data.rest.IDnowBaseResponse;
import de.valvidex.core.network.NetworkCallback;

/**
 * No-operation callback for fire-and-forget API calls (e.g., cancel).
 * Errors are silently ignored.
 */
public final class NoOpCallback implements NetworkCallback {

  @Override
  public final void onSuccess(Object data) {
    IDnowBaseResponse ignored = (IDnowBaseResponse) data;
  }

  @Override
  public final void onError(int statusCode) {}

  @Override
  public final void onNetworkError() {}
}
