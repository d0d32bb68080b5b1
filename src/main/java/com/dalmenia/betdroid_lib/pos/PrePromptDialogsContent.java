package com.dalmenia.betdroid_lib.pos;

import java.util.HashMap;
import java.util.Map;

/**
 * SiteCore texts of the dialogs shown before a system permission prompt, by key.
 */
public class PrePromptDialogsContent {

    private final HashMap<String, String> parameters;

    public PrePromptDialogsContent(Map<String, String> parameters) {
        this.parameters = parameters != null ? new HashMap<>(parameters) : new HashMap<String, String>();
    }

    /**
     * The texts by key; never null.
     */
    public HashMap<String, String> getParameters() {
        return parameters;
    }
}
