/*
 * Shows a country-restriction alert that the back key cannot dismiss. Its button opens the
 * geo-block page in an external viewer. onCreate logs the restriction to Kibana, fills the message
 * and title from resource ids in the extras, and then sets the button text. The button is either
 * hidden or bound to onClick, and Epcot styling is applied when the features config enables it. An
 * intent carrying finishCountryAlertScreen set to true closes the screen, whether it arrives in
 * onCreate or onNewIntent.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.EnvironmentSwitcherPageHelper;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.kibana.model.KibanaEventTracker;

/**
 * Activity for showing the country restriction alert on screen and providing a button that opens the geo-block page
 */
public class CountryChangeAlertActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the final button label, which is set after the extras are read: the redirect resource
     * text or its preference override.
     */
    private String buttonText;

    /**
     * Empty on purpose, so the back key leaves the alert on screen; closing it takes the
     * finishCountryAlertScreen extra.
     */
    @Override
    public void onBackPressed() {
    }

    private void logKibanaGeoRestriction() {
        // Stays null when there is no geolocation data, and the event is logged with a null
        // country.
        String countryCode = null;
        AppConfig config = AppConfig.instance();
        if (config.getGeoLocationData() != null) {
            countryCode = config.getGeoLocationData().getCountryCode();
        }
        KibanaEventTracker.getInstance().logGeoRestriction(countryCode, null);
        KibanaEventTracker.getInstance().logGeoRestrictionScreenEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_country_error_new);
        logKibanaGeoRestriction();

        Bundle errorBundle = getIntent().getExtras();
        if (errorBundle != null) {
            if (errorBundle.getBoolean("finishCountryAlertScreen")) {
                // finish only schedules closing, so the rest of onCreate still runs and builds the
                // views.
                finish();
            }
            int errorMessageResId = errorBundle.getInt("error_message");
            String errorMessage = LocaleHelper.getString(this, errorMessageResId);
            int messageButtonResId = errorBundle.getInt("error_button_text");
            buttonText = LocaleHelper.getString(this, messageButtonResId);
            TextView messageTextView = (TextView) findViewById(R.id.alert_activity_message);
            messageTextView.setText(errorMessage);

            TextView errorTitle = (TextView) findViewById(R.id.alert_activity_title);
            errorTitle.setText(LocaleHelper.getString(this, R.string.error_screen_message_heading));
        }
        // Overwrites the label read from the extras, so the button always shows the redirect text
        // or its stored override.
        buttonText = getString(R.string.site_re_direction_text);
        if (!Prefs.getDefaultStrings(this, Prefs.GO_TO_MOBILE_SITE).isEmpty()) {
            buttonText = Prefs.getDefaultStrings(this, Prefs.GO_TO_MOBILE_SITE);
        }
        Button button = (Button) findViewById(R.id.alert_activity_button);
        // When the helper reports no mobile-site button, the button is hidden and gets no click
        // listener.
        if (ActivityHelper.noMobileSiteButton(this, AppConfig.instance())) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(buttonText);
            button.setOnClickListener(this);
        }
        FeaturesConfig config = AppConfig.instance().getFeaturesConfig();
        // With no features config, all styling is skipped, including the all-caps setting.
        if (config != null) {
            if (config.isEnableEpcotFeature()) {
                try {
                    // A font that fails to load from assets is ignored, and the remaining Epcot
                    // styling still applies.
                    button.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/poppins_medium.ttf"));
                } catch (Exception e) {
                }
                button.setBackground(ContextCompat.getDrawable(this, R.drawable.epcot_positive_button_bg));
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rtc_retry_text_size));
                button.setTextColor(ContextCompat.getColor(this, R.color.epcot_header_text_color));
            }
            button.setAllCaps(!config.isEnableEpcotFeature());
        }
        setEnvironmentSettingsIcon();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle errorBundle = intent.getExtras();
        if (errorBundle != null) {
            // Lets a running instance be closed by delivering an intent with this flag set to
            // true.
            if (errorBundle.getBoolean("finishCountryAlertScreen")) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        // Replaces the {LANG} placeholder with the current language; for example, ".../{LANG}/geo"
        // becomes ".../en/geo" when the language is "en".
        Uri.Builder builder = Uri.parse(AppUrls.portal().getGeoBlockUrl()).buildUpon();
        // Replace the {LANG} placeholder with the current language, if present
        String qFin = null;
        if (builder.toString().contains("{LANG}")) {
            qFin = builder.build().toString().replace("{LANG}", LocaleHelper.getCurrentLanguage());
        } else {
            qFin = builder.build().toString();
        }

        try {
            // An empty address does nothing, and an exception from starting the viewer, such as no
            // app being able to handle the URI, is ignored.
            if (!qFin.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qFin));
                startActivity(intent);
            }
        } catch (Exception ex) {
            //Do nothing
        }
    }

    /**
     * Passes the environment icon and its layout to the switcher helper, which sets up the icon.
     */
    private void setEnvironmentSettingsIcon() {
        ImageView ivEnvIcon = (ImageView) findViewById(R.id.btn_envs);
        LinearLayout layout = (LinearLayout) findViewById(R.id.env_settings_layout);
        EnvironmentSwitcherPageHelper environmentSwitcherPageHelper = EnvironmentSwitcherPageHelper.getInstance(this);
        environmentSwitcherPageHelper.setEnvironmentSettingsIcon(ivEnvIcon, layout);
    }
}
