package com.dalmenia.betdroid_lib.deeplinking.navigation;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.HomeFragmentManager;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

import org.parceler.Parcel;

/**
 * Navigation step that opens the page of a carousel entry (e.g. the lobby) in the home activity,
 * as a new breadcrumb trail in place of the whole history. Travels in intents through Parceler
 * (CarouselNavigationAction$$Parcelable), which reads and writes carouselType directly.
 */
@Parcel
public class CarouselNavigationAction implements NavigationAction {

    CarouselType carouselType;

    /** For Parceler. */
    public CarouselNavigationAction() {
    }

    public CarouselNavigationAction(@NonNull CarouselType carouselType) {
        this.carouselType = carouselType;
    }

    @Override
    public void perform(HomeActivity activity) {
        HomeFragmentManager manager = activity.getHomeFManager();
        if (carouselType == null || manager == null) {
            return;
        }
        manager.replaceBreadCrumbFragment(new ContentDescription[]{new ContentDescription(carouselType)},
                null, true);
    }
}
