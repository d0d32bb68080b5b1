package com.dalmenia.betdroid_lib.slidergame;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.data.BwinProvider;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.slidergamelib.SliderGameActivity;
import com.dalmenia.slidergamelib.SliderGameDisplayable;

import java.lang.ref.WeakReference;

/**
 * A class to handle promotion of the sliding games.
 */
public class SliderPromotion {

  // activity that shows the slider game prompt
  private final WeakReference<SliderGameActivity> sliderActivity;

  // handler running the prompter timers
  private final Handler mHandler = new Handler();
  private Runnable mShort;
  private Runnable mLong;
  private boolean isEnabled;
  private boolean isShortRunning = false;
  private boolean allowedFragment = true;

  /**
   * Both runnables are rebuilt on each call. The long timer hands over to the short one, and the
   * short one either prompts or reschedules itself.
   */
  private void init() {

    // fires after the long interval and starts the short timer
    mLong = new Runnable() {

      @Override
      public void run() {
        resetShortPrompterTimer();
      }
    };

    // timer to show short prompter after user interaction
    mShort = new Runnable() {

      @Override
      public void run() {
        isShortRunning = false;
        // If the activity has been collected, return without rescheduling, which ends the prompter
        // cycle for good.
        if (sliderActivity.get() == null) {
          return;
        }
        // Prompt only if the user never opened the slider game, the fragment
        // allows it and no RTC is active
        if (Prefs.isUserHadTriedOpenSliderGame(sliderActivity.get()) || !allowedFragment
            || sliderActivity.get().isActiveRTC()) {
          // Conditions not met yet, so wait another short interval instead of giving up.
          resetShortPrompterTimer();
          return;
        }
        // Clearing isEnabled stops onResume, onPause and onUserInteraction from touching the
        // timers once the prompt has been handled.
        isEnabled = false;
        // The animation plays only while the animated flag is unset. The shown version is recorded
        // either way.
        if (!Prefs.isSliderAnimated(sliderActivity.get())) {
          Prefs.setSliderAnimated(sliderActivity.get(), true);
          sliderActivity.get().prompt();
          BwinProvider providerInstance = BwinProvider.getInstance();
          if (providerInstance != null) {
            providerInstance.refreshLocalDB(sliderActivity.get());
          }
        }
        Prefs.setLastShownSliderGamePrompterVersion(sliderActivity.get(), ActivityHelper.versionName(sliderActivity.get()));
        mShort = null;
        mLong = null;
      }
    };
  }

  private void resetShortPrompterTimer() {
    // While this flag is set, each user interaction restarts the short interval, so the prompt
    // waits for a quiet period.
    isShortRunning = true;
    mHandler.removeCallbacks(mShort);
    int resetInterval = BetdroidApplication.instance().getResources().getInteger(
        R.integer.slider_prompter_short_interval);
    mHandler.postDelayed(mShort, resetInterval);
  }

  private void resetLongPrompterTimer() {
    mHandler.removeCallbacks(mLong);
    int resetInterval = BetdroidApplication.instance().getResources().getInteger(
        R.integer.slider_prompter_long_interval);
    mHandler.postDelayed(mLong, resetInterval);
  }

  private void stopPrompterTimer(){
    if(isEnabled) {
      mHandler.removeCallbacks(mShort);
      mHandler.removeCallbacks(mLong);
      isShortRunning = false;
      
    }
  }
     
  /**
   * Constructor
   * 
   * @param activity activity that shows the slider game prompt
   */
  public SliderPromotion(SliderGameActivity activity) {
    // Held weakly so that pending timers do not keep the activity alive.
    sliderActivity = new WeakReference<SliderGameActivity>(activity);
  }

  /**
   * On Login callback
   */
  public void onLoggedIn() {
    // Timers start only when a prompter is needed. Otherwise isEnabled stays false and every other
    // callback does nothing.
    if(InitializeManager.isNeedToShowSliderGamePrompter()) {
      isEnabled = true;
      init();
      resetLongPrompterTimer();
    }
  }

  /**
   * On Pause callback
   */
  public void onPause() {
    stopPrompterTimer();
  }
  
  /**
   * On Resume callback
   */
  public void onResume() {
    if (isEnabled) {
      resetLongPrompterTimer();
    }
  }

  /**
   * On user interaction callback
   */
  public void onUserInteraction() {
    // Interaction before the long interval has elapsed is ignored. Only the short countdown is
    // pushed back.
    if (isShortRunning && isEnabled) {
      resetShortPrompterTimer();
    }
  }

  /**
   * on Fragment change callback
   */
  public void onFragmentChanged(Fragment activeFragment) {
    allowedFragment = activeFragment instanceof SliderGameDisplayable
        && ((SliderGameDisplayable) activeFragment).isShowSliderGame();
  }
}
