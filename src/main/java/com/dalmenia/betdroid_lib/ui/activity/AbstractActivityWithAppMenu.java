/*
 * Adds to the base activity a sliding side app menu, a screen-lock overlay and counted collapsing
 * of the slider game handle. initializeUI builds the SlidingMenuView and finds the AppMenuFragment
 * and the lock view; this must happen before toggles, login hooks or cross-sale deliveries use
 * them. Menu open and close callbacks stop and resume fragment refresh and notify the
 * application's RTC object when it is present. onShowContent subscribes to cross-sale offers and
 * onPause unsubscribes; each delivery replaces the menu's cross-sale items.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.UTAppState;
import com.dalmenia.betdroid_lib.initialize.loadtask.CrossSaleOfferObtainListener;
import com.dalmenia.betdroid_lib.initialize.loadtask.PeriodicalUpdateTaskHelper;
import com.dalmenia.betdroid_lib.pos.CrossSaleOfferData;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.animation.BwinAnimationUtils;
import com.dalmenia.betdroid_lib.ui.fragment.AppMenuFragment;
import com.dalmenia.betdroid_lib.ui.view.SlidingMenuView;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.slidergamelib.SliderGameManager;
import com.slidingmenu.lib.SlidingMenu;

public abstract class AbstractActivityWithAppMenu extends AbstractActivity implements SlidingMenu.OnClosedListener, SlidingMenu.OnOpenedListener, SlidingMenu.OnOpenListener, SlidingMenu.OnCloseListener, MenuListener {

    /**
     * Each delivery clears the old offer items, adds the new one and then redraws; appMenuFragment
     * must already be set when this runs.
     */
    private final CrossSaleOfferObtainListener mCrossSaleOfferListener;
    /**
     * Gates both toggleAppMenu variants; it is false until updateSlidingMenuState(true) runs, so
     * toggles are ignored before that.
     */
    protected boolean isAppMenuEnabled;
    protected View.OnClickListener mOnBackPressedListener;
    private AppMenuFragment appMenuFragment;
    private SlidingMenuView appMenu;
    private View mLockerScreenView;
    /**
     * Number of collapse requests still outstanding while this code holds the handle collapsed.
     * wasSliderPyptikCollapsedByUser marks a handle that was already collapsed with a count of
     * zero.
     */
    private int slyderPyptikCollapsedCounter;
    private boolean wasSliderPyptikCollapsedByUser;

    public AbstractActivityWithAppMenu() {
        this.isAppMenuEnabled = false;
        this.slyderPyptikCollapsedCounter = 0;
        this.mCrossSaleOfferListener = new CrossSaleOfferObtainListener() {

            @Override // com.dalmenia.betdroid_lib.initialize.loadtask.CrossSaleOfferObtainListener
            public void onDataLoaded(CrossSaleOfferData crossSaleOfferData) {
                AbstractActivityWithAppMenu.this.appMenuFragment.clearSaleOfferItems();
                AbstractActivityWithAppMenu.this.appMenuFragment.addCrossSaleOfferItem(crossSaleOfferData);
                AbstractActivityWithAppMenu.this.appMenuFragment.updateItems();
            }
        };
    }

    @Override // com.dalmenia.betdroid_lib.ui.activity.MenuListener
    public void toggleAppMenu(boolean animate) {
        if (this.isAppMenuEnabled) {
            this.appMenu.setSlidingEnabled(!this.appMenu.isMenuShowing());
            this.appMenu.toggle(animate);
        }
    }

    @Override // com.dalmenia.betdroid_lib.ui.activity.MenuListener
    public void toggleAppMenu(AppMenuFragment.MenuActionTask task, boolean animate) {
        if (this.isAppMenuEnabled) {
            this.appMenu.setSlidingEnabled(!this.appMenu.isMenuShowing());
            this.appMenu.toggle(animate);
            // The task is posted, not run directly, so it executes on a later pass of the
            // application handler's loop, after the toggle has started.
            getBetdroidApplication().getHandler().post(task);
        }
    }

    private void initializeContent() {
        // The menu is built in code with MATCH_PARENT (-1) size and a 10 dp shadow, using
        // home_content as the content and app_menu_layout as the view behind it; this activity
        // receives all four open/close callbacks.
        this.appMenu = new SlidingMenuView(this);
        this.appMenu.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.appMenu.setMode(0);
        this.appMenu.setTouchModeAbove(1);
        this.appMenu.setTouchModeBehind(1);
        this.appMenu.setShadowWidth(getPixelForDP(10.0f));
        this.appMenu.setBehindWidthInPercents();
        this.appMenu.setBehindScrollScale(0.15f);
        this.appMenu.setFadeDegree(0.75f);
        this.appMenu.setContent(R.layout.home_content);
        this.appMenu.setMenu(R.layout.app_menu_layout);
        this.appMenu.setOnClosedListener(this);
        this.appMenu.setOnOpenedListener(this);
        this.appMenu.setOnOpenListener(this);
        this.appMenu.setOnCloseListener(this);
        // The menu is closed at this point, so sliding starts disabled and gestures cannot open
        // it; only toggleAppMenu opens it.
        this.appMenu.setSlidingEnabled(this.appMenu.isMenuShowing());
        // Found only if app_menu_layout declares this fragment; handleLoginFailMessage and the
        // cross-sale listener use it directly, so they require it to be present.
        this.appMenuFragment = (AppMenuFragment) getSupportFragmentManager().findFragmentById(R.id.app_menu_fragment);
        this.mLockerScreenView = this.appMenu.findViewById(R.id.screen_lock_view);
        ActivityHelper.initializeView(this, this.appMenu);
    }

    @Override // com.dalmenia.betdroid_lib.ui.activity.MenuListener
    public void changeSliderHandlerState(boolean collapse) {
        if (!isSliderHandlerCollapsed()) {
            this.wasSliderPyptikCollapsedByUser = false;
            this.slyderPyptikCollapsedCounter = 0;
        }
        if (collapse) {
            if (!isSliderHandlerCollapsed()) {
                super.changeSliderHandlerState(true);
                this.slyderPyptikCollapsedCounter++;
            } else if (this.slyderPyptikCollapsedCounter == 0) {
                this.wasSliderPyptikCollapsedByUser = true;
            } else {
                this.slyderPyptikCollapsedCounter++;
            }
        } else if (isSliderHandlerCollapsed() && !this.wasSliderPyptikCollapsedByUser) {
            int counter = this.slyderPyptikCollapsedCounter - 1;
            this.slyderPyptikCollapsedCounter = counter;
            if (counter == 0) {
                super.changeSliderHandlerState(false);
            }
        }
    }

    /**
     * Expanding resets the count and the user flag and expands unconditionally; collapsing goes
     * through the counted path.
     */
    public void forceChangeSliderHandlerState(boolean collapse) {
        if (!collapse) {
            this.wasSliderPyptikCollapsedByUser = false;
            this.slyderPyptikCollapsedCounter = 0;
            super.changeSliderHandlerState(false);
            return;
        }
        changeSliderHandlerState(true);
    }

    public void fullScreenModeOff() {
        updateSlidingMenuState(true);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; a value of 0 with that mask clears
        // it.
        getWindow().setFlags(0, 1024);
        updateSliderVisibility();
    }

    public void fullScreenModeOn() {
        // Disables toggles first, then closes an open menu without animation before setting the
        // full-screen flag.
        updateSlidingMenuState(false);
        if (this.appMenu.isMenuShowing()) {
            this.appMenu.toggle(false);
        }
        getWindow().setFlags(1024, 1024);
        updateSliderVisibility();
    }

    public SlidingMenuView getAppMenu() {
        return this.appMenu;
    }

    @Override
    public void handleLoginFailMessage() {
        super.handleLoginFailMessage();
        this.appMenuFragment.updateItems();
    }

    @Override
    public void handleLoginMessage() {
        super.handleLoginMessage();
        refresh();
    }

    @Override
    public void handleLogoutMessage() {
        super.handleLogoutMessage();
        setMenuItemVisibility(AppMenuFragment.MenuType.LogIn, true);
        if (isMenuShowing()) {
            // Goes through toggleAppMenu, so the menu is not closed while isAppMenuEnabled is
            // false, for example in full-screen mode.
            toggleAppMenu(false);
        }
        refresh();
    }

    public void hideScreenLockView() {
        // The RTC object is notified only when the application has one; the overlay animates in
        // either case.
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onHideScreenLockView();
        }
        BwinAnimationUtils.toDisappearView(this, this.mLockerScreenView);
    }

    public void initializeUI(HomeActivityWrapper homeActivityWrapper) {
        // Any exception while building the menu is logged and swallowed, which can leave appMenu
        // and the related fields null; isMenuShowing and setMenuItemVisibility allow for that.
        try {
            initializeContent();
        } catch (Exception ex) {
            Logger2.error("crashanalytics", "AbstractActivityWithAppmenu-IntilzeUI");
        }
    }

    public boolean isMenuShowing() {
        SlidingMenuView slidingMenuView = this.appMenu;
        return slidingMenuView != null && slidingMenuView.isMenuShowing();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu with animation; otherwise normal back handling runs.
        if (isMenuShowing()) {
            this.appMenu.toggle(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClose() {
        UTAppState.getAppMenuAnimationListener().beginAnimation();
    }

    @Override
    public void onClosed() {
        UTAppState.getAppMenuAnimationListener().endAnimation();
        // Disabling sliding after the menu closes means gestures cannot reopen it; fragment
        // refresh resumes only here.
        this.appMenu.setSlidingEnabled(false);
        refresh();
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onClosed();
        }
    }

    @Override
    public void onOpen() {
        UTAppState.getAppMenuAnimationListener().beginAnimation();
        // Fragment refresh is stopped as soon as the menu starts to open.
        stopRefresh();
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onOpen();
        }
    }

    @Override
    public void onOpened() {
        UTAppState.getAppMenuAnimationListener().endAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the subscription made in onShowContent.
        PeriodicalUpdateTaskHelper.getInstance().removeCrossSaleOfferObtainListener(this.mCrossSaleOfferListener);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Runs on each fragment resume: the LogIn item is shown only while the user is logged out.
        setMenuItemVisibility(AppMenuFragment.MenuType.LogIn, !isLoggedIn());
    }

    public void onShowContent() {
        PeriodicalUpdateTaskHelper.getInstance().addCrossSaleOfferObtainListener(this.mCrossSaleOfferListener);
    }

    @Override
    public void onSliderClosed() {
        super.onSliderClosed();
        // A closed slider re-enables menu toggles and unlocks orientation; onSliderOpened does the
        // reverse and tracks the event only when the slider was opened by its handle.
        updateSlidingMenuState(true);
        Tracker.handlePageChangedOnHomeActivity(this);
        Utility.unlockOrientation(this);
    }

    @Override
    public void onSliderOpened(boolean byHandle) {
        super.onSliderOpened(byHandle);
        updateSlidingMenuState(false);
        if (byHandle) {
            Tracker.handleSliderGameHandleOpened(SliderGameManager.getCurrentGameType());
        }
        Utility.lockOrientation(this);
    }

    public void setMenuItemVisibility(AppMenuFragment.MenuType menuType, boolean visible) {
        AppMenuFragment navigationFragment = this.appMenuFragment;
        if (navigationFragment != null) {
            navigationFragment.setMenuItemVisibility(menuType, visible);
            this.appMenuFragment.updateItems();
        }
    }

    public void setOnBackPressedListener(View.OnClickListener onClickListener) {
        this.mOnBackPressedListener = onClickListener;
    }

    public void showMenuTooltip(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof String)) {
            return;
        }
        try {
            // Status bar height comes from the platform dimen resource, or 0 if that resource is
            // not found.
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int dimensionPixelSize = identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            Toast makeText = Toast.makeText(getApplicationContext(), tag.toString(), 0);
            // Gravity 51 is TOP|LEFT and duration 0 is LENGTH_SHORT. Example: a view at (300, 200)
            // that is 80 wide and 40 high, with a 60 px status bar, gives a toast at x = 220 and y
            // = 180. Any failure is ignored.
            makeText.setGravity(51, iArr[0] - view.getWidth(), (iArr[1] + view.getHeight()) - dimensionPixelSize);
            makeText.show();
        } catch (Exception unused) {
        }
    }

    public void showScreenLockView() {
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onShowScreenLockView();
        }
        BwinAnimationUtils.toAppearView(this, this.mLockerScreenView);
    }

    public void updateApplicationMenu() {
    }

    public void updateSlidingMenuState(boolean enabled) {
        // Only sets the flag read by toggleAppMenu; gesture sliding is left unchanged.
        this.isAppMenuEnabled = enabled;
    }
}
