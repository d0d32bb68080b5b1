/*
 * Turns a language code into a readable name, preferring a localized string and falling back to
 * the Java locale name.
 */
package de.valvidex.sdk.Activities.agentlanguage

import android.content.Context
import app.data.provider.LocalizedStrings
import de.valvidex.sdk.R
import java.util.Locale

class LanguageNames {
    companion object {
        // Looks up the localized language name, falling back to the system display name.
        fun resolveLanguageName(context: Context, code: String): String {
            // The code is uppercased with the root locale, so "de" and "DE" both look up
            // "js.languages.DE".
            var languageName: String = LocalizedStrings.getStringWithDefault(context, "js.languages.${code.uppercase(Locale.ROOT)}", R.string.blank)

            if (languageName.isEmpty()) {
                // Locale(code).displayName gives the name in the device's default locale.
                val languageLocale = Locale(code)
                languageName = languageLocale.displayName
            }
            return languageName
        }
    }
}
