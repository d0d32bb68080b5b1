package com.dalmenia.betdroid_lib.crypt.android.security;

/**
 * Key store access for Android 4.3 (Jelly Bean MR2) and later. KeySafe only declares a field of
 * this type and never uses it; device-lock checks go through KeyguardManager.
 */
public class KeyStoreJb43 {
}
