/*
 * Shows a row of state buttons and returns the chosen state name to the activity that started it.
 * For the casino product three of the buttons are hidden. setResult(View) takes a clicked view
 * whose tag holds the state name, resets shared web view timing state and finishes with that name
 * as the result.
 */
package com.dalmenia.betdroid_lib.environments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.norvomex.bwinwebviewengine.util.WebViewState;

public class StateSwitcherActivity extends FragmentActivity {
    TextView textView;
    TextView error;

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_state_switcher);

        Button colorado = (Button) findViewById(R.id.colorado);
        Button west_virginia = (Button) findViewById(R.id.west_virginia);
        Button new_jersey = (Button) findViewById(R.id.new_jersey);
        Button indiana = (Button) findViewById(R.id.indiana);
        Button pennsylvania = (Button) findViewById(R.id.pennsylvania);
        Button tennessee = (Button) findViewById(R.id.tennessee);
        Button nevada = (Button) findViewById(R.id.nevada);
        Button illinoise = (Button) findViewById(R.id.illinois);

        // The casino product offers no Colorado, Indiana or Tennessee choice.
        if (BetdroidApplication.instance().isCasinoProduct()){
            colorado.setVisibility(View.GONE);
            indiana.setVisibility(View.GONE);
            tennessee.setVisibility(View.GONE);
        }
    }


    public void setResult(View view) {
        // Clears the shared failure flag and records the current time before the caller resumes.
        WebViewState.failed = false;
        WebViewState.startTimeMillis = System.currentTimeMillis();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("state_name", view.getTag().toString());
        // The caller matches result code 222 and reads the "state_name" extra; the clicked view
        // needs a tag, since it is read with toString.
        setResult(222, returnIntent);
        finish();
    }
}
