/*
 * Two booleans read from the JSON keys ident and signing; each stays false when its key is absent.
 */
package app.data.provider;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class VerificationFlags {

    @Getter
    @SerializedName("ident")
    public boolean identEnabled;

    @Getter
    @SerializedName("signing")
    public boolean signingEnabled;
}
