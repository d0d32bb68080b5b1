package com.dalmenia.betdroid_lib.initialize;

/**
 * Whether the installed app version has to be updated: required (the version is no longer
 * supported), optional (a newer version exists) or not_required.
 */
public enum UpdateStatus {
    required,
    optional,
    not_required
}
