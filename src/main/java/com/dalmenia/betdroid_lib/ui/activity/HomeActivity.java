/*
 * Runs the main home screen. It shows a splash first, then builds the lobby in initializeUI:
 * views, fragment manager, bottom and expanded navigation controllers, slider game and in-app
 * notification manager. Most lifecycle callbacks act only when isContentVisible() is true, because
 * the lobby fields stay null until that setup has run. Intent extras work as one-shot commands:
 * checkIntentArguments reads each one, acts on it and removes it, and it runs on every
 * onShowContent, so extras that arrive through onNewIntent are handled on the next resume. Config,
 * region, balance-data and notification listeners are added on resume or show-content and removed
 * again in onPause, while login, logout, video, orientation and dialog events are passed on to the
 * slider game, the notification manager and the RTC object when it exists.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.HockeyAppProxy;
import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.carousel.CarouselController;
import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.content_description.ContentDescriptionType;
import com.dalmenia.betdroid_lib.data.BwinContentProviderService;
import com.dalmenia.betdroid_lib.data.BwinProvider;
import com.dalmenia.betdroid_lib.deeplinking.navigation.NavigationAction;
import com.dalmenia.betdroid_lib.deeplinking.navigation.NavigationActions;
import com.dalmenia.betdroid_lib.eventbus.VideoEvent;
import com.dalmenia.betdroid_lib.eventbus.VideoEventListener;
import com.dalmenia.betdroid_lib.initialize.loadtask.PeriodicalUpdateTaskHelper;
import com.dalmenia.betdroid_lib.initialize.loadtask.PostLoginPosDataObtainListener;
import com.dalmenia.betdroid_lib.initialize.loadtask.RegionListener;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LocationFetchOverlay;
import com.dalmenia.betdroid_lib.login.Authorize;
import com.dalmenia.betdroid_lib.login.AutoLoginHelper;
import com.dalmenia.betdroid_lib.pos.PosData;
import com.dalmenia.betdroid_lib.pos.Userdata;
import com.dalmenia.betdroid_lib.search.Result;
import com.dalmenia.betdroid_lib.slidergame.SliderEventListenerImpl;
import com.dalmenia.betdroid_lib.slidergame.SliderGameAvailabilityImpl;
import com.dalmenia.betdroid_lib.slidergame.SliderPromotion;
import com.dalmenia.betdroid_lib.slidergame.SliderScrollListener;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.tracking.WrapperAppsFlyerTracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.HomeFragmentManager;
import com.dalmenia.betdroid_lib.ui.InAppNotification;
import com.dalmenia.betdroid_lib.ui.InAppNotificationManager;
import com.dalmenia.betdroid_lib.ui.PreloadManager;
import com.dalmenia.betdroid_lib.ui.ViewCache;
import com.dalmenia.betdroid_lib.ui.animation.BwinAnimationUtils;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;
import com.dalmenia.betdroid_lib.ui.compat.FrameLayout;
import com.dalmenia.betdroid_lib.ui.dialog.Dialogs;
import com.dalmenia.betdroid_lib.ui.fragment.ConfirmDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.InfoDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.LoginFragment;
import com.dalmenia.betdroid_lib.ui.fragment.NavigableFragment;
import com.dalmenia.betdroid_lib.ui.fragment.SplashFragment;
import com.dalmenia.betdroid_lib.ui.fragment.TouchIdAutoClearDialogFragment;
import com.dalmenia.betdroid_lib.ui.fragment.TutorialFragment;
import com.dalmenia.betdroid_lib.ui.lobby.ExpandedNavigationPanel;
import com.dalmenia.betdroid_lib.ui.navigation.BNBController;
import com.dalmenia.betdroid_lib.ui.navigation.ENPController;
import com.dalmenia.betdroid_lib.ui.navigation.ListViewCallbackDispatcher;
import com.dalmenia.betdroid_lib.ui.view.BottomNavigationLayout;
import com.dalmenia.betdroid_lib.ui.view.FavouritesPopup;
import com.dalmenia.betdroid_lib.ui.view.InAppNotificationTarget;
import com.dalmenia.betdroid_lib.ui.view.gameresult.GameResultView;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.Logger.Type;
import com.dalmenia.betdroid_lib.util.PermissionsController;
import com.dalmenia.betdroid_lib.util.SmartTutorial;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.betdroid_lib.util.ViewServer;
import com.dalmenia.betdroid_lib.wrapper_handler.InterceptorLoginHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.SensitivePageHandler;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.dalmenia.slidergamelib.SliderGameDisplayable;
import com.dalmenia.slidergamelib.SliderGameManager;
import com.dalmenia.slidergamelib.SliderGameView;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.bwinwebviewengine.util.WebViewState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements many callback interfaces so that splash, config, region, notification, video,
 * carousel, balance-data and popup-dismiss events all reach this one activity, which passes each
 * on to the controller that owns it.
 */
public class HomeActivity extends AbstractActivityWithAppMenu implements SplashFragment.SplashCallbackListener, AppConfig.ConfigListener, RegionListener, InAppNotificationTarget, InAppNotificationManager.NotificationStateListener, VideoEventListener, CarouselController.Listener, PostLoginPosDataObtainListener, PopupWindow.OnDismissListener {

    private static final String TAG = "Vid";
    public static final String CLOSE_LSM = "close_left_side_menu";
    public static final String SLIDERGAME_REQUIRE_LOGIN = "slidergame_require_login";
    public static final String CLOSE_SLIDER_GAME = "close_slider_game";
    public static final String KEY_OTHER_LEVEL_URL = "other_level_url_key";

    public static final String KEY_BETRESULT_PAYLOAD = "betresult_payload_key";

    public static final String KEY_LIVE_ALERT_PAYLOAD = "live_alert_payload_key";

    public static final String KEY_FREE_BET_PAYLOAD = "free_bet_payload_key";

    public static final String REQUIRED_FRAGMENT = "required_fragment";

    public static final String REQUIRED_FRAGMENT_ARGUMENTS = "required_fragment_arguments";

    public static final String POST_LOGIN_FRAGMENT = "post_login_fragment";
    public static final String NAVIGATION_ACTION_EXTRA = "navigation_action_extra";

    public static final String POST_LOGIN_FRAGMENT_ARGUMENTS = "post_login_fragment_arguments";
    public static final String POST_LOGIN_PORTAL_ACTION = "post_login_portal_action";
    public static final String POST_LOGIN_DEPOSIT_DEEPLINK = "post_login_deposit_deeplink";
    public static final String POST_LOGIN_CASINO_GAME = "post_login_casino_game";
    public static final String POST_LOGIN_INTERNAL_BROWSER = "post_login_internal_browser";
    public static final String SESSION_LOSS_ON_IN_APP_BROWSER = "session_loss_on_in_app_browser";
    public static final String FINGERPRINT_LOGIN = "fingerprint_login";
    public static final String DIFFERENT_CUSTOMER_LOGIN = "different_customer_login";
    public static final String POST_LOGIN_CLEAR_APP_FRAGMENTS = "post_login_clear_app_fragments";
    public static final String WRONG_ULR_SCHEMA = "wrong_url_schema";
    public static final String POST_LOGIN_SLIDER_GAME = "post_login_slider_game";

    public static final String REQUIERED_SLIDERGAME_TYPE = "required_slidergame_type";
    public static final int REQUIERED_SLIDERGAME_TYPE_DEFAULT = -1;
    public static final int REQUIERED_SLIDERGAME_TYPE_NONE = -2;
    private boolean isFromLogin = false;

    public boolean isFromLogin() {
        return isFromLogin;
    }

    public void setFromLogin(boolean fromLogin) {
        isFromLogin = fromLogin;
    }
    /**
     * Cast to HomeActivityWrapper in showHomeContent, so it must hold that type (or null) before
     * the splash closes, or the cast throws ClassCastException.
     */
    protected Activity homeActivityWrapper;
    /**
     * Only unregistered here, in onDestroy, next to mUrlLoadReceiver; registering it is left to
     * other code that uses this public field.
     */
    public BroadcastReceiver loadLobbyUrlReceiver;
    private PermissionsController mPermissionsController;
    ActivityResultLauncher<Intent> notificationLauncher;


    /**
     * Dialog dismissals are passed to the RTC object only when getRTC() is non-null, so the app
     * works without it; onShow and onDetachFragment send the matching show and dismiss signals.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onDismissDialog();
        }
    }

    /**
     * PopupWindow dismissals (for example the favourites popup) send the same dismiss signal as
     * dialog dismissals.
     */
    @Override
    public void onDismiss() {
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onDismissDialog();
        }
    }

    /**
     * Set on every onRegionDefined call, even while the content is hidden, so only a first region
     * definition seen with the content visible triggers a full refresh.
     */
    private boolean isRegionDefined;
    private ListViewCallbackDispatcher mListViewCallbackDispatcher;
    private ENPController mENPController;
    private BNBController mBNBController;
    private ExpandedNavigationPanel mExpandedNavLayout;


    /**
     * Stores a hideSplashScreen request that came before mSplashView was looked up; initializeUI
     * hides the splash when it sees this flag, then clears it.
     */
    public boolean hideSplash;
    protected ViewGroup mSplashView;
    private BottomNavigationLayout mBottomNavLayout;
    private ViewGroup mLobbyView;
    private InAppNotificationManager mInAppNotificationUiManager;
    private FavouritesPopup mFavouritesPopup;
    protected HomeFragmentManager mHomeFManager;
    private View mContentLockedView;
    private SliderPromotion mSliderPromotion;
    private boolean postLoginReceivedAlready = false;

    private SliderGameView mSliderGameView;

    /**
     * Notified in order on every fragment attach and detach; entries are added and removed through
     * registerFragmentChangeListener and unregisterFragmentChangeListener, and a listener added
     * twice is called twice.
     */
    private final List<FragmentsChangeListener> mFragmentChangeListeners = new ArrayList<FragmentsChangeListener>();
    protected boolean isSessionLoggedOut = false;

    public boolean isSessionLoggedOut() {
        return isSessionLoggedOut;
    }

    public void setSessionLoggedOut(boolean sessionLoggedOut) {
        isSessionLoggedOut = sessionLoggedOut;
    }

    /**
     * Read by the AndroidX SplashScreen keep-on-screen condition; the system splash stays up while
     * this is true, and hideSplashScreen sets it to false.
     */
    private boolean shouldShowSplash = true;

    private PreloadManager mPreloadManager;

    OrientationEventListener mOrientationListener;

    private SliderEventListenerImpl sliderEventListener;
    private SliderScrollListener sliderScrollListener;


    private BroadcastReceiver mSSLError;
    private BroadcastReceiver mUrlLoadReceiver;
    private ContentObserver mContentObserver;
    private TouchIdAutoClearDialogFragment touchIdAutoClearDialogFragment;

    private AppCompatImageView splashGifIV;
    private RelativeLayout bioMetricView;
    private RelativeLayout loginProcessLayout;

    private TextView biometricLoginTransitionText;

    private ImageView splashLogo;

    private AppCompatImageView logoInBiometricView;

    private ProgressBar progressBar1;

    private ViewGroup velvetecLoading;

    private TextView velvetecText;

    /**
     * Guards sendLaunchTime so the launch-time event is logged at most once for each activity
     * instance, even though hideSplashScreen can run more than once.
     */
    private boolean isAppLaunchTimeCal;



    /**
     * Used when the splash is already gone, so the login loader is shown in the middle of the
     * biometric view instead of next to the biometric logo, which is hidden.
     */
    private void alignLoaderToCenter() {
        if (logoInBiometricView != null) {
            logoInBiometricView.setVisibility(View.GONE);
        }

        // Get the background color from configuration
        String bgColor = null;
        // Each link in the config chain is checked for null; if any link is missing, bgColor stays
        // null and the biometric view keeps its current background.
        if (AppConfig.instance() != null && 
            AppConfig.instance().getFeedbackConfig() != null && 
            AppConfig.instance().getFeedbackConfig().getEpcotStyleGuide() != null) {
            bgColor = AppConfig.instance().getFeedbackConfig().getEpcotStyleGuide().getLoginLoadingViewBackgroundColor();
        }

        if (bioMetricView != null) {
            if (bgColor != null) {
                // Color.parseColor throws IllegalArgumentException for text it cannot read, such
                // as a word that is not a colour name; in that case the background falls back to
                // black instead of crashing the login flow.
                try {
                    bioMetricView.setBackgroundColor(Color.parseColor(bgColor));
                } catch (IllegalArgumentException e) {
                    bioMetricView.setBackgroundColor(Color.BLACK);
                }
            }
        }

        if (loginProcessLayout != null) {
            // The existing layout params are changed in place and then set again, because
            // setLayoutParams is what asks for a new layout pass.
            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) loginProcessLayout.getLayoutParams();
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            loginProcessLayout.setLayoutParams(contentParams);

            // Adjust the progress gif as well
            View progressGif = loginProcessLayout.findViewById(R.id.login_progress_gif);
            if (progressGif != null) {
                RelativeLayout.LayoutParams gifParams = (RelativeLayout.LayoutParams) progressGif.getLayoutParams();
                gifParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // The gif's BELOW rule is removed because a centred view that is also anchored
                // below another view would not sit in the middle; the status text is then placed
                // under the gif.
                gifParams.removeRule(RelativeLayout.BELOW);
                progressGif.setLayoutParams(gifParams);
            }

            // Adjust the status text to be below the progress gif
            TextView statusText = loginProcessLayout.findViewById(R.id.login_status_text);
            if (statusText != null) {
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) statusText.getLayoutParams();
                textParams.addRule(RelativeLayout.BELOW, R.id.login_progress_gif);
                textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                statusText.setLayoutParams(textParams);
            }
        }
    }


    /**
     * Hides the splash, the biometric overlay and the login-progress group together; each is
     * checked for null, so this is safe to run from the delayed task in showLoginProcessView even
     * if initializeUI has not run.
     */
    public void hideBioMetricFlow()
    {
        if (mSplashView != null){
            mSplashView.setVisibility(View.GONE);
        }
        if (bioMetricView != null)

            bioMetricView.setVisibility(View.GONE);

        if (loginProcessLayout != null)
            loginProcessLayout.setVisibility(View.GONE);

    }

    public void hideVelvetecLoadingView()
    {
        if (velvetecLoading !=null)
        {
            velvetecLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Not null-checked, so this needs initializeUI to have run first; before that,
     * biometricLoginTransitionText is null and the call throws.
     */
    public void updateBiometricLoginTransitionText(String text)
    {
        biometricLoginTransitionText.setText(text);
    }

    public void updateVelvetecText(String text)
    {
        if (velvetecText != null)
        {
            velvetecText.setText(text);
        }
    }

    /**
     * Like updateBiometricLoginTransitionText, this needs the views found in initializeUI; it
     * shows the biometric overlay and hides the progress group within it.
     */
    public void showBioMetricSuccessView()
    {
        bioMetricView.setVisibility(View.VISIBLE);
        loginProcessLayout.setVisibility(View.GONE);
    }

    /**
     * Returns true when a session-lost extra was handled, so checkIntentArguments stops early;
     * FINGERPRINT_LOGIN is also dropped here, which keeps the session-lost dialog and the
     * fingerprint prompt from both opening for the same intent.
     */
    private boolean checkSessionLostFlags(Intent intent) {
        if (intent.hasExtra(SESSION_LOSS_ON_IN_APP_BROWSER)) {
            sessionLostOnInAppBrowser();
            intent.removeExtra(SESSION_LOSS_ON_IN_APP_BROWSER);
            intent.removeExtra(FINGERPRINT_LOGIN);
            return true;
        }
        return false;
    }

    /**
     * Once the session-lost dialog is dismissed, checkIntentArguments runs again, so any other
     * extras that were skipped by the early return are handled then.
     */
    private void displaySessionLostMessage(final Dialogs dialogType) {
        final InfoDialogFragment.OnDismissInfoListener listener = new InfoDialogFragment.OnDismissInfoListener() {
            @Override
            public void onDismiss(DialogInterface _dialog) {
                // For the auto-login variant no fingerprint prompt follows, since auto-login
                // covers the re-authentication; the prompt opens only for the other dialog types,
                // and only when the helper says fingerprint login is in use.
                if (dialogType != Dialogs.SESSION_LOST_WITH_AUTO_LOGIN && AutoLoginHelper.getInstance().needUseFingerprintLogin()) {
                    AutoLoginHelper.getInstance().showFingerprintDialogFragment(HomeActivity.this);
                }
                checkIntentArguments();
            }
        };
        mHomeFManager.showDialogFragment(dialogType, listener);
    }

    /**
     * Acts only when the orientation stored on the application changes, so repeated sensor
     * callbacks with the same orientation do nothing; portrait shows the slider unless the current
     * page is marked sensitive, and landscape always hides it.
     */
    private void handleSliderOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getBetdroidApplication().getOrientationMode() != Configuration.ORIENTATION_PORTRAIT) {
                getBetdroidApplication().setOrientationMode(Configuration.ORIENTATION_PORTRAIT);

                handleSliderVisibility(!SensitivePageHandler.getInstance().isSliderGameSensitive());

            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getBetdroidApplication().getOrientationMode() != Configuration.ORIENTATION_LANDSCAPE) {
                getBetdroidApplication().setOrientationMode(Configuration.ORIENTATION_LANDSCAPE);
                handleSliderVisibility(false);
            }
        }
    }

    /**
     * The listener receives sensor angles, but only checks that the angle is known; the decision
     * comes from the resource configuration's orientation, so a device turned while rotation is
     * locked does not change the slider.
     */
    private void initSliderOrientationConfig() {
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                Configuration config = getResources().getConfiguration();

                int tempOrientation = config.orientation;
                // ORIENTATION_UNKNOWN is sent when the device is lying flat, so those updates are
                // ignored and the last orientation mode stays in effect.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                handleSliderOrientation(tempOrientation);
            }
        };

        // Devices with no usable sensor get a disabled listener, so the slider then changes only
        // through login, logout, fragment and video events.
        if (mOrientationListener.canDetectOrientation()) {
            try {
                mOrientationListener.enable();
            } catch (IllegalStateException stateException) {
                mOrientationListener.disable();
                mOrientationListener.enable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mOrientationListener.disable();
        }
    }

    /**
     * Only intents with a non-empty "campaignId" extra count as notification clicks; the id is
     * also stored on the application so later tracking can use it.
     */
    private void sendNotificationClickEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        String campaignId = intent.getStringExtra("campaignId");
        if (!StringHelper.isEmptyString(campaignId)) {
            BetdroidApplication.instance().setCampaignId(campaignId);
            TrackerHandler.getInstance().sendNotificationClickEvent(campaignId);
        }
    }

    /**
     * Builds the lobby UI, makes it visible and turns the sliding menu back on; onShowContent runs
     * right away only if the activity is already active, and otherwise onResume does it once the
     * content is visible.
     */
    private void showHomeContent() {
        initializeUI((HomeActivityWrapper) homeActivityWrapper);
        mLobbyView.setVisibility(View.VISIBLE);
        mHomeFManager.updateContentFragmentContainer();
        updateSlidingMenuState(true);
        if (isActive()) {
            onShowContent();
        }
    }

    /**
     * When slider games are available, the game types supported for the user's country and the
     * configured default type are passed to the slider manager; otherwise any open game is closed
     * and the slider is hidden.
     */
    private void updateSliderGameConfig(AppConfig config) {
        if (new SliderGameAvailabilityImpl().isAvailable()) {
            String countryId = BetdroidApplication.instance().getCountryID();
            int defaultGameType = config.getSliderGameConfig().getDefaultGameType();
            SliderGameManager.updateGameTypes(config.getSliderGameConfig().getSupportedGameTypes(countryId),
                    defaultGameType);
        } else {
            closeSliderGame();
            updateSliderVisibility();
        }
    }


    /**
     * Only acts when velvetec is enabled and a user is logged in. Exceptions are swallowed so
     * onStop always completes.
     */
    public void RemoveGeoQueueCalls() {
        // Exceptions are caught and ignored so that a failing geolocation manager cannot stop
        // onStop.
        try {
            if (Prefs.isEnableVelveTec(BetdroidApplication.instance())) {
                if (InterceptorLoginHandler.isLoggedIn && BetdroidApplication.instance().getGeoLocationManager() != null) {
                    BetdroidApplication.instance().getGeoLocationManager().setStopped(true);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Runs on every onShowContent and after session-lost dialogs, so each extra is removed once
     * handled to avoid running it twice. Order matters: the slider closes first, a session-lost
     * extra stops the method there, and navigation actions run before the login, fingerprint and
     * menu extras.
     */
    public void checkIntentArguments() {
        Intent intent = getIntent();
        if (intent.hasExtra(CLOSE_SLIDER_GAME)) {
            if (intent.getExtras().getBoolean(CLOSE_SLIDER_GAME)) {
                closeSliderGame();
            }
            intent.removeExtra(CLOSE_SLIDER_GAME);
        }

        if (checkSessionLostFlags(intent))
            return;

        // handle navigation actions
        performNavigationAction();

        // The extra's value is the username to pre-fill; it is removed before the dialog shows, so
        // a second pass does not open another dialog.
        final String differentCustomer = intent.getStringExtra(DIFFERENT_CUSTOMER_LOGIN);
        if (differentCustomer != null) {
            intent.removeExtra(DIFFERENT_CUSTOMER_LOGIN);
            int string_empty = R.string.string_empty;
            final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                    getString(string_empty), getString(string_empty), getString(string_empty),
                    getString(R.string.login_cancel_button_text),
                    ContextCompat.getColor(this, R.color.brand_color),
                    ConfirmDialogFragment.ActionType.LOGIN);
            // Confirming logs out any current session first, so the new user's login does not mix
            // with the old session, and then opens login with the deep-linked username.
            dialog.setAtionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissAllowingStateLoss();
                    if (isLoggedIn()) {
                        Authorize.instance().logout(HomeActivity.this, true);
                    }
                    openLoginForDifferentCustomerFromDeepLink(differentCustomer);
                }
            });
            // Dismissing the dialog, whether confirmed or cancelled, turns auto-login and
            // fingerprint handling back on and marks the background fingerprint flow as started.
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    AutoLoginHelper.getInstance().setIgnoreAutologinAndFingerprint(false);
                    AutoLoginHelper.getInstance().setBackgroundFingerprintStarted(true);
                }
            });
            mHomeFManager.showDialogFragment(dialog);
        }

        // The fingerprint prompt is skipped while either session-lost dialog is the current dialog
        // fragment, since those dialogs handle re-login through their own dismiss listener.
        if (intent.hasExtra(FINGERPRINT_LOGIN)) {
            intent.removeExtra(FINGERPRINT_LOGIN);
            Fragment dialogFragment = getCurrentDialogFragment();
            if (dialogFragment instanceof InfoDialogFragment) {
                Dialogs type = ((InfoDialogFragment) dialogFragment).getType();
                if (type != Dialogs.SESSION_LOST_WITH_AUTO_LOGIN
                        && type != Dialogs.SESSION_LOST_WITHOUT_AUTO_LOGIN) {
                    AutoLoginHelper.getInstance().showFingerprintDialogFragment(this);
                }
            } else {
                AutoLoginHelper.getInstance().showFingerprintDialogFragment(this);
            }
        }

        // The extra is removed only when the menu was open and has been closed; if the menu is
        // already closed, the extra stays in the intent and is checked again on the next pass.
        if (intent.hasExtra(HomeActivity.CLOSE_LSM) && isMenuShowing()) {
            toggleAppMenu(false);
            intent.removeExtra(HomeActivity.CLOSE_LSM);
        }

        // Application fragments named in the intent are opened last, after navigation and login
        // prompts have run.
        performApplicationFragmentAction();
    }

    @NonNull
    public BNBController createBottomController() {
        return new BNBController(this);
    }

    /**
     * The delay comes from Prefs in milliseconds and the task is posted to the main looper, so
     * hideSplashScreen always runs on the UI thread, even if this is called from another thread.
     */
    public void defaultSplashDismiss() {
        long dismissAfterTime = Prefs.getSplashDismissInterval(this);
        Logger.e("default splash dismiss time", dismissAfterTime + "");

        Handler handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSplashScreen();
            }
        }, dismissAfterTime);

    }

    public BNBController getBNBController() {
        return mBNBController;
    }

    public BottomNavigationLayout getBottomNavLayout() {
        return mBottomNavLayout;
    }

    /***
     * Returns current application fragment if exists.
     * @return {@link Fragment} currently being displayed or <code>null</code> if there's no such one
     */
    @Nullable
    public Fragment getCurrentApplicationFragment() {
        return findFragmentByTag("current_application_fragment");
    }

    /***
     * Returns currently displayed content fragment if exists.
     * @return {@link Fragment} currently being displayed or <code>null</code> if there's no such one
     */
    @Nullable
    public Fragment getCurrentContentFragment() {
        return findFragmentByTag("current_content_fragment");
    }

    /***
     * Returns currently displayed dialog fragment if exists.
     * @return {@link Fragment} currently being displayed or <code>null</code> if there's no such one
     */
    @Nullable
    public Fragment getCurrentDialogFragment() {
        return findFragmentByTag("current_dialog_fragment");
    }

    /**
     * @return ENPController
     */
    public final ENPController getENPController() {
        return mENPController;
    }

    /***
     * Returns currently displayed fast action dialog fragment if exists.
     * @return {@link Fragment} currently being displayed or <code>null</code> if there's no such one
     */
    @Nullable
    public Fragment getFastLoginDialogFragment() {
        return findFragmentByTag("fast_dialog_fragment");
    }

    public HomeFragmentManager getHomeFManager() {
        return mHomeFManager;
    }

    public InAppNotificationManager getInAppNotificationUiManager() {
        return mInAppNotificationUiManager;
    }

    /**
     * @return the mListViewCallbackDispatcher.
     */
    public ListViewCallbackDispatcher getListViewCallbackDispatcher() {
        return mListViewCallbackDispatcher;
    }

    /**
     * @return list view footer container with appropriate padding.
     */
    public ViewGroup getListViewFooterContainer() {
        // The bottom padding equals the bottom navigation's reserved height, so the last list rows
        // can scroll above the bar instead of sitting under it; setWillNotDraw(true) lets the
        // container skip drawing itself, since it only adds padding.
        ViewGroup container = new FrameLayout(this);
        container.setPadding(0, 0, 0, mBottomNavLayout.getReservedHeight());
        container.setWillNotDraw(true);
        return container;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int getNavigationBarheightForDemo() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, which leaves the result
        // at 0.
        @SuppressLint("InternalInsetResource") int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public PreloadManager getPreloadManager() {
        return mPreloadManager;
    }

    public SliderGameView getSliderGameView() {
        return mSliderGameView;
    }

    /**
     * The platform status-bar height in pixels is divided by 1.5 before returning; for example 36
     * px gives 24.0, and a missing resource gives 0.0.
     */
    public double getStatusBarHeight() {
        double result = 0;
        @SuppressLint("InternalInsetResource") int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        Logger.e("SplashScreen", String.valueOf(result));

        return result / 1.5;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int getStatusBarHeightForDemo() {
        int result = 0;
        @SuppressLint("InternalInsetResource") int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public TouchIdAutoClearDialogFragment getTouchIdAutoClearDialogFragment() {
        return touchIdAutoClearDialogFragment;
    }

    /**
     * Returns true only when nothing in the activity took the back press and the fragment manager
     * says the activity may handle it; the caller then passes it to the default back behaviour.
     * Each step before that uses up the press: locked UI, cancelling a preload, closing the menu,
     * hiding a tutorial.
     */
    public boolean handleBackPressed() {
        if (ActivityHelper.isLockedUI()) {
            return false;
        }
        // stopPreloadTask returning true means a preload was running and was cancelled, and that
        // cancel counts as the whole back action.
        if (mPreloadManager.stopPreloadTask()) {
            return false;
        }
        if (isMenuShowing()) {
            // The menu is closed instead of leaving the screen, so one back press closes the menu
            // and the next one moves through fragments.
            toggleAppMenu(true);
            return false;
        }
        if (SmartTutorial.hideVideoTutorial(this) || SmartTutorial.hide(this)) {
            return false;
        }

        Fragment currentFragment = getCurrentDialogFragment();
        // A tutorial dialog fragment can handle back itself, for example to go back one page; only
        // when it returns false does the fragment manager get the press.
        if (currentFragment instanceof TutorialFragment) {
            if (((TutorialFragment) currentFragment).onBackPressed()) {
                return false;
            }
        }

        return mHomeFManager.onActivityBackPressed();
    }

    /**
     * Refreshes carousel top sports and quick links for the logged-in state and tells the slider
     * game and slider promotion. sliderEventListener is created in initializeUI, so this needs the
     * lobby to be built first.
     */
    @Override
    public void handleLoginMessage() {
        super.handleLoginMessage();
        InitializeManager.getInstance().updateCarouselTopSportsAsync();
        InitializeManager.getInstance().updateQuickLinksAsync();
        updateSliderVisibility();
        sliderEventListener.onLoggedIn();
        mSliderPromotion.onLoggedIn();

        Logger.i(Type.Login, "handleLoginMessage: LoginSuccess");

    }

    public void handleLogoutForFragments() {
        mHomeFManager.receiveLogoutMessage();
    }

    /**
     * The show-post-login-page extra is removed so a later resume does not open the post-login
     * page for a user who has logged out; then fragments, carousel, quick links, slider and menu
     * are reset for the logged-out state.
     */
    @Override
    public void handleLogoutMessage() {
        super.handleLogoutMessage();
        getIntent().removeExtra("intent.extra.key.show_postlogin_page");
        handleLogoutForFragments();
        InitializeManager.getInstance().updateCarouselTopSportsAsync();
        InitializeManager.getInstance().updateQuickLinksAsync();
        closeSliderGame();
        updateSliderVisibility();
        updateApplicationMenu();
    }

    /**
     * Wraps the flag in a one-off SliderGameDisplayable so orientation and sensitivity code can
     * force the slider shown or hidden the same way a displayed fragment would.
     */
    public void handleSliderVisibility(boolean isVisible) {
        updateSliderVisibility(new SliderGameDisplayable() {
            @Override
            public boolean isShowSliderGame() {
                return isVisible;
            }
        });
    }

    /**
     * When login loading is configured, the splash view is kept up so the login loader can follow
     * it, but the launch time is still logged. shouldShowSplash is cleared in every case, which
     * releases the system splash, and the status bar colours are set again from Prefs.
     */
    public void hideSplashScreen() {
        if (mSplashView != null) {

            if (!AppConfig.instance().shouldShowLoginLoadingView()) {
                mSplashView.setVisibility(View.GONE);
                setShouldShowSplash(false);
                sendLaunchTime();
            } else {
                sendLaunchTime();
            }
        } else {
            // If the splash view has not been looked up yet, the request is stored in hideSplash
            // and carried out by initializeUI.
            hideSplash = true;
        }
        setShouldShowSplash(false);

        ActivityHelper.setStatusBarColor(this, Color.parseColor(Prefs.getStatusTopColor(this)), Color.parseColor(Prefs.getStatusBottomColor(this)));
    }

    /**
     * Starts the animated logo and restarts it from the end callback, so it loops until the view
     * goes away.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void initializeAvd() {
        AppCompatImageView avdView = findViewById(R.id.splash_logo_avd);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            avdView.setImageResource(R.drawable.animated_icon);


            Drawable drawable = avdView.getDrawable();
            if (drawable instanceof AnimatedVectorDrawable) {
                Logger.e("testanim", "onCreate: instancefound" + drawable.toString());


                AnimatedVectorDrawable animation = (AnimatedVectorDrawable) drawable;

                animation.start();
                // The callback is registered after start() but still catches the first end,
                // because AnimatedVectorDrawable sends end events on the UI thread after this
                // method returns.
                animation.registerAnimationCallback(new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        animation.start();
                    }
                });
            }
        } else {
            avdView.setBackgroundDrawable(getResources().getDrawable(R.drawable.splashscreen_back));

        }
    }


    /**
     * installSplashScreen is the AndroidX splash API; the keep-on-screen condition is checked on
     * each frame before the first draw, so the system splash stays until shouldShowSplash becomes
     * false, with defaultSplashDismiss as a fallback timer.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public void initializeSplashScreenView() {
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        splashScreen.setKeepOnScreenCondition(
                new SplashScreen.KeepOnScreenCondition() {
                    @Override
                    public boolean shouldKeepOnScreen() {
                        return shouldShowSplash;
                    }
                }
        );

        defaultSplashDismiss();
    }


    /**
     * Looks up all views and builds the lobby controllers; showHomeContent calls it, and most
     * other methods use fields assigned here. The layout must contain the splash, biometric and
     * login-loading layouts, since their children are read without null checks.
     */
    @Override
    public void initializeUI(HomeActivityWrapper _wrapper) {
        super.initializeUI(_wrapper);

        mSplashView = findViewById(R.id.layout_splash);
        splashGifIV = mSplashView.findViewById(R.id.splash_gif_iv);
        splashLogo = mSplashView.findViewById(R.id.bwin_logo);

        bioMetricView = findViewById(R.id.layout_biometric_flow);
        logoInBiometricView = bioMetricView.findViewById(R.id.biometric_bwin_logo);

        mLobbyView = findViewById(R.id.home_activity_root);
        velvetecLoading = findViewById(R.id.layout_logingecomply);
        velvetecText = velvetecLoading.findViewById(R.id.loading_text);
        loginProcessLayout = bioMetricView.findViewById(R.id.login_process_grp);
        biometricLoginTransitionText = bioMetricView.findViewById(R.id.login_status_text);

        mLobbyView = findViewById(R.id.home_activity_root);
        if (mLobbyView != null) {
            mExpandedNavLayout = mLobbyView.findViewById(R.id.exp_nav_panel);
        }
        // The bottom navigation is found from the root view group, not the lobby view, so it can
        // sit outside the lobby content.
        mBottomNavLayout = (BottomNavigationLayout) getRootViewGroup().findViewById(R.id.bottom_nav_container);
        mFavouritesPopup = new FavouritesPopup(this);
        mHomeFManager = new HomeFragmentManager(_wrapper, mLobbyView);
        mListViewCallbackDispatcher = new ListViewCallbackDispatcher();
        mENPController = new ENPController(mExpandedNavLayout);
        mBNBController = createBottomController();
        // Breadcrumb content events go to the fragment manager and menu events go to the casino
        // controller; list scroll direction and scroll position both go to the bottom-bar
        // controller, which uses them to react to scrolling.
        mENPController.addContentListener(ENPController.Mode.BREADCRUMB, mHomeFManager);
        mENPController.addContentListener(ENPController.Mode.MENU, getBetdroidApplication().getCasinoController());
        mListViewCallbackDispatcher.addOnScrollDirectionListener(mBNBController);
        mListViewCallbackDispatcher.addOnScrollListener(mBNBController);
        mPreloadManager = new PreloadManager(this);
        mPermissionsController = new PermissionsController(this);
        mSliderGameView = findViewById(R.id.slider_game_view);
        // sliderEventListener is assigned inside the argument list, so it is set before
        // initSliderGame runs; handleLoginMessage later uses it through this field.
        initSliderGame(mSliderGameView, new SliderGameAvailabilityImpl(),
                sliderEventListener = new SliderEventListenerImpl(this),
                BetdroidApplication.instance().getBrandConfig().isSupportSliderGames()
        );
        // The scroll listener is also kept in a field, so it can be reached after it has been
        // added.
        addSliderScrollListener(sliderScrollListener = new SliderScrollListener());
        mInAppNotificationUiManager = new InAppNotificationManager(this);

        mContentLockedView = mLobbyView.findViewById(R.id.content_lock_view);
        // Tells the auto-login trigger that the home activity exists, so a pending auto-login can
        // use it.
        if (getBetdroidApplication().getAutoLoginTrigger() != null) {
            getBetdroidApplication().getAutoLoginTrigger().notifyHomeActivityCreated(HomeActivity.this);
        }

        // Carries out a hideSplashScreen request that came before the splash view was found.
        if (mSplashView != null && mSplashView.getVisibility() != View.GONE) {
            if (hideSplash) {
                mSplashView.setVisibility(View.GONE);
                hideSplash = false;
            }
        }

         View splashScreenView = mSplashView.findViewById(R.id.splashscreen_view_1);

        // With the single-loader setting, progressBar1 is never looked up and stays null, so the
        // later hide step is skipped.
        if (!BetdroidApplication.instance().getBrandConfig().isSlowLoginTransitionSingleLoader()) {
            progressBar1 = mSplashView.findViewById(R.id.progressBar1);
        }

        // For the single-loader or Epcot style, the splash shows a looping gif loaded with Glide
        // instead of the progress bar and uses the Epcot splash background colour. The Glide
        // request uses the application context so it is not tied to this activity's lifecycle.
        if (BetdroidApplication.instance().getBrandConfig().isSlowLoginTransitionSingleLoader() ||
                Prefs.isEpcotEnabled(this)) {
            AppCompatImageView gifImageView = mSplashView.findViewById(R.id.splash_gif_iv);

            if (gifImageView != null) {
                Glide.with(getApplicationContext()).
                        asGif()
                        .load(R.raw.epcot_loader)
                        .into(gifImageView);

                gifImageView.setVisibility(View.VISIBLE);
            }

            if (progressBar1 != null && !BetdroidApplication.instance().getBrandConfig().isSlowLoginTransitionSingleLoader()) {
                progressBar1.setVisibility(View.GONE);
            }


            splashScreenView.setBackgroundColor(ContextCompat.getColor(this, R.color.epcot_splash_bg_color));
        }


        // Glide refuses to load into a destroyed activity context, and these views would be thrown
        // away anyway, so the login and location-overlay loaders are set up only while the
        // activity is still alive.
        if (!isFinishing() && !isDestroyed()) {
            if (AppConfig.instance().shouldShowLoginLoadingView()
                    && Prefs.isEpcotEnabled(this)) {
                if (loginProcessLayout != null) {
                    AppCompatImageView gifImageView = loginProcessLayout.findViewById(R.id.login_progress_gif);

                    Glide.with(getApplicationContext()).
                            asGif()
                            .load(R.raw.slow_login_spinner)
                            .into(gifImageView);
                }
            }

            // The location-fetch overlay gets its transparent loader only when that feature is
            // enabled and Epcot styling is on; otherwise the layout's default spinner stays.
            if (AppConfig.instance().getFeaturesConfig() != null) {
                LocationFetchOverlay locationFetchOverlay = AppConfig.instance().getFeaturesConfig().getLocationFetchOverlay();
                if (locationFetchOverlay != null && locationFetchOverlay.isEnable()
                        && Prefs.isEpcotEnabled(this)) {
                    if (velvetecLoading != null) {
                        AppCompatImageView gifImageView = velvetecLoading.findViewById(R.id.loading_spinner);
                        if (gifImageView != null) {
                            Glide.with(getApplicationContext()).
                                    asGif()
                                    .load(R.raw.epcot_loader_transparent)
                                    .into(gifImageView);
                        }
                    }
                }
            }
        }

    }

    @Override
    public boolean isActivitySupportsSliderGames() {
        return true;
    }

    /**
     * @return <code>True</code> if content (i.e. whole activity including menu) is being shown at the moment
     */
    public final boolean isContentVisible() {
        return mLobbyView != null && (mLobbyView.getVisibility() == View.VISIBLE);
    }

    public boolean isPostLoginReceivedAlready() {
        return postLoginReceivedAlready;
    }

    public boolean isShouldShowAvd() {

        return BetdroidApplication.instance().getBrandConfig().isAvdAvailable();

    }

    /**
     * Starts the animated splash activity on Android 12 and later, and finishes this activity when
     * that splash returns RESULT_OK. AndroidX allows registerForActivityResult only before the
     * activity reaches STARTED, so this must be called early, such as during onCreate.
     */
    public void launchLottieSplash(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent(context, LottieSplashActivity.class);
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Logger.e("Result", "Received");
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                finish();
                            }
                        }
                    }).launch(intent);
            // Passing 0 for both animations switches off the transition, so the splash activity
            // appears with no visible change between screens.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Routes fragments by their fixed tags: dialog fragments raise the RTC show-dialog signal, and
     * application and content fragments are handed to the bottom-bar controller. Fragments with
     * those two tags must implement NavigableFragment, or the cast throws; every registered change
     * listener is then notified.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment.getTag() != null) {
            switch (fragment.getTag()) {
                case "current_dialog_fragment":
                    if (getBetdroidApplication().getRTC() != null) {
                        getBetdroidApplication().getRTC().onShowDialog();
                    }
                    break;
                case "current_application_fragment":
                    mBNBController.onAttachApplicationFragment((NavigableFragment) fragment);
                    break;
                case "current_content_fragment":
                    mBNBController.onAttachContentFragment((NavigableFragment) fragment);
                    break;
            }
        }

        for (FragmentsChangeListener e : mFragmentChangeListeners) {
            e.onAttachFragment(fragment);
        }
    }

    @Override
    public void onAutologinFail() {
        super.onAutologinFail();
    }

    @Override
    public void onAutologinStarted() {
        super.onAutologinStarted();
    }

    @Override
    public void onAutologinSuccess() {
        super.onAutologinSuccess();
    }

    /**
     * The checks run in order: a visible login fragment takes the press and nothing happens, a
     * hidden lobby (the splash) falls back to the default, an open slider game is closed, a
     * registered back listener gets the press, and otherwise handleBackPressed decides.
     */
    @Override
    public void onBackPressed() {

        if (getHomeFManager() != null && getHomeFManager().getCurrentVisibleFragment() != null
                && getHomeFManager().getCurrentVisibleFragment().getInstance() instanceof LoginFragment) {

        } else if (!isContentVisible()) {
            super.onBackPressed();
        } else if (isSliderGameOpened()) {
            closeSliderGame();
        } else if (mOnBackPressedListener != null) {
            mOnBackPressedListener.onClick(null);
        } else {
            if (handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * showHomeContent is posted to the task handler instead of being called directly, so the UI is
     * built after the splash callback has returned.
     */
    @Override
    public void onCloseSplash() {
        Logger.i(Type.Initialization, "Splash HomeActivity.onCloseSplash   activity=" + this);
        getTaskHandler().post(new Runnable() {
            @Override
            public void run() {
                showHomeContent();
            }
        });
    }

    @Override
    public void onCollapsedStateChanged(boolean collapsed) {
        super.onCollapsedStateChanged(collapsed);
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onCollapsedStateChanged(collapsed);
        }
    }

    /**
     * May be called off the UI thread: sibling data, the web URL and the app-enabled state are
     * applied at once, while menu, promotions and slider changes are posted to the UI thread and
     * skipped if the lobby is not yet visible.
     */
    @Override
    public void onConfigObtained(final AppConfig config) {
        config.getSiblingsConfig().applyParsedSiblingData();

        ActivityHelper.setVersionSpecificWebUrl(this, config);
        ActivityHelper.setEnableApp(BetdroidApplication.instance().getApplicationContext(), config);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isContentVisible()) {
                    updateApplicationMenu();
                    // When the promotions feature is off in config, the promotions content entry
                    // is disabled in the fragment manager.
                    if (!config.getFeaturesConfig().isEnableMyPromotions()) {
                        mHomeFManager.disableContent(ContentDescriptionType.promotions);
                    }

                    updateSliderGameConfig(config);
                }
            }
        });
    }

    @UiThread
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Passing null instead of savedInstanceState stops the framework from restoring saved
        // fragment state, so after a process restart the screen always starts fresh from the
        // splash.
        super.onCreate(null);

        Logger.e("UUID", "OnCreate called");
        ActivityHelper.setStatusBarColor(this, Color.parseColor(Prefs.getStatusTopColor(this)), Color.parseColor(Prefs.getStatusBottomColor(this)));


        // Appsflyer attribution.
        WrapperAppsFlyerTracker.handleMainActivityOnCreate(getApplicationContext());
        TrackerHandler.getInstance().registerIntent(getIntent());
        sendNotificationClickEvent(getIntent());

        ViewServer.get(this).addWindow(this);

        // Without the animated splash, the plain splash layout is shown and its fallback dismiss
        // timer is started here; the animated path starts its timer in initializeSplashScreenView.
        if (!isShouldShowAvd()) {
            setContentView(R.layout.splash_anim_layout);
            defaultSplashDismiss();
        }


        mSliderPromotion = new SliderPromotion(this);
        registerContentResolverObserver();

        // Handles only the first "url_loaded_callback" broadcast: it logs the time since
        // WebViewState.startTimeMillis, marks the web view as cached and unregisters itself. For
        // example, a start 3200 ms earlier logs 3.2 for the first line and 3 for the integer
        // "2nd-check".
        mUrlLoadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                try {
                    Logger.e(Type.Performancre, "webshown===" + WebViewState.cached);

                    if (!WebViewState.cached)
                        Logger.e(Type.Performancre, "onPageFinished===" + ((System.currentTimeMillis() - WebViewState.startTimeMillis) / 1000.0));

                    WebViewState.cached = true;

                    Logger.e(Type.Performancre, "2nd-check" + (((System.currentTimeMillis() - WebViewState.startTimeMillis) / 1000)));


                    LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(mUrlLoadReceiver);

                } catch (Exception e) {

                }
            }
        };

        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(mUrlLoadReceiver, new IntentFilter("url_loaded_callback"));

        // A failure while setting up the orientation listener is logged and does not stop
        // onCreate.
        try {
            initSliderOrientationConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }

        HockeyAppProxy.registerUpdateManager(this);
        // instantiate returns true when a splash fragment was shown; the menu then stays off until
        // onCloseSplash builds the lobby, and otherwise the lobby is built right away.
        if (SplashFragment.instantiate(this)) {
            updateSlidingMenuState(false);
        } else {
            showHomeContent();
        }

        // ViewCache is cleared so that views cached by an earlier instance, tied to its context,
        // are not reused in this one.
        BetdroidApplication.instance().getEventBus().register(this);
        ViewCache.clearAll();
    }

    @Override
    public void onDataLoaded(PosData data) {
        if (data != null) {
            AppHelper.updateBalance(data.getBalance());
        }
    }

    /**
     * Teardown is wrapped in one try block; if one step throws, the remaining unregister steps are
     * skipped. Scroll and casino listeners are removed only when the lobby was built, since before
     * that the controllers are null.
     */
    @Override
    public void onDestroy() {
        try {
            BetdroidApplication.instance().getEventBus().unregister(this);
            super.onDestroy();
            LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(mUrlLoadReceiver);
            if (mContentObserver != null) {
                getContentResolver().unregisterContentObserver(mContentObserver);
            }
            LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(loadLobbyUrlReceiver);
            if (isContentVisible()) {
                mListViewCallbackDispatcher.removeScrollDirectionListener(mBNBController);
                mListViewCallbackDispatcher.removeOnScrollListener(mBNBController);
                if (getBetdroidApplication().getCasinoController() != null) {
                    getBetdroidApplication().getCasinoController().unregisterListener(mHomeFManager);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Not a framework callback; the caller passes detached fragments in. Only the dialog tag does
     * anything, sending the RTC dismiss signal to match the show signal sent from
     * onAttachFragment, and then all change listeners are told.
     */
    public void onDetachFragment(Fragment fragment) {
        if (fragment.getTag() != null) {
            switch (fragment.getTag()) {
                case "current_dialog_fragment":
                    if (getBetdroidApplication().getRTC() != null) {
                        getBetdroidApplication().getRTC().onDismissDialog();
                    }
                    break;
                case "current_application_fragment":
                    break;
                case "current_content_fragment":
                    break;
            }
        }

        for (FragmentsChangeListener e : mFragmentChangeListeners) {
            e.onDetachFragment(fragment);
        }
    }

    /**
     * Reverses onEditModeEnabled by fading out the lock overlay and allowing rotation again.
     */
    @Override
    public void onEditModeDisabled() {
        BwinAnimationUtils.toDisappearView(this, mContentLockedView);
        unlockRotate();
    }

    /**
     * While editing, rotation is locked, menu sliding is turned off and the lock overlay is faded
     * in over the content.
     */
    @Override
    public void onEditModeEnabled() {
        lockRotate();
        getAppMenu().setSlidingEnabled(false);
        BwinAnimationUtils.toAppearView(this, mContentLockedView);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEvent event) {
        // Only full-screen changes are handled. Entering full screen turns in-app notifications
        // off, and leaving it lets the notification manager decide again based on the visible
        // fragment; the slider is re-evaluated in both cases.
        VideoEvent.Type videoEventType = event.getVideoEventType();
        if (videoEventType == VideoEvent.Type.VIDEO_FULL_SCREEN_ON || videoEventType == VideoEvent.Type.VIDEO_FULL_SCREEN_OFF) {
            if (videoEventType == VideoEvent.Type.VIDEO_FULL_SCREEN_ON) {
                if (getBetdroidApplication().getRTC() != null) {
                    getBetdroidApplication().getRTC().videoFullScreenOn();
                }
                mInAppNotificationUiManager.setNotificationShowingEnabled(false);
            } else {
                if (getBetdroidApplication().getRTC() != null) {
                    getBetdroidApplication().getRTC().videoFullScreenOff();
                }
                mInAppNotificationUiManager.onCurrentFragmentChanged(mHomeFManager.getCurrentVisibleFragment());
            }
            updateSliderVisibility();
        }
    }

    @Override
    public void onFingerprintAuthenticationFail() {
        super.onFingerprintAuthenticationFail();
    }

    /**
     * A fragment that implements SliderGameDisplayable decides whether the slider shows; any other
     * fragment passes null. On a sensitive page the slider state is left unchanged, while
     * promotions, notifications and page tracking still get every change.
     */
    public void onFragmentChanged(@NonNull NavigableFragment _current) {
        SliderGameDisplayable sliderGameDisplayable = (_current instanceof SliderGameDisplayable) ? (SliderGameDisplayable) _current : null;

        if (!SensitivePageHandler.getInstance().isSliderGameSensitive()) {
            updateSliderVisibility(sliderGameDisplayable);
        }

        mSliderPromotion.onFragmentChanged((Fragment) _current);
        mInAppNotificationUiManager.onCurrentFragmentChanged(_current);
        Tracker.handlePageChangedOnHomeActivity(this);
    }

    /**
     * The slider handler is turned off while a notification shows and turned back on in
     * onShowNotification, so the two do not compete for the same screen area.
     */
    @Override
    public void onHideNotification() {
        changeSliderHandlerState(false);
    }


    /**
     * Before the lobby is built, keys get the default behaviour; afterwards the hardware menu key
     * goes to the fragment manager, which returns true to take it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isContentVisible()) {
            return super.onKeyUp(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_MENU && getHomeFManager().onHardwareMenuButtonClick()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * setIntent replaces the stored intent, so the next checkIntentArguments, which runs from
     * onShowContent during onResume, acts on the new extras; the notification click is read from
     * the intent that was just stored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) setIntent(intent);
        TrackerHandler.getInstance().registerIntent(intent);
        sendNotificationClickEvent(getIntent());
    }

    @Override
    public void onOpen() {
        super.onOpen();
        UiHelper.hideKeyboard(this);
    }

    @Override
    public void onOpened() {
        super.onOpened();
    }

    /**
     * Cookies are flushed to disk first, so the login session survives if the process is killed
     * while in the background. Each listener added in onResume or onShowContent is removed here,
     * so that no callbacks arrive while the activity is paused.
     */
    @Override
    public void onPause() {
        CookieManager.getInstance().flush();
        super.onPause();
        Logger.e("geocomplymanager", "onpasue");
        BetdroidApplication.instance().setAppisInBackground(true);
        AppHelper.getInstance().onPauseContentActivity();
        InitializeManager.getInstance().onActivityPause(this);
        AppConfig.instance().removeConfigListener(this);
        InitializeManager.getInstance().removeRegionListener(this);
        PeriodicalUpdateTaskHelper.getInstance().removePostLoginPosDataObtainListener(this);

        if (isContentVisible()) {
            if (mInAppNotificationUiManager != null) {
                mInAppNotificationUiManager.onActivityPause();
            }
            if (mInAppNotificationUiManager != null) {
                mInAppNotificationUiManager.removeStateListener(this);
            }
        }

        // Fragment, bottom-bar, preload, promotion and popup pauses run only when the lobby exists
        // and the application reports a valid state, matching the condition under which
        // onShowContent resumed them.
        if (isContentVisible() && BetdroidApplication.instance().isValidSate()) {
            mHomeFManager.onPause();
            mBNBController.onPause();
            mPreloadManager.stopPreloadTask();
            mSliderPromotion.onPause();
            mFavouritesPopup.onActivityPause();
        }

        // The sensor listener is turned off while paused to stop updates, and onResume turns it
        // back on.
        if (mOrientationListener != null)
            mOrientationListener.disable();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        HockeyAppProxy.registerCrashManagerIfRequired(this);
    }

    /**
     * The first region definition seen while the lobby is visible refreshes the whole screen, and
     * later ones only rebuild the menu. The flag is set even when the lobby is hidden, so in that
     * case no refresh ever happens.
     */
    @Override
    public void onRegionDefined() {
        if (isContentVisible()) {
            if (!isRegionDefined) {
                refresh();
            }
            updateApplicationMenu();
        }
        isRegionDefined = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionsController != null) {
            mPermissionsController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only online results with odds above 1 go to the RTC bet selection; for example odds of 1.0
     * are ignored and 1.5 is passed on. Returning false lets the view run its own click handling
     * too.
     */
    public final boolean onResultClick(@NonNull GameResultView view, @NonNull Result result) {
        BetdroidApplication application = getBetdroidApplication();
        if (result.isOnline() && result.getOdds() > 1) {
            application.getRTC().onSelectBet(this, view);
        }
        // activity doesn't consume click
        return false;
    }

    /**
     * A long press on an enabled result vibrates for 350 ms, notifies the RTC object if present
     * and stores the result as the application's last result; returning true takes the press so no
     * normal click follows.
     */
    public final boolean onResultLongClick(@NonNull GameResultView view, @NonNull Result result) {
        if (result.isEnabled()) {
            BetdroidApplication application = getBetdroidApplication();
            SystemHelper.vibrate(application, 350);
            if (getBetdroidApplication().getRTC() != null) {
                application.getRTC().onLongClickBet(this, view);
            }
            application.setLastResult(result);
            return true;
        }
        return false;
    }

    @AnyThread
    @Override
    public void onResume() {
        // When the native state switcher brought the activity back, the content-activity resume,
        // listener registration and show-content steps are all skipped, so only the framework
        // resume runs.
        if (!HomeActivityWrapper.isFromNativeStateSwitcher) {
            AppHelper.getInstance().onResumeContentActivity(this); // activity specific sending of the resume
        }
        super.onResume();
        if (HomeActivityWrapper.isFromNativeStateSwitcher) {
            return;
        }
        // Registers the config, region and balance listeners that onPause removes, and syncs the
        // slider game language with the current app locale on every resume.
        AppConfig.instance().addConfigListener(this);
        InitializeManager.getInstance().addRegionListener(this);
        InitializeManager.getInstance().onActivityResume(this);
        BetdroidApplication.instance().getEventBus().register(this);
        PeriodicalUpdateTaskHelper.getInstance().addPostLoginPosDataObtainListener(this);
        SliderGameManager.changeLocale(LocaleHelper.getCurrentLanguage());
        mSliderPromotion.onResume();
        // The content-level resume runs only once the lobby exists; before that, showHomeContent
        // calls onShowContent itself when the splash closes.
        if (isContentVisible()) {
            onShowContent();
        }

        if (mOrientationListener != null)
            mOrientationListener.enable();
    }

    @CallSuper
    @Override
    public void onResumeFragments() {
        // Fragment resume goes to the fragment manager only after the lobby and its manager are
        // built.
        super.onResumeFragments();
        if (isContentVisible()) {
            mHomeFManager.onResumeFragments();
        }
    }

    public void onResumeLoginRelatedFragments() {
        mHomeFManager.onResumingLoginRelatedFragments();
    }

    /**
     * Runs the intent commands, so a session-lost extra shows its dialog, and then lets
     * login-related fragments refresh.
     */
    public void onSessionExpired() {
        checkIntentArguments();
        onResumeLoginRelatedFragments();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onShowDialog();
        }
    }

    /**
     * Called from onResume and from showHomeContent; when the application state is valid, it
     * resumes the lobby controllers, registers the casino listener and then runs
     * checkIntentArguments, so intent commands run with a fully resumed UI.
     */
    @Override
    public void onShowContent() {
        super.onShowContent();
        if (mInAppNotificationUiManager != null) {
            mInAppNotificationUiManager.onActivityResume();
        }
        if (mInAppNotificationUiManager != null) {
            mInAppNotificationUiManager.addStateListener(this);
        }
        if (BetdroidApplication.instance().isValidSate()) {
            Logger.i(Type.Notification, "onShowContent");
            mHomeFManager.onResume();
            mBNBController.onResume();
            mFavouritesPopup.onActivityResume();

            if (getBetdroidApplication().getRTC() != null) {
                getBetdroidApplication().getRTC().onShowContent(HomeActivity.this);
            }
            AutoLoginHelper.getInstance().onResumeHomeActivity(this);
            if (getBetdroidApplication().getCasinoController() != null) {
                getBetdroidApplication().getCasinoController().registerListener(mHomeFManager);
            }

            // Intent commands run after the fragment manager has resumed, because they open
            // dialogs and fragments through it.
            checkIntentArguments();
            onResumeLoginRelatedFragments();

            Tracker.handleCurrentPageOnResume(this);
        }
    }

    public void onShowMoreOptionsPopup() {
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onShowMoreOptionsPopup();
        }
    }

    @Override
    public void onShowNotification() {
        changeSliderHandlerState(true);
    }

    @Override
    public void onSliderPromotionFinish() {
        super.onSliderPromotionFinish();
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onSliderPromotionFinish();
        }
    }

    @Override
    public void onSliderPromotionStart() {
        super.onSliderPromotionStart();
        if (getBetdroidApplication().getRTC() != null) {
            getBetdroidApplication().getRTC().onSliderPromotionStart();
        }
    }

    @AnyThread
    @Override
    public void onStart() {
        super.onStart();

        AppHelper.getInstance().onStartContentActivity(this);
    }

    /**
     * When a user is logged in, the session-close balance is reported on every stop; geolocation
     * queued calls are then halted by RemoveGeoQueueCalls.
     */
    @AnyThread
    @Override
    public void onStop() {
        super.onStop();
        AppHelper.getInstance().onStopContentActivity();
        Userdata userData = getBetdroidApplication().getUserData();
        if (isLoggedIn() && userData != null) {
            Tracker.handleSessionCloseBalance(userData.getBalance());
        }


        RemoveGeoQueueCalls();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each user touch is passed to the slider promotion, which can use it to restart its idle
        // timing.
        mSliderPromotion.onUserInteraction();
    }

    @AnyThread
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus changes reach the RTC object only after the lobby is built and the application
        // state is valid.
        if (isContentVisible() && BetdroidApplication.instance().isValidSate()) {
            if (getBetdroidApplication().getRTC() != null) {
                getBetdroidApplication().getRTC().onWindowFocusChanged(this, hasFocus);
            }
        }
    }

    /**
     * The bundle carries the username and a flag marking a manual login from a deep link. The
     * login opens sliding down through executeApplicationFragmentTask, so it runs when the
     * fragment manager is ready to change application fragments.
     */
    public void openLoginForDifferentCustomerFromDeepLink(final String _username) {
        Fragment loginFragment = new LoginFragment();
        Bundle extras = new Bundle();
        extras.putString(LoginFragment.USERNAME_EXTRA, _username);
        extras.putBoolean(LoginFragment.DEEP_LINK_MANUAL_EXTRA, true);
        loginFragment.setArguments(extras);

        mHomeFManager.executeApplicationFragmentTask(new Runnable() {
            @Override
            public void run() {
                mHomeFManager.openLogin(SlideDirection.DOWN, false, false, extras);
            }
        });
    }

    public void performApplicationFragmentAction() {
        mHomeFManager.openApplicationFragmentsFromIntent();
    }

    /**
     * The parcelable action is turned back into a NavigationAction, run against this activity and
     * then removed, so repeated intent checks do not navigate again.
     */
    public void performNavigationAction() {
        if (getIntent().hasExtra(NAVIGATION_ACTION_EXTRA)) {
            NavigationAction action = NavigationActions.deserialize(getIntent().getParcelableExtra(NAVIGATION_ACTION_EXTRA));
            action.perform(this);
            getIntent().removeExtra(NAVIGATION_ACTION_EXTRA);
        }
    }


    /**
     * Registered only when the provider instance exists; the observer is stored in
     * mContentObserver so onDestroy can unregister it. Callbacks run on the main looper through
     * the handler given here.
     */
    public void registerContentResolverObserver() {
        if (BwinProvider.getInstance() != null)
            getContentResolver().

                    registerContentObserver(BwinProvider.getInstance().CONTENT_URI, true,
                            mContentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                                @Override
                                public void onChange(boolean selfChange, Uri uri) {
                                    super.onChange(selfChange, uri);

                                    // On each change the whole provider is queried again; every
                                    // row with a positive isDataMigrated value starts the
                                    // content-provider service with the "STOP" action, so two such
                                    // rows send two stop requests.
                                    Cursor c = getContentResolver().query(BwinProvider.getInstance().CONTENT_URI, null, null, null, null);

                                    int isDataMigrated = 0;
                                    if (c != null) {
                                        if (c.moveToFirst()) {
                                            while (!c.isAfterLast()) {
                                                isDataMigrated = c.getInt(c.getColumnIndex("isDataMigrated"));
                                                if (isDataMigrated > 0) {
                                                    Intent intent = new Intent(HomeActivity.this, BwinContentProviderService.class);
                                                    intent.setAction("STOP");
                                                    startForegroundService(intent);

                                                }
                                                c.moveToNext();
                                            }
                                        }
                                        // The cursor is closed after the loop in every case where
                                        // the query returned one, including an empty result set.
                                        c.close();
                                    }
                                }
                            });
    }


    public void registerFragmentChangeListener(FragmentsChangeListener listener) {
        mFragmentChangeListeners.add(listener);
    }

    /**
     * Puts the shared web-view timing state back to its unset values (-1 for the times, false for
     * loading) and logs the state before and after, so the next load is timed from scratch.
     */
    public void resetFlags(WebContainer webContainer) {


        Logger.e(Type.Performancre, "Reset Flags Started");

        Logger.e(Type.Performancre, "AppTimeStats.applicationLaunch ===" + WebViewState.startTimeMillis);
        Logger.e(Type.Performancre, "AppTimeStats.batchInit ===" + WebViewState.firstPaintMillis);
        Logger.e(Type.Performancre, "AppTimeStats.loadUrlInMillis ===" + WebViewState.lastEventMillis);
        Logger.e(Type.Performancre, "AppTimeStats.isFirstDynaconCallDone ===" + WebViewState.loading);



        WebViewState.startTimeMillis = -1;
        WebViewState.firstPaintMillis = -1;
        WebViewState.lastEventMillis = -1;

        WebViewState.loading = false;


        Logger.e(Type.Performancre, "Reset Flags Ended");
        Logger.e(Type.Performancre, "AppTimeStats.applicationLaunch ===" + WebViewState.startTimeMillis);
        Logger.e(Type.Performancre, "AppTimeStats.batchInit ===" + WebViewState.firstPaintMillis);
        Logger.e(Type.Performancre, "AppTimeStats.loadUrlInMillis ===" + WebViewState.lastEventMillis);
        Logger.e(Type.Performancre, "AppTimeStats.isFirstDynaconCallDone ===" + WebViewState.loading);


    }


    /**
     * Logs the seconds from WebViewState.endTimeMillis to now using whole-number division; for
     * example 4700 ms gives 4. Any exception is ignored so splash hiding always finishes.
     */
    public void sendLaunchTime() {
        try {

            if (isAppLaunchTimeCal) {
                return;
            }
            isAppLaunchTimeCal = true;

            long timeInSeconds = ((System.currentTimeMillis() - WebViewState.endTimeMillis) / 1000L);

            Logger.e("Launch_time ", "Launch time " + timeInSeconds);

            KibanaEventTracker.getInstance().logAppLaunchTimeEvent(timeInSeconds);


        } catch (Exception e) {

        }

    }

    /**
     * Unless the visible content is a casino carousel, application fragments are marked for
     * removal after the session loss. With auto-login on, the dialog is shown 300 ms later, posted
     * to the calling thread's looper, and otherwise at once.
     */
    public void sessionLostOnInAppBrowser() {
        ContentDescription description = mHomeFManager.getCurrentVisibleFragment().getContentDescription();
        if (!(description != null && description.getCarouselType() == CarouselType.CASINO)) {
            mHomeFManager.setNeedToRemoveAppFragments(true);
        }
        if (Prefs.isAutoLogin(this)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    displaySessionLostMessage(Dialogs.SESSION_LOST_WITH_AUTO_LOGIN);
                }
            }, 300);
        } else {
            displaySessionLostMessage(Dialogs.SESSION_LOST_WITHOUT_AUTO_LOGIN);
        }
    }

    public void setPostLoginReceivedAlready(boolean postLoginReceivedAlready) {
        this.postLoginReceivedAlready = postLoginReceivedAlready;
    }

    public void setShouldShowSplash(boolean shouldShowSplash) {
        this.shouldShowSplash = shouldShowSplash;
    }

    public void setTouchIdAutoClearDialogFragment(TouchIdAutoClearDialogFragment touchIdAutoClearDialogFragment) {
        this.touchIdAutoClearDialogFragment = touchIdAutoClearDialogFragment;
    }

    /**
     * The velvetec overlay is not shown while the biometric view is visible.
     */
    public void showVelvetecLoadingView() {
        if (!(bioMetricView != null && bioMetricView.getVisibility() == View.VISIBLE)) {
            if (velvetecLoading != null) {
                velvetecLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The velvetec overlay is hidden first so it does not sit over the login loader. The loader
     * is centred only when the splash is already gone. The configured delay is in seconds, for
     * example the default 10 gives 10000 ms before the biometric flow is hidden.
     */
    public void showLoginProcessView() {

        hideVelvetecLoadingView();

        if (splashGifIV != null) {
            splashGifIV.setVisibility(View.GONE);
        }
        if (splashLogo != null) {
            splashLogo.setVisibility(View.GONE);
        }
        if (bioMetricView != null)

            bioMetricView.setVisibility(View.VISIBLE);

        if (loginProcessLayout != null)
            loginProcessLayout.setVisibility(View.VISIBLE);


        // Check if mSplashView is already removed and align loader to center if needed
        if (mSplashView != null && mSplashView.getVisibility() == View.GONE) {
            alignLoaderToCenter();
        }

        long delay = 10; // Default delay in seconds
        if (AppConfig.instance() != null && 
            AppConfig.instance().getFeaturesConfig() != null &&
            AppConfig.instance().getFeaturesConfig().getRemoveLoaderEvents() != null) {
            delay = AppConfig.instance().getFeaturesConfig().getRemoveLoaderEvents().getSplashDismissInterval();
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            hideBioMetricFlow();
        }, delay * 1000);

    }

    /**
     * Shows the unknown-URL-scheme info dialog once for each intent, and removes the extra so that
     * later checks do not show it again.
     */
    public void showWrongUrlSchemaDialog() {
        if (getIntent().hasExtra(WRONG_ULR_SCHEMA)) {
            UiHelper.showInfoDialogWithOkButton(this, getString(R.string.unknown_url_scheme_dialog_message));
            getIntent().removeExtra(WRONG_ULR_SCHEMA);
        }
    }


    /**
     * Returns false when in-app notifications are off in Prefs. When the RTC object exists, a
     * showing tutorial, an open slider game or a notification-sensitive page also blocks the
     * notification; otherwise the notification manager decides, and a missing manager means false.
     */
    @Override
    public boolean tryToShowInAppNotification(InAppNotification _notification) {
        if (!Prefs.isInAppNotificationsEnabled(BetdroidApplication.instance())) {
            return false;
        }

        if (getBetdroidApplication().getRTC() != null) {
            if (getBetdroidApplication().getRTC().hasShowingTutorial() || isSliderGameOpened() ||
                    SensitivePageHandler.getInstance(HomeActivity.this).isNotificationSensitive()) {
                return false;
            }

        }

        return mInAppNotificationUiManager != null && mInAppNotificationUiManager.showNotification(_notification);
    }

    public void unregisterFragmentChangeListener(FragmentsChangeListener listener) {
        mFragmentChangeListeners.remove(listener);
    }

    /**
     * Gets every fragment attach and detach seen by this activity, for any tag, after the
     * activity's own tag-based handling.
     */
    public interface FragmentsChangeListener {
        void onAttachFragment(@NonNull Fragment fragment);

        void onDetachFragment(@NonNull Fragment fragment);
    }

}
