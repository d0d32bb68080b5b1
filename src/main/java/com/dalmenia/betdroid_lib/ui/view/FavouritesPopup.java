package com.dalmenia.betdroid_lib.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ViewCache;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * The favourites popup of the home screen. It opens above the favourites button of the bottom
 * navigation when that button is tapped and closes on a second tap or a tap outside. The home
 * activity is its dismiss listener. A popup open when the activity pauses is closed and opened
 * again on resume.
 */
public class FavouritesPopup {

    private final HomeActivity mActivity;
    private PopupWindow mPopupWindow;
    private View mAnchor;
    private boolean mReopenOnResume;

    public FavouritesPopup(@NonNull HomeActivity activity) {
        mActivity = activity;
        bindAnchor();
    }

    /**
     * Looks up the favourites button, which exists only in layouts with a bottom navigation.
     */
    private void bindAnchor() {
        View anchor = mActivity.findViewById(R.id.bottom_nav_favourites);
        if (anchor == mAnchor) {
            return;
        }
        mAnchor = anchor;
        if (mAnchor != null) {
            mAnchor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    private void toggle() {
        if (isShowing()) {
            mPopupWindow.dismiss();
        } else {
            show();
        }
    }

    private boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    private void show() {
        if (mAnchor == null || mAnchor.getWindowToken() == null || mActivity.isFinishing()) {
            return;
        }
        if (mPopupWindow == null) {
            View content = ViewCache.getView(mActivity, R.layout.favourites_popup);
            mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(mActivity);
        }
        // Measured first so the popup can sit right above the anchor.
        View content = mPopupWindow.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(mAnchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mPopupWindow.showAsDropDown(mAnchor, 0, -(mAnchor.getHeight() + content.getMeasuredHeight()));
    }

    public void onActivityPause() {
        mReopenOnResume = isShowing();
        if (mReopenOnResume) {
            mPopupWindow.dismiss();
        }
    }

    public void onActivityResume() {
        // The bottom navigation may have been inflated since the popup was created.
        bindAnchor();
        if (mReopenOnResume) {
            mReopenOnResume = false;
            final View anchor = mAnchor;
            if (anchor != null) {
                // The window token of the anchor is only there once the window is attached.
                anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                });
            }
        }
    }
}
