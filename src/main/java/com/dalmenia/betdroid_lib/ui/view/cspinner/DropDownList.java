/*
 * Shows a CSpinner's items in a PopupWindow placed over the spinner. show checks that the activity
 * is active and that the adapter has items. preShow then fills the items container from the
 * adapter through fillItemsList, sizes the enclosing ScrollView in calculateSize and scrolls it
 * back to the top, and the popup opens at the anchor's screen position. Clicking an item writes
 * that item's real index back to the owner, refreshes the adapter, dismisses the popup and
 * notifies the owner's listener; a touch outside the popup also dismisses it.
 */
package com.dalmenia.betdroid_lib.ui.view.cspinner;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivity;

class DropDownList {

    protected CSpinner owner;
    protected AbstractActivity activity;

    protected PopupWindow window;

    protected WindowWidthStrategy widthStrategy;

    protected WindowManager windowManager;
    protected int windowMarginRight;
    protected int windowMarginBottom;

    /**
     * Size of the content layout, measured once in setContentView before any items are added.
     * calculateSize subtracts it from the free space so the frame around the list is accounted
     * for.
     */
    protected int emptyRootViewHeight;
    protected int emptyRootViewWidth;

    /**
     * Id of the ViewGroup in the content layout that holds one child per adapter item. Sizing and
     * scroll reset affect it only when its direct parent is a ScrollView.
     */
    protected int itemsContainerId;

    protected Drawable background;
    protected View rootView;

    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(activity).inflate(layoutResID, null));
    }

    public void setContentView(View root) {
        rootView = root;
        window.setContentView(root);
        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyRootViewWidth = root.getMeasuredWidth();
        emptyRootViewHeight = root.getMeasuredHeight();
    }

    public DropDownList(AbstractActivity activity, CSpinner owner, WindowWidthStrategy widthStrategy, int layoutId, int itemsContainerId) {
        this.activity = activity;
        this.owner = owner;
        this.background = new BitmapDrawable();
        this.itemsContainerId = itemsContainerId;
        this.windowMarginRight = DropDownList.pixelForDp(activity, 5);
        this.windowMarginBottom = DropDownList.pixelForDp(activity, 5);
        this.widthStrategy = widthStrategy;
        this.window = new PopupWindow(activity);
        // ACTION_OUTSIDE reaches this interceptor only because preShow makes the window
        // outside-touchable. The event is consumed after dismissing; other events pass on to the
        // popup.
        this.window.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    DropDownList.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        setContentView(layoutId);
    }

    private Point getLocationOnScreen(View tv) {
        int[] location = new int[2];
        tv.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    private Point getScreenSize() {
        final WindowManager wm =
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        return new Point(display.getWidth(), display.getHeight());
    }

    private static int pixelForDp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * Fits the list between the anchor and the screen's right and bottom edges, minus the margins
     * and the empty layout's size. fillItemsList must already have run so that the current
     * children are measured.
     */
    public void calculateSize(View anchor) {
        Point loc = getLocationOnScreen(anchor);
        Point screenSize = getScreenSize();

        int rightSp = screenSize.x - (loc.x + anchor.getWidth());
        // The right margin is the smaller of the space right of the anchor and windowMarginRight.
        // On a 1080 px screen with the anchor at x 100 and 300 px wide, the free space is 680, so
        // a 10 px margin wins.
        rightSp = Math.min(rightSp, windowMarginRight);
        int bottomSp = windowMarginBottom;

        int maxWidth;
        int contentWidth;
        if (widthStrategy == WindowWidthStrategy.likeParent) {
            maxWidth = contentWidth = anchor.getWidth() - emptyRootViewWidth;
        } else if (widthStrategy == WindowWidthStrategy.wrapContent) {
            contentWidth = anchor.getWidth() - emptyRootViewWidth;
            // Continuing the example with an empty layout 20 px wide: 1080 - 100 - 20 - 10 = 950
            // px is the widest the list may grow.
            maxWidth = screenSize.x - loc.x - emptyRootViewWidth - rightSp;
        } else {
            throw new IllegalStateException();
        }

        // Height is counted from the anchor's top, because the popup opens at the anchor's
        // location; for example, 1920 - 500 - 20 - 10 = 1390.
        int maxHeight = screenSize.y - loc.y - emptyRootViewHeight - bottomSp;

        // Items are added to the height until the first one that no longer fits on screen
        int contentHeight = 0;
        boolean oversized = false;
        ViewGroup listLayout = (ViewGroup) rootView.findViewById(itemsContainerId);
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            View child = listLayout.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // Every child's width can widen the list, even a child past the height limit.
            child.measure(layoutParams.width, layoutParams.height);
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
            if (!oversized) {
                int newContentHeight = contentHeight + child.getMeasuredHeight();
                // With 600 px items and a 1390 limit, the running total goes 600 and then 1200,
                // both of which fit; 1800 does not, so the height stays 1200 and the remaining
                // items are reached by scrolling.
                oversized = newContentHeight > maxHeight;
                if (!oversized) {
                    contentHeight = newContentHeight;
                }
            }
        }
        if (contentWidth > maxWidth) {
            contentWidth = maxWidth;
        }

        updateScrollViewSize(listLayout, contentWidth, contentHeight);
    }

    public void configureDropDownView(View view, final int index) {

        view.setFocusable(true);
        view.setClickable(true);

        View.OnClickListener customClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseItem item = owner.getAdapter().getItem(index);
                owner.currentItemIndex = item.getRealIndex();
                owner.getAdapter().notifyDataSetChanged();
                // The popup is dismissed before the listener runs.
                DropDownList.this.dismiss();
                OnItemSelectListener listener = owner.onItemSelectListener;
                if (listener != null)
                    listener.onItemSelect(v);
            }
        };

        view.setOnClickListener(customClick);
    }

    public void dismiss() {
        // While the activity is not active, this call does nothing.
        if (activity.isActive()) {
            window.dismiss();
        }
    }

    /**
     * Passes each existing child to getDropDownView for reuse. A child is replaced and given a
     * click listener only when the adapter returns a different view; a reused view keeps its
     * listener, which already points at the same index.
     */
    public void fillItemsList() {
        ViewGroup listLayout = (ViewGroup) rootView.findViewById(itemsContainerId);
        BaseAdapter<?> adapter = owner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = listLayout.getChildAt(i);
            View newView = adapter.getDropDownView(i, child, listLayout);
            if (child != newView) {
                if (child != null) {
                    listLayout.removeViewAt(i);
                }
                configureDropDownView(newView, i);
                listLayout.addView(newView, i);
            }
        }
        // Extra children are removed from the end backwards, so the indices still to be visited
        // don't shift.
        for (int i = listLayout.getChildCount() - 1; i >= adapter.getCount(); i--) {
            listLayout.removeViewAt(i);
        }
    }

    public void notifyDataChange() {
        this.dismiss();
    }

    /**
     * Items are filled before calculateSize so that the new children are the ones measured. The
     * scroll is reset afterwards so the list opens at its first item.
     */
    public void preShow(View anchor) {

        if (rootView == null)
            throw new IllegalStateException("setContentView was not called.");

        window.setBackgroundDrawable(background);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(rootView);

        fillItemsList();

        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        calculateSize(anchor);
        resetScrollView();
    }

    public void resetScrollView() {
        ViewGroup listLayout = (ViewGroup) rootView.findViewById(itemsContainerId);

        if (listLayout.getParent() != null) {
            ViewParent parent = listLayout.getParent();
            if (parent instanceof ScrollView) {
                ((ScrollView) parent).scrollTo(0, 0);
            }
        }
    }

    public void show(View anchor) {
        BaseAdapter adapter = owner.getAdapter();
        if (activity.isActive() && adapter != null && adapter.getCount() > 0) {

            preShow(anchor);

            Point loc = getLocationOnScreen(anchor);

            window.setAnimationStyle(R.style.cspinner_dropdown_list_animation_style);
            // NO_GRAVITY with absolute screen coordinates puts the popup's top-left corner on the
            // anchor's top-left corner, covering the anchor.
            window.showAtLocation(anchor, Gravity.NO_GRAVITY,

                    loc.x,
                    loc.y
            );
        }
    }

    /**
     * The size goes to the ScrollView's layout params. If the container's parent is not a
     * ScrollView, the computed size is not applied.
     */
    public void updateScrollViewSize(ViewGroup listLayout, int w, int h) {

        if (listLayout.getParent() != null) {
            ViewParent parent = listLayout.getParent();
            if (parent instanceof ScrollView) {
                ScrollView scrollView = (ScrollView) parent;
                ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
                lp.width = w;
                lp.height = h;
                scrollView.setLayoutParams(lp);
            }
        }
    }
}
