package com.dalmenia.betdroid_lib.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Locale;

/**
 * Reads strings in the app language held by BwinLanguage, whatever locale the given context has.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /**
     * The current app language, e.g. "en" or "de-AT".
     */
    public static String getCurrentLanguage() {
        return BwinLanguage.currentLanguage;
    }

    /**
     * The string resource resolved for the current app language.
     */
    @NonNull
    public static String getString(@NonNull Context context, @StringRes int resId) {
        String language = getCurrentLanguage();
        if (language == null || language.isEmpty()) {
            return context.getString(resId);
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language.replace('_', '-')));
        return context.createConfigurationContext(configuration).getString(resId);
    }

    /**
     * The string resource for the current app language, with its placeholders filled from args.
     */
    @NonNull
    public static String getString(@NonNull Context context, @StringRes int resId, Object[] args) {
        return String.format(getString(context, resId), args);
    }
}
