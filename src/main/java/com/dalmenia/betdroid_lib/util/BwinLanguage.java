package com.dalmenia.betdroid_lib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.Prefs;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Holds the app language and applies it to the resources.
 * <p>
 * The language is chosen in this order: the language the web side switched to (Prefs web
 * language), then the device language when the supported list is empty or contains it, then the
 * configured default language, then "en". The supported list and default come from the unified
 * language config when it has entries, otherwise from the features config; both are copied from
 * Prefs by updateLanguageList / updateUnifiedLanguageList.
 */
public final class BwinLanguage {

    private static final String FALLBACK_LANGUAGE = "en";

    /**
     * The current language as chosen, e.g. "en" or "de-AT". Read directly by trackers.
     */
    public static volatile String currentLanguage = Locale.getDefault().getLanguage();

    private static Set<String> sSupportedLanguages = Collections.emptySet();
    private static String sDefaultLanguage;
    private static Set<String> sUnifiedSupportedLanguages = Collections.emptySet();
    private static String sUnifiedDefaultLanguage;
    private static boolean sListsLoaded;

    private BwinLanguage() {
    }

    /**
     * The lower-case language part of the current language, e.g. "de" for "de-AT".
     */
    @NonNull
    public static String getLanguagePrefix() {
        return prefixOf(currentLanguage);
    }

    /**
     * Re-reads the supported languages and default language of the features config from Prefs.
     */
    public static synchronized void updateLanguageList(@NonNull Context context) {
        sSupportedLanguages = copyOf(Prefs.getSupportedLangList(context));
        sDefaultLanguage = Prefs.getDefaultLang(context);
        sListsLoaded = true;
    }

    /**
     * Re-reads the supported languages and default language of the unified config from Prefs.
     */
    public static synchronized void updateUnifiedLanguageList(@NonNull Context context) {
        sUnifiedSupportedLanguages = copyOf(Prefs.getUnifiedSupportedLangList(context));
        sUnifiedDefaultLanguage = Prefs.getUnifiedDefaultLang(context);
        sListsLoaded = true;
    }

    /**
     * Chooses the current language (see the class comment) and sets it as the locale of the
     * context's resources and of the application's resources. On the first call of a process the
     * language lists stored by an earlier run are read first.
     */
    public static synchronized void updateLocale(@NonNull Context context) {
        if (!sListsLoaded) {
            updateLanguageList(context);
            updateUnifiedLanguageList(context);
        }
        String language = chooseLanguage(context);
        currentLanguage = language;
        Logger.i(Logger.Type.Applanguage, "BwinLanguage.updateLocale " + language);

        Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
        applyLocale(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            applyLocale(appContext.getResources(), locale);
        }
    }

    @NonNull
    private static String chooseLanguage(@NonNull Context context) {
        String webLanguage = Prefs.getWebLangPref(context);
        if (!TextUtils.isEmpty(webLanguage)) {
            return webLanguage;
        }

        Set<String> supported = !sUnifiedSupportedLanguages.isEmpty()
                ? sUnifiedSupportedLanguages : sSupportedLanguages;
        String deviceLanguage = Locale.getDefault().getLanguage();
        if (supported.isEmpty() || containsPrefix(supported, deviceLanguage)) {
            return deviceLanguage;
        }

        if (!TextUtils.isEmpty(sUnifiedDefaultLanguage)) {
            return sUnifiedDefaultLanguage;
        }
        if (!TextUtils.isEmpty(sDefaultLanguage)) {
            return sDefaultLanguage;
        }
        return FALLBACK_LANGUAGE;
    }

    private static boolean containsPrefix(Set<String> languages, String language) {
        String prefix = prefixOf(language);
        for (String candidate : languages) {
            if (candidate != null && prefixOf(candidate).equals(prefix)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @NonNull
    private static String prefixOf(String language) {
        if (TextUtils.isEmpty(language)) {
            return FALLBACK_LANGUAGE;
        }
        String prefix = language.split("[-_]", 2)[0];
        return prefix.toLowerCase(Locale.ROOT);
    }

    private static Set<String> copyOf(Set<String> languages) {
        if (languages == null || languages.isEmpty()) {
            return Collections.emptySet();
        }
        return Collections.unmodifiableSet(new HashSet<>(languages));
    }
}
