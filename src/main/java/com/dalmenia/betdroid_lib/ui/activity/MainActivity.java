package com.dalmenia.betdroid_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalmenia.betdroid_lib.AppHelper;

/**
 * Launch entry that forwards to the brand's home activity with the launch data and extras, then
 * finishes. It also holds the process-wide flag of the location service information dialog.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * <code>true</code> until the player has acted on the location consent dialog in this
     * process; the home screen clears it.
     */
    public static boolean shouldShowLocationServiceInfoDialog = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent homeIntent = new Intent(this, AppHelper.getInstance().getHomeActivityClass());
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            homeIntent.setData(launchIntent.getData());
            if (launchIntent.getExtras() != null) {
                homeIntent.putExtras(launchIntent.getExtras());
            }
        }
        startActivity(homeIntent);
        finish();
    }
}
