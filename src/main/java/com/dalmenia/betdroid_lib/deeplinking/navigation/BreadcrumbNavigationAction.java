package com.dalmenia.betdroid_lib.deeplinking.navigation;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.HomeFragmentManager;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

import org.parceler.Parcel;

/**
 * Navigation step that opens a page by its description, as the breadcrumb trail in place of the
 * current one (of the whole history for a page that starts a full breadcrumb). Travels in intents
 * through Parceler (BreadcrumbNavigationAction$$Parcelable), which reads and writes
 * contentDescription directly.
 */
@Parcel
public class BreadcrumbNavigationAction implements NavigationAction {

    ContentDescription contentDescription;

    @Override
    public void perform(HomeActivity activity) {
        HomeFragmentManager manager = activity.getHomeFManager();
        if (contentDescription == null || manager == null) {
            return;
        }
        manager.replaceBreadCrumbFragment(new ContentDescription[]{contentDescription}, null,
                contentDescription.isFullBreadcrumb());
    }
}
