/*
 * Static entry point for app encryption. initialize applies PRNGFixes, sets up KeySafe and
 * installs the RSA-OAEP engine, after which encrypt and decrypt run that engine under alias
 * key_alias1. A preference read through Prefs chooses, on each call, between the caller's thread
 * and a one-off worker thread that the caller waits on. Null input or any failure makes encrypt
 * and decrypt return null. packStrings and unpackStrings join two strings into one '/'-separated
 * Base64 value and split them back.
 */
package com.dalmenia.betdroid_lib.crypt;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.util.Tuple;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@SuppressWarnings("deprecation")
public class CryptUtil {

    protected static final String TAG = CryptUtil.class.getName();

    private final static String ENCRYPTION_KEY = "<ENCRYPTION_KEY>";
    private static final String ENCRYPTION_ALGORITHM = "AES";

    private static final String KEY_ALIAS = "key_alias1";
    /**
     * Null until initialize runs. Before that, hasKey and generateKeyIfNeed throw
     * NullPointerException, while encrypt and decrypt return null because they catch it.
     */
    private static ICryptoEngine cryptoEngine;


    public static ICryptoEngine getCryptoEngine(){
        return cryptoEngine;
    }
    @Nullable
    private static String decriptInBackground(String encryptedStr) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        if (null != encryptedStr) {
            Callable<String> task = new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return getCryptoEngine().decrypt(KEY_ALIAS, encryptedStr);
                }
            };

            // The executor is shut down right after submit, so its single thread finishes this
            // task and then ends. future.get blocks the caller until the result arrives, so the
            // call stays synchronous while the crypto work runs on another thread. Interruption or
            // an exception from the task gives null.
            Future<String> future = executor.submit(task);
            executor.shutdown();
            String status = null;
            try {
                status = future.get(); // This makes the calling thread wait
                return  status;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return  null;
    }
    public static String decrypt(String encryptStr) {
        String decryptedString = null;
        try {
            // The preference is read on every call, so a change takes effect on the next call.
            if (Prefs.isBackGroundCryption(BetdroidApplication.instance())) {
               decryptedString= decriptInBackground(encryptStr);

            } else {
                if (encryptStr != null) {
                    decryptedString = getCryptoEngine().decrypt(KEY_ALIAS, encryptStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptedString;
    }

    public static String encrypt(final String sourceStr) {
        String encryptedString = null;
        try {
            if (Prefs.isBackGroundCryption(BetdroidApplication.instance())) {
               encryptedString = encryptInBackground(sourceStr);

            } else {
                if (sourceStr != null) {
                    encryptedString = getCryptoEngine().encrypt(KEY_ALIAS, sourceStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedString;
    }

    private static String encryptInBackground(final String sourceStr) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        if (null != sourceStr) {
            Callable<String> task = new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return getCryptoEngine().encrypt(KEY_ALIAS, sourceStr);
                }
            };

            // Same pattern as decryption: the worker thread ends after this one task, and the
            // caller waits for its result or gets null.
            Future<String> future = executor.submit(task);
            executor.shutdown();
            String status = null;
            try {
                status = future.get(); // This makes the calling thread wait
                return  status;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return  null;
    }


    public static void generateKeyIfNeed() {
        // Generates the pair only when hasKey reports nothing under key_alias1, including when
        // hasKey itself failed.
        if(!cryptoEngine.hasKey(KEY_ALIAS)) {
            BetdroidApplication app = BetdroidApplication.instance();
            cryptoEngine.generateKey(app, KEY_ALIAS);
        }
    }

    public static boolean hasKey()
    {
        return  cryptoEngine.hasKey(KEY_ALIAS);
    }
    public static void initialize() {

        try {
            // Any exception from PRNGFixes.apply is ignored, so KeySafe and the engine are still
            // set up.
            PRNGFixes.apply();
        } catch (Exception e) {
        }
        KeySafe.getInstance().initialize();
        cryptoEngine = new CryptRSA_API23_OAEP();
    }
    public static String packStrings(String s1, String s2) {

        try {
            // Each string's UTF-8 bytes are Base64-encoded and joined with '/'; a null argument
            // throws inside the try and yields null.
            return String.format("%s/%s", B64.encode(s1.getBytes("UTF-8")), B64.encode(s2.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public static Tuple.AB<String, String> unpackStrings(String packed) {
        // Splits at the first '/': no slash (-1) or an empty first part (0) returns null. A null
        // packed throws, since indexOf is outside the try.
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
