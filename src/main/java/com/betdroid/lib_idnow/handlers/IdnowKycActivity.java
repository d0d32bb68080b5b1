package com.betdroid.lib_idnow.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.valvidex.core.IDnowConfig;
import de.valvidex.core.IDnowSDK;
import de.valvidex.sdk.SdkSettings;

/**
 * Runs one identification for IdnowKycHandler: the automated flow (IDnowSDK.startIdent) or, with a
 * company id, the video flow (de.valvidex.sdk.IDnowSDK.start, for a result), against the given
 * server. When the flow ends it closes with its kyc_url extra, the portal page to load.
 */
public class IdnowKycActivity extends Activity {
    static final String TOKEN = "token";
    static final String SERVER = "server";
    static final String COMPANY_ID = "companyId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        String token = getIntent().getStringExtra(TOKEN);
        String companyId = getIntent().getStringExtra(COMPANY_ID);
        if (companyId == null) {
            IDnowConfig config = new IDnowConfig();
            config.baseUrl = getIntent().getStringExtra(SERVER);
            IDnowSDK.getInstance().initialize(this, config);
            IDnowSDK.getInstance().startIdent(token, result -> end());
        } else {
            SdkSettings.companyId = companyId;
            SdkSettings.serverConfig.apiHost = getIntent().getStringExtra(SERVER);
            de.valvidex.sdk.IDnowSDK.getInstance().setCallingActivity(this);
            de.valvidex.sdk.IDnowSDK.getInstance().start(token);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == de.valvidex.sdk.IDnowSDK.REQUEST_CODE) end();
    }

    private void end() {
        setResult(RESULT_OK, new Intent().putExtra("kyc_url", getIntent().getStringExtra("kyc_url")));
        finish();
    }
}
