package com.dalmenia.betdroid_lib.portal;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * The live casino page: the casino lobby (both casino types share one description kind), for the
 * breadcrumb it is opened with.
 */
public class LiveCasinoPageController extends CasinoLobbyPageController {

    public LiveCasinoPageController(HomeActivity activity, ContentDescription[] contentDescriptions) {
        super(activity, contentDescriptions);
    }
}
