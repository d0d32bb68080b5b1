package de.valvidex.sdk.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.provider.LocalizedStrings;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;

/**
 * The flow's last screen: success, or the failure or cancellation, from the extras that the video
 * screen puts (identification_successful, response_code, userCanceled). Closing it hands
 * response_code on as the flow's result.
 */
public class Activities_ResultActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        boolean successful = getIntent().getBooleanExtra("identification_successful", false);
        ((TextView) findViewById(R.id.resultTitle)).setText(successful
                ? LocalizedStrings.getStringWithDefault(this, "js.mobile.identresult.success.title", R.string.idnow_result_success_title)
                : LocalizedStrings.getStringWithDefault(this, "js.mobile.identresult.failed.title", R.string.idnow_result_failed_title));
        ((TextView) findViewById(R.id.resultDescription)).setText(successful ? R.string.idnow_result_success_description
                : getIntent().getBooleanExtra("userCanceled", false) ? IDnowSDK.MESSAGE_USER_CANCELED : IDnowSDK.MESSAGE_ID_FAILED);
        findViewById(R.id.resultCloseButton).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        int resultCode = getIntent().getIntExtra("response_code", 1);
        IDnowSDK.updateResultCode(resultCode);
        IDnowSDK.getInstance().deliverResult(resultCode, getIntent());
        setResult(resultCode, getIntent());
        finish();
    }
}
