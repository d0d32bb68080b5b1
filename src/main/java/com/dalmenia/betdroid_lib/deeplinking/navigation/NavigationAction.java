package com.dalmenia.betdroid_lib.deeplinking.navigation;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * A navigation step handed to the home activity in an intent (wrapped by NavigationActions) and
 * performed once the home activity is shown.
 */
public interface NavigationAction {

    void perform(HomeActivity activity);
}
