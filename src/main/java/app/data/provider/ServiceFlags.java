/*
 * Gson fills the two flags from the JSON keys ident and signing; a key missing from the JSON
 * leaves its flag false.
 */
package app.data.provider;

import com.google.gson.annotations.SerializedName;

public class ServiceFlags {
    @SerializedName("ident")
    public boolean identEnabled;
    @SerializedName("signing")
    public boolean signingEnabled;

    public ServiceFlags() {

    }

    public boolean getIdentEnabled() {
        return identEnabled;
    }

    public boolean getSigningEnabled() {
        return signingEnabled;
    }
}
