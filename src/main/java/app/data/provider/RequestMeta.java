package app.data.provider;

/** A RequestMeta of the identification service's REST answers (Gson). */
public class RequestMeta {
}
