/*
 * Gson-mapped holder for the JSON fields "appKey" and "url"; either stays null when the JSON lacks
 * it.
 */
package app.data.provider;

import com.google.gson.annotations.SerializedName;

public class ApiCredentials {
    @SerializedName("appKey")
    private String appKey;
    @SerializedName("url")
    private String url;

    public String getAppKey() {
        return appKey;
    }

    public String getUrl() {
        return url;
    }
}
