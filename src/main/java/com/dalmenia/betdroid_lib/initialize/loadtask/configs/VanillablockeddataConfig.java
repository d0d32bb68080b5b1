package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;
import java.util.List;

/**
 * The "VanillaAppUrls" feature: URL prefixes the app must not open.
 */
public class VanillablockeddataConfig {

    private volatile List<String> vanillaAppBlockedUrls = new ArrayList<>();

    public List<String> getVanillaAppBlockedUrls() {
        return vanillaAppBlockedUrls;
    }

    public void setVanillaAppBlockedUrls(List<String> vanillaAppBlockedUrls) {
        this.vanillaAppBlockedUrls = vanillaAppBlockedUrls;
    }
}
