/*
 * Holds the success and failure redirect URLs, which Gson reads from the JSON keys
 * "android.successURL" and "android.failureURL"; if a key is missing, its getter returns null.
 */
package app.data.provider;

import com.google.gson.annotations.SerializedName;

public class RedirectUrls {
    /**
     * The success URL.
     */
    @SerializedName("android.successURL")
    String successUrl;

    /**
     * The failure URL.
     */
    @SerializedName("android.failureURL")
    String failureUrl;

    public String getFailureUrl() {
        return failureUrl;
    }

    public String getSuccessUrl() {
        return successUrl;
    }
}
