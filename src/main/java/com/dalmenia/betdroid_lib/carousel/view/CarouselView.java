/*
 * Carousel cell view that shows an item's label and icon and recolours them for the active or
 * inactive state. create inflates the layout, fills the label, picks an icon view by item type and
 * adds it to the icon container; setActive and update must come after that, since update uses the
 * label and icon set there. A touch down fades the cell in from partial opacity unless the parent
 * drag-drop layout is in edit mode.
 */
package com.dalmenia.betdroid_lib.carousel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.carousel.item.CarouselItem;
import com.dalmenia.betdroid_lib.util.UiHelper;

@SuppressWarnings("WeakerAccess")
public class CarouselView extends FrameLayout {

    private boolean mActive;
    private int mInactiveIconColor;
    private final int mActiveIconColor;
    private int mInactiveTextColor;
    private final int mActiveTextColor;
    private CarouselItem mItem;
    private Icon mIconView;
    private TextView mLabel;

    /**
     * Width available to a label: the item width minus padding on both sides, so a width of 80 and
     * padding of 8 give 64 pixels. Read once from application resources when the class loads.
     */
    private static final int MAX_TEXT_WIDTH;

    static {
        Resources res = BetdroidApplication.instance().getResources();

        MAX_TEXT_WIDTH = (int) (res.getDimension(R.dimen.carousel_item_width)
                - res.getDimension(R.dimen.carousel_item_padding) * 2);
    }

    /**
     * Every constructor loads the same four colours from the application context; only the
     * inactive ones can be changed afterwards.
     */
    public CarouselView(Context context) {
        super(context);

        mInactiveIconColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_icon_inactive);
        mActiveIconColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_icon_active);
        mInactiveTextColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_text_inactive);
        mActiveTextColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_text_active);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInactiveIconColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_icon_inactive);
        mActiveIconColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_icon_active);
        mInactiveTextColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_text_inactive);
        mActiveTextColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_text_active);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInactiveIconColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_icon_inactive);
        mActiveIconColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_icon_active);
        mInactiveTextColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_text_inactive);
        mActiveTextColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_text_active);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mInactiveIconColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_icon_inactive);
        mActiveIconColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_icon_active);
        mInactiveTextColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_text_inactive);
        mActiveTextColor = ContextCompat.getColor(BetdroidApplication.instance(), R.color.carousel_text_active);
    }

    public static CarouselView create(Context context, CarouselItem item) {
        // Inflated with no parent, so the caller must add the returned view to a container; the
        // layout's root must be a CarouselView or the cast throws.
        CarouselView carouselView = (CarouselView) LayoutInflater.from(context).inflate(R.layout.carousel_view, null);
        carouselView.setItem(item);

        TextView textView = carouselView.findViewById(R.id.item_text);
        textView.setText(item.getName());
        UiHelper.adjustTextSizeToWidth(textView, MAX_TEXT_WIDTH);
        carouselView.setLabel(textView);

        Icon icon;
        TextView iconTextView;
        // Today and tournament items get their own icon views and every other type the plain icon
        // view; each must also be a TextView, since the cast throws otherwise and both update and
        // the container rely on it.
        switch (item.getType()) {
            case TODAY:
                icon = new TodayIconView(context);
                iconTextView = (TextView) icon;
                break;
            case TOURNAMENT:
                icon = new TournamentIconView(context);
                iconTextView = (TextView) icon;
                break;
            default:
                icon = new IconView(context);
                iconTextView = (TextView) icon;
                break;
        }
        icon.setIconCode(item.getIcon());
        carouselView.setIconView(icon);

        ViewGroup iconContainer = carouselView.findViewById(R.id.item_icon_container);
        iconContainer.addView(iconTextView);

        return carouselView;
    }

    public CarouselItem getItem() {
        return mItem;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Assumes the parent is a CarouselDragDropLayout; any other parent makes the cast
            // throw.
            CarouselDragDropLayout viewGroup = (CarouselDragDropLayout) getParent();
            if (!viewGroup.isEditMode()) {
                // Runs 320 ms from 40% to full opacity; fill-before applies the starting 40%
                // before the animation begins.
                AlphaAnimation am = new AlphaAnimation(0.4F ,1.0F);
                am.setDuration(320);
                am.setFillEnabled(true);
                am.setFillBefore(true);
                this.startAnimation(am);
            }
        }
        // The fade only gives feedback; the event is still handled as the frame layout would
        // handle it.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Recolours immediately, so it needs setLabel and setIconView to have run first, as create
     * does.
     */
    public void setActive(boolean active) {
        mActive = active;
        update();
    }

    public void setIconView(Icon iconView) {
        mIconView = iconView;
    }

    /**
     * Takes effect at the next update or setActive call, not at once.
     */
    public void setInactiveIconColor(int inactiveIconColor) {
        mInactiveIconColor = inactiveIconColor;
    }

    public void setInactiveTextColor(int inactiveTextColor) {
        mInactiveTextColor = inactiveTextColor;
    }

    public void setItem(CarouselItem item) {
        mItem = item;
    }

    public void setLabel(TextView label) {
        mLabel = label;
    }

    /**
     * Throws NullPointerException if called before a label and an icon view have been set.
     */
    public void update() {
        mLabel.setTextColor(mActive ? mActiveTextColor : mInactiveTextColor);
        mIconView.setTextColor(mActive ? mActiveIconColor : mInactiveIconColor);
    }
}
