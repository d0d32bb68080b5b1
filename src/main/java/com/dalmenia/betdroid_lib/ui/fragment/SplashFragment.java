package com.dalmenia.betdroid_lib.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * Keeps the start-up splash layout of the home screen until the remote configuration (Dynacon)
 * has arrived, or at the latest until the splash dismiss interval from Prefs has passed. Then the
 * activity is told through {@link SplashCallbackListener#onCloseSplash()} and the fragment
 * removes itself. The fragment has no view: the splash is the layout the activity set.
 */
public class SplashFragment extends Fragment implements DynaconDataManager.DynaconDataObserver {

    public static final String TAG = "splash_fragment";

    /**
     * Implemented by the activity that hosts the splash.
     */
    public interface SplashCallbackListener {
        /**
         * The splash is over; the activity shows its content.
         */
        void onCloseSplash();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCloseTask = new Runnable() {
        @Override
        public void run() {
            closeSplash();
        }
    };
    private boolean mClosed;

    /**
     * Decides whether the home screen waits behind the splash.
     *
     * @return <code>false</code> when the content can be shown at once: the animated system
     * splash screen covers the start (isShouldShowAvd), or the configuration has already been
     * loaded. Otherwise a splash fragment is added (once) and <code>true</code> is returned; the
     * activity then gets onCloseSplash.
     */
    public static boolean instantiate(@NonNull HomeActivity activity) {
        if (activity.isShouldShowAvd() || BetdroidApplication.instance().isdynconAPIDone()) {
            return false;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            fragmentManager.beginTransaction().add(new SplashFragment(), TAG).commitNowAllowingStateLoss();
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DynaconDataManager.getInstance().addObserver(this);
        if (BetdroidApplication.instance().isdynconAPIDone()) {
            mHandler.post(mCloseTask);
        } else {
            mHandler.postDelayed(mCloseTask, Math.max(0L, Prefs.getSplashDismissInterval(requireContext())));
        }
    }

    /**
     * May be called on any thread, from inside the observer loop, so the close is posted.
     */
    @Override
    public void onDynaconDataReceived() {
        mHandler.post(mCloseTask);
    }

    private void closeSplash() {
        if (mClosed || !isAdded()) {
            return;
        }
        mClosed = true;
        mHandler.removeCallbacks(mCloseTask);
        FragmentActivity activity = getActivity();
        if (activity instanceof SplashCallbackListener) {
            ((SplashCallbackListener) activity).onCloseSplash();
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mCloseTask);
        DynaconDataManager.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
