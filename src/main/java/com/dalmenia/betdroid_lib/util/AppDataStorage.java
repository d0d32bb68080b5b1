package com.dalmenia.betdroid_lib.util;

/**
 * Application-wide data holder created by BetdroidApplication and handed out by
 * getDataStorage(). It carries no data of its own yet: no caller stores anything in it.
 */
public class AppDataStorage {

    public AppDataStorage() {
    }
}
