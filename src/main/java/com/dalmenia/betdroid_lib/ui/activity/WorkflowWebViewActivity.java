/*
 * Shows a web workflow page chosen by a workflow type. onCreate stores the username, type and two
 * tokens from the intent extras before the base creation runs. getURL builds the workflow URL from
 * the type and both tokens, and the workflow client receives the username and type. Every resume
 * reports the workflow page to the tracker.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewClient;

import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.tracking.Tracker;
import com.dalmenia.betdroid_lib.web.WorkflowWebViewClient;
import com.dalmenia.common_lib.Logger2;

/**
 * Web view activity used for displaying web workflow.
 */
public class WorkflowWebViewActivity extends AbstractWebViewActivity {

    private int workflowType;
    private String userName;
    private String sessionToken;
    private String userToken;


    @Override
    public String getURL() {
        String full_url = AppUrls.portal().getWorkflow(workflowType, sessionToken, userToken);
        Logger2.debug(getClass().getName(), "full_url " + full_url);
        return full_url;
    }

    @Override
    public WebViewClient getWebViewClient() {
        // A new client is created on each call and given the values stored in onCreate.
        return new WorkflowWebViewClient(this, userName, workflowType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle myBundle = getIntent().getExtras();
        // The cookie managers are set up before super.onCreate, ahead of the base creation that
        // loads the page.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance();
        userName = myBundle.getString("username");
        workflowType = myBundle.getInt("workflowType");
        sessionToken = myBundle.getString("sessionToken");
        userToken = myBundle.getString("userToken");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reports the workflow page again.
        Tracker.handleWorkflowWebPage();
    }

}
