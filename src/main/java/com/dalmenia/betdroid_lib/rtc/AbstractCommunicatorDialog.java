/*
 * Shows a full-screen dialog fragment that dims the screen with a subclass-drawn shape, placed
 * around a target rectangle passed in the arguments. Over that layer it stacks a text button, an
 * anchor view over the rectangle and a subclass-built tooltip. onAttach must run first, since
 * mHomeActivity is the context for every view; onCreate reads the rectangle; onCreateView builds
 * the views and onStart hides them. open() shows the dim layer and starts animateOpen, while the
 * got-it click and notifyActionPerformed record a state and start animateClose. A listener must be
 * set before showing, as onShow, onDismiss and notifyOnTouch call it without a null check.
 */
package com.dalmenia.betdroid_lib.rtc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivity;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.compat.FrameLayout;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;
import com.dalmenia.betdroid_lib.util.UiHelper;

import java.lang.ref.SoftReference;

abstract class AbstractCommunicatorDialog extends AbstractDialogFragment
        implements
            DialogInterface.OnShowListener, AbstractActivity.UserInteractionListener,
            HomeActivity.FragmentsChangeListener {

    /**
     * Argument key for the target Rect parcelable that onCreate reads into mViewRect.
     */
    static final String TAG_RECTANGLE = "rectangle";
    static final int INIT_STATE = 6;

    /**
     * Written through setWindowFocused by the dialog's onWindowFocusChanged.
     */
    private boolean isWindowFocused;
    /**
     * Starts equal to INIT_STATE; only notifyOnGotItPressed (3) and notifyActionPerformed (5)
     * change it.
     */
    private int mState = 6;

    /**
     * The listener which should be notified about show, touch and dismiss events .
     */
    private RtcListener mListener;

    private View mAnchorView;
    private View mGotItButton;
    private ToolTipLayout mToolTipLayout;
    private ViewGroup mLayoutWithHole;
    /**
     * Read as screen coordinates: every placement subtracts mStatusBarHeight to map it into the
     * dialog's root layout.
     */
    private Rect mViewRect;

    protected int mStatusBarHeight;
    protected HomeActivity mHomeActivity;

    public AbstractCommunicatorDialog() {
    }

    /**
     * The listener which should be notified about types of user events .
     */
    public interface RtcListener {

        void onShow(HomeActivity activity, AbstractCommunicatorDialog fragment);

        void onDismiss(HomeActivity activity, AbstractCommunicatorDialog fragment);

        void onTouch(MotionEvent event);
    }

    public class LayoutWithHole extends FrameLayout {

        /**
         * The soft reference lets the bitmap be reclaimed under memory pressure; dispatchDraw
         * rebuilds it from the current size when it is gone.
         */
        private SoftReference<Bitmap> mBitmapRef = new SoftReference<>(null);

        public LayoutWithHole(Context context) {
            super(context);
        }

        public LayoutWithHole(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutWithHole(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public LayoutWithHole(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public Bitmap createBackgroundWithHole() {
            Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            RectF backgroundRect = new RectF(0, 0, getWidth(), getHeight());
            Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The whole view is filled with the dim color, then drawShape gets the same canvas and
            // paint, so whatever the subclass draws lands on top of that fill.
            backgroundPaint.setColor(ContextCompat.getColor(mHomeActivity, R.color.black70));
            canvas.drawRect(backgroundRect, backgroundPaint);
            drawShape(canvas, backgroundPaint);
            return bitmap;
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            Bitmap bitmap = mBitmapRef.get();
            if (bitmap == null) {
                bitmap = createBackgroundWithHole();
                mBitmapRef = new SoftReference<>(bitmap);
            }
            // The dim bitmap is drawn before the children, so children appear above it.
            canvas.drawBitmap(bitmap, 0f, 0f, null);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean isInEditMode() {
            return true;
        }
    }

    public static void setWindowFocused(AbstractCommunicatorDialog fragment, boolean b) {
        fragment.isWindowFocused = b;
    }

    public abstract void animateClose();

    public abstract void animateOpen();

    /**
     * Does nothing if the dialog has not been created yet.
     */
    public final void cancel() {
        Dialog dialog = getDialog();
        if (dialog != null)
            dialog.cancel();
    }

    @NonNull
    public View createGotItButton() {
        // Splits the height below the header into three equal bands. With a 100 px header on a
        // 1000 px screen, step1 is 100 + 900/3 = 400, giving bounds 100, 400, 700, 1000.
        int[] layoutBounds = new int[4];
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.activity_header_height);
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        int step1 = actionBarHeight + (heightPixels - actionBarHeight) / 3;
        layoutBounds[0] = actionBarHeight;
        layoutBounds[1] = step1;
        layoutBounds[2] = step1 + (heightPixels - actionBarHeight) / 3;
        layoutBounds[3] = heightPixels;

        TextView gotItView = new TextView(mHomeActivity);
        gotItView.setTextAppearance(mHomeActivity, R.style.textViewBase);
        gotItView.setText(R.string.string_empty);
        gotItView.setTextSize(20f);
        gotItView.setTypeface(null, Typeface.BOLD);
        gotItView.setTextColor(ContextCompat.getColor(mHomeActivity, R.color.white));
        gotItView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records state 3 and starts the close animation.
                notifyOnGotItPressed();
            }
        });

        int gotItButtonHeight = getResources().getDimensionPixelSize(R.dimen.rtc_got_it_height);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        // The button goes into a band away from the target centre. With the bounds above, a 60 px
        // button and a 50 px status bar: a centre in 400..700 puts the button centred in the
        // bottom band (850 - 30 - 50 = 770); a centre in 700..800 puts its bottom edge at 400; any
        // lower centre, or one at or above 400, centres it in the middle band (550 - 30 - 50 =
        // 470).
        if (mViewRect.centerY() > layoutBounds[1] && mViewRect.centerY() <= layoutBounds[2]) {
            lp.topMargin = (layoutBounds[2] + layoutBounds[3]) / 2 - gotItButtonHeight / 2 - mStatusBarHeight;
        } else if (mViewRect.centerY() > layoutBounds[2]) {
            if (mViewRect.centerY() < (layoutBounds[2] + (layoutBounds[3] - layoutBounds[2]) / 3)) {
                lp.topMargin = layoutBounds[1] - gotItButtonHeight - mStatusBarHeight;
            } else {
                lp.topMargin = (layoutBounds[1] + layoutBounds[2]) / 2 - gotItButtonHeight / 2 - mStatusBarHeight;
            }
        } else {
            lp.topMargin = (layoutBounds[1] + layoutBounds[2]) / 2 - gotItButtonHeight / 2 - mStatusBarHeight;
        }

        gotItView.setLayoutParams(lp);
        return gotItView;
    }

    @NonNull
    public ViewGroup createLayoutWithHole() {
        LayoutWithHole layoutWithHole = new LayoutWithHole(mHomeActivity);
        layoutWithHole.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layoutWithHole;
    }

    public abstract ToolTipLayout createToolTipView(View anchorView);

    public abstract void drawShape(Canvas canvas, Paint paint);

    public final RtcListener getCommunicationListener() {
        return mListener;
    }

    /**
     * Return the button that dismisses this dialog.
     *
     * @return The "Got it" button.
     */
    public View getGotItButton() {
        return mGotItButton;
    }

    public ViewGroup getLayoutWithHole() {
        return mLayoutWithHole;
    }

    /**
     * @return the pivot point in terms of the LayoutWithHole.
     */
    public Point getLayoutWithHolePivotPoint() {
        // Shifted up by the status bar height to match the root layout's coordinates.
        return new Point(mViewRect.centerX(), mViewRect.centerY() - mStatusBarHeight);
    }

    public int getState() {
        return mState;
    }

    public ToolTipLayout getToolTipLayout() {
        return mToolTipLayout;
    }

    /**
     * @return the rectangle around the anchor view in pixels.
     */
    public Rect getViewRectangle() {
        return mViewRect;
    }

    public boolean isWindowFocused() {
        return isWindowFocused;
    }

    public final void notifyActionPerformed() {
        mState = 5;
        animateClose();
    }

    public final void notifyOnGotItPressed() {
        mState = 3;
        animateClose();
    }

    public final void notifyOnTouch(MotionEvent motionEvent) {
        // Throws if no listener has been set.
        mListener.onTouch(motionEvent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a HomeActivity, or this cast throws.
        mHomeActivity = (HomeActivity) activity;
    }

    /**
     * Called when a fragment is attached as a child of this fragment.
     *
     * @param childFragment child fragment attached
     */
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        // Any child fragment attached without the tag "communicator" cancels the dialog.
        if (!"communicator".equals(childFragment.getTag())) {
            cancel();
        }
    }

    @Override
    public void onDetachFragment(@NonNull Fragment fragment) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments mViewRect stays null, and onCreateView would then fail when it
            // positions the button and anchor.
            mViewRect = arguments.getParcelable(TAG_RECTANGLE);
        }

        // Stops the back key from closing the dialog; cancel() still closes it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A full-screen theme so the dim layer covers the screen; focus changes are copied into
        // isWindowFocused.
        Dialog dialog = new Dialog(mHomeActivity, android.R.style.Theme_Black_NoTitleBar) {

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                setWindowFocused(AbstractCommunicatorDialog.this, hasFocus);
            }
        };
        // No window dim and a transparent background, so the only dimming is the one
        // LayoutWithHole draws.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed before the button and anchor are created, as both subtract it.
        mStatusBarHeight = UiHelper.getStatusBarHeight(mHomeActivity);

        FrameLayout rootLayout = new FrameLayout(mHomeActivity);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Add order sets the stacking: dim layer at the bottom, then button, anchor and tooltip on
        // top. The anchor must exist before addTooltip, which builds the tooltip from it.
        mLayoutWithHole = createLayoutWithHole();
        rootLayout.addView(mLayoutWithHole);

        mGotItButton = createGotItButton();
        rootLayout.addView(mGotItButton);

        addAnchorView(rootLayout);
        addTooltip(rootLayout, mAnchorView);
        return rootLayout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Tells the listener first, then stops receiving fragment-change callbacks from the
        // activity.
        mListener.onDismiss(mHomeActivity, AbstractCommunicatorDialog.this);
        mHomeActivity.unregisterFragmentChangeListener(AbstractCommunicatorDialog.this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mListener.onShow(mHomeActivity, AbstractCommunicatorDialog.this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // open() later makes only the dim layer visible again; nothing in this class makes the
        // button or tooltip visible.
        mLayoutWithHole.setVisibility(View.INVISIBLE);
        mGotItButton.setVisibility(View.INVISIBLE);
        mToolTipLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUserInteraction(@NonNull AbstractActivity activity) {
        // Any user interaction before open() closes the dialog.
        cancel();
    }

    public void open() {
        // From here on, user interaction no longer cancels the dialog.
        mHomeActivity.removeUserInteractionListener(AbstractCommunicatorDialog.this);
        mLayoutWithHole.setVisibility(View.VISIBLE);
        animateOpen();
    }

    private void addAnchorView(FrameLayout rootLayout) {
        mAnchorView = new View(mHomeActivity);
        mAnchorView.setId(R.id.rtc_target_btn);

        // The anchor matches the target's size and sits at the same place, shifted up by the
        // status bar height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mViewRect.width(), mViewRect.height());
        lp.topMargin = mViewRect.top - mStatusBarHeight;
        lp.leftMargin = mViewRect.left;
        // Subclass setup runs before the view is added to the layout.
        setupAnchorView(mAnchorView);
        rootLayout.addView(mAnchorView, lp);
    }

    private void addTooltip(FrameLayout rootLayout, View anchorView) {
        mToolTipLayout = createToolTipView(anchorView);
        rootLayout.addView(mToolTipLayout);
    }

    /**
     * Use this method to customize view's properties or bind the listeners.
     *
     * @param anchorView the anchor view which shows near the tooltip and points to highlighted target
     */
    public abstract void setupAnchorView(View anchorView);

    public final void setCommunicationListener(RtcListener listener) {
        mListener = listener;
    }
}
