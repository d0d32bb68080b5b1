/*
 * Builds and runs the app-upgrade dialog, shown either as a dismissable soft update or as a
 * blocking hard update depending on isSofupdate. onCreateView first styles the inflated layout
 * from the PlayMarketConfig style guide, then sets default texts from string resources, and then
 * overrides those texts with backend parameters when site-core data carries an update pop-up. Each
 * button and label exists twice, a plain copy and an oddSet copy, and both copies are kept in
 * step. onStart sizes the window for the current orientation. Clicks either open the store update
 * flow or dismiss the dialog while recording the time. A configuration change swaps the dialog for
 * a freshly built instance.
 */
package com.dalmenia.betdroid_lib.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PlayMarketConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.UpgradeDialogStyleGuideConfig;
import com.dalmenia.betdroid_lib.pos.UpdatePopUpContent;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Objects;

/**
 * Dialog fragment that also acts as the click listener for its close, update-now and update-later
 * views. The activity and soft-update flag must be supplied through the two-argument constructor
 * or through show() before the views are built.
 */
public class UpgradeDialogFragment extends AbstractDialogFragment implements View.OnClickListener {

    /**
     * Container whose background gets the configured image or colour; its fallback colour is set
     * when styling throws.
     */
    LinearLayout backgroundContainter;
    /**
     * True for a soft update (cancelable, with a later button and a close icon); false blocks the
     * user until they update.
     */
    boolean isSofupdate;
    /**
     * Root dialog layout, invalidated after the window width changes.
     */
    RelativeLayout dlgLayout;
    public static final String UPDATE_PLAYSTORE_TEXT = "UPDATE_PLAYSTORE_TEXT";

    /**
     * Keys into the backend parameter map that drive the dialog texts. The plain keys are used
     * when a play-store upgrade is required.
     */
    public static final String upgrade_title_content = "upgrade_title_content";
    public static final String upgrade_popup_description = "upgrade_popup_description";
    public static final String upgrade_update_now_content = "upgrade_update_now_content";
    public static final String upgrade_update_later_content = "upgrade_update_later_content";
    /**
     * The _mif variants replace the plain keys whenever the general config says a play-store
     * upgrade is not required.
     */
    public static final String upgrade_title_content_mif = "upgrade_title_content_mif";
    public static final String upgrade_popup_description_mif = "upgrade_popup_description_mif";
    public static final String upgrade_update_now_content_mif = "upgrade_update_now_content_mif";
    public static final String upgrade_update_later_content_mif = "upgrade_update_later_content_mif";

    public static final String upgrade_close_img_url = "upgrade_close_img_url";
    public static final String upgrade_background_img_req = "upgrade_background_img_req";
    public static final String upgrade_background_color = "upgrade_background_color";

    public static final String upgrade_background_img_url = "upgrade_background_img_url";
    public static final String upgrade_brand_logo_url = "upgrade_brand_logo_url";
    public static final String upgrade_title_color = "upgrade_title_color";
    public static final String upgrade_update_now_bg_color = "upgrade_update_now_bg_color";
    public static final String upgrade_updatenow_txt_color = "upgrade_updatenow_txt_color";
    public static final String upgrade_horizon_line_bg_color = "upgrade_horizon_line_bg_color";
    public static final String upgrade_playStore_img_url = "upgrade_playStore_img_url";
    public static final String upgrade_update_later_txt_color = "upgrade_update_later_txt_color";
    public static final String upgrade_contest_desc_txt_color = "upgrade_contest_desc_txt_color";


    /**
     * Primary title, description and button texts; sotupdate_desc is the description body.
     */
    private TextView updateNow, updateLater, title, sotupdate_desc;

    private Resources mResources;
    private HomeActivity activity;
    private View horizontal_line;
    private ImageView black_ps_icon, brandLogo, close;
    /**
     * Second copy of the two buttons, placed in the other button row; every text, colour, font and
     * size change is mirrored onto it.
     */
    private TextView oddSetUpdateNow, oddSetUpdateLater;

    /**
     * Button rows: only one is visible, picked by the style guide's vertical-button flag.
     */
    private LinearLayout ll_horizontal, ll_vertical;

    /**
     * Main constructor: keeps the hosting activity for preferences, update launch and image
     * resources, and fixes soft or hard mode.
     */
    public UpgradeDialogFragment(HomeActivity activity, boolean isSofupdate) {
        this.activity = activity;
        this.isSofupdate = isSofupdate;
    }

    /**
     * Public no-arg constructor so the framework can re-instantiate the fragment. An instance
     * created this way has a null activity and isSofupdate false, so it behaves as a hard update.
     */
    public UpgradeDialogFragment() {
    }

    /**
     * Create dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cached here because onCreateDialog runs before onCreateView and onStart, which read
        // mResources for the display metrics.
        mResources = getResources();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before any content is attached to the window,
        // so it is done right after the base dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Transparent window lets the layout's own background and corners show; 0.8 dims most of
        // the screen behind it.
        dialog.getWindow().setDimAmount(0.8f);
        dialog.setCanceledOnTouchOutside(false);
        // Back press closes only a soft-update dialog; touches outside never close it in either
        // mode.
        dialog.setCancelable(isSofupdate);
        return dialog;
    }

    /**
     * Create view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same layout serves soft and hard updates; mode only changes visibility below.
        View view = inflater.inflate(R.layout.mgm_force_upgrade_dlg, container, false);
        backgroundContainter = view.findViewById(R.id.upgrade_bg_container);
        close = view.findViewById(R.id.close);
        brandLogo = view.findViewById(R.id.upgrade_brand_logo);
        title = view.findViewById(R.id.upgrade_title);
        sotupdate_desc = view.findViewById(R.id.upgrade_desc);
        updateNow = view.findViewById(R.id.upgrade_update_now);
        updateLater = view.findViewById(R.id.upgrade_later);
        oddSetUpdateNow = view.findViewById(R.id.oddset_upgrade_update_now);
        oddSetUpdateLater = view.findViewById(R.id.oddset_upgrade_later);
        black_ps_icon = view.findViewById(R.id.upgrade_black_ps_icon);
        horizontal_line = view.findViewById(R.id.upgrade_horizon_line);
        ll_horizontal = view.findViewById(R.id.ll_horizontal);
        ll_vertical = view.findViewById(R.id.ll_vertical);
        dlgLayout = view.findViewById(R.id.dlg_layout);

        // All five clickable views go to onClick, which tells them apart by id.
        close.setOnClickListener(this);
        updateLater.setOnClickListener(this);
        oddSetUpdateLater.setOnClickListener(this);
        updateNow.setOnClickListener(this);
        oddSetUpdateNow.setOnClickListener(this);

        // Button captions are upper-cased unless the Epcot feature flag is on.
        updateLater.setAllCaps(!AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature());
        oddSetUpdateLater.setAllCaps(!AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature());
        updateNow.setAllCaps(!AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature());
        oddSetUpdateNow.setAllCaps(!AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature());

        /*
          We need to show dialog in both cases Soft/Hard, to check whether is SOFT UPDATE dialog or not just check isSofupdate value.
          Hide the UpdateLater button in case of hard upgrade.
         */
        if (isSofupdate) {
            // Close is visible only in soft mode, which later decides whether the close image is
            // loaded.
            updateLater.setVisibility(View.VISIBLE);
            oddSetUpdateLater.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
        } else {
            updateLater.setVisibility(View.GONE);
            oddSetUpdateLater.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
        }

        /////// DEFAULT SETUP FOR DIALOG (WHEN DATA NOT COMES FROM BACKEND) ////////////////////////
        PlayMarketConfig playMarketConfig = AppConfig.instance().getPlayMarketConfig();
        // Styling runs only when both the play-market config and its style guide exist; otherwise
        // the layout's own attributes stay.
        if (playMarketConfig != null) {
            UpgradeDialogStyleGuideConfig upgradeDialogStyleGuideConfig = playMarketConfig.getUpgradeDialogStyleGuideConfig();
            if (upgradeDialogStyleGuideConfig != null) {
                // Fonts and sizes go first; colours and images follow and do not touch typefaces.
                applyFontStylesToText(upgradeDialogStyleGuideConfig);

                // Each colour string is checked with Utility.isValidColor before Color.parseColor,
                // falling back to a resource colour when invalid.
                if (Utility.isValidColor(upgradeDialogStyleGuideConfig.getUpgradeTitleColor())) {
                    title.setTextColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeTitleColor()));
                } else {
                    title.setTextColor(ContextCompat.getColor(getActivity(), R.color.splash_progress_color));
                }

                if (Utility.isValidColor(upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtColor())) {
                    sotupdate_desc.setTextColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtColor()));
                } else {
                    sotupdate_desc.setTextColor(ContextCompat.getColor(getActivity(), R.color.splash_progress_color));
                }

                // The later text colour goes to both copies, falling back to the splash background
                // colour.
                if (Utility.isValidColor(upgradeDialogStyleGuideConfig.getUpgradeUpdateLaterTxtColor())) {
                    updateLater.setTextColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeUpdateLaterTxtColor()));
                    oddSetUpdateLater.setTextColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeUpdateLaterTxtColor()));
                } else {
                    updateLater.setTextColor(ContextCompat.getColor(getActivity(), R.color.splash_background_color));
                    oddSetUpdateLater.setTextColor(ContextCompat.getColor(getActivity(), R.color.splash_background_color));
                }

                //Set Brand logo if configured
                String brand_logo_url = upgradeDialogStyleGuideConfig.getUpgradeBrandLogoUrl();
                // A null or empty logo URL hides the logo entirely instead of leaving a blank
                // slot.
                if (!TextUtils.isEmpty(brand_logo_url)) {
                    downLoadImage(brand_logo_url, brandLogo, false);
                } else {
                    brandLogo.setVisibility(View.GONE);
                }

                //Set close image if configured
                if (close.getVisibility() == View.VISIBLE) {
                    // Only loaded in soft mode, because hard mode hid the close view above.
                    downLoadImage(upgradeDialogStyleGuideConfig.getUpgradeCloseImgUrl(), close, false);
                }

                //Set Dialog Background Image or Color if configured
                try {
                    // Image mode loads through Picasso and sets it as the background; otherwise a
                    // valid colour is applied. A parse or load-start exception falls back to the
                    // splash background colour.
                    if (upgradeDialogStyleGuideConfig.isUpgradeBackgroundImgReq()) {
                        downLoadImage(upgradeDialogStyleGuideConfig.getUpgradeBackgroundImgUrl(), backgroundContainter, true);
                    } else {
                        if (Utility.isValidColor(upgradeDialogStyleGuideConfig.getUpgradeBackgroundColor())) {
                            backgroundContainter.setBackgroundColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeBackgroundColor()));
                        }
                    }
                } catch (Exception e) {
                    // Reached, for example, when the background image URL is rejected by Picasso.
                    backgroundContainter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.splash_background_color));
                }

                //Set buttons style if configured
                try {
                    // Both update-now buttons receive the same drawable object, so each color or
                    // radius call below lands on one shared shape. The cast to GradientDrawable
                    // holds only if the resource is a shape drawable; otherwise the catch takes
                    // over.
                    Drawable drawable = ContextCompat
                            .getDrawable(activity, R.drawable.soft_upgrade_get_the_app);

                    String buttonsCornerRadius = upgradeDialogStyleGuideConfig.getUpgradeButtonsCornerRadius();

                    updateNow.setBackground(drawable);
                    oddSetUpdateNow.setBackground(drawable);

                    GradientDrawable bgShapeUpdateNow = (GradientDrawable) updateNow.getBackground();
                    GradientDrawable bgShapeOddsetUpdateNow = (GradientDrawable) oddSetUpdateNow.getBackground();

                    if (Utility.isValidColor(upgradeDialogStyleGuideConfig.getUpgradeUpdateNowBgColor())) {
                        bgShapeUpdateNow.setColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeUpdateNowBgColor()));
                        bgShapeOddsetUpdateNow.setColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeUpdateNowBgColor()));
                    }

                    if (buttonsCornerRadius != null) {
                        if (!buttonsCornerRadius.isEmpty()) {
                            // The radius string is parsed with Float.parseFloat and passed through
                            // Utility.convertPixelForDp before use. Null or empty keeps the
                            // drawable's own radius; a non-numeric value such as "8px" throws
                            // NumberFormatException and goes to the catch.
                            bgShapeUpdateNow.setCornerRadius(Utility.convertPixelForDp((Context) Objects.requireNonNull(requireActivity()), Float.parseFloat(upgradeDialogStyleGuideConfig.getUpgradeButtonsCornerRadius())));
                            bgShapeOddsetUpdateNow.setCornerRadius(Utility.convertPixelForDp((Context) Objects.requireNonNull(requireActivity()), Float.parseFloat(upgradeDialogStyleGuideConfig.getUpgradeButtonsCornerRadius())));
                        }
                    }

                    if (Utility.isValidColor(upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtColor())) {
                        updateNow.setTextColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtColor()));
                        oddSetUpdateNow.setTextColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtColor()));
                    }

                    if (Utility.isValidColor(upgradeDialogStyleGuideConfig.getUpgradeHorizonLineBgColor())) {
                        horizontal_line.setBackgroundColor(Color.parseColor(upgradeDialogStyleGuideConfig.getUpgradeHorizonLineBgColor()));
                    }

                } catch (Exception e) {
                    // Fallback for any styling failure: flat button colour, literal "UPDATE NOW"
                    // caption and a progress-colour divider on both copies.
                    updateNow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.button_color));
                    updateNow.setText("UPDATE NOW");
                    updateNow.setTextColor(ContextCompat.getColor(getActivity(), R.color.splash_progress_color));

                    oddSetUpdateNow.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.button_color));
                    oddSetUpdateNow.setText("UPDATE NOW");
                    oddSetUpdateNow.setTextColor(ContextCompat.getColor(getActivity(), R.color.splash_progress_color));

                    horizontal_line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.splash_progress_color));
                }
                //Set black_ps_icon if configured
                try {
                    // The store icon shows only when a play-store upgrade is required and a
                    // non-empty icon URL is configured; any exception hides it.
                    if(!AppConfig.instance().getGeneralConfig().isPlayStoreUpgradeReq()){
                        black_ps_icon.setVisibility(View.GONE);
                    } else {
                        String upgradePlayStoreImgUrl = upgradeDialogStyleGuideConfig.getUpgradePlayStoreImgUrl();

                        if (!TextUtils.isEmpty(upgradePlayStoreImgUrl)) {
                            black_ps_icon.setVisibility(View.VISIBLE);
                            downLoadImage(upgradePlayStoreImgUrl, black_ps_icon, false);
                        } else {
                            black_ps_icon.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    black_ps_icon.setVisibility(View.GONE);
                }

                //Set buttons style side by side or vertical position.
                if (upgradeDialogStyleGuideConfig.isVerticalBtnReq()) {
                    ll_horizontal.setVisibility(View.GONE);
                    ll_vertical.setVisibility(View.VISIBLE);
                } else {
                    ll_horizontal.setVisibility(View.VISIBLE);
                    ll_vertical.setVisibility(View.GONE);
                }
            }
        }

        //Setting default texts in dialog
        setDefaultValuesForDialog(playMarketConfig != null ? playMarketConfig.getBrandName() : null);
        ///////////////////////////////////////////////////////////////////////////////////////////////

        //Overriding the default setup if data comes from backend
        if (BetdroidApplication.instance().getSiteCoreData() != null) {
            // Backend content overrides the resource defaults set just before; each field is
            // handled separately, so one bad entry does not undo the others.
            UpdatePopUpContent updatePopUpContent = BetdroidApplication.instance()
                    .getSiteCoreData().getUpdatePopUpContent();
            if (updatePopUpContent != null) {
                // A null parameter map leaves every default text in place.
                HashMap<String, String> map = updatePopUpContent.getParameters();
                if (map != null) {
                    //Set Title
                    if (map.containsKey(upgrade_title_content)) {
                        // Only acts when the title key exists; an empty value hides the title
                        // instead of showing blank text.
                        if (!map.get(upgrade_title_content).isEmpty()) {
                            String title1;
                            // Play-store mode uses the plain key. Otherwise the _mif value is
                            // used, or the current title (the resource default) when that key is
                            // absent.
                            if (AppConfig.instance().getGeneralConfig().isPlayStoreUpgradeReq()) {
                                title1 = map.get(upgrade_title_content);
                            }else{
                                title1 = map.get(upgrade_title_content_mif) != null ? map.get(upgrade_title_content_mif) : title.getText().toString();
                            }
                            try {
                                // A null playMarketConfig throws here and is caught, so the raw
                                // title1 is still shown.
                                String brandName = playMarketConfig.getBrandName();
                                if (brandName != null) {
                                    String brandNameTemp = "Examplebrand";
                                    if (title1.toLowerCase().contains(brandNameTemp.toLowerCase())) {
                                        // Case-insensitive replacement of the literal token with
                                        // the configured brand name. For example, "Get the new
                                        // EXAMPLEBRAND app" with brand "MyBrand" becomes "Get the
                                        // new MyBrand app".
                                        String tempBrandName = title1.replaceAll("(?i)" + brandNameTemp, brandName);
                                        title.setText(tempBrandName);
                                    } else {
                                        title.setText(title1);
                                    }
                                }else {
                                    title.setText(title1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                title.setText(title1);
                            }
                        } else {
                            title.setVisibility(View.GONE);
                        }
                    }

                    //Set Description
                    try {
                        // The description needs a non-empty plain value to be shown; the text
                        // actually used depends on play-store mode. An empty plain value hides the
                        // view, and any exception here leaves the previous text unchanged.
                        if (map.containsKey(upgrade_popup_description)) {
                            if (!map.get(upgrade_popup_description).isEmpty()) {
                                if (AppConfig.instance().getGeneralConfig().isPlayStoreUpgradeReq()) {
                                    // formatDescWthBrandName fills each "%s" with the configured
                                    // brand name.
                                    sotupdate_desc.setText(formatDescWthBrandName(map.get(upgrade_popup_description)));
                                }else{
                                    sotupdate_desc.setText(formatDescWthBrandName(map.get(upgrade_popup_description_mif)));
                                }
                            } else {
                                sotupdate_desc.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                    }


                    //Set Updatelater
                    try {
                        // Later texts change only while the button is visible, so hard mode never
                        // reaches them. The emptiness check always reads the plain key, even when
                        // the _mif text is used.
                        if (updateLater != null) {
                            if (updateLater.getVisibility() == View.VISIBLE) {
                                if (!map.get(upgrade_update_later_content).isEmpty()) {
                                    if (AppConfig.instance().getGeneralConfig().isPlayStoreUpgradeReq()) {
                                        updateLater.setText(map.get(upgrade_update_later_content));
                                    }else {
                                        updateLater.setText(map.get(upgrade_update_later_content_mif));
                                    }
                                } else {
                                    updateLater.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Same rules for the oddSet copy; an exception in either block is logged
                        // and leaves the default text.
                        if (oddSetUpdateLater != null) {
                            if (oddSetUpdateLater.getVisibility() == View.VISIBLE) {
                                if (!map.get(upgrade_update_later_content).isEmpty()) {
                                    if (AppConfig.instance().getGeneralConfig().isPlayStoreUpgradeReq()) {
                                        oddSetUpdateLater.setText(map.get(upgrade_update_later_content));
                                    }else{
                                        oddSetUpdateLater.setText(map.get(upgrade_update_later_content_mif));
                                    }
                                } else {
                                    oddSetUpdateLater.setVisibility(View.GONE);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();

                    }

                    //Set UpdateNow button text
                    try {
                        // The plain update-now text is used only when it is non-empty and a
                        // play-store upgrade is required. Every other case takes the _mif text,
                        // and an exception falls back to "UPDATE NOW".
                        if(!map.get(upgrade_update_now_content).isEmpty() && AppConfig.instance().getGeneralConfig().isPlayStoreUpgradeReq()){
                            updateNow.setText(map.get(upgrade_update_now_content));
                            oddSetUpdateNow.setText(map.get(upgrade_update_now_content));
                        }else{
                            updateNow.setText(map.get(upgrade_update_now_content_mif));
                            oddSetUpdateNow.setText(map.get(upgrade_update_now_content_mif));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateNow.setText("UPDATE NOW");
                        oddSetUpdateNow.setText("UPDATE NOW");
                    }
                }
            }
        }
        return view;
    }

    @SuppressLint("NewApi")
    public void show(HomeActivity activity) {
        // Stores the activity before showing, so a no-arg or recreated instance also has one.
        // Nothing is shown when the activity has no home fragment manager.
        this.activity = activity;
        if (activity.getHomeFManager() != null) {
            // Shown under a fixed tag through the activity's own fragment manager helper.
            activity.getHomeFManager().showDialogFragment(this, "UpgradeDialog_Playstore");
        }
    }

    @Override
    public void onStart() {
        // Width is applied here because the dialog window exists and its layout can be set once
        // the dialog starts. The cancel flags are set again in case the dialog was rebuilt.
        super.onStart();
        int dlgWidthResId = R.dimen.soft_upgrade_dlg_width;
        changeDialogWidth(dlgWidthResId);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(isSofupdate);
    }

    private void changeDialogWidth(int dlgWidthResId) {
        float dialogorder_width = mResources.getDimension(dlgWidthResId);
        Configuration c = mResources.getConfiguration();
        // Portrait: full width minus convertPixelsToDp(40). At 1080 px and 480 dpi that is 1080 −
        // 40/3 ≈ 1066.67, cast to 1066. Landscape: 80 % of the width, e.g. 2340 × 0.8 = 1872.
        // Height always wraps content.
        if (c.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getDialog().getWindow().setLayout((int) (getDeviceWidth() - convertPixelsToDp(40)), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getDialog().getWindow().setLayout((int) (getDeviceWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Requests a redraw of the layout after the window size change.
        dlgLayout.invalidate();
    }

    /**
     * Width in raw pixels of the current display metrics, which follow the current orientation.
     */
    private float getDeviceWidth() {
        DisplayMetrics dm = mResources.getDisplayMetrics();
        return dm.widthPixels;
    }

    private float getDeviceHeight() {
        DisplayMetrics dm = mResources.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Convert device pixels in to device independent pixels
     *
     * @param px device pixel
     * @return device independent pixels
     */
    public float convertPixelsToDp(float px) {
        DisplayMetrics metrics = mResources.getDisplayMetrics();
        // Divides by the density factor (dpi / 160). For example, 40 px at 320 dpi gives 40 / 2 =
        // 20.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * CLick event for close, update now and update later button
     */
    @Override
    public void onClick(View view) {
        // Close and later both dismiss, each with its own analytics event. Update-now leaves the
        // dialog open, so a hard-update dialog stays up after the store is opened.
        if (view.getId() == R.id.close) {
            KibanaEventTracker.getInstance().logSoftUpgradeCancelButtonEvent();
            dismissDialog();
        } else if (view.getId() == R.id.upgrade_update_now || view.getId() == R.id.oddset_upgrade_update_now) {
            downLoad();
        } else if (view.getId() == R.id.upgrade_later || view.getId() == R.id.oddset_upgrade_later) {
            KibanaEventTracker.getInstance().logSoftUpgradeLaterButtonEvent();
            dismissDialog();
        }
    }

    private void dismissDialog() {
        // Every dismissal records a tracker cancel and stores the current time as the last display
        // time of the update dialog.
        Tracker.handleUpgradeCancelButtonClick(false);
        Prefs.setLastUpdateDialogDisplayed(activity, System.currentTimeMillis());
        // dismissAllowingStateLoss avoids the exception that a normal dismiss throws after the
        // state has been saved, which matters when this runs during a configuration change.
        dismissAllowingStateLoss();
    }

    private void downLoad() {
        // Picks the soft or force analytics event by mode before the shared tracking call.
        if (isSofupdate)
            KibanaEventTracker.getInstance().logSoftUpgradeOkButtonEvent();
        else
            KibanaEventTracker.getInstance().logForceUpgradeOkButtonEvent();

        Tracker.handleUpgradeOkButtonClick(false, false);
        // Launches the update flow through SystemHelper, then records the display time just as a
        // dismissal does.
        SystemHelper.updateNewVersion(activity, false);
        Prefs.setLastUpdateDialogDisplayed(activity, System.currentTimeMillis());
    }

    /**
     * Load the image from the given URL
     *
     * @param view      Image View object where image to be load
     * @param imagePath Absolute path for the image
     * @param bgMode    true if Image is used as container background
     */
    private void downLoadImage(final String imagePath, final View view,
                               boolean bgMode) {

        // Background mode uses a Picasso Target because the image goes into View.setBackground,
        // not into an ImageView.
        if (bgMode) {
            Target target = new Target() {

                @Override
                public void onPrepareLoad(Drawable arg0) {
                }

                @Override
                public void onBitmapLoaded(Bitmap arg0, Picasso.LoadedFrom arg1) {
                    // Resources come from the stored activity through getHomeActivity. An empty
                    // prepare or fail callback keeps whatever background was there before.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getHomeActivity(UpgradeDialogFragment.this).getResources(), arg0);
                    view.setBackground(bitmapDrawable);
                }

                @Override
                public void onBitmapFailed(Exception arg0, Drawable arg1) {
                }
            };
            // Picasso holds targets only weakly; keeping the Target in the view's tag stops it
            // from being collected before the bitmap arrives.
            view.setTag(target);
            Picasso.get().load(imagePath).into(target);

        } else {

            // Makes sure the Universal Image Loader is set up before displayImage. The
            // non-background path casts the view to AppCompatImageView, so only such views may be
            // passed with bgMode false.
            BetdroidApplication.instance().initializeUilLibrary();
            startLoadImageTask(imagePath, view);
        }

    }

    /**
     * Replaces every "%s" in the text with the configured brand name. For example, "Update %s now"
     * becomes "Update MyBrand now". A missing config or brand name returns the text unchanged.
     */
    private String formatDescWthBrandName(String str) {
        PlayMarketConfig playMarketConfig = AppConfig.instance().getPlayMarketConfig();
        if (playMarketConfig != null) {
            String brandName = playMarketConfig.getBrandName();
            String tempBrandName = "%s";
            if (brandName != null && str.toLowerCase().contains(tempBrandName.toLowerCase())) {
                return str.replaceAll("%s", brandName);
            } else {
                return str;
            }
        }
        return str;
    }

    /**
     * Load image from cache if it is called before or load it first time
     *
     * @param imagePath absolute image path
     */
    private void startLoadImageTask(String imagePath, final View view1) {
        // Loads from cache or network into the image view; only successful completion acts, while
        // start, failure and cancel leave the view as it is.
        ImageLoader.getInstance().displayImage(imagePath, (AppCompatImageView) view1,
                new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  Bitmap arg2) {
                        // Forces the view visible after a load, e.g. the store icon or logo.
                        arg1.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {


                    }

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {


                    }
                });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The dialog is rebuilt instead of adjusted: dismissDialog runs (so the cancel tracker and
        // timestamp update also fire) and a new instance is shown with the same activity and mode.
        // The new one re-reads config and sizes itself for the new orientation.
        super.onConfigurationChanged(newConfig);
        dismissDialog();
        UpgradeDialogFragment upgradeDialogFragment = new UpgradeDialogFragment(activity, isSofupdate);
        upgradeDialogFragment.show(activity);

    }

    /**
     * Static accessor used by the anonymous Picasso target to reach the stored activity.
     */
    public static HomeActivity getHomeActivity(UpgradeDialogFragment upgradeDialogFragment) {
        return upgradeDialogFragment.activity;

    }

    /**
     * Set the default values the compoenets of SOFT/FORCE UPGRADE DIALOG
     */
    private void setDefaultValuesForDialog(String brandName){

        // The default title from resources gets the same case-insensitive token-to-brand
        // replacement as the backend title; with no brand name it is used as is.
        String titleText = getString(R.string.upgrade_dialog_title);
        String tempBrandName = "Examplebrand";
        if (brandName != null && titleText.toLowerCase().contains(tempBrandName.toLowerCase())) {
            titleText = titleText.replaceAll("(?i)" + tempBrandName, brandName);
        }
        title.setText(titleText);

        // Resets every text to resource defaults, including the later buttons even when hidden, so
        // the backend overrides start from a known state.
        sotupdate_desc.setText(getString(R.string.upgrade_dialog_desc));
        updateNow.setText(getString(R.string.upgrade_positive_btn_text));
        oddSetUpdateNow.setText(getString(R.string.upgrade_positive_btn_text));
        updateLater.setText(getString(R.string.upgrade_negative_btn_text));
        oddSetUpdateLater.setText(getString(R.string.upgrade_negative_btn_text));

    }


    /**
     * Typefaces are applied only for non-null, non-empty style names, resolved through
     * Utility.getFontIdBasedOnFont and ResourcesCompat.getFont.
     */
    private void applyFontStylesToText(UpgradeDialogStyleGuideConfig upgradeDialogStyleGuideConfig) {

        // Each setting goes to both copies of a button so the visible row always matches.
        if (upgradeDialogStyleGuideConfig.getUpgradeTitleStyle() != null && upgradeDialogStyleGuideConfig.getUpgradeTitleStyle().length() > 0) {
            Typeface tf = ResourcesCompat.getFont(getActivity(), Utility.getFontIdBasedOnFont(upgradeDialogStyleGuideConfig.getUpgradeTitleStyle()));
            title.setTypeface(tf);
        }
        if (upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtStyle() != null && upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtStyle().length() > 0) {
            Typeface tf = ResourcesCompat.getFont(getActivity(), Utility.getFontIdBasedOnFont(upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtStyle()));
            sotupdate_desc.setTypeface(tf);
        }

        if (upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtStyle() != null && upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtStyle().length() > 0) {
            Typeface tf = ResourcesCompat.getFont(getActivity(), Utility.getFontIdBasedOnFont(upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtStyle()));
            updateNow.setTypeface(tf);
            oddSetUpdateNow.setTypeface(tf);
        }

        if (upgradeDialogStyleGuideConfig.getUpgradeUpdateLaterTxtStyle() != null && upgradeDialogStyleGuideConfig.getUpgradeUpdateLaterTxtStyle().length() > 0) {
            Typeface tf = ResourcesCompat.getFont(getActivity(), Utility.getFontIdBasedOnFont(upgradeDialogStyleGuideConfig.getUpgradeUpdateLaterTxtStyle()));
            updateLater.setTypeface(tf);
            oddSetUpdateLater.setTypeface(tf);
        }

        // Sizes apply only when positive, so zero means keep the layout size.
        // TextView.setTextSize(float) treats the value as scaled pixels.
        if (upgradeDialogStyleGuideConfig.getUpgradeTitleSize() > 0) {
            title.setTextSize(upgradeDialogStyleGuideConfig.getUpgradeTitleSize());
        }
        if (upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtSize() > 0) {
            sotupdate_desc.setTextSize(upgradeDialogStyleGuideConfig.getUpgradeContestDescTxtSize());
        }
        if (upgradeDialogStyleGuideConfig.getUpgradeUpdateLaterTxtSize() > 0) {
            updateLater.setTextSize(upgradeDialogStyleGuideConfig.getUpgradeUpdateLaterTxtSize());
            oddSetUpdateLater.setTextSize(upgradeDialogStyleGuideConfig.getUpgradeUpdateLaterTxtSize());
        }

        if (upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtSize() > 0) {
            updateNow.setTextSize(upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtSize());
            oddSetUpdateNow.setTextSize(upgradeDialogStyleGuideConfig.getUpgradeUpdatenowTxtSize());
        }
    }
}
