/*
 * Dismisses the splash loader when the web page reports that a configured feature has finished
 * loading. Both the expected event name and the expected featureId value come from Prefs, and the
 * whole check runs only while the splash-dismiss setting is on. When it fires, it sends a
 * DismissSplashEvent on the app event bus and unregisters itself from the web container.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEvent;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to handle the Splash loader dismiss event on the mentioned feature with respect to the brand.
 * */
public class SplashDismissHandler extends AbstractWebMessageObserver {

    private final HomeActivityWrapper mHomeActivity;
    private final WebContainer webContainer;

    public SplashDismissHandler(HomeActivityWrapper homeActivity, WebContainer webContainer) {
        this.mHomeActivity = homeActivity;
        this.webContainer = webContainer;
    }

    public boolean isValidCCB(String jsonMessage) {
        return false;
    }

    /**
     * checks whether the eventName is for removing the splash loader
     * @param eventJson
     * @return true for remove splash loader
     */
    private boolean isSplashEventTriggred(JSONObject eventJson) {

        boolean status = false;
        try {
           // Matches the event name case-insensitively against the configured name; a missing
           // eventName or any other exception yields false, so such messages are ignored.
           status =  eventJson.getString("eventName").equalsIgnoreCase(Prefs.getRemoveLoaderEventName(mHomeActivity));
        } catch (JSONException e) {
            e.printStackTrace();
            status = false;
        } catch (Exception e) {
            status = false;
        }
        return status;
    }

    @Override
    public void messageFromWeb(final JSONObject jsonMessage) {
        if (Prefs.isSplashDismissCCBEnabled(BetdroidApplication.instance())) {
            if (isSplashEventTriggred(jsonMessage)) {
                try {
                    JSONObject parametersJson = jsonMessage.optJSONObject(
                            "parameters");

                    // With no parameters object the splash is dismissed straight away; with one,
                    // its featureId must match the configured value.
                    if (parametersJson != null) {
                        String featureId = "";
                        // If featureId does not match the configured value, nothing happens and
                        // this observer stays registered to check later messages.
                        if (parametersJson.has("featureId")) {
                            featureId = parametersJson.getString("featureId");
                        }
                        // handle the splash with featureId
                        if (featureId.equalsIgnoreCase(Prefs.getRemoveLoaderParamValue(BetdroidApplication.instance()))) {
                            // handle the splash with featureId
                            mHomeActivity.setShouldShowSplash(false);
                            // Only this branch clears the activity's splash flag; both branches
                            // send the dismiss event and then remove this observer.
                            BetdroidApplication.instance().getEventBus().sendEvent(new DismissSplashEvent(true));
                            webContainer.removeObserver(this);
                        } 
                    } else {
                        BetdroidApplication.instance().getEventBus().sendEvent(new DismissSplashEvent(true));
                        webContainer.removeObserver(this);
                    }
                 
                } catch (JSONException e) {
                   e.printStackTrace();
                }
            }
        }
    }

}
