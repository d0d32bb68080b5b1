package com.velvetec.precheck.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class CachedLocationUtils {

    private static final String TAG = "PreCheckSDK.CachedLocationUtils";

    protected static final String PREF_CACHED_LOCATION = "com.velvetec.precheck.PREF_PRECHECK.CACHED_LOCATION";

    public void cacheLocation(@NonNull Location location) {
        Context context = WeakContext.getContext();
        // Caching is silently skipped when no context is held.
        if (context == null) {
            return;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences("com.velvetec.precheck.PREF_PRECHECK", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            CachedLocation cachedLocation = new CachedLocation(location);
            JSONObject jsonObject = cachedLocation.toJson();

            editor.putString(PREF_CACHED_LOCATION, jsonObject.toString());
            // apply writes asynchronously, so a load made right afterwards may still see the old
            // value.
            editor.apply();
        } catch (Exception e) {
            LogHelper.e(TAG, "Exception happened when caching location", e);
        }
    }

    public void clearCachedLocation() {
        Context context = WeakContext.getContext();
        if (context == null) {
            return;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences("com.velvetec.precheck.PREF_PRECHECK", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Writes an empty string instead of removing the key, and loadCachedLocation treats
            // empty as no cache.
            editor.putString(PREF_CACHED_LOCATION, "");
            editor.apply();
        } catch (Exception e) {
            LogHelper.e(TAG, "Error happened clearing cached location.", e);
        }
    }

    @Nullable
    public Location loadCachedLocation() {
        Context context = WeakContext.getContext();
        if (context == null) {
            return null;
        }

        // Must use the same preference file name as cacheLocation and clearCachedLocation.
        SharedPreferences preferences = context.getSharedPreferences("com.velvetec.precheck.PREF_PRECHECK", Context.MODE_PRIVATE);
        String cachedLocationJson = preferences.getString(PREF_CACHED_LOCATION, "");
        if (TextUtils.isEmpty(cachedLocationJson)) {
            return null;
        }
        try {
            CachedLocation cachedLocation = new CachedLocation(cachedLocationJson);
            return cachedLocation.toLocation();
        } catch (Exception e) {
            LogHelper.e(TAG, "Error happened when loading cached location", e);
            // An unreadable entry is cleared so that later loads do not fail on it again.
            clearCachedLocation();
        }
        return null;
    }
}
