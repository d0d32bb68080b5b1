/*
 * Starts ContestActivity from the HomeActivity passed at construction when the web view sends a
 * message whose "eventName" equals "OpenContests", ignoring case. All other messages return early
 * and nothing happens.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada;

import android.content.Intent;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.ContestActivity;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class NevadaOpenContests extends AbstractWebMessageObserver {
    private static final String TAG = "NevadaOpenContests";
    private final HomeActivity mHomeActivity;

    public NevadaOpenContests(HomeActivity homeActivity) {
        this.mHomeActivity = homeActivity;
    }

    public boolean isValidCCB(String mCcbAddressEvery) {
        return false;
    }

    /**
     * A missing "eventName" makes getString throw; the catch logs the trace and returns false, so
     * such a message is treated as a non-match rather than failing the observer.
     */
    private boolean isOpenContest(JSONObject event, String eventName) {
        try {
           return (event.getString("eventName")).equalsIgnoreCase(eventName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void messageFromWeb(JSONObject jsonObject) {
        if (!isOpenContest(jsonObject, "OpenContests")) {
            return;
        }
        Intent intent = new Intent(mHomeActivity, ContestActivity.class);
        mHomeActivity.startActivity(intent);

    }
}
