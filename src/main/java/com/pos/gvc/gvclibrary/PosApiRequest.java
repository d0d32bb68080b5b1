/*
 * Describes one call for PosApiClient: subclasses supply the path and handle the result, while the
 * client reads method, body and headers from these fields.
 */
package com.pos.gvc.gvclibrary;

import androidx.annotation.NonNull;

import java.util.Map;

public abstract class PosApiRequest {

    /**
     * Must be non-null when sent, since PosApiClient compares it with equals.
     */
    public String method;
    public String jsonBody;
    public Map<String, String> headers;

    public abstract String getPath();

    public abstract void onSuccess(String jsonString);

    public abstract void onError(int httpErrorCode, String errorMessage);

    @Override
    @NonNull
    public String toString() {
        return super.toString() +
                "  URL = " + getPath() +
                "JsonBody = " + jsonBody;
    }

}
