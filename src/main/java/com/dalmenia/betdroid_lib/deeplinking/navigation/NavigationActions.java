/*
 * Converts NavigationAction objects to and from Parcelable through Parceler's Parcels.wrap and
 * Parcels.unwrap.
 */
package com.dalmenia.betdroid_lib.deeplinking.navigation;

import android.os.Parcelable;

import org.parceler.Parcels;

public class NavigationActions
{

    public NavigationActions()
    {
    }

    /**
     * The return type is inferred from the caller, so asking for the wrong type fails with a
     * ClassCastException at the call site.
     */
    public static <T> T deserialize(Parcelable parcelable)
    {
        return Parcels.unwrap(parcelable);
    }

    public static Parcelable serialize(NavigationAction navigationaction)
    {
        return Parcels.wrap(navigationaction);
    }
}
