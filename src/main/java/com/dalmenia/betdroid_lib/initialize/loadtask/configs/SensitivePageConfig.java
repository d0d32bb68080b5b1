package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages on which notifications (such as the rate-the-app prompt) must not be shown: URL prefixes (fullUrls) and URL patterns (regexList). Both lists are empty until set.
 */
public class SensitivePageConfig {

    private volatile List<String> fullUrls = new ArrayList<>();
    private volatile List<String> regexList = new ArrayList<>();

    public List<String> getFullUrls() {
        return fullUrls;
    }

    public void setFullUrls(List<String> fullUrls) {
        this.fullUrls = fullUrls;
    }

    public void setRegexList(List<String> regexList) {
        this.regexList = regexList;
    }
}
