/*
 * Shows an error-styled popup with an icon and a message over a parent view and removes it after
 * five seconds through a main-looper Handler. show defers building the popup to the parent's
 * message queue. While a popup is already showing, further calls only restart the five-second
 * timer and keep the first message. The timer runs destroy, which cancels any pending timer,
 * dismisses the window and drops the reference. If showing the window throws, a short system Toast
 * with the same message appears instead.
 */
package de.valvidex.core.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.render.DimenRes;
import de.valvidex.render.DrawableRes;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.StyleRes;
import de.valvidex.render.ViewIds;

public class IDnowCustomToastPopup {
    private PopupWindow popupWindow = null;

    private final long autoDismissInterval = 5000L;
    private final Handler autoDismissHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one field so removeCallbacks can find the exact Runnable posted earlier; a new
     * lambda on each call would leave the pending one in place.
     */
    private final Runnable autoDismissRunnable = this::destroy;

    /**
     * The drop-down normally starts at the anchor's bottom edge, so subtracting both heights and
     * adding the margin puts the popup's bottom edge margin pixels below the anchor's top; with an
     * anchor of 800, a popup of 120 and a margin of 90 the offset is -830.
     */
    private int calculateYOffset(View popupView, View anchorView) {
        // measure(0, 0) uses unspecified specs, which gives the popup its natural size before it
        // is attached to a window.
        popupView.measure(0, 0);
        int toastMargin = anchorView.getContext().getResources().getDimensionPixelSize(DimenRes.idnow_di_45dp);
        return -popupView.getMeasuredHeight() - anchorView.getMeasuredHeight() + toastMargin;
    }

    private PopupWindow createPopupWindow(View contentView) {
        // Neither focusable nor touchable outside, so the popup takes no input focus from the
        // activity.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(StyleRes.CustomPopupAnimationStyle);
        return popupWindow;
    }

    private View inflate(Activity activity, String message, String animationName, String staticName) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View popupView = inflater.inflate(LayoutRes.idnow_custom_popup_toast, null, false);

        View iconContainer = popupView.findViewById(ViewIds.icon_background);

        LottieAnimationView iconView = popupView.findViewById(ViewIds.popup_icon);
        TextView messageView = popupView.findViewById(ViewIds.popup_message);

        IDnowCommonUtils.setFont(activity, messageView, "regular");

        Drawable background = iconContainer.getBackground();
        // Only a GradientDrawable background is tinted with the error colour; any other background
        // stays as the layout defines it.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.ERROR));
        }

        messageView.setText(message);
        AnimationHelper.setAnimation(iconView, animationName, staticName, DrawableRes.idnow_static_exclamation_error);
        AnimationHelper.setLayerColor(iconView, "attention", IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        return popupView;
    }

    public void destroy() {
        dismiss();
        popupWindow = null;
    }

    public void dismiss() {
        autoDismissHandler.removeCallbacks(autoDismissRunnable);

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public boolean isShowing() {
        if (popupWindow != null) return popupWindow.isShowing();
        return false;
    }

    public void show(Activity activity, View parent, String message, String animationName, String staticName) {
        if (isShowing()) {
            autoDismissHandler.removeCallbacks(autoDismissRunnable);
            autoDismissHandler.postDelayed(autoDismissRunnable, autoDismissInterval);
            return;
        }

        parent.post(() -> {
            // Checked again inside the posted block because two show calls can both post before
            // either one runs; without this check the second popup would replace the reference to
            // the first.
            if (isShowing()) {
                autoDismissHandler.removeCallbacks(autoDismissRunnable);
                autoDismissHandler.postDelayed(autoDismissRunnable, autoDismissInterval);
                return;
            }
            View contentView = inflate(activity, message, animationName, staticName);

            if (!activity.isFinishing()) {
                try {
                    popupWindow = createPopupWindow(contentView);
                    int yOffset = calculateYOffset(contentView, parent);
                    popupWindow.showAsDropDown(parent, 0, yOffset, Gravity.BOTTOM);
                    autoDismissHandler.postDelayed(autoDismissRunnable, autoDismissInterval);
                } catch (Exception e) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
