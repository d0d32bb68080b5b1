package app.data.provider;

/** A ClientInfo of the identification service's REST answers (Gson). */
public class ClientInfo {
}
