/*
 * Splash screen that, on API 31 and above, shows a layout whose animated vector drawable sits
 * below the status bar, centred and looping; on older versions no layout is set. A static field
 * exposes the live splash activity. Back press finishes with RESULT_OK, and each resume schedules
 * a check five seconds later that finishes the splash when maintenance is enabled in the app
 * config.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.common_lib.Logger2;

public class LottieSplashActivity extends FragmentActivity {
    private LottieAnimationView lottie_splash;
    private ImageView avdAnimation;

    /**
     * Set in onCreate and cleared in onDestroy, so it refers to the most recently created
     * splash activity while that activity exists.
     */
    public static LottieSplashActivity instance;

    private void initializeAvd(){
        avdAnimation = findViewById(R.id.avdAnimation);
        // Top padding equal to the status bar height keeps the drawable clear of the status bar;
        // it is 0 when the height resource is missing.
        avdAnimation.setPadding(0,getStatusBarHeight(),0,0);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            avdAnimation.setLayoutParams(param);
            Drawable image = avdAnimation.getDrawable();
        // The loop is set up only when the ImageView holds an AnimatedVectorDrawable; any other
        // drawable stays static.
        if (image instanceof AnimatedVectorDrawable) {
            Logger2.debug("testanim",  "onCreate: instancefound"+image.toString());
            AnimatedVectorDrawable animation = (AnimatedVectorDrawable) image;

            animation.start();
            // restart the animation whenever it ends so it loops
            animation.registerAnimationCallback(new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    animation.start();
                }
            });
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        Logger2.error("SplashScreen",String .valueOf(result));
        return result;
    }
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The caller gets RESULT_OK with an empty intent whenever the user backs out.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Below API 31 no content view is set, so initializeAvd, which needs the avdAnimation
        // view, must only run in this branch.
        if (currentapiVersion>=Build.VERSION_CODES.S) {
            setContentView(R.layout.lottie_splash_layout);
            initializeAvd();
        }
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this activity, so a splash created later
        // keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Handler handler = new Handler();
        // Every resume posts another delayed check, so resuming twice within five seconds runs two
        // checks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.instance().getGeneralConfig().isEnableMaintenance()){
                    finish();
                }
            }
        }, 5000);

    }
}
