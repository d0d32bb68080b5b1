package com.dalmenia.betdroid_lib.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.content_description.ContentDescriptionType;
import com.dalmenia.betdroid_lib.gcm.DeepLinkHandler;
import com.dalmenia.betdroid_lib.portal.Casino;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.ui.animation.BwinAnimationUtils;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;
import com.dalmenia.betdroid_lib.ui.dialog.Dialogs;
import com.dalmenia.betdroid_lib.ui.fragment.InfoDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.LoginFragment;
import com.dalmenia.betdroid_lib.ui.fragment.NavigableFragment;
import com.dalmenia.betdroid_lib.ui.navigation.ENPController;
import com.dalmenia.common_lib.Logger2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps the native screens of the home activity above its web content:
 * <ul>
 * <li>dialogs, under the tag "current_dialog_fragment" unless another tag is given;</li>
 * <li>application screens (login and screens named in the launch intent), stacked in the
 * application container under "current_application_fragment", the top one visible;</li>
 * <li>the breadcrumb trail of the content the player navigated to, shown in the expanded
 * navigation panel.</li>
 * </ul>
 * Screen changes asked for while the activity is paused, and dialogs asked for while its state is
 * saved, wait until it resumes.
 */
public class HomeFragmentManager implements ENPController.ContentListener, Casino.StateListener {

    /** Argument of the login screen: the login was opened from the sportsbook. */
    public static final String EXTRA_SPORTSBOOK_LOGIN = "sportsbook_login_extra";
    /** Argument of the login screen: the player has an AAMS win balance to be told about. */
    public static final String EXTRA_HAS_AAMS_WIN_BALANCE = "has_aams_win_balance_extra";

    private static final String TAG = "HomeFragmentManager";
    private static final String TAG_APPLICATION = "current_application_fragment";
    private static final String TAG_CONTENT = "current_content_fragment";
    private static final String TAG_DIALOG = "current_dialog_fragment";
    private static final int SLIDE_DURATION = 300;

    private final HomeActivityWrapper mActivity;
    private final ViewGroup mLobbyView;
    private final FragmentManager mFragmentManager;

    /** Application screens, bottom first; only the last one is shown. */
    private final List<Fragment> mApplicationStack = new ArrayList<>();
    /** Breadcrumb trails of the content screens opened, the current one last. */
    private final ArrayDeque<ContentDescription[]> mContentStack = new ArrayDeque<>();
    private final Set<ContentDescriptionType> mDisabledContent = EnumSet.noneOf(ContentDescriptionType.class);
    /** Work that touches fragments and waits for the activity to resume. */
    private final List<Runnable> mPendingTasks = new ArrayList<>();

    private boolean mResumed;
    private boolean mNeedToRemoveAppFragments;

    public HomeFragmentManager(@NonNull HomeActivityWrapper activity, @Nullable ViewGroup lobbyView) {
        mActivity = activity;
        mLobbyView = lobbyView;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    // ---------------------------------------------------------------- lifecycle

    public void onResume() {
        mResumed = true;
        if (mNeedToRemoveAppFragments) {
            mNeedToRemoveAppFragments = false;
            removeApplicationFragments();
        }
        runPendingTasks();
        notifyVisibleFragmentChanged();
    }

    public void onPause() {
        mResumed = false;
    }

    /**
     * Fragment state is restored at this point, so waiting work can run if the activity is
     * already resumed.
     */
    public void onResumeFragments() {
        runPendingTasks();
    }

    /**
     * Brings the screens in line with the login state: screens needing a login go when logged
     * out, and an open login screen closes once the player is logged in.
     */
    public void onResumingLoginRelatedFragments() {
        executeApplicationFragmentTask(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isLoggedIn()) {
                    removeApplicationFragmentsOf(LoginFragment.class);
                } else {
                    removeLoginRequiredFragments();
                }
            }
        });
    }

    public void receiveLogoutMessage() {
        executeApplicationFragmentTask(new Runnable() {
            @Override
            public void run() {
                removeLoginRequiredFragments();
            }
        });
    }

    /**
     * Runs the task now if fragments can be changed, otherwise once the activity resumes. Tasks run
     * in the order given.
     */
    public void executeApplicationFragmentTask(@NonNull Runnable task) {
        if (canChangeFragments()) {
            task.run();
        } else {
            mPendingTasks.add(task);
        }
    }

    private boolean canChangeFragments() {
        return mResumed && !mFragmentManager.isStateSaved() && !mActivity.isActivityDestroyed();
    }

    private void runPendingTasks() {
        while (!mPendingTasks.isEmpty() && canChangeFragments()) {
            mPendingTasks.remove(0).run();
        }
    }

    /**
     * With true, all application screens are closed the next time the activity resumes.
     */
    public void setNeedToRemoveAppFragments(boolean needToRemove) {
        mNeedToRemoveAppFragments = needToRemove;
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * Shows the information dialog of the given type; the listener hears when it is dismissed.
     */
    public void showDialogFragment(@NonNull Dialogs dialogType, @Nullable InfoDialogFragment.OnDismissInfoListener listener) {
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(dialogType);
        dialog.setOnDismissInfoListener(listener);
        showDialogFragment(dialog, TAG_DIALOG);
    }

    public void showDialogFragment(@NonNull DialogFragment dialog) {
        showDialogFragment(dialog, TAG_DIALOG);
    }

    /**
     * Shows the dialog under the tag, replacing a dialog already shown under the same tag.
     */
    public void showDialogFragment(@NonNull final DialogFragment dialog, @NonNull final String tag) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Fragment previous = mFragmentManager.findFragmentByTag(tag);
                if (previous == dialog) {
                    return;
                }
                if (previous instanceof DialogFragment) {
                    ((DialogFragment) previous).dismissAllowingStateLoss();
                }
                dialog.show(mFragmentManager, tag);
            }
        };
        // Unlike screens, a dialog may also be shown before the activity first resumes (for
        // example a required upgrade); it only has to wait while the state is saved.
        if (!mFragmentManager.isStateSaved() && !mActivity.isActivityDestroyed()) {
            show.run();
        } else {
            mPendingTasks.add(show);
        }
    }

    // ---------------------------------------------------------------- application screens

    public void openLogin(@NonNull SlideDirection direction, boolean isSportsbookLogin, boolean hasAAMSWinBalance) {
        openLogin(direction, isSportsbookLogin, hasAAMSWinBalance, null);
    }

    /**
     * Opens the login screen, unless it is already the visible screen. The extras become its
     * arguments, together with the two flags.
     */
    public void openLogin(@NonNull final SlideDirection direction, boolean isSportsbookLogin, boolean hasAAMSWinBalance,
                          @Nullable Bundle extras) {
        final Bundle arguments = extras != null ? new Bundle(extras) : new Bundle();
        arguments.putBoolean(EXTRA_SPORTSBOOK_LOGIN, isSportsbookLogin);
        arguments.putBoolean(EXTRA_HAS_AAMS_WIN_BALANCE, hasAAMSWinBalance);
        executeApplicationFragmentTask(new Runnable() {
            @Override
            public void run() {
                if (getTopApplicationFragment() instanceof LoginFragment) {
                    return;
                }
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.setArguments(arguments);
                openApplicationFragment(loginFragment, direction);
            }
        });
    }

    /**
     * Opens the screens the launch intent asks for: REQUIRED_FRAGMENT always, POST_LOGIN_FRAGMENT
     * only when logged in, each with its arguments; POST_LOGIN_CLEAR_APP_FRAGMENTS first closes
     * the open ones. Handled extras are removed from the intent.
     */
    public void openApplicationFragmentsFromIntent() {
        final Intent intent = mActivity.getIntent();
        if (intent == null) {
            return;
        }
        executeApplicationFragmentTask(new Runnable() {
            @Override
            public void run() {
                if (intent.getBooleanExtra(HomeActivity.POST_LOGIN_CLEAR_APP_FRAGMENTS, false)) {
                    intent.removeExtra(HomeActivity.POST_LOGIN_CLEAR_APP_FRAGMENTS);
                    removeApplicationFragments();
                }
                openFragmentFromIntent(intent, HomeActivity.REQUIRED_FRAGMENT, HomeActivity.REQUIRED_FRAGMENT_ARGUMENTS);
                if (mActivity.isLoggedIn()) {
                    openFragmentFromIntent(intent, HomeActivity.POST_LOGIN_FRAGMENT, HomeActivity.POST_LOGIN_FRAGMENT_ARGUMENTS);
                }
            }
        });
    }

    private void openFragmentFromIntent(Intent intent, String classExtra, String argumentsExtra) {
        String className = intent.getStringExtra(classExtra);
        if (className == null) {
            return;
        }
        Bundle arguments = intent.getBundleExtra(argumentsExtra);
        intent.removeExtra(classExtra);
        intent.removeExtra(argumentsExtra);
        try {
            Fragment fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(mActivity.getClassLoader(), className);
            fragment.setArguments(arguments);
            openApplicationFragment(fragment, SlideDirection.LEFT);
        } catch (Fragment.InstantiationException e) {
            Logger2.error(TAG, "cannot open " + className + ": " + e.getMessage());
        }
    }

    /**
     * Puts the screen on top of the application stack, sliding it in the given direction; the
     * screen below is hidden.
     */
    private void openApplicationFragment(@NonNull Fragment fragment, @NonNull SlideDirection direction) {
        if (!(fragment instanceof NavigableFragment)) {
            Logger2.error(TAG, "not a navigable screen: " + fragment.getClass().getName());
            return;
        }
        View container = mLobbyView != null ? mLobbyView.findViewById(R.id.application_fragment_container) : null;
        if (container == null) {
            Logger2.error(TAG, "no application container in the layout");
            return;
        }
        Fragment below = getTopApplicationFragment();
        if (below instanceof NavigableFragment) {
            ((NavigableFragment) below).onCover((NavigableFragment) fragment);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (below != null) {
            transaction.hide(below);
        }
        transaction.add(R.id.application_fragment_container, fragment, TAG_APPLICATION);
        transaction.commitNow();
        mApplicationStack.add(fragment);

        NavigableFragment navigable = (NavigableFragment) fragment;
        navigable.onStartEnter(true);
        slideIn(fragment.getView(), direction, navigable);
        notifyVisibleFragmentChanged();
    }

    private void slideIn(@Nullable final View view, final SlideDirection direction, final NavigableFragment fragment) {
        if (view == null) {
            fragment.onEndEnter();
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                float width = view.getWidth();
                float height = view.getHeight();
                switch (direction) {
                    case LEFT:
                        view.setTranslationX(width);
                        break;
                    case RIGHT:
                        view.setTranslationX(-width);
                        break;
                    case UP:
                        view.setTranslationY(height);
                        break;
                    case DOWN:
                    default:
                        view.setTranslationY(-height);
                        break;
                }
                view.animate().translationX(0).translationY(0).setDuration(SLIDE_DURATION)
                        .setInterpolator(BwinAnimationUtils.DECELERATE_INTERPOLATOR)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                fragment.onEndEnter();
                            }
                        }).start();
            }
        });
    }

    /**
     * Closes the top application screen and shows the one below.
     */
    private void closeTopApplicationFragment() {
        Fragment top = getTopApplicationFragment();
        if (top == null) {
            return;
        }
        mApplicationStack.remove(mApplicationStack.size() - 1);
        Fragment below = getTopApplicationFragment();
        if (top instanceof NavigableFragment) {
            ((NavigableFragment) top).onStartExit(below instanceof NavigableFragment ? (NavigableFragment) below : null);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(top);
        if (below != null) {
            transaction.show(below);
        }
        transaction.commitNow();
        if (below instanceof NavigableFragment) {
            ((NavigableFragment) below).onUncover();
        }
        notifyVisibleFragmentChanged();
    }

    private void removeLoginRequiredFragments() {
        boolean removed = false;
        for (Fragment fragment : new ArrayList<>(mApplicationStack)) {
            if (fragment instanceof NavigableFragment && ((NavigableFragment) fragment).isLoggedInRequired()) {
                removeApplicationFragment(fragment);
                removed = true;
            }
        }
        if (removed) {
            notifyVisibleFragmentChanged();
        }
    }

    private void removeApplicationFragmentsOf(Class<?> fragmentClass) {
        boolean removed = false;
        for (Fragment fragment : new ArrayList<>(mApplicationStack)) {
            if (fragmentClass.isInstance(fragment)) {
                removeApplicationFragment(fragment);
                removed = true;
            }
        }
        if (removed) {
            notifyVisibleFragmentChanged();
        }
    }

    /**
     * Closes all application screens.
     */
    private void removeApplicationFragments() {
        if (mApplicationStack.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mApplicationStack) {
            transaction.remove(fragment);
        }
        mApplicationStack.clear();
        transaction.commitNow();
        notifyVisibleFragmentChanged();
    }

    /**
     * Removes one screen from anywhere in the stack; the new top is shown.
     */
    private void removeApplicationFragment(Fragment fragment) {
        boolean wasTop = fragment == getTopApplicationFragment();
        mApplicationStack.remove(fragment);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragment);
        Fragment top = getTopApplicationFragment();
        if (wasTop && top != null) {
            transaction.show(top);
        }
        transaction.commitNow();
        if (wasTop && top instanceof NavigableFragment) {
            ((NavigableFragment) top).onUncover();
        }
    }

    @Nullable
    private Fragment getTopApplicationFragment() {
        return mApplicationStack.isEmpty() ? null : mApplicationStack.get(mApplicationStack.size() - 1);
    }

    /**
     * The screen the player sees: the top application screen, else the content screen; null when
     * only the web content is shown.
     */
    @Nullable
    public NavigableFragment getCurrentVisibleFragment() {
        Fragment top = getTopApplicationFragment();
        if (top == null) {
            top = mFragmentManager.findFragmentByTag(TAG_CONTENT);
        }
        return top instanceof NavigableFragment ? (NavigableFragment) top : null;
    }

    private void notifyVisibleFragmentChanged() {
        NavigableFragment current = getCurrentVisibleFragment();
        if (current != null && mActivity.isContentVisible()) {
            mActivity.onFragmentChanged(current);
        }
    }

    /**
     * @return false when back was used here (an application screen or a breadcrumb step was
     * closed); true when the activity should handle it
     */
    public boolean onActivityBackPressed() {
        if (getTopApplicationFragment() != null) {
            if (canChangeFragments()) {
                closeTopApplicationFragment();
            }
            return false;
        }
        if (mContentStack.size() > 1) {
            mContentStack.pollLast();
            updateBreadcrumbPanel();
            return false;
        }
        return true;
    }

    /**
     * The menu key toggles the app menu while no application screen covers the content.
     *
     * @return true if the key was used
     */
    public boolean onHardwareMenuButtonClick() {
        if (getTopApplicationFragment() != null) {
            return false;
        }
        mActivity.toggleAppMenu(true);
        return true;
    }

    // ---------------------------------------------------------------- content

    /**
     * Keeps the content container clear of the bottom navigation and shows the current
     * breadcrumb in the navigation panel.
     */
    public void updateContentFragmentContainer() {
        final View container = mLobbyView != null ? mLobbyView.findViewById(R.id.content_fragment_container) : null;
        if (container != null) {
            // The bar has its height only after layout.
            container.post(new Runnable() {
                @Override
                public void run() {
                    int reserved = mActivity.getBottomNavLayout() != null
                            ? mActivity.getBottomNavLayout().getReservedHeight() : 0;
                    container.setPadding(container.getPaddingLeft(), container.getPaddingTop(),
                            container.getPaddingRight(), reserved);
                }
            });
        }
        updateBreadcrumbPanel();
    }

    /**
     * @return a copy of the current breadcrumb trail, root first, or null when no content was
     * opened
     */
    @Nullable
    public ContentDescription[] peekContentStackDescription() {
        ContentDescription[] top = mContentStack.peekLast();
        return top != null ? top.clone() : null;
    }

    /**
     * Puts a loaded breadcrumb trail in place of the current one, or, with replaceAll, in place
     * of the whole history. Trails whose root is disabled content are not taken.
     */
    public void replaceBreadCrumbFragment(@NonNull ContentDescription[] breadCrumbs, @Nullable SlideDirection direction,
                                          boolean replaceAll) {
        if (breadCrumbs.length == 0 || isDisabled(breadCrumbs[0])) {
            return;
        }
        if (replaceAll) {
            mContentStack.clear();
        } else {
            mContentStack.pollLast();
        }
        mContentStack.addLast(breadCrumbs.clone());
        updateBreadcrumbPanel();
    }

    /**
     * Content of this type is no longer offered: trails starting with it are dropped.
     */
    public void disableContent(@NonNull ContentDescriptionType type) {
        mDisabledContent.add(type);
        Iterator<ContentDescription[]> iterator = mContentStack.iterator();
        while (iterator.hasNext()) {
            if (isDisabled(iterator.next()[0])) {
                iterator.remove();
            }
        }
        updateBreadcrumbPanel();
    }

    private boolean isDisabled(ContentDescription description) {
        return description != null && description.type != null && mDisabledContent.contains(description.type);
    }

    private void updateBreadcrumbPanel() {
        ENPController controller = mActivity.getENPController();
        if (controller != null) {
            controller.setContent(ENPController.Mode.BREADCRUMB, mContentStack.peekLast());
        }
    }

    /**
     * A step of the current breadcrumb was picked in the navigation panel: the trail is cut back
     * to that step.
     */
    @Override
    public void onContentSelected(@NonNull ContentDescription description) {
        ContentDescription[] top = mContentStack.peekLast();
        if (top == null) {
            return;
        }
        int index = Arrays.asList(top).indexOf(description);
        if (index >= 0 && index < top.length - 1) {
            mContentStack.pollLast();
            mContentStack.addLast(Arrays.copyOf(top, index + 1));
            updateBreadcrumbPanel();
        }
    }

    /**
     * Opens the live page of the sport in the portal.
     */
    public void openLivePage(@Nullable Long sportId) {
        openLivePage(sportId, null);
    }

    /**
     * Opens the live page of the sport in the portal, narrowed to the tournament or region given
     * as secondary id.
     */
    public void openLivePage(@Nullable Long sportId, @Nullable Long secondaryId) {
        String baseUrl = AppUrls.portal().getmWrapperBaseUrl();
        if (baseUrl == null) {
            return;
        }
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon().appendEncodedPath("sports/live");
        if (sportId != null) {
            builder.appendPath(String.valueOf(sportId));
            if (secondaryId != null) {
                builder.appendPath(String.valueOf(secondaryId));
            }
        }
        DeepLinkHandler.getInstance(mActivity).handleDeepLink(builder.build().toString());
    }

    /**
     * Opens the player's live alerts in the portal.
     */
    public void onMyAlertsClick() {
        DeepLinkHandler.getInstance(mActivity).handleLiveAlertsPushNavigation("{}");
    }

    // ---------------------------------------------------------------- casino

    /**
     * The casino session ended: screens needing a login close.
     */
    @Override
    public void onCasinoLogout() {
        receiveLogoutMessage();
    }

    @Override
    public void onDisabled() {
        disableContent(ContentDescriptionType.casino);
    }

    @Override
    public void onEnabled() {
        mDisabledContent.remove(ContentDescriptionType.casino);
    }
}
