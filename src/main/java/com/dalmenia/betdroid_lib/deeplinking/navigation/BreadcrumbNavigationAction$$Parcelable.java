/*
 * Lets a BreadcrumbNavigationAction be written into and rebuilt from an Android Parcel, with its
 * contentDescription stored as a nested Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and then hand off to the static write and read. Those two methods share one
 * numbering scheme: write puts an int identity ahead of the fields, and read uses that int to
 * return an instance it has already rebuilt instead of reading fields again. read must consume
 * values in exactly the order write produced them.
 */
package com.dalmenia.betdroid_lib.deeplinking.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BreadcrumbNavigationAction$$Parcelable
    implements Parcelable, ParcelWrapper<com.dalmenia.betdroid_lib.deeplinking.navigation.BreadcrumbNavigationAction>
{

    public static final Parcelable.Creator<BreadcrumbNavigationAction$$Parcelable> CREATOR = new Parcelable.Creator<BreadcrumbNavigationAction$$Parcelable>()
    {

        public BreadcrumbNavigationAction$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each top-level unparcel gets its own identity map, so identity numbers from one
            // parcel never resolve against another.
            return new BreadcrumbNavigationAction$$Parcelable(BreadcrumbNavigationAction$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BreadcrumbNavigationAction$$Parcelable[] newArray(int i)
        {
            return new BreadcrumbNavigationAction$$Parcelable[i];
        }
    };
    private com.dalmenia.betdroid_lib.deeplinking.navigation.BreadcrumbNavigationAction breadcrumbNavigationAction$$0;

    public BreadcrumbNavigationAction$$Parcelable(com.dalmenia.betdroid_lib.deeplinking.navigation.BreadcrumbNavigationAction breadcrumbNavigationAction$$2)
    {
        breadcrumbNavigationAction$$0 = breadcrumbNavigationAction$$2;
    }

    public static BreadcrumbNavigationAction read(Parcel parcel, IdentityCollection identityMap)
    {
        // The leading int is either a fresh identity followed by the fields, or a back-reference
        // to an instance that appeared earlier in this parcel.
        int identity = parcel.readInt();
        // an identity seen before refers to an instance that was already read
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an instance that is still being built, so returning
            // it would close a cycle; reading stops with an exception instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BreadcrumbNavigationAction) identityMap.get(identity);
        }
        // The new instance is registered under a reservation before its field is read, so nested
        // reads that point back to it can find it.
        int reservation = identityMap.reserve();
        BreadcrumbNavigationAction action = new BreadcrumbNavigationAction();
        identityMap.put(reservation, action);
        action.contentDescription = parcel.readParcelable(BreadcrumbNavigationAction$$Parcelable.class.getClassLoader());
        // Registering under the parcel's identity lets later back-references with the same int
        // resolve to this object.
        identityMap.put(identity, action);
        return action;
    }

    public static void write(BreadcrumbNavigationAction action, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // getKey returns -1 for an action not yet written with this map. If the same action is
        // written twice, its field goes out the first time and only its identity int the second
        // time.
        int identity = identityMap.getKey(action);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new identity is written before the field, because read takes the int first to
            // decide whether any field follows.
            parcel.writeInt(identityMap.put(action));
            parcel.writeParcelable(action.contentDescription, i);
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public BreadcrumbNavigationAction getParcel()
    {
        return breadcrumbNavigationAction$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A new collection per call makes identities start afresh for each top-level parcel,
        // matching the fresh map used in CREATOR.
        write(breadcrumbNavigationAction$$0, parcel, i, new IdentityCollection());
    }

}
