/*
 * Shows a full-screen warning with a title, a message and one button, and closes itself as soon as
 * the network is reported connected. onCreate picks the texts from resource ids in the intent
 * extras, or uses the region-restriction message and redirect text when there are no extras. A
 * stored preference string can replace the button text. The activity listens to the application's
 * NetworkManager only between onResume and onPause. It finishes right away on resume if already
 * connected, on the connected callback, or when onRetry is invoked.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.kibana.model.KibanaEventTracker;

/**
 * <p/>
 * Activity to show "No Internet" or other "warning" messages with a "Retry" button;
 * it closes itself once the network connection is back.
 */
public class AlertActivity extends Activity implements NetworkManager.ConnectionListener {

    /**
     * Bundle.getInt returns 0 when a key is missing, so extras without these keys still reach
     * LocaleHelper.getString with id 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_activity_new);
        int errorMessageResId;
        int messageButtonResId;
        String errorMessage;
        String errorButtonText;

        Bundle errorBundle = getIntent().getExtras();
        if (errorBundle != null) {
            errorMessageResId = errorBundle.getInt("error_message");
            errorMessage = LocaleHelper.getString(this, errorMessageResId);
            messageButtonResId = errorBundle.getInt("error_button_text");
            errorButtonText = LocaleHelper.getString(this, messageButtonResId);
            // A non-empty retry string from preferences overrides the resource button text; an
            // empty one keeps it.
            if (!Prefs.getDefaultStrings(this, Prefs.NO_INTERNET_RETRY).isEmpty()) {
                errorButtonText = Prefs.getDefaultStrings(this, Prefs.NO_INTERNET_RETRY);
            }
        } else {
            errorMessageResId = R.string.error_region_not_allowed_ps;
            messageButtonResId = R.string.site_re_direction_text;
            errorMessage = LocaleHelper.getString(this, errorMessageResId);
            errorButtonText = LocaleHelper.getString(this, messageButtonResId);
            if (!Prefs.getDefaultStrings(this, Prefs.GO_TO_MOBILE_SITE).isEmpty()) {
                errorButtonText = Prefs.getDefaultStrings(this, Prefs.GO_TO_MOBILE_SITE);
            }
        }

        TextView messageTextView = (TextView) findViewById(R.id.alert_activity_message);
        messageTextView.setText(errorMessage);

        TextView errorTitle = (TextView) findViewById(R.id.alert_activity_title);
        errorTitle.setText(LocaleHelper.getString(this, R.string.error_screen_message_heading));

        Button button = (Button) findViewById(R.id.alert_activity_button);
        button.setText(errorButtonText);
        KibanaEventTracker.getInstance().logNoNetworkScreenEvent();

        // If a font fails to load, the exception is ignored and the background, size and color
        // below are still applied.
        if (Prefs.isEpcotEnabled(this)) {
            try {
                button.setTypeface(ResourcesCompat.getFont(AlertActivity.this, R.font.poppins_medium));
                messageTextView.setTypeface(ResourcesCompat.getFont(AlertActivity.this, R.font.poppins_medium));
            } catch (Exception e) {

            }
            button.setBackground(ContextCompat.getDrawable(this, R.drawable.epcot_positive_button_bg));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rtc_retry_text_size));
            button.setTextColor(ContextCompat.getColor(this, R.color.epcot_header_text_color));
        }
        // The button is upper-cased only when Epcot styling is off.
        button.setAllCaps(!Prefs.isEpcotEnabled(this));
    }

    @Override
    public void onResume() {
        AppHelper.getInstance().onResumeConnectionFailedActivity(this);
        super.onResume();
        NetworkManager networkManager = ((BetdroidApplication) getApplication()).getNetworkManager();
        // Finishing immediately covers a connection that came back while the screen was not
        // visible; otherwise it registers and waits for onConnected.
        if (networkManager.isConnected()) {
            finish();
        } else {
            networkManager.registerConnectionListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppHelper.getInstance().onStartConnectionFailedActivity(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        AppHelper.getInstance().onStopConnectionFailedActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppHelper.getInstance().onPauseConnectionFailedActivity();
        NetworkManager networkManager = ((BetdroidApplication) getApplication()).getNetworkManager();
        // Unregistering here pairs with the registration in onResume, so no connection callbacks
        // reach a paused screen.
        networkManager.unregisterConnectionListener(this);
    }

    /**
     * Closes the screen without checking the connection, returning to whatever started it.
     */
    public void onRetry(View v) {
        finish();
    }

    @Override
    public void onConnected() {
        finish();
    }

    @Override
    public void onDisconnected() {

    }
}
