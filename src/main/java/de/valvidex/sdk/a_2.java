package de.valvidex.sdk;

/** Session settings: the wait screen pager's scroll duration in milliseconds; whether the session's label is another brand's. */
public class a_2 {
    public static int s0 = 1000;
    public static boolean m;
}
