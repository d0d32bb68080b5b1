package com.dalmenia.betdroid_lib.crypt;

/**
 * The fixes for the weak SecureRandom seeding of Android 4.1 to 4.3 (API 16 to 18): there the
 * OpenSSL PRNG was not properly seeded and the default SecureRandom provider had to be replaced.
 * Android 4.4 (API 19) and later seed it correctly. This app's minSdk is 24, so on every device it
 * runs on the fix is not needed and apply() leaves the platform's SecureRandom as it is.
 */
public final class PRNGFixes {

    private PRNGFixes() {
    }

    /**
     * Applies the fixes where the platform needs them: on no supported Android version (see the
     * class comment), so this changes nothing.
     */
    public static void apply() {
    }
}
