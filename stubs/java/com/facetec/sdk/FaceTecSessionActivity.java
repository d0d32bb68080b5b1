package com.facetec.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the face-scan SDK's session screen (an outside SDK that no registry serves). Without an
 * initialised SDK (the licence check refuses) a session ends at once as NOT_INITIALIZED.
 */
public class FaceTecSessionActivity extends Activity {
    public static void createAndLaunchSession(Activity activity, FaceTecFaceScanProcessor processor) {
        Intent data = new Intent().putExtra("result", new FaceTecSessionResult(FaceTecSessionStatus.NOT_INITIALIZED, null, null, null));
        activity.startActivityForResult(new Intent(activity, FaceTecSessionActivity.class).putExtras(data), 1002);
    }

    public static FaceTecSessionResult getSessionResultFromActivityResult(Intent data) {
        return (FaceTecSessionResult) data.getSerializableExtra("result");
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }
}
