package com.dalmenia.betdroid_lib.ui;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.animation.BwinAnimationUtils;
import com.dalmenia.betdroid_lib.ui.fragment.LoginFragment;
import com.dalmenia.betdroid_lib.ui.fragment.NavigableFragment;
import com.dalmenia.common_lib.Logger2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows in-app notifications one at a time as a banner sliding in at the top of the home
 * activity. Further notifications wait in a queue. Banners are only shown while the activity is
 * resumed and showing is enabled; otherwise showNotification declines, so the caller can post a
 * system notification instead.
 */
public class InAppNotificationManager {

    /**
     * Told when a banner appears and when it goes away.
     */
    public interface NotificationStateListener {
        void onShowNotification();

        void onHideNotification();
    }

    private static final String TAG = "InAppNotificationManager";
    private static final int SLIDE_DURATION = 300;

    private final HomeActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<NotificationStateListener> mStateListeners = new ArrayList<>();
    private final ArrayDeque<InAppNotification> mQueue = new ArrayDeque<>();

    private InAppNotification mCurrent;
    private View mCurrentView;
    private boolean mActivityResumed;
    private boolean mShowingEnabled = true;

    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            hideCurrent(true);
        }
    };

    public InAppNotificationManager(@NonNull HomeActivity activity) {
        mActivity = activity;
    }

    public void addStateListener(@NonNull NotificationStateListener listener) {
        if (!mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    public void removeStateListener(@NonNull NotificationStateListener listener) {
        mStateListeners.remove(listener);
    }

    public void onActivityResume() {
        mActivityResumed = true;
        showNext();
    }

    /**
     * A banner on screen is removed at once; queued ones wait for the next resume.
     */
    public void onActivityPause() {
        mActivityResumed = false;
        hideCurrent(false);
    }

    /**
     * Disabling removes the banner on screen and makes showNotification decline until enabled
     * again. Queued banners are kept and shown once showing is enabled.
     */
    public void setNotificationShowingEnabled(boolean enabled) {
        mShowingEnabled = enabled;
        if (enabled) {
            showNext();
        } else {
            hideCurrent(false);
        }
    }

    /**
     * Banners are not shown over the login screen; any other screen, or none, allows them.
     */
    public void onCurrentFragmentChanged(@Nullable NavigableFragment fragment) {
        boolean isLoginScreen = fragment != null && fragment.getInstance() instanceof LoginFragment;
        setNotificationShowingEnabled(!isLoginScreen);
    }

    /**
     * @return false when banners cannot be shown now (activity not resumed or showing disabled);
     * true when the notification is shown or queued behind the current banner
     */
    public boolean showNotification(@NonNull InAppNotification notification) {
        if (!mActivityResumed || !mShowingEnabled || mActivity.isFinishing()) {
            return false;
        }
        mQueue.add(notification);
        showNext();
        return true;
    }

    private void showNext() {
        if (mCurrent != null || mQueue.isEmpty() || !mActivityResumed || !mShowingEnabled) {
            return;
        }
        ViewGroup host = mActivity.findViewById(android.R.id.content);
        if (host == null) {
            return;
        }
        final InAppNotification notification = mQueue.poll();
        final View view = notification.getNotificationView(mActivity);
        bindActions(notification, view);

        mCurrent = notification;
        mCurrentView = view;
        host.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Starts above the top edge once measured, then slides down into place.
        view.setVisibility(View.INVISIBLE);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentView != view) {
                    return;
                }
                view.setTranslationY(-view.getHeight());
                view.setVisibility(View.VISIBLE);
                view.animate().translationY(0).setDuration(SLIDE_DURATION)
                        .setInterpolator(BwinAnimationUtils.DECELERATE_INTERPOLATOR).start();
            }
        });

        playSound(notification.getSoundUri());
        for (NotificationStateListener listener : new ArrayList<>(mStateListeners)) {
            listener.onShowNotification();
        }
        mHandler.postDelayed(mHideTask, notification.getShowTime());
    }

    /**
     * A tap acts only while its banner is the current one, not while it slides out.
     */
    private void bindActions(final InAppNotification notification, View view) {
        View content = view.findViewById(notification.getContentLayoutId());
        if (content != null) {
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrent != notification) {
                        return;
                    }
                    hideCurrent(true);
                    notification.onContentAction(mActivity);
                }
            });
        }
        View close = view.findViewById(R.id.inapp_notification_close_button);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrent != notification) {
                        return;
                    }
                    hideCurrent(true);
                    notification.onCloseAction(mActivity);
                }
            });
        }
        View additional = view.findViewById(R.id.inapp_notification_additional_button);
        if (additional != null) {
            additional.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrent != notification) {
                        return;
                    }
                    hideCurrent(true);
                    notification.onAdditionalAction(mActivity);
                }
            });
        }
    }

    private void playSound(@Nullable Uri soundUri) {
        if (soundUri == null) {
            return;
        }
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(mActivity, soundUri);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "cannot play notification sound: " + e.getMessage());
        }
    }

    private void hideCurrent(boolean animate) {
        mHandler.removeCallbacks(mHideTask);
        if (mCurrent == null) {
            return;
        }
        final View view = mCurrentView;
        mCurrent = null;
        mCurrentView = null;

        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            view.animate().cancel();
            if (animate && view.getHeight() > 0) {
                view.animate().translationY(-view.getHeight()).setDuration(SLIDE_DURATION)
                        .setInterpolator(BwinAnimationUtils.ACCELERATE_INTERPOLATOR)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                parent.removeView(view);
                            }
                        }).start();
            } else {
                parent.removeView(view);
            }
        }
        for (NotificationStateListener listener : new ArrayList<>(mStateListeners)) {
            listener.onHideNotification();
        }
        showNext();
    }
}
