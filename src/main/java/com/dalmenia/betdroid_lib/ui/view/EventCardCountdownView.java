/*
 * Counts down to an event start as hours, minutes and seconds on a card, rolling each changed unit
 * with a slide animation. setEventStartTime stores the start, subscribes the view to the shared
 * EventCardsTimer once, and redraws at once when the digits on screen are off by more than a
 * second. Each timer callback either unsubscribes the view when it is not shown, or recomputes the
 * time left and animates the units that changed. Each unit has a second text view that slides in
 * from above while the old one slides down. The mCurrent fields hold the values to show, and the
 * end listener redraws from them and resets all positions.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.util.EventCardsTimer;
import com.dalmenia.betdroid_lib.util.IntervalTimer;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.Date;

public class EventCardCountdownView extends LinearLayout implements IntervalTimer.Callback {
    /**
     * Duration in milliseconds of each slide, shared by the six animators.
     */
    private static final int ANIM_DURATION = 800;

    private TextView mHours;
    private TextView mMinutes;
    private TextView mSeconds;
    private TextView mHoursColon;
    private TextView mMinutesColon;

    /**
     * Incoming-digit views, made visible only for a slide and hidden again by the end listener.
     */
    private TextView mHoursAnim;
    private TextView mMinutesAnim;
    private TextView mSecondsAnim;

    private Date mEventStartDate;
    /**
     * Keeps the same view from registering twice with the shared timer; cleared when the view
     * unsubscribes itself.
     */
    private boolean isSubscribedToTimer;

    /**
     * Values shown or about to be shown; they feed the drift check in setEventStartTime and the
     * redraw after each slide.
     */
    private long mCurrentHours = 0;
    private long mCurrentMinutes = 0;
    private long mCurrentSeconds = 0;

    private Animator mHoursDisppearAnim;
    private Animator mHoursAppearAnim;
    private Animator mMinutesDisppearAnim;
    private Animator mMinutesAppearAnim;
    private Animator mSecondsDisppearAnim;
    private Animator mSecondsAppearAnim;

    private AnimatorSet mAnimatorSet;

    public EventCardCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventCardCountdownView(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mHours = (TextView)findViewById(R.id.event_countdown_hours);
        mHoursAnim = (TextView)findViewById(R.id.event_countdown_hours_anim);
        mHoursColon = (TextView)findViewById(R.id.event_countdown_hours_colon);
        mMinutes = (TextView)findViewById(R.id.event_countdown_minutes);
        mMinutesAnim = (TextView)findViewById(R.id.event_countdown_minutes_anim);
        mMinutesColon = (TextView)findViewById(R.id.event_countdown_minutes_colon);
        mSeconds = (TextView)findViewById(R.id.event_countdown_seconds);
        mSecondsAnim = (TextView)findViewById(R.id.event_countdown_seconds_anim);
    }

   public void setEventStartTime(Time time) {
        mEventStartDate = new Date(time.toMillis(true));
        if (!isSubscribedToTimer) {
            EventCardsTimer.instance.registerListener(this);
            isSubscribedToTimer = true;
        }
        Date now = new Date();
        // Both sides are in whole seconds; e.g. a fresh view (all zero) given a start two hours
        // ahead compares 7200 with 0 and redraws without animation, while rebinding the same start
        // leaves a gap of at most 1 and keeps the running display.
        long interval = (mEventStartDate.getTime() - now.getTime()) / 1000;
        long oldInterval = mCurrentSeconds + 60 * mCurrentMinutes + 3600 * mCurrentHours;
        if (Math.abs(oldInterval - interval) > 1) {
            updateCurrentTime(false);
        }

    }

    @Override
    public void actionPerformed() {
        // Unsubscribing happens on a tick: the view stays registered until a tick finds it hidden,
        // and setEventStartTime subscribes it again.
        if (!isShown()) {
            EventCardsTimer.instance.unregisterListener(this);
            isSubscribedToTimer = false;
        } else {
            updateCurrentTime(true);
        }
    }

    private void updateCurrentTime(boolean animated) {
        Date now = new Date();

        // Remaining milliseconds; once the start has passed, the three digit groups and both
        // colons are hidden and nothing else changes.
        long interval = mEventStartDate.getTime() - now.getTime();

        if (interval < 0) {
            mHours.setVisibility(View.GONE);
            mHoursColon.setVisibility(View.GONE);
            mMinutes.setVisibility(View.GONE);
            mMinutesColon.setVisibility(View.GONE);
            mSeconds.setVisibility(View.GONE);
            return;
        } else {
            // Hours are taken modulo 24, so whole days are dropped: 26 hours left shows as 02.
            long hoursToGo = (interval / (60 * 60 * 1000)) % 24;
            long minutesToGo = (interval / (60 * 1000)) % 60;
            long secondsToGo = (interval / (1000)) % 60;
            if (!animated) {
                mCurrentHours = hoursToGo;
                mCurrentMinutes = minutesToGo;
                mCurrentSeconds = secondsToGo;
                checkViewsVisibility();
                setTextValues();
                return;
            } else if (mAnimatorSet==null || !mAnimatorSet.isRunning()) {
                animateCurrentTimeChanges(hoursToGo, minutesToGo, secondsToGo);
            } else {
                mCurrentHours = hoursToGo;
                mCurrentMinutes = minutesToGo;
                mCurrentSeconds = secondsToGo;

            }
        }
    }

    private void animateCurrentTimeChanges(long hoursToGo, long minutesToGo, long secondsToGo) {

        // Animators are built on first use so they take the views' heights at that point; these
        // heights are captured once and not recomputed.
        if (mHoursAppearAnim==null) {
            initAnimators();
        }
        // playTogether is called once per changed unit on the same set, so all changed units slide
        // at once; when nothing changed the set stays empty and is not started.
        mAnimatorSet = new AnimatorSet();
        if (hoursToGo!=mCurrentHours) {
            mHoursAnim.setVisibility(View.VISIBLE);
            mHoursAnim.setText(String.format("%02d", hoursToGo));
            mAnimatorSet.playTogether(mHoursAppearAnim, mHoursDisppearAnim);
            // Stored before the slide so the end listener draws the new value into the resting
            // view.
            mCurrentHours = hoursToGo;
        }
        if (minutesToGo!=mCurrentMinutes) {
            mMinutesAnim.setVisibility(View.VISIBLE);
            mMinutesAnim.setText(String.format("%02d", minutesToGo));
            mAnimatorSet.playTogether(mMinutesAppearAnim, mMinutesDisppearAnim);
            mCurrentMinutes = minutesToGo;
        }
        if (secondsToGo!=mCurrentSeconds) {
            mSecondsAnim.setVisibility(View.VISIBLE);
            mSecondsAnim.setText(String.format("%02d", secondsToGo));
            mAnimatorSet.playTogether(mSecondsAppearAnim, mSecondsDisppearAnim);
            mCurrentSeconds = secondsToGo;
        }
        if (!mAnimatorSet.getChildAnimations().isEmpty()) {
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            mAnimatorSet.setInterpolator(interpolator);
            mAnimatorSet.addListener(mAnimationListener);
            mAnimatorSet.start();
        }
    }

    private void initAnimators() {
        // Each incoming view moves from one height above into place, while its resting view moves
        // one height down, both over ANIM_DURATION.
        mHoursAppearAnim = ObjectAnimator.ofFloat(mHoursAnim, "translationY", -mHoursAnim.getHeight(), 0).setDuration(ANIM_DURATION);
        mHoursDisppearAnim = ObjectAnimator.ofFloat(mHours, "translationY", 0, mHours.getHeight()).setDuration(ANIM_DURATION);
        mMinutesAppearAnim = ObjectAnimator.ofFloat(mMinutesAnim, "translationY", -mMinutesAnim.getHeight(), 0).setDuration(ANIM_DURATION);
        mMinutesDisppearAnim = ObjectAnimator.ofFloat(mMinutes, "translationY", 0, mMinutes.getHeight()).setDuration(ANIM_DURATION);
        mSecondsAppearAnim = ObjectAnimator.ofFloat(mSecondsAnim, "translationY", -mSecondsAnim.getHeight(), 0).setDuration(ANIM_DURATION);
        mSecondsDisppearAnim = ObjectAnimator.ofFloat(mSeconds, "translationY", 0, mSeconds.getHeight()).setDuration(ANIM_DURATION);
    }

    private void setTextValues() {
        mHours.setText(String.format("%02d", mCurrentHours));
        mMinutes.setText(String.format("%02d", mCurrentMinutes));
        mSeconds.setText(String.format("%02d", mCurrentSeconds));
    }

    private void checkViewsVisibility() {
        boolean isHourVisible = false;
        boolean isMinuteVisible = false;
        // Hours show only while nonzero; minutes, their colon and seconds show while any unit is
        // nonzero, so 00:00:00 hides them all.
        if (mCurrentHours>0) {
            isHourVisible = true;
        }
        if (mCurrentHours>0 || mCurrentMinutes>0 || mCurrentSeconds>0) {
            isMinuteVisible = true;
        }
        mHours.setVisibility(isHourVisible ? View.VISIBLE : View.GONE);
        mHoursColon.setVisibility(isHourVisible ? View.VISIBLE : View.GONE);
        mMinutes.setVisibility(isMinuteVisible ? View.VISIBLE : View.GONE);
        mMinutesColon.setVisibility(isMinuteVisible ? View.VISIBLE : View.GONE);
        mSeconds.setVisibility(isMinuteVisible ? View.VISIBLE : View.GONE);
    }

    // Resets the digit views to their resting positions and hides the incoming ones after each animation
    private final AnimatorListenerAdapter mAnimationListener = new AnimatorListenerAdapter() {
        // Runs when the whole set ends: the resting views get the new text, then all views move
        // back so the next slide starts from the same places.
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            setTextValues();
            checkViewsVisibility();
            ViewHelper.setTranslationY(mHours, 0);
            ViewHelper.setTranslationY(mMinutes, 0);
            ViewHelper.setTranslationY(mSeconds, 0);
            ViewHelper.setTranslationY(mHoursAnim, -mHoursAnim.getHeight());
            ViewHelper.setTranslationY(mMinutesAnim, -mMinutesAnim.getHeight());
            ViewHelper.setTranslationY(mSecondsAnim, -mSecondsAnim.getHeight());
            mHoursAnim.setVisibility(View.GONE);
            mMinutesAnim.setVisibility(View.GONE);
            mSecondsAnim.setVisibility(View.GONE);
        };
    };
}
