package de.valvidex.sdk;

/** Wait screen settings: the pager's scroll duration in milliseconds. */
public class a_2 {
    public static int s0 = 1000;
}
