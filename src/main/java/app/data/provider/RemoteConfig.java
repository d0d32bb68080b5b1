/*
 * Gson maps the two JSON keys onto boxed Boolean fields, which stay null when a key is absent.
 */
package app.data.provider;

import com.google.gson.annotations.SerializedName;

public class RemoteConfig {
    @SerializedName("checkBoxInstructionsScreen")
    public Boolean checkBoxInstructionsScreen;

    @SerializedName("enableDarkModeAndroid")
    public Boolean enableDarkModeAndroid;
}
