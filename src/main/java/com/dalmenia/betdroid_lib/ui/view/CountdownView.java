/*
 * Shows the time left until a moment as days, hours, minutes and seconds digits in an inflated
 * table, driven by an inner timer whose ticks call setTimeRest. startTimer replaces any running
 * timer with a new one that uses the current interval. Each tick reformats the digits, hides
 * leading units that have run out and pulses the last minutes. The finish path fades the view out
 * and then tells the registered listener. A tick that finds the view off screen cancels the timer
 * and drops both the timer and the listener references.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.animation.AnimationListenerAdapter;
import com.dalmenia.betdroid_lib.util.CountDownTimer;
import com.dalmenia.betdroid_lib.util.UiHelper;

import java.util.Locale;

public class CountdownView extends LinearLayout {

    /**
     * Asset path of the digit font applied to the four number fields, loaded through the
     * application's asset manager.
     */
    private static final String FONT_PATH = "fonts/digital7_mono.ttf";

    private final TextView labelDays;
    private final TextView labelHours;
    private final TextView timerDays;
    private final TextView timerHours;
    private final TextView timerMinutes;
    private final TextView timerSeconds;

    private CountdownTimer timer;
    /**
     * Tick period in milliseconds for new timers; setTimerInterval only affects timers started
     * after it.
     */
    private long interval = 1000;
    /**
     * Built once in the constructor from interval's value at that time, the default 1000 ms, so
     * later setTimerInterval calls don't change the pulse length.
     */
    private final Animation pulsingAnimation;
    private OnCountdownExpirationListener listener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with no parent, so layout_ attributes on the layout's root are not applied; it
        // is attached at the end of the constructor with addView.
        TableLayout container = (TableLayout) LayoutInflater.from(context)
                .inflate(R.layout.list_item_countdown_view, null);

        labelDays = (TextView) container.findViewById(R.id.countdown_label_days);
        labelHours = (TextView) container.findViewById(R.id.countdown_label_hours);

        timerDays = (TextView) container.findViewById(R.id.countdown_timer_days);
        timerHours = (TextView) container.findViewById(R.id.countdown_timer_hours);
        timerMinutes = (TextView) container.findViewById(R.id.countdown_timer_minutes);
        timerSeconds = (TextView) container.findViewById(R.id.countdown_timer_seconds);

        Typeface typeface = Typeface.createFromAsset(BetdroidApplication.instance().getAssets(), FONT_PATH);
        timerDays.setTypeface(typeface);
        timerHours.setTypeface(typeface);
        timerMinutes.setTypeface(typeface);
        timerSeconds.setTypeface(typeface);

        pulsingAnimation = createPulsingAnimation();

        addView(container);
    }

    /**
     * Fades the whole view from opaque to transparent over one second; finishTimer attaches the
     * listener that runs at its end.
     */
    private Animation createFinishAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation a = new AlphaAnimation(1.0f, 0.0f);
        a.setDuration(1000);
        set.addAnimation(a);
        return set;

    }

    private Animation createPulsingAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation a = new AlphaAnimation(1.0f, 0.6f);
        a.setDuration(interval);
        set.addAnimation(a);
        return set;
    }

    /**
     * The expiration listener is notified only after the fade ends, and only if one is registered
     * at that moment.
     */
    public void finishTimer() {
        Animation finishAnimation = createFinishAnimation();
        finishAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.notifyAboutTimerExpiration();
                }
            }
        });
        startAnimation(finishAnimation);
    }

    public void registerTimerExpirationListener(OnCountdownExpirationListener listener) {
        this.listener = listener;
    }

    /**
     * Sets 13 dp of left spacing before the hours, minutes and seconds; setTimeRest zeroes the
     * hours and minutes padding once days or hours run out, and only this method sets it back.
     */
    public void setInitialPadding(){
        int paddingLeft = UiHelper.getPixelForDp(getContext(),13);
        timerHours.setPadding(paddingLeft, 0, 0, 0);
        timerMinutes.setPadding(paddingLeft, 0, 0, 0);
        timerSeconds.setPadding(paddingLeft, 0, 0, 0);

    }

    public void setTimeRest(long timeRest) {
        // Splits the remaining milliseconds into units with integer division, e.g. 90061000 ms
        // gives 1 day, 1 hour, 1 minute and 1 second.
        long daysCount = timeRest / (1000 * 60 * 60 * 24);
        long hoursCount = (timeRest / (1000 * 60 * 60)) % 24;
        long minutesCount = (timeRest / (1000 * 60)) % 60;
        long secondsCount = (timeRest / 1000) % 60;

        // Every unit is made visible first, so a view reused for a longer countdown shows again
        // the units hidden by an earlier short one.
        labelHours.setVisibility(VISIBLE);
        timerHours.setVisibility(VISIBLE);
        timerDays.setVisibility(View.VISIBLE);
        labelDays.setVisibility(View.VISIBLE);

        // Under one day the days column is hidden; under one hour the hours column also goes, and
        // the minutes and seconds restart the pulse on each call.
        if (daysCount == 0) {

            timerHours.setPadding(0, 0, 0, 0);
            if(hoursCount == 0){
                timerMinutes.setPadding(0, 0, 0, 0);

                labelHours.setVisibility(View.GONE);
                timerHours.setVisibility(GONE);
                timerMinutes.startAnimation(pulsingAnimation);
                timerSeconds.startAnimation(pulsingAnimation);

            }

            timerDays.setVisibility(View.GONE);
            labelDays.setVisibility(View.GONE);
        }

        // Zero-padded to two digits with the US locale so the digits are ASCII; 100 days or more
        // print as three digits.
        timerDays.setText(String.format(Locale.US, "%02d", daysCount));
        timerHours.setText(String.format(Locale.US, "%02d", hoursCount));
        timerMinutes.setText(String.format(Locale.US, "%02d", minutesCount));
        timerSeconds.setText(String.format(Locale.US, "%02d", secondsCount));

        // Halving only happens while the size still equals the resource value, so it is not
        // repeated on every tick, and the restore only happens once the size has been reduced.
        float formerSize = getResources().getDimension(R.dimen.countdown_number_size);
        float currentSize = timerDays.getTextSize();

        // Halve the digit size when the days need three or more digits, restore it otherwise
        if ( (daysCount > 99) && (currentSize == formerSize)) {
            timerDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize / 2.0f);
            timerHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize / 2.0f);
            timerMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize / 2.0f);
            timerSeconds.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize / 2.0f);
        } else if (daysCount < 100 && currentSize < formerSize) {
            timerDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, formerSize);
            timerHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, formerSize);
            timerMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, formerSize);
            timerSeconds.setTextSize(TypedValue.COMPLEX_UNIT_PX, formerSize);
        }
    }

    public void setTimerInterval(long milliseconds) {
        this.interval = milliseconds;
    }

    /**
     * Cancels any earlier timer so a single instance drives the view; the new timer takes interval
     * as it is now.
     */
    public void startTimer(long millisecondsFuture) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountdownTimer(millisecondsFuture, interval);
        timer.start();
    }

    public void unregisterTimerExpirationListener(OnCountdownExpirationListener listener) {
        this.listener = null;
    }

    public interface OnCountdownExpirationListener {
        void notifyAboutTimerExpiration();
    }

    /**
     * An inner, non-static class so its callbacks can call the enclosing view's setTimeRest and
     * finishTimer and clear its fields.
     */
    public class CountdownTimer extends CountDownTimer {

        public CountdownTimer(long millisecondsFuture, long countDownInterval) {
            super(millisecondsFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            finishTimer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setTimeRest(millisUntilFinished);

            // Stop and release the timer once the view is no longer on screen
            if (!isShown()) {
                cancel();

                CountdownView.this.listener = null;
                CountdownView.this.timer = null;
            }

            // Division truncates, so any remaining time from 1000 to 1999 ms ends the countdown
            // here: the timer is cancelled and the fade-out runs without waiting for onFinish.
            if (millisUntilFinished / 1000 == 1) {
                cancel();
                finishTimer();
            }

        }
    }
}
