package app.data.provider;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The countries of the ID-document choice, named in the device's language. */
public class CountryProvider {
    public static List<String> getCountries(Context context) {
        List<String> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) countries.add(new Locale("", code).getDisplayCountry());
        return countries;
    }
}
