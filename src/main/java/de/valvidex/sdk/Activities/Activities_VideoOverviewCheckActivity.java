package de.valvidex.sdk.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.data.provider.CheckToggleClickListener;
import app.data.provider.CheckToggleListener;

import de.valvidex.sdk.Activities.entry.EntryViewModel;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;

/**
 * The checklist before the video call. Each point's icon keeps its state as a Boolean tag, and its
 * row keeps the icon as its tag (the check toggle listeners flip them and call onCheckStateChanged).
 * "Continue" opens the video call once every point is ticked; the call's result goes back to the
 * entry screen.
 */
public class Activities_VideoOverviewCheckActivity extends AppCompatActivity {
    private static final int[] ROWS = {R.id.overviewCheckRow1, R.id.overviewCheckRow2, R.id.overviewCheckRow3};
    private static final int[] ICONS = {R.id.overviewCheckIcon1, R.id.overviewCheckIcon2, R.id.overviewCheckIcon3};
    private Button continueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_overview_check);
        continueButton = findViewById(R.id.overviewContinueButton);
        for (int i = 0; i < ROWS.length; i++) {
            findViewById(ICONS[i]).setTag(Boolean.FALSE);
            findViewById(ROWS[i]).setTag(findViewById(ICONS[i]));
            findViewById(ROWS[i]).setOnClickListener(new CheckToggleListener());
            findViewById(ICONS[i]).setOnClickListener(new CheckToggleClickListener());
        }
        continueButton.setOnClickListener(view -> startActivityForResult(new Intent().setClassName(this, EntryViewModel.VIDEO_SCREEN), 0));
        onCheckStateChanged();
    }

    public void onCheckStateChanged() {
        boolean allChecked = true;
        for (int icon : ICONS) {
            allChecked &= (Boolean) findViewById(icon).getTag();
        }
        continueButton.setEnabled(allChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    /** Leaving the checklist cancels the identification (result 3). */
    @Override
    public void onBackPressed() {
        IDnowSDK.updateResultCode(3);
        IDnowSDK.getInstance().deliverResult(3, getIntent());
        setResult(3, getIntent());
        finish();
    }
}
