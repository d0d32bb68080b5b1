/*
 * Moves the call quality check screen through its stages according to a single float value fixed
 * at construction. The range of the value picks a stage, and
 * SdkSettings.useCallQualityCheckAnimations picks between two renderings: Lottie views played
 * directly or through delayed Runnables that hold this updater, or static icons with tinted images
 * and label colors. The delayed Runnables read the activity back through this object's
 * qualityCheck field. Handlers are created on the thread that runs this, so it must run on a
 * thread with a Looper, normally the UI thread.
 */
package de.valvidex.sdk.Activities;

import android.graphics.Color;
import android.os.Handler;

import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;

import app.data.provider.DialogHelper;

public class CallQualityCheckStateUpdater implements Runnable {
    public final Activities_VideoLiveStreamActivity_CallQualityCheck qualityCheck;
    /**
     * Stage selector: exactly 0 is the network step, from 30 up to but not including 50 the
     * microphone step, 50 or more the video step, below 0 a reset; a value such as 15 matches no
     * branch, so only the final invalidate may run.
     */
    public final float value;

    public CallQualityCheckStateUpdater(Activities_VideoLiveStreamActivity_CallQualityCheck activity, float value) {
        this.qualityCheck = activity;
        this.value = value;
    }

    @Override
    public void run() {

        if(this.value == 0) {
            if(SdkSettings.useCallQualityCheckAnimations) {
                this.qualityCheck.startAnimation.playAnimation();
                // The first checkbox replaces the start animation 500 ms after the start animation
                // begins playing.
                new Handler().postDelayed(new CallQualityCheckFirstSuccessAnimation(this), 500);
            } else {
                DialogHelper.setTintedImage(this.qualityCheck.networkIcon, R.drawable.ic_network_check_black_36dp, R.color.call_quality_check_icon_activated_color);
                this.qualityCheck.networkLabel.setTextColor(this.qualityCheck.getResources().getColor(R.color.call_quality_check_icon_activated_text_color));
            }
        } else if(this.value >= 30 && this.value < 50) {
            if(SdkSettings.useCallQualityCheckAnimations) {
                // Both remaining checkmarks follow in sequence, the second at 500 ms and the third
                // at 2000 ms; the 50-and-above branch sets the third at once instead.
                new Handler().postDelayed(new CallQualityCheckSecondSuccessAnimation(this), 500);
                new Handler().postDelayed(new CallQualityCheckThirdSuccessAnimation(this), 2000);
            } else {
                DialogHelper.setTintedImage(this.qualityCheck.networkIcon, R.drawable.ic_network_check_black_36dp, R.color.call_quality_check_icon_desactivated_color);
                this.qualityCheck.networkLabel.setTextColor(this.qualityCheck.getResources().getColor(R.color.call_quality_check_icon_desactivated_text_color));
                DialogHelper.setTintedImage(this.qualityCheck.micIcon, R.drawable.ic_mic_black_36dp, R.color.call_quality_check_icon_activated_color);
                this.qualityCheck.micLabel.setTextColor(this.qualityCheck.getResources().getColor(R.color.call_quality_check_icon_activated_text_color));
            }
        }  else if (this.value >= 50) {
            if(SdkSettings.useCallQualityCheckAnimations) {
                this.qualityCheck.thirdAnimation.setAnimation("static_checkbox_round.json");
                DialogHelper.setTintedLottieAnimation(Color.parseColor(this.qualityCheck.getResources().getString(R.color.cqc_bandwitch_color)), this.qualityCheck.thirdAnimation, "Success");
                this.qualityCheck.thirdAnimation.playAnimation();
            } else {
                DialogHelper.setTintedImage(this.qualityCheck.micIcon, R.drawable.ic_mic_black_36dp, R.color.call_quality_check_icon_desactivated_color);
                this.qualityCheck.micLabel.setTextColor(this.qualityCheck.getResources().getColor(R.color.call_quality_check_icon_desactivated_text_color));
                DialogHelper.setTintedImage(this.qualityCheck.videoIcon, R.drawable.ic_videocam_black_36dp, R.color.call_quality_check_icon_activated_color);
                this.qualityCheck.videoLabel.setTextColor(this.qualityCheck.getResources().getColor(R.color.call_quality_check_icon_activated_text_color));
            }
        } else if(this.value < 0) {
            if(SdkSettings.useCallQualityCheckAnimations) {
                this.qualityCheck.thirdAnimation.setAnimation("static_loading_round.json");
                this.qualityCheck.thirdAnimation.playAnimation();
                this.qualityCheck.firstAnimation.setAnimation("static_loading_round.json");
                this.qualityCheck.firstAnimation.playAnimation();
                this.qualityCheck.secondAnimation.setAnimation("static_loading_round.json");
                this.qualityCheck.secondAnimation.playAnimation();
            } else {
                DialogHelper.setTintedImage(this.qualityCheck.networkIcon, R.drawable.ic_network_check_black_36dp, R.color.call_quality_check_icon_desactivated_color);
                this.qualityCheck.networkLabel.setTextColor(this.qualityCheck.getResources().getColor(R.color.light_gray));
                DialogHelper.setTintedImage(this.qualityCheck.micIcon, R.drawable.ic_mic_black_36dp, R.color.call_quality_check_icon_desactivated_color);
                this.qualityCheck.micLabel.setTextColor(this.qualityCheck.getResources().getColor(R.color.light_gray));
                DialogHelper.setTintedImage(this.qualityCheck.videoIcon, R.drawable.ic_videocam_black_36dp, R.color.call_quality_check_icon_desactivated_color);
                this.qualityCheck.videoLabel.setTextColor(this.qualityCheck.getResources().getColor(R.color.light_gray));
            }
        }

        // Static tinting changes the icon views in place, so the container is redrawn only in that
        // mode.
        if(!SdkSettings.useCallQualityCheckAnimations) {
            this.qualityCheck.qualityView.invalidate();
        }
    }
};
