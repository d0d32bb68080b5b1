package com.dalmenia.betdroid_lib.slidergame;

import android.content.Intent;
import android.widget.Toast;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;
import com.dalmenia.slidergamelib.SliderEventListener;

/**
 * Connects the slider game to the home screen: opens the login when a logged-out player touches
 * the game, and opens the game a deep link asked for once the player has logged in.
 */
public class SliderEventListenerImpl implements SliderEventListener {

    private final HomeActivity mActivity;

    public SliderEventListenerImpl(HomeActivity activity) {
        mActivity = activity;
    }

    /**
     * Logged out, the login screen opens. Logged in, the player still lacks the screen name the
     * games need, which is told in a toast.
     */
    @Override
    public void onGameNotAccessible() {
        if (!mActivity.isLoggedIn()) {
            if (mActivity.getHomeFManager() != null) {
                mActivity.getHomeFManager().openLogin(SlideDirection.DOWN, false, false);
            }
        } else {
            Toast.makeText(mActivity, R.string.slider_game_screen_name_required, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the slider game requested through {@link HomeActivity#REQUIERED_SLIDERGAME_TYPE}
     * (a deep link) and removes the request from the intent. The type
     * {@link HomeActivity#REQUIERED_SLIDERGAME_TYPE_NONE} opens nothing.
     */
    public void onLoggedIn() {
        Intent intent = mActivity.getIntent();
        if (intent == null || !intent.hasExtra(HomeActivity.REQUIERED_SLIDERGAME_TYPE)) {
            return;
        }
        int gameType = intent.getIntExtra(HomeActivity.REQUIERED_SLIDERGAME_TYPE,
                HomeActivity.REQUIERED_SLIDERGAME_TYPE_DEFAULT);
        intent.removeExtra(HomeActivity.REQUIERED_SLIDERGAME_TYPE);
        intent.removeExtra(HomeActivity.SLIDERGAME_REQUIRE_LOGIN);
        if (gameType != HomeActivity.REQUIERED_SLIDERGAME_TYPE_NONE) {
            mActivity.openSliderGame(gameType);
        }
    }
}
