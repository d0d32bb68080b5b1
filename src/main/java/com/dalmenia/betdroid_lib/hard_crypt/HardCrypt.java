package com.dalmenia.betdroid_lib.hard_crypt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads encoded assets, such as the additional host list "additional-info.txt".
 * <p>
 * The encoding of these assets is not part of this code base, so nothing is decoded here: the
 * asset (when shipped at all; this build does not ship it) is read and then dropped, and the
 * caller gets an empty string. An empty string is not JSON, so the caller's JSON parsing rejects
 * it, logs the error and goes on without the extra hosts.
 */
public final class HardCrypt {

    private HardCrypt() {
    }

    /**
     * Returns the decoded text of the asset, which is always "" here (see the class comment).
     * Never null.
     */
    @NonNull
    public static String decryptFromAssets(@NonNull Context context, @NonNull String fileName) {
        byte[] encoded = readAsset(context, fileName);
        if (encoded == null) {
            Logger.i(Logger.Type.AntiBlocking, "HardCrypt: asset " + fileName + " not found");
        } else {
            Logger.i(Logger.Type.AntiBlocking, "HardCrypt: asset " + fileName + " (" + encoded.length
                    + " bytes) cannot be decoded in this build");
        }
        return "";
    }

    private static byte[] readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
