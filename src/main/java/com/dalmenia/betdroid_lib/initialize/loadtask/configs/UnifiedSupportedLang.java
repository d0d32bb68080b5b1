/*
 * Holds a set of supported language strings and a default language in two volatile fields, so a
 * write on one thread is seen by readers on another. The set is stored by reference as given, and
 * either field reads as null until set.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import androidx.annotation.NonNull;

import java.util.Set;

public class UnifiedSupportedLang {

    private volatile Set<String> supportedLanguages;
    private volatile String defaultLang;

    public String getDefaultLang() {
        return defaultLang;
    }

    public Set<String> getSupportedLanguages() {
        return supportedLanguages;
    }

    public void setDefaultLang(final String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public void setSupportedLanguages(final Set<String> supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

    @NonNull
    @Override
    public String toString() {
        return "UnifiedSupportedLang{" +
                "supportedLanguages=" + supportedLanguages +
                ", defaultLang='" + defaultLang + '\'' +
                '}';
    }
}
