package app.data.provider;

/** A Document of the identification service's REST answers (Gson). */
public class Document {
}
