/*
 * Wraps one RSA-OAEP engine under its own Keystore alias, so values encrypted here use a different
 * key from CryptUtil's. Its static methods hide CryptUtil's methods of the same signature. Its
 * engine is created when the class loads, so it works without CryptUtil.initialize and always runs
 * on the calling thread. generateKeyIfNeed must run before the first encrypt, and null input
 * returns null.
 */
package com.dalmenia.betdroid_lib.crypt;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.util.Tuple;
import com.dalmenia.common_lib.Logger2;

public class BwinPtCryptUtil extends CryptUtil {
    protected static final String TAG = BwinPtCryptUtil.class.getName();

    private static final String KEY_ALIAS = "key_encrypt_v2";
    private static ICryptoEngine cryptoEngine = new CryptRSA_API23_OAEP();


    /**
     * Failures come back from the engine as a returned string, not as an exception.
     */
    public static String decrypt(String encryptStr) {
        if (encryptStr != null)
            return cryptoEngine.decrypt(KEY_ALIAS, encryptStr);

        return null;
    }


    public static String encrypt(String sourceStr) {
        if (sourceStr != null)
            return cryptoEngine.encrypt(KEY_ALIAS, sourceStr);

        return null;
    }

    public static void generateKeyIfNeed() {

        Logger2.info("TAG", "Key before " + cryptoEngine.hasKey(KEY_ALIAS));
        Logger2.info("TAG", "Key alias" + KEY_ALIAS);
        if(!cryptoEngine.hasKey(KEY_ALIAS)) {
            BetdroidApplication app = BetdroidApplication.instance();
            cryptoEngine.generateKey(app, KEY_ALIAS);
            Logger2.info("TAG", "Key after " + cryptoEngine.hasKey(KEY_ALIAS));
        }
    }

    public static boolean hasKey()
    {
        return  cryptoEngine.hasKey(KEY_ALIAS);
    }

    /**
     * Base64-encodes each string's UTF-8 bytes and joins the two with '/'; a null argument throws
     * inside the try and yields null.
     */
    public static String packStrings(String s1, String s2) {
        try {
            return String.format("%s/%s", B64.encode(s1.getBytes("UTF-8")), B64.encode(s2.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Splits at the first '/': -1 (no slash) or 0 (empty first part) returns null. packed must not
     * be null, because indexOf runs outside the try.
     */
    public static Tuple.AB<String, String> unpackStrings(String packed) {
        int i = packed.indexOf('/');
        if (i <= 0 || i >= packed.length())
            return null;

        try {
            byte[] bs1 = B64.decode(packed.substring(0, i));
            byte[] bs2 = B64.decode(packed.substring(i+1));

            return Tuple.of(new String(bs1, "UTF-8"), new String(bs2, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
