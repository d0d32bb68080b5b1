/*
 * Static holders for WebView page state, scale and timing values; each timestamp starts at -1.
 */
package com.norvomex.bwinwebviewengine.util;

public class WebViewState {
    public static String blankUrl = "about:blank";

    public static double scale;
    public static boolean loading;
    public static boolean failed;
    public static boolean cached;

    public static long startTimeMillis = -1;
    public static long endTimeMillis = -1;
    public static long firstPaintMillis = -1;
    public static long lastEventMillis = -1;
}
