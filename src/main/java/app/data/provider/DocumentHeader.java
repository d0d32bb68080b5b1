package app.data.provider;

/** A DocumentHeader of the identification service's REST answers (Gson). */
public class DocumentHeader {
}
