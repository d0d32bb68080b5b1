package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppDialogFragment;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

/**
 * On an initiateMigrationFlow event, closes any visible rate-app dialog and then feeds a
 * SENSITIVE_EVENT message back into the container's incoming path, as if the web had sent it. That
 * message marks the page sensitive for slider games but not for push notifications.
 */
public class DataMigrationHandler extends AbstractWebMessageObserver {

    private final HomeActivity mHomeActivity;

    public DataMigrationHandler(HomeActivity mHomeActivity) {
        this.mHomeActivity = mHomeActivity;
    }

    public boolean isValidCCB(String tag) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject message) {
        if (!isDataMigrationFlow(message)) return;

        if (RateTheAppDialogFragment.getInstance().getDialog() != null && RateTheAppDialogFragment.getInstance().getDialog().isShowing()) {
            RateTheAppDialogFragment.getInstance().getDialog().dismiss();
        }

        String transitionSensitiveJson = "{\"eventName\": \"SENSITIVE_EVENT\",\"parameters\": {\"isSensitiveForPushNotifications\": false,\"isSensitiveForSliderGames\": true}}";
        if (this.getWebContainerCallback() != null) {
            // Goes through receiveFromWeb, so the message reaches the app's own observers instead
            // of the web page. With no callback set it is dropped.
            this.getWebContainerCallback().receiveFromWeb(transitionSensitiveJson);
        }

    }


    /**
     * Compares without regard to case and returns false when the eventName key is missing.
     */
    public boolean isDataMigrationFlow(JSONObject message) {
        try {
            return message.getString("eventName").equalsIgnoreCase(CCBConstants.INITIATE_MIGRATION_FLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
