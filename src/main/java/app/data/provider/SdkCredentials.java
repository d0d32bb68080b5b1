package app.data.provider;

/** A SdkCredentials of the identification service's REST answers (Gson). */
public class SdkCredentials {
}
