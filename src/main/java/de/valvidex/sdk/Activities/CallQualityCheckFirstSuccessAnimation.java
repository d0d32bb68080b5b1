/*
 * Runnable posted by the state updater that swaps the first check view to the static round
 * checkbox, tints its Success layer and plays it, reaching the activity through the updater's
 * qualityCheck field.
 */
package de.valvidex.sdk.Activities;

import android.graphics.Color;

import de.valvidex.sdk.R;

import app.data.provider.DialogHelper;

public class CallQualityCheckFirstSuccessAnimation implements Runnable {
    public final CallQualityCheckStateUpdater stateUpdater;

    public CallQualityCheckFirstSuccessAnimation(CallQualityCheckStateUpdater stateUpdater) {
        this.stateUpdater = stateUpdater;
    }

    @Override
    public void run(){
        this.stateUpdater.qualityCheck.firstAnimation.setAnimation("static_checkbox_round.json");
        // The color comes from a resource read as a string and parsed, so parseColor throws if
        // that string is not a valid color such as #RRGGBB.
        DialogHelper.setTintedLottieAnimation(Color.parseColor(this.stateUpdater.qualityCheck.getResources().getString(R.color.cqc_bandwitch_color)), this.stateUpdater.qualityCheck.firstAnimation, "Success");
        this.stateUpdater.qualityCheck.firstAnimation.playAnimation();
    }
}
