/*
 * Lets a CarouselNavigationAction be written into and rebuilt from an Android Parcel, storing its
 * carouselType enum by constant name. writeToParcel and CREATOR each create a new
 * IdentityCollection and delegate to the static write and read. Those methods pair through a
 * leading int identity: the first occurrence of an action is followed by its field, and a repeat
 * carries only the int, which read resolves to the already rebuilt instance. Field order in read
 * must mirror write.
 */
package com.dalmenia.betdroid_lib.deeplinking.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenia.betdroid_lib.carousel.CarouselType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CarouselNavigationAction$$Parcelable
    implements Parcelable, ParcelWrapper<com.dalmenia.betdroid_lib.deeplinking.navigation.CarouselNavigationAction>
{

    public static final Parcelable.Creator<CarouselNavigationAction$$Parcelable> CREATOR = new Parcelable.Creator<CarouselNavigationAction$$Parcelable>()
    {

        public CarouselNavigationAction$$Parcelable createFromParcel(Parcel parcel)
        {
            // Every createFromParcel begins with an empty identity map, so back-references only
            // resolve within this one parcel.
            return new CarouselNavigationAction$$Parcelable(CarouselNavigationAction$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CarouselNavigationAction$$Parcelable[] newArray(int i)
        {
            return new CarouselNavigationAction$$Parcelable[i];
        }
    };
    private com.dalmenia.betdroid_lib.deeplinking.navigation.CarouselNavigationAction carouselNavigationAction$$0;

    public CarouselNavigationAction$$Parcelable(com.dalmenia.betdroid_lib.deeplinking.navigation.CarouselNavigationAction carouselNavigationAction$$2)
    {
        carouselNavigationAction$$0 = carouselNavigationAction$$2;
    }

    public static CarouselNavigationAction read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // an identity seen before refers to an instance that was already read
        if (identityMap.containsKey(identity)) {
            // A reserved identity marks an instance that is still under construction; resolving it
            // would form a loop, so an exception is thrown instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CarouselNavigationAction) identityMap.get(identity);
        }
        // The reservation registers the bare instance before its field is read, which lets nested
        // reads reach it.
        int reservation = identityMap.reserve();
        CarouselNavigationAction action = new CarouselNavigationAction();
        identityMap.put(reservation, action);
        String s = parcel.readString();
        // A null string stands for a null carouselType. Any other value must match a CarouselType
        // constant name, otherwise Enum.valueOf throws IllegalArgumentException.
        action.carouselType = s == null ? null : Enum.valueOf(CarouselType.class, s);
        // Stored under the parcel's identity so later back-references return this same object.
        identityMap.put(identity, action);
        return action;
    }

    public static void write(CarouselNavigationAction action, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // -1 means this map has not written the action yet; any other key means only that identity
        // int is written.
        int identity = identityMap.getKey(action);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(action));
            CarouselType carouselType = action.carouselType;
            // Writing name() rather than the ordinal keeps the stored value independent of the
            // constants' declaration order; null is written as a null string.
            parcel.writeString(carouselType == null ? null : carouselType.name());
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public CarouselNavigationAction getParcel()
    {
        return carouselNavigationAction$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh collection restarts identity numbering for each top-level write.
        write(carouselNavigationAction$$0, parcel, i, new IdentityCollection());
    }

}
