/*
 * Base activity that keeps lifecycle flags (created, started, resumed, destroyed) and the user's
 * login state for its subclasses. onCreate registers it with Authorize and AutoLoginHelper, and
 * onDestroy removes it again; login callbacks are posted to the UI thread, update mLoggedIn, and
 * then call overridable handle* hooks. Configuration changes are routed to three empty orientation
 * hooks. refresh and stopRefresh fan out to added fragments that implement Refreshable, and each
 * user interaction is forwarded to the registered UserInteractionListeners.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.AppState;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.LoginListener;
import com.dalmenia.betdroid_lib.favourites.UserFavourites;
import com.dalmenia.betdroid_lib.login.Authorize;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.ui.Refreshable;
import com.dalmenia.betdroid_lib.util.ActivityResultHelper;
import com.dalmenia.betdroid_lib.util.Tuple;
import com.dalmenia.slidergamelib.SliderGameActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractActivity extends SliderGameActivity implements Refreshable, LoginListener,
        AutoLoginHelper.Listener {
    /**
     * Plain list with no duplicate check: a listener added twice is called twice, and
     * removeUserInteractionListener drops only one copy.
     */
    private final List<UserInteractionListener> mUserInteractionListeners = new ArrayList<>();
    private boolean mDestroyed;
    private boolean mLoggedIn;
    private ViewGroup mRootViewGroup;
    private Handler mTaskHandler;
    /**
     * Starts true so isStopped reports stopped until onStart has run.
     */
    private boolean mStopped = true;
    private boolean mActive = false;

    /**
     * The instance counts as destroyed until onCreate clears the flag, so isActivityDestroyed is
     * true for an instance that has not been created yet.
     */
    public AbstractActivity() {
        mDestroyed = true;
    }

    /**
     * Static setter that the anonymous Runnables in the receive*Message methods use to write the
     * private login flag.
     */
    public static void setLoggedIn2(AbstractActivity abstractActivity, boolean loggedIn) {
        abstractActivity.mLoggedIn = loggedIn;
    }

    /**
     * True only on UPSIDE_DOWN_CAKE or newer with a large or xlarge screen size class; in that
     * case lockRotate and unlockRotate leave the requested orientation alone.
     */
    private boolean shouldAvoidOrientationControl() {
        // Large and extra-large screens
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                        || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    public final boolean addUserInteractionListener(@NonNull UserInteractionListener userInteractionListener) {
        return mUserInteractionListeners.add(userInteractionListener);
    }

    @Nullable
    public final Fragment findFragmentByTag(@NonNull String str) {
        return getSupportFragmentManager().findFragmentByTag(str);
    }

    /**
     * Builds a new list on each call, keeping only non-null fragments that are currently added, so
     * callers can iterate it while fragments change.
     */
    public final List<Fragment> getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                arrayList.add(fragment);
            }
        }
        return arrayList;
    }

    public final BetdroidApplication getBetdroidApplication() {
        return (BetdroidApplication) getApplication();
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is scaled by display density and then
     * truncated; for example, 10 dp at density 2.75 gives 27.5, cast to 27.
     */
    public final int getPixelForDP(float dp) {
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    public final ViewGroup getRootViewGroup() {
        return this.mRootViewGroup;
    }

    public final Handler getTaskHandler() {
        return this.mTaskHandler;
    }

    /**
     * Default no-op hooks, run on the UI thread after the matching receive*Message method has
     * already updated isLoggedIn.
     */
    public void handleLoginFailMessage() {
    }

    public void handleLoginMessage() {
    }

    public void handleLogoutMessage() {
    }

    public final boolean isActive() {
        return this.mActive;
    }

    public final boolean isActivityDestroyed() {
        return this.mDestroyed;
    }

    public final boolean isLoggedIn() {
        return this.mLoggedIn;
    }

    public final boolean isStopped() {
        return this.mStopped;
    }

    /**
     * When currently landscape (2), pins the screen to sensor landscape (6); in any other
     * orientation it sets unspecified (-1), which locks nothing.
     */
    public final void lockRotate() {
        if (AppState.isLandscapeOrientationEnabled && !shouldAvoidOrientationControl()) {
            if (getResources().getConfiguration().orientation == 2) {
                setRequestedOrientation(6);
            } else {
                setRequestedOrientation(-1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ActivityResultHelper.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAutologinFail() {
        this.mLoggedIn = false;
    }

    /**
     * Login state stays false while autologin runs, until onAutologinSuccess sets it.
     */
    @Override
    public void onAutologinStarted() {
        this.mLoggedIn = false;
    }

    @Override
    public void onAutologinSuccess() {
        this.mLoggedIn = true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Configuration orientation 0 is undefined, 1 is portrait and 2 is landscape; any other
        // value calls no hook.
        int orientation = configuration.orientation;
        if (orientation != 0) {
            if (orientation != 1) {
                if (orientation == 2) {
                    onOrientationLandscape();
                    return;
                }
                return;
            }
            onOrientationPortrait();
            return;
        }
        onOrientationUndefined();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mDestroyed = false;
        // Caches the framework content container; subclasses can use getRootViewGroup only after
        // this runs.
        this.mRootViewGroup = (ViewGroup) findViewById(android.R.id.content);
        Authorize.instance().addLoginListener(this);
        AutoLoginHelper.getInstance().registerListener(this);
        // Listeners are registered before the current state is read, so a login change arriving
        // between the two steps still reaches this activity.
        this.mLoggedIn = Authorize.instance().isLoggedIn();
        // The no-argument Handler binds to the looper of the calling thread, which here is the
        // main thread running onCreate.
        this.mTaskHandler = new Handler();
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle bundle) {
        return InitializeManager.getInstance().onCreateDialog(this, id, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the two registrations made in onCreate.
        Authorize.instance().removeLoginListener(this);
        AutoLoginHelper.getInstance().unregisterListener(this);
        this.mDestroyed = true;
    }

    @Override
    public void onFingerprintAuthenticationFail() {
    }

    @Override
    public void onFingerprintAuthenticationSuccess(Tuple.AB<String, String> credentials) {
    }

    @Override
    public void onFingerprintDialogResumed() {
    }

    public void onOrientationLandscape() {
    }

    public void onOrientationPortrait() {
    }

    public void onOrientationUndefined() {
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mActive = false;
        UserFavourites.updatePreferences();
        AppState.applicationAlive.set(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When this flag is set, all resume bookkeeping is skipped, so mActive and
        // applicationAlive keep the false values set by the preceding onPause.
        if (HomeActivityWrapper.isFromNativeStateSwitcher) {
            return;
        }
        this.mActive = true;
        this.mDestroyed = false;
        AppState.applicationAlive.set(true);
        InitializeManager.getInstance().resetReminderDialog();
        // The login state is read again, so it matches Authorize after time spent in the
        // background.
        this.mLoggedIn = Authorize.instance().isLoggedIn();
    }

    /**
     * Writes nothing to the bundle and does not call super, so this class adds no saved framework
     * view or fragment state.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mStopped = true;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each listener receives this activity. Adding or removing a listener from inside the
        // callback changes the list during iteration, which makes ArrayList throw
        // ConcurrentModificationException.
        for (UserInteractionListener userInteractionListener : this.mUserInteractionListeners) {
            userInteractionListener.onUserInteraction(this);
        }
    }

    @Override
    public final void receiveLoginFailMessage() {
        // The state change and the hook run together on the UI thread in that order, so a handler
        // overriding the hook already sees the updated isLoggedIn.
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AbstractActivity.setLoggedIn2(AbstractActivity.this, false);
                AbstractActivity.this.handleLoginFailMessage();
            }
        });
    }

    @Override
    public final void receiveLoginMessage() {
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AbstractActivity.setLoggedIn2(AbstractActivity.this, true);
                AbstractActivity.this.handleLoginMessage();
            }
        });
    }

    @Override
    public final void receiveLogoutMessage() {
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AbstractActivity.setLoggedIn2(AbstractActivity.this, false);
                AbstractActivity.this.handleLogoutMessage();
            }
        });
    }

    @Override // com.dalmenia.betdroid_lib.ui.Refreshable
    public final void refresh() {
        for (Fragment fragment : getActiveFragments()) {
            if (fragment instanceof Refreshable) {
                // Only fragments whose view exists are refreshed, which skips fragments that are
                // added but have no inflated view.
                if (fragment.getView() != null) {
                    ((Refreshable) fragment).refresh();
                }
            }
        }
    }

    public final boolean removeUserInteractionListener(@NonNull UserInteractionListener userInteractionListener) {
        return mUserInteractionListeners.remove(userInteractionListener);
    }

    @Override // com.dalmenia.betdroid_lib.ui.Refreshable
    public final void stopRefresh() {
        // Unlike refresh, this does not check for a view, so it also reaches fragments that have
        // no view yet.
        for (Fragment fragment : getActiveFragments()) {
            if (fragment instanceof Refreshable) {
                ((Refreshable) fragment).stopRefresh();
            }
        }
    }

    public final void unlockRotate() {
        // Releases to unspecified under the same conditions that lockRotate checks.
        if (AppState.isLandscapeOrientationEnabled && !shouldAvoidOrientationControl()) {
            setRequestedOrientation(-1);
        }
    }

    public interface UserInteractionListener {
        void onUserInteraction(@NonNull AbstractActivity activity);
    }
}
