package app.data.provider;

import android.content.Context;

/** The country chosen last, kept in the SDK's preferences. */
public class CountryPreferences {
    public static void saveSelectedCountry(String name, Context context) {
        context.getSharedPreferences("de.valvidex.sdk", Context.MODE_PRIVATE).edit().putString("selectedCountry", name).apply();
    }
}
