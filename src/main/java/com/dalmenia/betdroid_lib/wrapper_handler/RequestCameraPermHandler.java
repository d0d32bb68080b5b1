/*
 * Shows the camera permission dialog when the web page asks for camera access and the permission
 * is not yet granted. One shared instance is kept per activity and web container pair.
 * messageFromWeb checks the event, then the permission, then the dialog state, and only then marks
 * the flow started on the activity.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.app.Dialog;

import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;

import org.json.JSONObject;

public class RequestCameraPermHandler extends AbstractWebMessageObserver {
    private final HomeActivityWrapper homeActivityWrapper;
    private final WebContainer webContainer;
    /**
     * volatile lets the double-checked lookup in getInstance see a fully built instance without
     * taking the lock.
     */
    private static volatile RequestCameraPermHandler instance;

    private RequestCameraPermHandler(HomeActivityWrapper homeActivityWrapper, WebContainer webContainer) {
        this.homeActivityWrapper = homeActivityWrapper;
        this.webContainer = webContainer;
    }

    public static RequestCameraPermHandler getInstance(HomeActivityWrapper homeActivityWrapper, WebContainer webContainer) {
        // Compared by identity: a different activity or web container object replaces the shared
        // instance, while the same pair gets it back unchanged. The check repeats inside the lock
        // so racing threads build only one instance.
        if (instance == null || instance.homeActivityWrapper != homeActivityWrapper || instance.webContainer != webContainer) {
            synchronized (RequestCameraPermHandler.class) {
                if (instance == null || instance.homeActivityWrapper != homeActivityWrapper || instance.webContainer != webContainer) {
                    instance = new RequestCameraPermHandler(homeActivityWrapper, webContainer);
                }
            }
        }
        return instance;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        if (!askCameraPermission(json))
            return;

        // With the permission already granted nothing happens and the web page gets no reply.
        if (!Utility.checkCameraPermissions(homeActivityWrapper)) {
            homeActivityWrapper.initCameraDialog();
            Dialog dialog = homeActivityWrapper.getCameraPermDialog();
            // Only start the flow if the dialog is not already showing
            if (!dialog.isShowing()) {
                homeActivityWrapper.setCameraPermFlowStarted(true);
                ActivityHelper.showWithCheck(dialog);
            }
        }
    }

    public boolean isValidCCB(String command) {
        return false;
    }

    private boolean askCameraPermission(JSONObject json) {
        try {
            // Both ASK_CAMERA_PERMISSION and OPEN_CAMERA_PERMISSION_SETTINGS lead to the same
            // dialog flow.
            if (json.getString("eventName").equalsIgnoreCase("ASK_CAMERA_PERMISSION")
                    || json.getString("eventName").equalsIgnoreCase("OPEN_CAMERA_PERMISSION_SETTINGS")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
