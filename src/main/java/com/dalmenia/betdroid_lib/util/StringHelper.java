/*
 * Static, stateless string helpers for building and reading URL query strings, case-aware
 * comparison, number parsing and formatting with a fixed '.' decimal separator, and small text
 * transforms. The methods do not depend on each other, except that formatStakeValue and
 * getDecimalSeparator both take their symbols from getCommonDecimalFormatSymbol. Changing
 * COMMON_NUMBER_SEPARATOR therefore changes both.
 */
package com.dalmenia.betdroid_lib.util;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.RoundingMode;
import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.StringCharacterIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
    // region : Constants
    public static final String UTF_8 = "UTF-8";
    /**
     * Used as the decimal separator in the DecimalFormatSymbols this class builds, whatever the
     * device locale.
     */
    public static final Character COMMON_NUMBER_SEPARATOR = '.';
    public static final String SPACE = " ";
    // endregion

    public static String appendHttpParameter(String url, @Nullable String extraParam) {
        if (url == null) {
            return null;
        }

        if (extraParam == null) {
            return url;
        }

        // extraParam is appended as given, with no encoding. Example: "a?x=1" with "y=2" gives
        // "a?x=1&y=2", and "a" gives "a?y=2".
        if (url.contains("?")) {
            return url + "&" + extraParam;
        }

        return url + "?" + extraParam;
    }

    /**
     * searchedValue must not be null, because its own equals methods are called. Null entries in
     * array count as non-matches. The loop stops at the first match.
     */
    public static boolean arrayContainsString(String[] array, String searchedValue, boolean ignoreCase) {
        for (int i = 0; i < array.length; i++) {
            boolean isEqual = (ignoreCase) ? searchedValue.equalsIgnoreCase(array[i]) : searchedValue.equals(array[i]);
            if (isEqual) {
                return true;
            }
        }

        return false;
    }

    /**
     * Splits on each single whitespace character and rejoins with one plain space, so a tab or
     * newline between words becomes a space. Example: "hello\tworld" gives "Hello World". Letters
     * after the first in each word keep their case.
     */
    @NonNull
    public static String capitalizeWords(String text) {
        final String delimiterPatterns = "\\s";

        StringBuilder builder = new StringBuilder(text.length());

        String[] words = text.split(delimiterPatterns);
        final int wordCount = words.length;
        for (int i = 0; i < wordCount; ++i) {
            if (i > 0) {
                builder.append(SPACE); // Append the delimiter between words
            }
            // change the first letter in each word to upper case
            builder.append(Character.toUpperCase(words[i].charAt(0)));
            builder.append(words[i].substring(1));
        }

        return builder.toString();
    }

    /**
     * Encodes every ampersand in the string as %26; all other characters are kept.
     *
     * @param s the string to be encoded
     * @return the string with each ampersand replaced by %26
     */
    public static String encodeAmpersandToASCII(String s) {
        final String ampersand = "&";
        final String amperSandASCIIEncodedCharValue = "%26";
        StringBuffer sb = new StringBuffer(s.length());
        CharacterIterator it = new StringCharacterIterator(s);
        // character iterator to verify each character in the String
        for (char ch = it.first(); ch != CharacterIterator.DONE; ch = it.next()) {
            // if the character is an amper sand then encode the &
            if (String.valueOf(ch).matches(ampersand)) {
                sb.append(amperSandASCIIEncodedCharValue);
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the start index of the Nth match of a pattern in a string
     */
    public static int findNthIndexOf(String str, @NonNull String pattern, int n) throws IndexOutOfBoundsException {
        // pattern is a regular expression and n counts from 1. Example: str "a,b,c", pattern ","
        // and n 2 give 3. With fewer than n matches, or with n zero or negative so counter never
        // reaches zero, the method throws instead of returning -1.
        Matcher matcher = Pattern.compile(pattern, Pattern.MULTILINE).matcher(str);
        int counter = n;
        int index = -1;

        while (matcher.find()) {
            counter--;
            if (counter == 0) {
                index = matcher.start();
                break;
            }
        }

        if (index < 0) {
            throw new IndexOutOfBoundsException();
        }

        return index;
    }

    public static String formatStakeValue(double amount) {
        // Keeps at most two decimals, cuts the rest toward zero and drops trailing zeros: 2.349
        // gives "2.34", 5.0 gives "5", and -1.999 gives "-1.99".
        DecimalFormat format = new DecimalFormat("#.##");
        format.setRoundingMode(RoundingMode.DOWN); //don't round up
        format.setDecimalFormatSymbols(getCommonDecimalFormatSymbol());
        return format.format(amount);
    }

    /**
     * Joins the values with '_' in order: ("a", "b") gives "a_b". A null value appears as "null",
     * and no values give an empty string.
     */
    public static String getCacheID(String... parameters) {
        final String delimiter = "_";
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < parameters.length; ++i) {
            if (i > 0) {
                builder.append(delimiter);
            }

            builder.append(parameters[i]);
        }

        return builder.toString();
    }

    /**
     * Each call builds a new instance from the default locale. Only the decimal separator is
     * fixed; the other symbols still follow the locale.
     */
    public static DecimalFormatSymbols getCommonDecimalFormatSymbol() {
        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
        decimalFormatSymbols.setDecimalSeparator(COMMON_NUMBER_SEPARATOR);
        return decimalFormatSymbols;
    }

    public static String getDecimalSeparator() {
        return Character.toString(getCommonDecimalFormatSymbol().getDecimalSeparator());
    }

    /**
     * Only "eur", in any case, maps to the euro sign. Every other code is returned unchanged.
     */
    public static String getGlobalCurrencySymbol(String currencySymbol) {
        if (currencySymbol.equalsIgnoreCase("eur")) {
            return "\u20ac";
        }

        return currencySymbol;
    }

    public static String getIpaddress(String Ip) {
        try {
            String IPADDRESS_PATTERN =
                    "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";

            Pattern pattern;
            Matcher matcher;
            pattern = Pattern.compile(IPADDRESS_PATTERN);
            matcher = pattern.matcher(Ip);
            if (matcher.find()) {
                return matcher.group(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Retrieves the value of an encoded parameter in the query from an uri ignoring diff between upper and lower case.
     */
    @Nullable
    public static String getQueryEncodingParameterIgnoreCase(Uri uri, String parameter) {
        // Reads the query in its encoded form, so the value keeps escapes such as %20. Pairs are
        // split on '&' and then at their first '='. Keys are compared ignoring case, and the first
        // match wins.
        if ((uri == null || uri.getEncodedQuery() == null || uri.getEncodedQuery().isEmpty())
                || parameter == null) {
            return null;
        }

        String encodedQuery = uri.getEncodedQuery();
        String[] queryParams = encodedQuery.split("\\&");
        String tempKey; String tempVal;
        String toReturn = null;

        for (int i = 0; i < queryParams.length; i++) {
            int arrayTermOffset = queryParams[i].indexOf("=");
            tempKey = queryParams[i].substring(0, arrayTermOffset);
            tempVal = queryParams[i].substring(arrayTermOffset + 1);
            if (tempKey.equalsIgnoreCase(parameter)) {
                toReturn = tempVal;
                break;
            }
        }
        return toReturn;
    }

    /**
     * Retrieves the value of a parameter in the query from an uri ignoring diff between upper and lower case.
     */
    @Nullable
    public static String getQueryParameterIgnoreCase(Uri uri, String parameter) {
        // Same matching as the method above, but on the decoded query, so the returned value has
        // its escapes already decoded.
        if ((uri == null || uri.getQuery() == null || uri.getQuery().isEmpty())
                || parameter == null) {
            return null;
        }

        String plainQuery = uri.getQuery();
        String[] queryParams = plainQuery.split("\\&");
        String tempKey; String tempVal;
        String toReturn = null;

        for (int i = 0; i < queryParams.length; i++) {
            int arrayTermOffset = queryParams[i].indexOf("=");
            tempKey = queryParams[i].substring(0, arrayTermOffset);
            tempVal = queryParams[i].substring(arrayTermOffset + 1);
            if (tempKey.equalsIgnoreCase(parameter)) {
                toReturn = tempVal;
                break;
            }
        }
        return toReturn;
    }

    public static boolean isEmptyString(String string) {
        // Also treats the literal text "null", in any case, as empty.
        return string == null || string.isEmpty() || string.equalsIgnoreCase("null");
    }

    public static boolean isEqualsIgnoreCase(@Nullable String firstStr, @Nullable String secondStr) {
        // Two nulls count as equal through the identity check. One null and one non-null are never
        // equal, whichever side holds the null.
        if (firstStr == secondStr) {
            return true;
        } else if (firstStr == null) {
            return false;
        }
        return firstStr.equalsIgnoreCase(secondStr);
    }

    public static SpannableString joinColoredStrings(String firstStr, int firstStrColorId, String secondStr, int secondStrColor) {
        // Both ints go straight into ForegroundColorSpan, so they must be resolved color values,
        // not resource ids. Each color covers exactly its own string.
        SpannableString joinedString = new SpannableString(firstStr + secondStr);
        joinedString.setSpan(new ForegroundColorSpan(firstStrColorId),
                0, firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        joinedString.setSpan(new ForegroundColorSpan(secondStrColor),
                firstStr.length(), firstStr.length() + secondStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return joinedString;
    }

    public static double safeConvertToDouble(String value) {
        double retVal = 0;
        if (value == null || value.isEmpty()) {
            return retVal;
        }
        String toConvert = value;
        // Every comma becomes a dot, so "1,5" parses as 1.5. Text that still fails to parse, such
        // as "1,234.5" after becoming "1.234.5", gives 0.
        if (toConvert.contains(",")) {
            toConvert = toConvert.replace(",", ".");
        }

        try {
            retVal = Double.parseDouble(toConvert);
        } catch (NumberFormatException ex) {
            return retVal;
        }
        return retVal;
    }

    public static long safeConvertToLong(String value) {
        long retVal = 0;
        if (value == null || value.isEmpty()) {
            return retVal;
        }
        String toConvert = value;
        try {
            // With a colon, only the part between the first and second colon is parsed: "12:34"
            // gives 34. "12:" splits into one element, so reading index 1 throws and is caught,
            // giving 0, as does any unparsable text.
            if(value.contains(":")){
                String [] tmp=value.split(":");
                if(tmp.length>0){
                    return Long.valueOf(tmp[1]);
                }
            }else{
                return Long.valueOf(toConvert).longValue();
            }

        } catch (Exception ex) {
            return retVal;
        }
        // Reached only when split leaves no elements, as for ":" alone.
        return retVal;
    }

}
