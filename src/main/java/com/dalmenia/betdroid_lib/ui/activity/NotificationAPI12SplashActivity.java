package com.dalmenia.betdroid_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.dalmenia.betdroid_lib.AppHelper;

/**
 * Target of marketing notifications on Android 12 and later when the animated splash is used:
 * it shows the system splash screen and hands the notification extras on to the home activity,
 * then finishes. An open home activity is brought to the front and gets them in onNewIntent.
 */
public class NotificationAPI12SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        Intent homeIntent = new Intent(this, AppHelper.getInstance().getHomeActivityClass());
        if (getIntent() != null && getIntent().getExtras() != null) {
            homeIntent.putExtras(getIntent().getExtras());
        }
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
        finish();
        overridePendingTransition(0, 0);
    }
}
