package com.dalmenia.betdroid_lib.pos;

import java.util.HashMap;
import java.util.Map;

/**
 * A SiteCore text set (pop-up texts, app strings): the texts by key.
 */
public class UpdatePopUpContent {

    private final HashMap<String, String> parameters;

    public UpdatePopUpContent(Map<String, String> parameters) {
        this.parameters = parameters != null ? new HashMap<>(parameters) : new HashMap<String, String>();
    }

    /**
     * The texts by key; never null.
     */
    public HashMap<String, String> getParameters() {
        return parameters;
    }
}
