package app.data.provider;

import java.util.HashMap;

/** What the running identification keeps by key; cleared when it ends. */
public class IdentificationStore extends HashMap<String, Object> {
    private static final IdentificationStore instance = new IdentificationStore();

    public static IdentificationStore getInstance() { return instance; }
}
