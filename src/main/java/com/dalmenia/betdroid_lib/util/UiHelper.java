/*
 * Static helpers shared across the app's screens: building and showing alert, maintenance,
 * check-box and progress dialogs, shrinking text to fit a width, measuring views and screen
 * geometry, toggling the soft keyboard, filling text placeholders, and copying remote
 * configuration values into Prefs. Nearly every method is independent and keeps no state of its
 * own. The one shared piece of state is the list of open dialogs: only createCheckBoxDialog adds
 * to it, each such dialog removes itself when dismissed, and dismissDialogs and clearTextId act on
 * what remains. The static initializer reads resources through BetdroidApplication.instance(), so
 * the application object must be available before UiHelper is first touched. The configuration
 * setters read AppConfig.instance() or a config object passed in and write the values through
 * Prefs for later reads elsewhere.
 */
package com.dalmenia.betdroid_lib.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.AppState;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.SSLErrorConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.AppLoggerConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FirebaseConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GeneralConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.HandleWebViewExceptions;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.KensisConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.KibanaEnableEventsConfig;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.LastKnownProduct;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PortalConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.RemoveLoaderEvents;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UnifiedDataConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UnifiedSupportedLang;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UpgradeDialogStyleGuideConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.search.Event;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.CommonWebViewActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

public class UiHelper {
    /**
     * Indexes into the two-element array that View.getLocationOnScreen fills, with x at index 0
     * and y at index 1; getLocationOnScreen uses them to build its Point.
     */
    private static final int POSITION_LEFT = 0;
    private static final int POSITION_TOP = 1;

    /**
     * These blank finals are assigned exactly once in the static initializer below; the two
     * resource-backed ones take whatever the current resources hold when the class first loads.
     */
    public static final int MIN_TITLE_LENGTH;
    public static final long FRAGMENT_ANIMATION_DURATION;
    public static final float MIN_SWIPE_DISTANCE;

    /**
     * A shared no-op listener; setClickListenerMock installs it so that a view consumes taps
     * without reacting to them.
     */
    public static final View.OnClickListener EMPTY_ONCLICK_LISTENER;

    /**
     * A plain ArrayList shared by every caller; createCheckBoxDialog adds each dialog it builds
     * here, and that dialog's dismiss listener takes it back out.
     */
    private static final List<Dialog> mOpenedDialogs;

    static {
        // Static initialization runs on the first use of UiHelper, so
        // BetdroidApplication.instance() must already return the application at that point; the
        // values read here feed final fields that cannot be set again later.
        Resources res = BetdroidApplication.instance().getResources();
        MIN_TITLE_LENGTH = 8;
        // The integer resource is widened to long; callers use it as the length of fragment change
        // animations.
        FRAGMENT_ANIMATION_DURATION = res.getInteger(R.integer.fragemnt_change_animation_duration);
        // Resources.getDimension returns the dimension already scaled to pixels for the current
        // display, as a float and without rounding.
        MIN_SWIPE_DISTANCE = res.getDimension(R.dimen.swipe_min_distance);

        EMPTY_ONCLICK_LISTENER = new View.OnClickListener() {
            public void onClick(View v) {
                // dummy
            }
        };

        // Created after the other statics in this block, but before DOUBLE_HALF_FORMATTER below,
        // because static initializers run in textual order.
        mOpenedDialogs = new ArrayList<>();
    }

    /**
     * Rounds half up to exactly two fraction digits, with a '.' separator from the UK locale and
     * no grouping; for example 0.125 becomes "0.13" and 1000 becomes "1000.00".
     */
    public static final DecimalFormat DOUBLE_HALF_FORMATTER = getDoubleToStringFormatter(RoundingMode.HALF_UP);

    /**
     * Names used as lookup keys; setStatusBarColor uses statusBarColor and webFooterColor as keys
     * into the general config's theme colour map.
     */
    public static final String playservices_update_title = "playservices_update_title";
    public static final String playservices_update_msg = "playservices_update_msg";
    public static final String no_supported_app = "no_supported_app";
    public static final String statusBarColor = "statusBarColor";
    public static final String webFooterColor ="webFooterColor";
    public static final String ok_button = "ok_button";
    public static final String cancel_button = "cancel_button";

    public static final String setting_button = "settings_button";
    public static final String allow_button = "allow_button";
    public static final String dismiss_text = "dismiss_text";
    public static final String update_now_text = "update_now_text";
    /**
     * Unlike its neighbours, this constant holds display text rather than a key that repeats the
     * constant's own name.
     */
    public static final String camera_ok_button = "Go to settings";

    public static final String camera_permission_title = "camera_permission_title";
    public static final String camera_permission_description = "camera_permission_description";

    public static final String location_service_block_popup_title = "location_service_block_popup_title";
    public static final String location_service_block_popup_desc = "location_service_block_popup_desc";
    public static final String location_app_perm_block_popup_title = "location_app_perm_block_popup_title";
    public static final String location_app_perm_block_popup_desc = "location_app_perm_block_popup_desc";

    public static final String location_app_perm_title = "location_app_perm_title";
    public static final String location_app_perm_desc = "location_app_perm_desc";
    public static final String location_bluetooth_perm_tittle = "location_bluetooth_perm_tittle";
    public static final String location_bluetooth_perm_desc = "location_bluetooth_perm_desc";
    public static final String notification_perm_tittle = "notification_perm_tittle";
    public static final String notification_perm_desc = "notification_perm_desc";

    public static final String location_service_popup_title = "location_service_popup_title";
    public static final String location_service_popup_desc = "location_service_popup_desc";

    public static final String educational_popup_title = "educational_popup_title";
    public static final String educational_popup_description = "educational_popup_description";
    public static final String educational_popup_ok_button_text = "educational_popup_ok_button_text";
    public static final String educational_popup_cancel_button_text = "educational_popup_cancel_button_text";




    /**
     * Uses the view's current width; before layout this is 0, and the three-argument overload then
     * returns without changing anything.
     */
    public static void adjustTextSizeToWidth(TextView tv) {
        adjustTextSizeToWidth(tv, tv.getWidth());
    }

    /**
     * A default size of 0 skips the reset step, so shrinking starts from whatever size the view
     * currently has.
     */
    public static void adjustTextSizeToWidth(TextView tv, int searchedWidth) {
        adjustTextSizeToWidth(tv, searchedWidth, 0);
    }

    /**
     * Shrinks the text in half-pixel steps until the whole text, measured as a single line with
     * the view's paint, is no wider than searchedWidth. For example, at 20px a text that measures
     * 210px against a width of 200 is retried at 19.5px, then 19px, and so on, until it fits.
     * Empty text measures 0, so the loop never runs for it.
     */
    public static void adjustTextSizeToWidth(TextView tv, int searchedWidth, int defaultTextSizeDp) {
        int textMeasuredWidth = searchedWidth;
        // This guard stops the loop below from running against a width that no non-empty text can
        // fit, where it would keep shrinking the text with no size to stop at.
        if (textMeasuredWidth <= 0) return;

        // Resetting to the dp baseline first lets repeated calls grow the text back when it gets
        // shorter, rather than only shrinking it further each time.
        if (defaultTextSizeDp > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultTextSizeDp);
        }
        String sourceText = tv.getText().toString();
        // TextView.setTextSize updates the view's paint, so each measureText call in the loop sees
        // the size that was just set.
        float textSize = tv.getPaint().measureText(sourceText);
        while (textSize > textMeasuredWidth) {
            // getTextSize reports pixels, so the step is applied in the pixel unit and the size
            // drops by exactly 0.5px on each pass.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() - 0.5f);
            textSize = tv.getPaint().measureText(sourceText);
        }
    }

    /**
     * Delegates with the localized OK label as the button text.
     */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        return createDialog(context, message, onClickListener, LocaleHelper.getString(context, R.string.alert_dialog_button_ok));
    }

    /**
     * Returns the dialog without showing it, so the caller decides when to show it. Because the
     * dialog is not cancelable, back presses and outside taps do not close it; only the button
     * does. A null listener is replaced with one that cancels the dialog.
     */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener onClickListener, String okBtnName) {
        if (onClickListener == null) {
            onClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            };
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okBtnName, onClickListener).create();

        return FontFix.fixtDialog(dialog);
    }

    /**
     * Delegates with the localized OK label.
     */
    public static Dialog createMaintenanceDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        return createMaintenanceDialog(context, message, onClickListener, LocaleHelper.getString(context, R.string.alert_dialog_button_ok));
    }

    /**
     * Inflates the maintenance layout and styles it in one of two ways: from the upgrade-dialog
     * style guide in the Play Market config when that whole chain exists, otherwise from the
     * splash colour resources. The logo depends on a brand flag. The single action button starts
     * the home activity with a LOGOUT extra. The dialog is created but not shown, and it is not
     * cancelable.
     */
    public static Dialog createMaintenanceDialog(Context context, String message, DialogInterface.OnClickListener onClickListener, String okBtnName) {
        View mContentView = View.inflate(context, R.layout.maintenance_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(mContentView);
        builder.setCancelable(false);

        AppCompatImageView brandLogo = mContentView.findViewById(R.id.brand_logo);
        View horizonLine = mContentView.findViewById(R.id.maintenance_horizon_line);
        AppCompatTextView maintenanceDesc = mContentView.findViewById(R.id.maintenance_desc);
        AppCompatTextView actionButton = mContentView.findViewById(R.id.ok_text);
        LinearLayout maintenanceBgContainer = mContentView.findViewById(R.id.maintenance_bg_container);
        // A fresh drawable is set before the cast, so the soft_upgrade_get_the_app resource must
        // inflate to a GradientDrawable, or the cast throws ClassCastException; setColor and
        // setCornerRadius below change this instance.
        actionButton.setBackground(ContextCompat.getDrawable(context, R.drawable.soft_upgrade_get_the_app));
        GradientDrawable gradientDrawable = (GradientDrawable) actionButton.getBackground();

        // Each link in the chain must be non-null before the style-guide branch is used; if any
        // link is missing, the resource-colour branch below applies instead.
        if (AppConfig.instance() != null && AppConfig.instance().getPlayMarketConfig() != null && AppConfig.instance().getPlayMarketConfig().getUpgradeDialogStyleGuideConfig() != null) {
            UpgradeDialogStyleGuideConfig upgradeDialogStyleGuideConfig = AppConfig.instance().getPlayMarketConfig().getUpgradeDialogStyleGuideConfig();


            // A font is applied only for a non-empty style name, which
            // Utility.getFontIdBasedOnFont maps to a font resource.
            if (upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtStyle() != null && !upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtStyle().isEmpty()) {
                maintenanceDesc.setTypeface(ResourcesCompat.getFont(context, Utility.getFontIdBasedOnFont(upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtStyle())));
            }

            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException for strings it cannot read; only null and empty strings are
            // skipped here.
            if (upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtColor() != null && !upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtColor().isEmpty()) {
                maintenanceDesc.setTextColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtColor()));
            }

            if (upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtStyle() != null && !upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtStyle().isEmpty()) {
                actionButton.setTypeface(ResourcesCompat.getFont(context, Utility.getFontIdBasedOnFont(upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtStyle())));
            }
            // TextView.setTextSize(float) treats the value as sp; zero or negative sizes leave the
            // layout's size in place.
            if (upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtSize() > 0) {
                maintenanceDesc.setTextSize(upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtSize());
            }
            if (upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtSize() > 0) {
                actionButton.setTextSize(upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtSize());
            }

            // Unlike the optional fields above, these three colours are applied without any check
            // once the style config exists, so the config is expected to carry all of them.
            maintenanceBgContainer.setBackgroundColor(Color.parseColor(AppConfig.instance().getPlayMarketConfig().getUpgradeDialogStyleGuideConfig().getUpgradeBackgroundColor()));
            horizonLine.setBackgroundColor(Color.parseColor(AppConfig.instance().getPlayMarketConfig().getUpgradeDialogStyleGuideConfig().getUpgradeHorizonLineBgColor()));
            actionButton.setTextColor(Color.parseColor(AppConfig.instance().getPlayMarketConfig().getUpgradeDialogStyleGuideConfig().getUpgradeUpdatenowTxtColor()));
            String upgradeUpdateNowBgColor = AppConfig.instance().getPlayMarketConfig().getUpgradeDialogStyleGuideConfig().getUpgradeUpdateNowBgColor();
            String upgradeButtonsCornerRadius = AppConfig.instance().getPlayMarketConfig().getUpgradeDialogStyleGuideConfig().getUpgradeButtonsCornerRadius();
            // The button fill changes only when Utility.isValidColor accepts the string; otherwise
            // the drawable keeps its colour from the resource.
            if (Utility.isValidColor(upgradeUpdateNowBgColor)) {
                gradientDrawable.setColor(Color.parseColor(upgradeUpdateNowBgColor));
            }
            if (upgradeButtonsCornerRadius != null && !upgradeButtonsCornerRadius.isEmpty()) {
                // The radius arrives as a string; Float.parseFloat throws NumberFormatException on
                // non-numeric text, and Utility.convertPixelForDp turns the number into the value
                // given to the drawable.
                gradientDrawable.setCornerRadius(Utility.convertPixelForDp(Objects.requireNonNull(context), Float.parseFloat(upgradeButtonsCornerRadius)));
            }
        } else {
            // Fallback palette: the background uses the splash colour, and the button is white
            // with splash-coloured text, the reverse of the background.
            maintenanceBgContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.splash_background_color));
            horizonLine.setBackgroundColor(ContextCompat.getColor(context, R.color.splash_progress_color));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.splash_background_color));
        }

        // Brands that set the specific-maintenance-icon flag show the splash logo; all others show
        // the launcher icon.
        if (BetdroidApplication.instance().getBrandConfig().isSpecificMaintenanceIconReq()) {
            brandLogo.setBackgroundResource(R.drawable.splash_logo);
        } else {
            brandLogo.setBackgroundResource(R.mipmap.ic_launcher);
        }

        maintenanceDesc.setText(message);
        // Caps are turned off only when the Epcot feature flag is on; this call reads
        // AppConfig.instance() without the null check made above.
        actionButton.setAllCaps(!AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature());
        actionButton.setText(LocaleHelper.getString(context, R.string.alert_dialog_button_ok));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing home activity in the task is brought
                // forward and the activities above it are finished; the LOGOUT extra is set to
                // true for the home activity to read.
                Intent mIntent = new Intent(context, AppHelper.getInstance().getHomeActivityClass());
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("LOGOUT", true);
                context.startActivity(mIntent);
            }
        });

        return FontFix.fixtDialog(builder.create());
    }

    /**
     * Delegates with usePrefix false, so the label stays on one line.
     */
    public static String formatTime(Context context, Time t) {
        return formatTime(context, t, false);
    }

    /**
     * Picks one of three shapes. If the time is today or tomorrow, a resource label is followed by
     * the time. Any other day gives the device's medium date followed by the time. usePrefix puts
     * a newline between the two parts; otherwise they are joined by a space for today or tomorrow
     * and by " - " for other days. The time part follows the device's 12 or 24 hour setting.
     */
    public static String formatTime(Context context, Time t, boolean usePrefix) {
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        // Time.toMillis(true) ignores the isDst field when converting.
        Date date = new Date(t.toMillis(true));

        // DateUtils.isToday compares against the device clock's current day, not server time.
        if (DateUtils.isToday(t.toMillis(true))) {
            String today = context.getResources().getString(R.string.string_empty);
            return today + (usePrefix ? "\n" : " ") + timeFormat.format(date);
        }

        if (TimeHelper.isTomorrow(date)) {
            String tomorrow = context.getResources().getString(R.string.string_empty);
            return tomorrow + (usePrefix ? "\n" : " ") + timeFormat.format(date);
        }
        java.text.DateFormat fdate = android.text.format.DateFormat.getMediumDateFormat(context);
        return fdate.format(date) + (usePrefix ? "\n" : " - ") + timeFormat.format(date);
    }

    /**
     * Delegates with usePrefix false.
     */
    public static String getEventStartTime(Context context, Event event) {
        return getEventStartTime(context, event, false);
    }

    public static String getEventStartTime(Context context, Event event, boolean usePrefix) {
        // Unpacks the event's start time and live flag for the private overload.
        return getEventStartTime(context, event.getStartTime(), event.isLive(), usePrefix);
    }

    /**
     * Chooses the label by the number of seconds left before the start. Under an hour and over a
     * minute (for example 1800) uses one resource string. A minute or less, including values
     * already past such as -30, uses another. An hour or more (for example 7200) falls through to
     * formatTime.
     */
    private static String getEventStartTime(Context context, Time startTime, boolean isLiveEvent, boolean usePrefix) {
        String eventStartTimeLabel = "";
        Time currentTime = startTime;
        Context appContext = context;
        // TimeHelper.getSecondsToStart measures from now to the start date, so a value can be
        // negative for events that have already begun.
        long secondsToStart = TimeHelper.getSecondsToStart(new Date(currentTime.toMillis(true)));

        if (secondsToStart < 3600) {
            if (secondsToStart > 60) {
                eventStartTimeLabel = String.format(appContext.getString(R.string.string_empty));
            } else {
                eventStartTimeLabel = context.getString(R.string.string_empty);
            }
        } else {
            eventStartTimeLabel = formatTime(appContext, currentTime, usePrefix);
        }
        return eventStartTimeLabel;
    }

    /**
     * With both listeners null, the dialog gets only a positive button that cancels it, and no
     * title because the title passed down is empty.
     */
    public static void showDialog(Context context, String message) {
        showDialog(context, message, null, null, null);
    }

    /**
     * Passes a null negative label, so a negative button, if a listener is given, uses the
     * resource label chosen in the main overload.
     */
    public static void showDialog(Context context, String message, android.content.DialogInterface.OnClickListener onClickListener, android.content.DialogInterface.OnClickListener onNegativeClickListener) {
        showDialog(context, message, onClickListener, onNegativeClickListener, null);
    }

    public static void showDialog(Context context, String message, android.content.DialogInterface.OnClickListener onClickListener, android.content.DialogInterface.OnClickListener onNegativeClickListener, String negativeButtonLabel) {
        // An empty title is dropped in the main overload, so these dialogs show only the message.
        showDialog(context, "", message, onClickListener, onNegativeClickListener, negativeButtonLabel);
    }

    public static void showDialog(@NonNull Context context, String title, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onNegativeClickListener, String negativeButtonLabel) {
        // Passes null as the OK label, which the main overload replaces with the localized OK
        // text.
        showDialog(context, title, message, onClickListener, onNegativeClickListener, null, negativeButtonLabel);
    }

    public static void showDialog(Context context, String title, String message, android.content.DialogInterface.OnClickListener onClickListener) {
        // The positive button reads the literal "Ok" rather than the localized label.
        showDialog(context, title, message, onClickListener, null, "Ok", null);
    }

    public static void showDialog(Context context, String title, String message) {
        // With both listeners null, only the positive button is shown, labelled with the localized
        // OK; the trailing label is not shown because a negative button is added only when a
        // listener is given.
        showDialog(context, title, message, null, null, null, "Ok");
    }

    /**
     * Builds and shows a non-cancelable alert: the title is set only if non-empty, a positive
     * button is always added, and a negative button is added only when its listener is non-null.
     * Any exception while building or showing, for example from a context that can no longer host
     * a window, is swallowed, so the caller gets no dialog and no error.
     */
    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onNegativeClickListener, String okButtonLabel,
            String negativeButtonLabel) {
        try {
            // A null positive listener becomes one that cancels the dialog, so the single button
            // always closes it.
            if (onClickListener == null) {
                onClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                };
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null && title.length() > 0) {
                builder.setTitle(title);
            }
            // A null okButtonLabel falls back to the localized OK text.
            builder.setMessage(message).setCancelable(false).setPositiveButton((okButtonLabel == null ?
                LocaleHelper.getString(context, R.string.alert_dialog_button_ok) : okButtonLabel), onClickListener);

            if (onNegativeClickListener != null) {
                // A null negative label falls back to a resource string.
                builder.setNegativeButton((negativeButtonLabel == null ?
                        context.getString(R.string.string_empty)
                        : negativeButtonLabel), onNegativeClickListener);
            }
            // Shown through FontFix.showDialog rather than Dialog.show.
            FontFix.showDialog(builder.create());
        } catch (Exception e) {
            //do nothing
        }

    }



    /**
     * Creates new confirm dialog window with given "OK" and "Cancel" dialog button click listeners.
     * @param context - context
     * @param message - confirmation message
     * @param onClick - handler for "Ok" button click
     * @param onCancel - handler for "Cancel" button click
     */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener onClick,
            String okButtonLabel,  DialogInterface.OnClickListener onCancel, String negativeButtonLabel) {

        // Both buttons are always added; AlertDialog buttons close the dialog after their listener
        // runs, and a null listener just closes it. Because the dialog is not cancelable, back
        // presses do nothing.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okButtonLabel, onClick)
                .setNegativeButton(negativeButtonLabel, onCancel)
                .create();

        // The dialog is returned unshown, after passing through FontFix.fixtDialog.
        return FontFix.fixtDialog(dialog);
    }

    /**
     * Button placement follows two separate conditions. isNegativeButtonNeed adds a button in the
     * negative position, wired to onClickListener and labelled with negativeButtonLabel or the
     * localized OK. A non-null onNegativeClickListener adds a button in the positive position,
     * labelled with okButtonLabel or a resource string. If neither condition holds, the dialog has
     * no buttons and is not cancelable.
     */
    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener,
            android.content.DialogInterface.OnClickListener onNegativeClickListener, String negativeButtonLabel, String okButtonLabel, boolean isNegativeButtonNeed) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null && title.length() > 0) {
                builder.setTitle(title);
            }

            builder.setMessage(message).setCancelable(false);
            if (isNegativeButtonNeed) {
                builder.setNegativeButton((negativeButtonLabel == null ? LocaleHelper.getString(context, R.string.alert_dialog_button_ok) : negativeButtonLabel), onClickListener);
            }
            if (onNegativeClickListener != null) {
                builder.setPositiveButton((okButtonLabel == null ? context.getString(R.string.string_empty) : okButtonLabel), onNegativeClickListener);
            }
            FontFix.showDialog(builder.create());
        } catch (Exception e) {
            // do nothing pretty intentionally;
        }
    }

    /**
     * Returns the live tracking list, not a copy, as a raw List; changes made by a caller change
     * what dismissDialogs and clearTextId see.
     */
    public static List getOpenedDialogs() {
        return mOpenedDialogs;
    }

    /**
     * Derives the host from lobbyUrl through Utility.constructURL and AppHelper.getDomainName,
     * adds it to the stored deep-link host set, and writes the set back. Any exception in this
     * chain is swallowed.
     */
    public static void addLobbyUrlToDeeplink(@NonNull Context context, String lobbyUrl) {
        try {
            Set<String> urls = Prefs.getDeepLinkUrlHosts(context);
            String deepLinkHost = AppHelper.getDomainName(Utility.constructURL(lobbyUrl));
            urls.add(deepLinkHost);
            Prefs.setDeeplinkUrlHosts(context, urls);
        } catch (Exception e) {
        }
    }

    /**
     * Drives the drawable's level from 0 to 10000, the full Drawable level range, once per second
     * at a constant speed, restarting forever. It never ends by itself, so the caller must start
     * it and later cancel it, as showProgressInCheckbox and hideProgressInCheckbox do through the
     * check box's tag.
     */
    @TargetApi(14)
    public static ObjectAnimator buildInfiniteAnimatorForDrawable(Drawable drawable) {
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }

    public static boolean canViewScrollUp(View view) {
        // A direction of -1 asks about scrolling upward, so this is true once the content has
        // moved down from its top.
        return ViewCompat.canScrollVertically(view, -1);
    }

    // checks whether the url's host is one of the stored deep link hosts
    public static boolean checkDeepLinkUrlHost(Context context, String url) {
        try {
            Logger2.info("showm", "line*-851" + AppHelper.getDomainName(url).trim());
            Logger2.info("showm", "line*-852" + Prefs.getDeepLinkUrlHosts(context).toString());
            // The url's domain is trimmed and then matched case-insensitively against the stored
            // host set; any exception, for example from a malformed url, gives false.
            return AppHelper.containsCaseInsensitiveSet(AppHelper.getDomainName(url).trim(), Prefs.getDeepLinkUrlHosts(context));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds an OK/Cancel dialog with a check box under the message. Unlike the other dialogs here
     * it is cancelable, and it is the only one added to the tracked list. It is returned unshown.
     */
    public static Dialog createCheckBoxDialog(Context context,
            String message,
            String checkboxText,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnClickListener onDeclineClickListener) {
        View checkBoxResid = View.inflate(context, R.layout.bslip_accept_dialog_checkbox, null);
        CheckBox checkBox = checkBoxResid.findViewById(R.id.bslip_accept_dialog_checkbox);
        checkBox.setText(checkboxText);

        Dialog dialog = new AlertDialog.Builder(context).setMessage(message).setView(checkBoxResid)
                .setCancelable(true)
                .setPositiveButton(LocaleHelper.getString(context, R.string.alert_dialog_button_ok), onClickListener)
                .setNegativeButton(LocaleHelper.getString(context, R.string.alert_dialog_button_cancel), onDeclineClickListener)
                .create();
        // Tracked from the moment it is created, before it is shown, so dismissDialogs reaches it
        // even if it is never displayed.
        mOpenedDialogs.add(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // The listener receives the dismissed dialog itself, so this removes the same
                // object that was added above.
                getOpenedDialogs().remove(dialog);

            }
        });

        return FontFix.fixtDialog(dialog);
    }

    /**
     * A non-cancelable spinner with no fixed progress, returned unshown; the caller must dismiss
     * it because neither back presses nor outside taps close it.
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progress = new ProgressDialog(context);

        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(message);
        progress.setIndeterminate(true);
        progress.setCancelable(false);


        // The return value of fixtDialog is ignored, and the original ProgressDialog is returned.
        FontFix.fixtDialog(progress);
        return progress;
    }

    /**
     * Logs the tap on the enable-location button of the location alert.
     */
    public static void clickEnableGpsAlertEvent() {
        KibanaEventTracker.getInstance().logAppPermission("enable_gps_alert");
    }

    /**
     * Drops the dialogs that are no longer showing from the tracked list.
     */
    public static void clearTextId() {
        mOpenedDialogs.removeIf(dialog -> !dialog.isShowing());
    }

    public static void dismissDialogs() {
        for (Dialog dialog : mOpenedDialogs) {
            dialog.dismiss();
        }
    }

    public static DecimalFormat doubleToStringFormatter() {
        // Truncates toward zero to two fraction digits: 2.999 becomes "2.99" and -1.239 becomes
        // "-1.23". A new instance is made on every call.
        return getDoubleToStringFormatter(RoundingMode.DOWN);
    }

    /**
     * Fixes both the minimum and maximum fraction digits at formatMaxDigit and truncates; with 3,
     * 1.5 becomes "1.500" and 2.9999 becomes "2.999".
     */
    public static DecimalFormat doubleToStringMaxStakeFormatterWithoutZeros(int formatMaxDigit) {
        return getDoubleMaxStakeToStringFormatter(RoundingMode.DOWN, formatMaxDigit);
    }

    public static void enableSingleAccount(BetdroidApplication app, FeaturesConfig feature) {
        // Copies the single-account flag from the features config into Prefs.
        Prefs.setEnableSingleAccount(app, feature.isEnableSingleAccount());
    }

    /**
     * Checks children in index order and returns the first whose screen bounds strictly contain
     * the touch, or null. Later children are drawn over earlier ones by default, so when children
     * overlap the lower one wins.
     */
    public static View findChildUnderMotionEvent(ViewGroup group, MotionEvent e) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View currentChild = group.getChildAt(i);
            if (isMotionEventOverView(e, currentChild)) {
                return currentChild;
            }
        }
        return null;
    }


    /**
     * With isAvailability true, two resource strings are joined as "<first> - <second>"; otherwise
     * a single resource string is returned. Either way the result is never null.
     */
    public static @NonNull String getBetProtectorPicksText(Context context, int numPicks, boolean isAvailability) {
        String displayText = "";
        if (isAvailability) {
            String abbrText = context.getString(R.string.string_empty);
            displayText += context.getString(R.string.string_empty)
                    + " - " + abbrText;
        } else {
            displayText = context.getString(R.string.string_empty);
        }
        return displayText;
    }

    /**
     * Same setup as getDoubleToStringFormatter, except the digit count comes from the caller;
     * NumberFormat replaces a negative digit count with zero.
     */
    private static DecimalFormat getDoubleMaxStakeToStringFormatter(RoundingMode roundingMode, int formatMaxDigit) {
        // The integer instance is cast to DecimalFormat and then given fraction digits, so it
        // prints decimals. The UK locale fixes '.' as the separator whatever the device locale is.
        DecimalFormat format = (DecimalFormat) NumberFormat.getIntegerInstance(Locale.UK);
        format.setMaximumFractionDigits(formatMaxDigit);
        format.setMinimumFractionDigits(formatMaxDigit);
        // With grouping off, 12345.6 prints as "12345.60" rather than with thousands separators.
        format.setGroupingUsed(false);
        format.setRoundingMode(roundingMode);
        return format;
    }

    private static DecimalFormat getDoubleToStringFormatter(RoundingMode roundingMode) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getIntegerInstance(Locale.UK);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        format.setGroupingUsed(false);
        format.setRoundingMode(roundingMode);
        return format;
    }

    public static String getEnv() {
        // The current environment's name, lowercased using the default locale.
        return EnvironmentManager.getCurrentEnvironmentConfig(BetdroidApplication.instance()).getName().toLowerCase();
    }

    /**
     * Measures each adapter row at most as wide as the list and as tall as it wants, then adds one
     * divider between each pair of rows. For example, three 40px rows with a 2px divider give 120
     * + 4 = 124. The adapter must be non-null. If the list has not been laid out, its width is 0,
     * and rows are measured against a zero width limit.
     */
    public static int getHeightOfListView(ListView listView) {
        int totalHeight = 0;
        int width = listView.getWidth();
        Adapter listAdapter = listView.getAdapter();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row on each pass, so rows
            // shown on screen are not reused.
            View listItemView = listAdapter.getView(i, null, listView);
            // Each row gets the list's MATCH_PARENT/WRAP_CONTENT params so it is measured the way
            // the list would lay it out.
            listItemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            listItemView.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItemView.getMeasuredHeight();
        }
        int childDivider = listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        return totalHeight + childDivider;
    }

    public static Point getLocationOfViewCenterOnScreen(View v) {
        Point pos = getLocationOnScreen(v);
        // Integer division drops the remainder: a 101px-wide view adds 50.
        pos.x += v.getWidth() / 2;
        pos.y += v.getHeight() / 2;
        return pos;
    }

    public static Point getLocationOnScreen(View v) {
        int[] pos = new int[2];
        // Coordinates are absolute on the screen, including any status bar offset.
        v.getLocationOnScreen(pos);
        return new Point(pos[POSITION_LEFT], pos[POSITION_TOP]);
    }

    /**
     * Converts the given value in dp to pixels, truncated to an int.
     */
    public static int getPixelForDp(Context context, float valueInPix) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value is treated as dp and the float result is truncated; 10 at a density of 2.75
        // gives 27.5 and then 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInPix, metrics);
    }

    /**
     * Converts pixel sizes to inches with the display's reported physical dpi on each axis, then
     * applies Pythagoras. For example, 1080x1920 at 420 dpi on both axes gives 2.571 and 4.571
     * inches, so the square root of 6.61 + 20.90 is about 5.25 inches.
     */
    public static double getScreenDiagonalSize(Context context, int widthPixels, int heightPixels) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDpi = metrics.xdpi;
        float heightDpi = metrics.ydpi;
        double widthInches = widthPixels / widthDpi;
        double heightInches = heightPixels / heightDpi;
        double diagonalInches = Math.sqrt(
                Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
        return diagonalInches;
    }

    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The default display's size in pixels, through the older Display getters.
        return new Point(display.getWidth(), display.getHeight());
    }

    /**
     * Returns the top of the window's visible display frame, which is where the status bar ends
     * when one is shown above the window.
     */
    public static int getStatusBarHeight(@NonNull Activity currentActivity) {
        Rect rectangle = new Rect();
        Window window = currentActivity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    public static float getTextWidth(String text, float size, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        // Uses a new Paint with the given size in pixels; null text measures 0.
        return text == null ? 0 : paint.measureText(text);
    }

    /**
     * Returns false only for a null activity. Otherwise it returns true as soon as the work is
     * handed to the UI thread, whether or not a keyboard was showing. Focus is cleared before the
     * keyboard is hidden, and nothing happens if no view has focus.
     */
    public static boolean hideKeyboard(final Activity activity) {
        if (activity == null) return false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                View currentFocus = activity.getCurrentFocus();
                if (inputManager != null && currentFocus != null) {
                    currentFocus.clearFocus();
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

                }
            }
        });
        return true;
    }

    @TargetApi(14)
    public static void hideProgressInCheckbox(CheckBox cb) {
        if (cb.getTag() instanceof Animator) {
            ((Animator) cb.getTag()).cancel();
            cb.setTag(null);
        }
        Resources resources = cb.getContext().getResources();
        cb.setButtonDrawable(resources.getDrawable((R.drawable.bslip_options_check_box)));
    }

    /**
     * Runs after the delay on the application's handler, using the view's window token at that
     * moment rather than at call time.
     */
    public static void hideVirtualKeyboard(@NonNull final TextView textView, long delay) {
        BetdroidApplication.instance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
        }, delay);
    }

    /**
     * Compares raw screen coordinates with the view's screen rectangle from its measured size,
     * using strict inequalities. For a view at left 100 and 50 wide, only x from 101 to 149
     * counts; a touch exactly on an edge is outside.
     */
    public static boolean isMotionEventOverView(MotionEvent event, View v) {
        int[] viewLocation = new int[2];
        v.getLocationOnScreen(viewLocation);
        int viewLeft = viewLocation[0];
        int viewRight = viewLeft + v.getMeasuredWidth();
        int viewTop = viewLocation[1];
        int viewBottom = viewTop + v.getMeasuredHeight();

        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();

        return eventX > viewLeft && eventX < viewRight
                && eventY > viewTop && eventY < viewBottom;
    }

    public static void makePreferenceTitleMultiline(View preferenceView) {
        // android.R.id.title is the title id used by standard preference layouts; a view without
        // it is left untouched.
        TextView tv = (TextView) preferenceView.findViewById(android.R.id.title);
        if (tv != null) {
            tv.setSingleLine(false);
            // A null ellipsize lets the title wrap freely with no line limit.
            tv.setEllipsize(null);
        }
    }

    public static void makePreferenceTitleTwoLine(View preferenceView) {
        TextView tv = (TextView) preferenceView.findViewById(android.R.id.title);
        if (tv != null) {
            tv.setSingleLine(false);
            // Limits the title to two lines and ends it with an ellipsis when it overflows.
            tv.setMaxLines(2);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * String.replace swaps every occurrence, so "-*age_restriction*- only, -*age_restriction*-"
     * gets the localized label in both places; null input returns null.
     */
    public static String replaceAgeRestriction(Context context, String source) {
        String ageRestriction = LocaleHelper.getString(context, R.string.label_age_restriction);
        if (source != null) {
            source = source.replace("-*age_restriction*-", ageRestriction);
        }
        return source;
    }

    /**
     * Every "-*app_name*-" becomes the app name resource; null returns null.
     */
    public static String replaceAppName(Context context, String source) {
        String appName = context.getResources().getString(R.string._app_name);
        if (source != null) {
            source = source.replace("-*app_name*-", appName);
        }
        return source;
    }

    /**
     * Same as replaceAppName, but for the "{appName}" form of the placeholder.
     */
    public static String replaceApplicationName(Context context, String source) {
        String appName = context.getResources().getString(R.string._app_name);
        if (source != null) {
            source = source.replace("{appName}", appName);
        }
        return source;
    }

    /**
     * Every "-*brand_name*-" becomes the label_name resource; null returns null.
     */
    public static String replaceBrandName(Context context, String source) {
        String brandName = context.getResources().getString(R.string.label_name);
        if (source != null) {
            source = source.replace("-*brand_name*-", brandName);
        }
        return source;
    }

    /**
     * Both url placeholders are filled in one pass from two resources; the plain form is replaced
     * first and the www form second.
     */
    public static String replaceLabel(Context context, String source) {
        if (source != null) {
            String label = context.getResources().getString(R.string.label_url);
            String label_www = context.getResources().getString(R.string.label_www_url);
            source = source.replace("-*lable*-", label).replace("-*lable_www*-", label_www);
        }
        return source;
    }

    /**
     * Fills both email placeholders from the general config. AppConfig is read before the null
     * check, so the config must be loaded even for null input.
     */
    public static String replaceLabelEmail(String source) {
        GeneralConfig generalConfig = AppConfig.instance().getGeneralConfig();
        if (source != null) {
            String label_email = generalConfig.getCustomerServiceEmail();
            String label_email_operations_team = generalConfig.getOperationsTeamEmail();
            source = source.replace("-*label_email*-", label_email).replace("-*label_email_operations_team*-", label_email_operations_team);
        }
        return source;
    }

    /**
     * A server time of 0 means none is known, and the year comes from the device calendar in its
     * own time zone. Otherwise the year is formatted from the server time in GMT. Near midnight at
     * New Year, the two branches can give different years for zones away from GMT.
     */
    public static String replaceYear(String source) {
        long currentTime = BetdroidApplication.instance().getServerTimeUTC();
        if (currentTime == 0) {
            Calendar c = Calendar.getInstance();
            String currentTimeYear = "" + c.get(Calendar.YEAR);
            source = source.replace("-*year*-", currentTimeYear);
        } else {
            Date d = new Date();
            d.setTime(currentTime);
            SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            formattedDate.setTimeZone(TimeZone.getTimeZone("GMT"));
            String currentTimeYear = formattedDate.format(d);
            source = source.replace("-*year*-", currentTimeYear);
        }
        return source;
    }

    public static void setAntiEvasionBaseUrl(FeaturesConfig feature) {
        // Stores the anti-evasion base URL from the features config.
        Prefs.setAntiEvasionBaseUrl(BetdroidApplication.instance(), feature.getAntiEvasionBaseUrl());
    }

    /**
     * Silences the click sound and swallows taps with the shared no-op listener.
     */
    public static void setClickListenerMock(View view) {
        view.setSoundEffectsEnabled(false);
        view.setOnClickListener(EMPTY_ONCLICK_LISTENER);
    }

    /**
     * Copies status bar colours and the Kinesis, Firebase, Kibana and SSL config blocks into
     * Prefs, in that order; each step reads the already loaded AppConfig or init state.
     */
    public static void setConfig(Context context) {
        setStatusBarColor(context);
        setKensisiConfig(context);
        setFirebaseConfig(context);
        setKibanaEnableEventsConfig(context);
        setSSLConfig(context);
    }

    /**
     * Adds the host of the stored lobby URL to the config's own host set, changing that set, and
     * then stores it. If the config has no set, Prefs are left as they are. setgeoRestrictedUrls
     * writes to the same preference, so whichever of the two runs last decides its contents.
     */
    public static void setDeepLinkUrlHosts(Context context, GeneralConfig generalConfig) {
        Set<String> deepLinkUrlHosts = generalConfig.getDeepLinkUrlHosts();
        if (deepLinkUrlHosts != null && !TextUtils.isEmpty(Prefs.getLobbyurl(context))) {
            deepLinkUrlHosts.add(AppHelper.getDomainName(Utility.constructURL(Prefs.getLobbyurl(context))));
        }
        if (deepLinkUrlHosts != null) {
            Prefs.setDeeplinkUrlHosts(context, deepLinkUrlHosts);
        }
    }

    public static void setEnableInAppNotifications(GeneralConfig generalConfig) {
        Prefs.setEnableInAppNotifications(BetdroidApplication.instance(), generalConfig.isEnableInAppNotifications());
    }

    public static void setEnableLottieSplashAnimation(FeaturesConfig feature) {
        Prefs.setEnableLottieSplashAnimation(BetdroidApplication.instance(),
                feature.isEnableLottieSplashAnimation());
    }

    /**
     * Besides the flag, stores the event name and parameter value along with the dismiss interval,
     * converted from seconds to milliseconds; 5 becomes 5000. The 1000L makes the multiplication
     * long, so large values do not overflow int.
     */
    public static void setEnableSplashDismissCCB(RemoveLoaderEvents removeLoaderEvents) {
        Prefs.setEnableSplashDismissCCB(BetdroidApplication.instance(),
                removeLoaderEvents.isEnableSplashDismissCCB());
        Prefs.setRemoveLoaderParamValue(BetdroidApplication.instance(),removeLoaderEvents.getParameterValue());
        Prefs.setRemoveLoaderEventName(BetdroidApplication.instance(),removeLoaderEvents.getEventName());
        Prefs.setSplashDismissInterval(BetdroidApplication.instance(),removeLoaderEvents.getSplashDismissInterval()*1000L);
    }

    public static void setEnableWebViewDebug(Context context) {
        // ActivityHelper decides from the WebView-debug feature config and the context whether
        // debugging applies here.
        Prefs.setEnableWebViewDebug(context, ActivityHelper.isVersionSpecificWebviewDebugEnabled(context, AppConfig.instance().getEnableWebViewDebugFeatureConfig()));
    }

    public static void setFirebaseConfig(Context context) {
        // The config block is stored as Gson JSON; a missing block leaves the previous stored
        // value in place.
        FirebaseConfig firebaseConfig = AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getFirebaseConfig();
        if (firebaseConfig != null) {
            Gson gson = new Gson();
            String data = gson.toJson(firebaseConfig);
            Prefs.setAppLoggeFirebaseData(context, data);
        }
    }

    public static void setHandleWebviewExceptions(@NonNull HandleWebViewExceptions webViewExceptions) {
        // Copies each WebView exception-handling setting into its own preference.
        Prefs.setWebviewNotFound(BetdroidApplication.instance(), webViewExceptions.isShowWebviewNotfoundDlg());
        Prefs.setUpdateWebviewUrl(BetdroidApplication.instance(), webViewExceptions.getUpdateWebviewUrl());
        Prefs.setEnableRenderProcess(BetdroidApplication.instance(), webViewExceptions.isEnableRenderProcess());
        Prefs.setEnableWebviewReload(BetdroidApplication.instance(), webViewExceptions.isEnableWebviewReload());
        Prefs.setNoWebviewKeyword(BetdroidApplication.instance(), webViewExceptions.getNoWebviewKeyword());
    }

    public static void setKensisiConfig(Context context) {
        // Same JSON storing as setFirebaseConfig, for the Kinesis block.
        KensisConfig kensisConfig = AppConfig.instance().getTrackerConfig().getAppLoggerConfig().getKensisConfig();
        if (kensisConfig != null) {
            Gson gson = new Gson();
            String data = gson.toJson(kensisConfig);
            Prefs.setKenisisData(context, data);
        }
    }

    public static void setKibanaEnableEventsConfig(Context context) {
        // Same JSON storing, for the Kibana event switches.
        KibanaEnableEventsConfig enableKibanaEvents = AppConfig.instance().getTrackerConfig().getEnableKibanaEvents();
        if (enableKibanaEvents != null) {
            Gson gson = new Gson();
            String data = gson.toJson(enableKibanaEvents);
            Prefs.setKibanaEnableEventsData(context, data);
        }
    }

    /**
     * A non-empty default language is added to the supported set and stored as the default; the
     * set is stored only when it is not empty. The language file update and the WebView-debug flag
     * run even when feature is null.
     */
    public static void setLanguageList(Context context, @Nullable FeaturesConfig feature) {
        if (feature != null) {
            Set<String> supportedList = feature.getSupportedLangList();
            String defaultLang = feature.getDefaultLanguage();
            if (!TextUtils.isEmpty(defaultLang)) {
                if (supportedList != null) {
                    supportedList.add(defaultLang);
                }
                Prefs.setDefaultLang(context, defaultLang);
            }
            if (supportedList != null && supportedList.size() > 0) {
                Prefs.setSupportedLangList(context, supportedList);
            }
        }

        /* Update the language file to the latest supported languages */
        BwinLanguage.updateLanguageList(context);
        setEnableWebViewDebug(context);
    }

    public static void setLaunchlastKnownProduct(FeaturesConfig feature) {
        // Stored as JSON only when the features config carries the block.
        LastKnownProduct lastKnownProduct = feature.getLaunchLastKnownProduct();
        if (lastKnownProduct != null) {
            Gson gson = new Gson();
            String data = gson.toJson(lastKnownProduct);
            Prefs.setLastKnownProductData(BetdroidApplication.instance(), data);
        }
    }

    /**
     * Sets the list's height to the sum of its rows plus dividers, so it shows every row without
     * scrolling inside it. measure(0, 0) passes UNSPECIFIED specs on both axes, so rows are
     * measured at their natural width rather than the list's width, unlike getHeightOfListView.
     * The list must already have layout params.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds n-1 dividers for n rows, with max guarding the empty adapter: 0 rows give 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void setLottieSplasUpdateVersion(int splashVersion) {
        Prefs.setLottieSplashVersion(BetdroidApplication.instance(), splashVersion);
    }

    public static void setSSLConfig(Context context) {
        // Stores the SSL error config as JSON, if present.
        SSLErrorConfig sslErrorConfig = AppConfig.instance().getFeaturesConfig().getSslErrorConfig();
        if (sslErrorConfig != null) {
            Gson gson = new Gson();
            String data = gson.toJson(sslErrorConfig);
            Prefs.setSSLConfigData(context, data);
        }
    }

    public static void setSaveInitPosAPI(Context context, UnifiedDataConfig unifiedDataConfig) {
        Prefs.setSaveInitPosAPI(context, unifiedDataConfig.isSaveInitPosAPI());
    }

    /**
     * In the stadium state, the top and bottom colours come from the single-init config settings;
     * otherwise each comes from the theme colour map only when its key is present. Any exception
     * is logged and leaves the stored colours unchanged.
     */
    public static void setStatusBarColor(Context context) {
        try {
            if (SingleInitConfig.instance().checkCurrentStateIsStadium(context)) {
                ConfigSettings mStatusBackgroundValue = SingleInitConfig.getInstance().getConfigSettings();
                Prefs.setStatusTopColor(context, mStatusBackgroundValue.getStatusBarColor());
                Prefs.setStatusBottomColor(context, mStatusBackgroundValue.getWebFooterColor());
            } else {
                if (AppConfig.instance().getGeneralConfig() != null) {
                    if (AppConfig.instance().getGeneralConfig().getThemeColors().containsKey(statusBarColor))
                        Prefs.setStatusTopColor(context, AppConfig.instance().getGeneralConfig().getThemeColors().get(statusBarColor));
                    if (AppConfig.instance().getGeneralConfig().getThemeColors().containsKey(webFooterColor))
                        Prefs.setStatusBottomColor(context, AppConfig.instance().getGeneralConfig().getThemeColors().get(webFooterColor));
                }
            }
        } catch (Exception e) {
            Logger2.error("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setTypeface(TextView view, int style) {
        // Keeps the current font family and changes only its style, such as bold or italic.
        view.setTypeface(Typeface.create(view.getTypeface(), style));
    }

    /**
     * Same flow as setLanguageList, for the unified language config, except that the supported set
     * is expected to be non-null here once the config exists.
     */
    public static void setUnifiedLanguageList(Context context, UnifiedSupportedLang unifiedSupportedLang) {
        if (unifiedSupportedLang != null) {
            Set<String> supportedLangList = unifiedSupportedLang.getSupportedLanguages();
            String defaultLang = unifiedSupportedLang.getDefaultLang();
            Logger2.error("unifiedSupportedLang-1", defaultLang);
            if (!TextUtils.isEmpty(defaultLang)) {
                supportedLangList.add(defaultLang);
                Prefs.setUnifiedDefaultLang(context, defaultLang);
            }
            Logger2.error("unifiedSupportedLang", supportedLangList.toString());
            if (supportedLangList.size() > 0) {
                Prefs.setUnifiedSupportedLangList(context, supportedLangList);
            }
        }
        /* Update the language file to the latest supported languages */
        BwinLanguage.updateUnifiedLanguageList(context);
    }

    public static void setWebViewRefreshCount(FeaturesConfig feature) {
        // The features config must carry a WebView refresh block.
        Prefs.setWebviewRefreshCount(BetdroidApplication.instance(), feature.getWebViewRefreshConfig().getCount());
    }

    /**
     * Replaces the stored deep-link host set with the portal's geo-restricted URLs when present.
     */
    public static void setgeoRestrictedUrls(Context context, PortalConfig portal) {
        Set<String> geoRestrictedUrls = portal.getGeoRestrictedUrls();
        if (geoRestrictedUrls != null) {
            Prefs.setDeeplinkUrlHosts(context, geoRestrictedUrls);
        }
    }

    /**
     * Restyles an MS2 header for free bets: a freebet background, hidden divider, bold white title
     * in default-locale upper case and a white-to-gray close button. All four views must exist
     * under rootView.
     */
    public static void setupMS2FreebetHeader(@NonNull View rootView) {
        View ms2FragmentHeader = rootView.findViewById(R.id.ms2_fragment_header);
        ms2FragmentHeader.setBackgroundResource(R.color.freebet_fragment_header_background);
        View ms2FragmentHeaderLine = rootView.findViewById(R.id.ms2_fragment_header_line);
        ms2FragmentHeaderLine.setVisibility(View.GONE);
        TextView ms2HeaderTitleTextView = (TextView) rootView.findViewById(R.id.ms2_header_title_textview);
        ms2HeaderTitleTextView.setTextColor(ms2HeaderTitleTextView.getContext().getResources().getColor(android.R.color.white));
        ms2HeaderTitleTextView.setTypeface(ms2HeaderTitleTextView.getTypeface(), Typeface.BOLD);
        ms2HeaderTitleTextView.setText(ms2HeaderTitleTextView.getContext().getString(R.string.string_empty).toUpperCase(Locale.getDefault()));

        TextView ms2HeaderCloseButton = (TextView) rootView.findViewById(R.id.ms2_header_close_button);
        setupMS2HeaderCloseButton(ms2HeaderCloseButton);
        ms2HeaderCloseButton.setTextColor(ms2HeaderCloseButton.getContext().getResources().getColorStateList(R.color.btn_color_white_to_gray));
    }

    /**
     * HomeActivity is tested before the general Activity case, so the home screen handles the tap
     * through its own back handling instead of being finished; a context that is not an Activity
     * does nothing.
     */
    public static void setupMS2HeaderCloseButton(TextView view) {
        view.setText("\uEA34");
        view.setOnClickListener(new LockedClickListener() {
            @Override
            public void onClickAction(@NonNull View view) {
                if (view.getContext() instanceof HomeActivity) {
                    ((HomeActivity) view.getContext()).handleBackPressed();
                } else if (view.getContext() instanceof Activity) {
                    ((Activity) view.getContext()).finish();
                }
            }
        });
    }

    /**
     * A cancelable dialog whose title and message both come from resource strings, with no
     * buttons.
     */
    public static void showFreeBetHelpDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.string_empty));
        builder.setMessage(activity.getString(R.string.string_empty));
        builder.setCancelable(true);
        FontFix.showDialog(builder.create());
    }


    /**
     * Uses a custom layout whose own OK button dismisses the dialog, so no AlertDialog buttons are
     * added.
     */
    public static void showInfoDialogWithOkButton(Context context, String message) {
        View v = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        ((TextView) v.findViewById(R.id.error_message)).setText(message);
        final Dialog commonDialog = new AlertDialog.Builder(context).setView(v).create();
        v.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        FontFix.showDialog(commonDialog);
    }

    /**
     * Swaps the check box's button drawable for a rotating spinner and starts the endless level
     * animation. The animator is kept in the view's tag so hideProgressInCheckbox can find and
     * cancel it.
     */
    @TargetApi(14)
    public static void showProgressInCheckbox(CheckBox cb) {
        Drawable replacementDrawable = cb.getContext().getResources().getDrawable(R.drawable.rotable_checkbox_black_spinner);
        Animator anim = buildInfiniteAnimatorForDrawable(replacementDrawable);
        cb.setButtonDrawable(replacementDrawable);
        anim.start();
        cb.setTag(anim);
    }

    /**
     * Despite the name, it records the tracking event and then opens the German taxation help URL
     * in CommonWebViewActivity instead of showing a dialog.
     */
    public static void showTaxationHelpDialog(final Activity activity) {
        Tracker.handleTaxationPage(activity);
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("intent.extra.transferred.url", AppUrls.portal().getHelpGermanTaxation());
        activity.startActivity(intent);
    }

    /**
     * The toast is shown only while AppState marks an activity as active; otherwise the message is
     * dropped.
     */
    public static void showToast(Context context, String message, int duration) {
        if (AppState.appHasActiveActivity.get()) {
            Toast.makeText(context, message, duration).show();
        }
    }

    /**
     * toggleSoftInput switches the keyboard's state rather than forcing it open, so it can close a
     * keyboard that was opened implicitly; the call waits for the delay on the application's
     * handler.
     */
    public static void showVirtualKeyboard(final Context context, long delay) {
        BetdroidApplication.instance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }, delay);
    }

    /**
     * Underlines the whole string with a single span; flags of 0 use the default span behaviour.
     */
    public static CharSequence underlineText(String text) {
        SpannableString spanString = new SpannableString(text);
        int startIndex = 0;
        int flags = 0;
        spanString.setSpan(new UnderlineSpan(), startIndex, text.length(), flags);
        return spanString;
    }

    public static void updateAwsRetryIntervalCount(FeaturesConfig feature) {
        // Copies the AWS retry count from the features config.
        Prefs.setAwsRetryCount(BetdroidApplication.instance(), feature.getAwsRetryIntervalCount());
    }

    public static void updateEnableAutoLogin(FeaturesConfig feature) {
        // The remaining update methods each copy one field of their config into Prefs through the
        // application instance.
        Prefs.setEnableAutoLogin(BetdroidApplication.instance(), feature.isEnableAutoLogin());
    }

    public static void updateEnableCCBInjection(FeaturesConfig feature) {
        Prefs.setENABLE_CCB_INJECTION(BetdroidApplication.instance(), feature.isEnableCCBInjection());
    }

    public static void updateEnableFastLoginBugFixCode(FeaturesConfig feature) {
        Prefs.setEnableFastLoginBugFix(BetdroidApplication.instance(), feature.isEnableFastLoginBugFixCode());
    }

    public static void updateEnableLanguageUpdated(FeaturesConfig feature) {
        Prefs.setEnableLanguageUpdated(BetdroidApplication.instance(), feature.isEnableLanguageUpdated());
    }

    public static void updateEnablePerformanceSDK(AppLoggerConfig appLogger) {
        // Reads the flag from the nested Firebase block, which must exist.
        Prefs.setEnablePerformanceSDK(BetdroidApplication.instance(),
                appLogger.getFirebaseConfig().isEnablePeformanceSDK());
    }

    public static void updateEnableUserPrefill(PortalConfig portal) {
        Prefs.setEnableUsernamePrefill(BetdroidApplication.instance(), portal.isEnableLoginUserNamePrefill());
    }

    public static void updateVelveTec(FeaturesConfig feature) {
        Prefs.setEnableVelveTec(BetdroidApplication.instance(), feature.isEnableVelvetec());
    }

    public static void updateTouchID(FeaturesConfig feature) {
        Prefs.setEnableTouchId(BetdroidApplication.instance(), feature.isEnableTouchID());
    }

    public static void updateTrackingPlaceHolder(PortalConfig portalConfig) {
        // Stores the portal's tracking placeholders as they are.
        Prefs.setTrackingPlaceHolder(BetdroidApplication.instance(), portalConfig.getmTrackingPlaceholders());
    }

    public static void updateVenmoSDK(FeaturesConfig feature) {
        Prefs.setEnableVenmoSDK(BetdroidApplication.instance(), feature.isEnableVenmoSDK());
    }

    public static void updatesendWMIDCCB(FeaturesConfig feature) {
        Prefs.setSendWMIDCCB(BetdroidApplication.instance(), feature.isSendWMIDCCB());
    }
}
