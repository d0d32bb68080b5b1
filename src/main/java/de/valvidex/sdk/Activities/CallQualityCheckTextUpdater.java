/*
 * Writes the activity's counter and SdkSettings.callQualityCheckTotal into the counter label as
 * counter/total, reading both when run; a counter of 3 with a total of 10 shows 3/10.
 */
package de.valvidex.sdk.Activities;

import de.valvidex.sdk.SdkSettings;

public class CallQualityCheckTextUpdater implements Runnable {
    public final Activities_VideoLiveStreamActivity_CallQualityCheck qualityCheck;

    public CallQualityCheckTextUpdater(Activities_VideoLiveStreamActivity_CallQualityCheck activity) {
        this.qualityCheck = activity;
    }

    @Override
    public void run() {
        this.qualityCheck.counterTextView.setText(this.qualityCheck.counter + "/" + SdkSettings.callQualityCheckTotal);
    }
}
