package com.dalmenia.betdroid_lib.web;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * WebViewClient of a workflow page (a step the user must complete, e.g. accepting new terms) for
 * the given user and workflow type; app links from the page end the workflow screen.
 */
public class WorkflowWebViewClient extends BaseWebViewClient {

    private final String mUserName;
    private final int mWorkflowType;

    public WorkflowWebViewClient(@NonNull Activity activity, String userName, int workflowType) {
        super(activity);
        mUserName = userName;
        mWorkflowType = workflowType;
    }
}
