/*
 * Builds the breadcrumb trail for the requested content after a search job finishes, and hands it
 * to the home fragment manager. onDataLoaded derives the trail from the job's result through
 * prepareBreadCrumbData and tags the first crumb with a carousel type for league searches. It then
 * caches the loaded info under the last crumb and in the carousel cache, and refreshes the user's
 * favourites when the last crumb is favourites. Finally it replaces the breadcrumb fragment.
 * isLeague decides both how the trail is joined and whether the carousel tag is set.
 */
package com.dalmenia.betdroid_lib.data.loadtask;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.BetSearchTypeClick;
import com.dalmenia.betdroid_lib.content_description.ContentDescMS2BetSearch;
import com.dalmenia.betdroid_lib.content_description.ContentDescTournament;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.data.DataCache;
import com.dalmenia.betdroid_lib.data.background_job.IBackgroundJob;
import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.data.info.ListItemsInfo;
import com.dalmenia.betdroid_lib.favourites.UserFavourites;
import com.dalmenia.betdroid_lib.ui.HomeFragmentManager;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;

public class BreadcrumbPreloadTask extends InfoLoadTask {
    private final boolean isReplaceAll;

    /**
     * Yields null when the job reported an error, so onDataLoaded returns early and skips the
     * whole update.
     */
    private static ContentDescription[] prepareBreadCrumbData(ContentDescription contentDescription, IBackgroundJob searchTask) {
        ContentDescription[] bread = null;

        if ( !searchTask.hasError() ) {
            Info successInfo = searchTask.getInfo();
            bread = prepareBreadCrumbData(contentDescription, successInfo);
        }

        return bread;
    }

    /**
     * Returns null unless the info is a ListItemsInfo. The trail starts with a clone of the
     * current description. If the info has its own breadcrumb, that breadcrumb is appended after
     * the clone for ordinary searches. For league searches, tournaments, or when the first
     * incoming crumb is marked full, it replaces the clone outright. Example: current X with
     * incoming [A, B] gives [X, A, B] in the first case and [A, B] in the second.
     */
    public static ContentDescription[] prepareBreadCrumbData(ContentDescription contentDescription, Info info) {
        ContentDescription[] bread = null;

        if ( info instanceof ListItemsInfo ) {
            ListItemsInfo listItemsInfo = (ListItemsInfo)info;
            ContentDescription self = contentDescription.clone();
            self.disableSmartNavigation(); // to prevent smart navigation for the header of current fragment
            bread = new ContentDescription[] {self};

            ContentDescription[] breadIn = listItemsInfo.getBreadCrumb();
            if ( breadIn.length > 0 ) {
                ContentDescription breadCrumbZero = breadIn[0];
                if ( !isLeague(contentDescription) && !breadCrumbZero.isFullBreadcrumb() && !(contentDescription instanceof ContentDescTournament) ) { // concatenate current search and the rest of search path
                    bread = ContentDescription.getConcatenatedArray(bread, breadIn);
                } else {
                    bread = breadIn; // replace current search path with the base of search path...
                }
            }
            if ( bread.length == 0 ) {
                bread = null;
            }
        }

        return bread;
    }

    public BreadcrumbPreloadTask(@NonNull Handler initiatorHandler,
                                 @NonNull PerformingTaskListener loadListener,
                                 HomeFragmentManager component,
                                 ContentDescription contentDescription, SlideDirection slideDirection, boolean isReplaceAll) {
        super(initiatorHandler, loadListener, component, contentDescription, slideDirection);
        this.isReplaceAll = isReplaceAll;
    }

    /**
     * True only for a bet search description whose click type is Leagues.
     */
    public static boolean isLeague(ContentDescription description) {
        if (description instanceof ContentDescMS2BetSearch) {
            return BetSearchTypeClick.Leagues.equals(((ContentDescMS2BetSearch)description).getClickType());
        }

        return false;
    }

    @Override
    public void onDataLoaded() {
        //create content descriptions for BreadcrumbFragment
        ContentDescription[] breadCrumbCDs = prepareBreadCrumbData(mContentDescription, mSearchTask);
        if ( breadCrumbCDs == null ) {
            return;
        }
        //propagate carousel data to replaced CD
        ContentDescription breadCrumbCD = breadCrumbCDs[breadCrumbCDs.length - 1];

        ContentDescription breadCrumbZero = breadCrumbCDs[0];

        Info info = mSearchTask.getInfo();
        
        // For a league search that has a sport id, the first crumb is tagged with the carousel it
        // was opened from: SPORTS stays SPORTS, and anything else becomes TOP_SPORT. The cast is
        // valid because isLeague has already checked the type.
        if ( isLeague(mContentDescription)
             && ((ContentDescMS2BetSearch)mContentDescription).getSportId() != null ) {
            if ( mContentDescription.getCarouselType().equals(CarouselType.SPORTS) ) {
                breadCrumbZero.setCarouselType(CarouselType.SPORTS); //Sports Carousel, if league is opened from Sports Carousel
            } else {
                breadCrumbZero.setCarouselType(CarouselType.TOP_SPORT); // from top carousel
            }
        }

        // Two caches are filled here: one is keyed by the last crumb, the other by the originally
        // requested description.
        if ( info != null ) {
            //save loaded content into the cache of the last breadcrumb
            DataCache.put(breadCrumbCD, info);
            //save carousel data into its cache
            DataCache.putCarouselCacheContent(mContentDescription, info);
        }
        // For a favourites crumb, the loaded items become the user's favourites list. The cast
        // holds because a non-null trail is only built from a ListItemsInfo.
        if ( breadCrumbCDs[breadCrumbCDs.length-1].isFavorites() ) {
            UserFavourites.setList(((ListItemsInfo)info).getItems());
        }

        // isReplaceAll is passed through unchanged from the constructor.
        mComponent.replaceBreadCrumbFragment(breadCrumbCDs, mDirection, isReplaceAll);
    }
}
