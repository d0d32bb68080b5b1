/*
 * Extends the result view with a bet name drawn across the top border of its background, plus a
 * child that shows either the odds text or a lock icon. Drawing goes through an offscreen bitmap.
 * The StateListDrawable background is drawn starting half the text height down, then the children.
 * A clearing line then erases the border under the name, and the name is drawn into the gap.
 * onLayout ellipsizes the name to fit and takes the StateListDrawable out of the view's
 * background, so setSelected sets its state directly.
 */
package com.dalmenia.betdroid_lib.ui.view.gameresult;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.view.FontIconTextView;
import com.dalmenia.betdroid_lib.util.UiHelper;

public class GameResultViewWithBetName extends GameResultView {

    private final float mTextHeight;

    private final float mStrokeWidth;
    /**
     * The CLEAR mode makes the line's pixels transparent in the offscreen bitmap instead of
     * painting a color.
     */
    private final Paint mLinePaint;
    private final int mBetNameGlobalPadding;
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CouponOddsView mOddsView;
    private FontIconTextView mLockedView;

    private int mBetNamePaddingLeft;
    private int mBetNamePaddingRight;
    private String mWingedText;
    private float mTextWidth;
    private StateListDrawable drawable;

    public GameResultViewWithBetName(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTypeface(Typeface.MONOSPACE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.grey_20));
        mTextPaint.setTextSize(
                context.getResources().getDimensionPixelSize(R.dimen.event_card_bet_name_text));

        mLinePaint = new Paint();

        mLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.event_card_odds_stroke);
        mLinePaint.setStrokeWidth(mStrokeWidth);
        mLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mTextHeight = fontMetrics.descent - fontMetrics.ascent;

        // Reserves 10 dp on each side; at density 2.0 that is 40 px of the width.
        mBetNameGlobalPadding = UiHelper.getPixelForDp(getContext(), 10) * 2;

        init();
    }

    private void init() {
        FrameLayout.LayoutParams oddsLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                );
        // Both child views share these params. A 40 px text height gives a 10 px top margin.
        oddsLayoutParams.topMargin = Math.round(mTextHeight / 4.0f);

        mOddsView = new CouponOddsView(new ContextThemeWrapper(getContext(), R.style.eli_text_bet_odd), null,
                R.style.eli_text_bet_odd);
        mOddsView.setLayoutParams(oddsLayoutParams);
        mOddsView.setTypeface(Typeface.MONOSPACE);

        mLockedView = new FontIconTextView(new ContextThemeWrapper(getContext(), R.style.eli_text_bet_lock), null,
                R.style.eli_text_bet_lock);
        mLockedView.setText("\ue97c");
        mLockedView.setVisibility(GONE);
        mLockedView.setLayoutParams(oddsLayoutParams);

        addView(mOddsView);
        addView(mLockedView);
    }

    /**
     * Before the first draw, setWingedText must have set the text and onLayout must have found a
     * StateListDrawable background, since both are used without null checks.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);

        // With a 40 px text height the border starts at y 20; with a 2 px stroke, the cleared line
        // is centred at y 21.
        int top = Math.round(mTextHeight / 2.0f);
        float internalBetWidth = mTextWidth / 2.0f;
        int currentLineCentreX = Math.round(getWidth() / 2.0f);

        drawable.setBounds(0, top, getWidth(), getHeight());
        drawable.draw(tempCanvas);

        super.onDraw(tempCanvas);

        float heightOffset = top + mStrokeWidth / 2.0f;

        // Clears the border behind the bet name so the text is not crossed by it
        tempCanvas.drawLine(currentLineCentreX - internalBetWidth - mBetNamePaddingLeft,
                heightOffset, currentLineCentreX + internalBetWidth + mBetNamePaddingRight,
                heightOffset, mLinePaint
        );

        // A baseline at minus the ascent puts the top of the text at y 0, so the name is centred
        // on the border line.
        tempCanvas.drawText(mWingedText, currentLineCentreX, -mTextPaint.ascent(), mTextPaint);

        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        float maxTextWidth = getMeasuredWidth() - mBetNameGlobalPadding;
        // A 300 px wide view with 40 px reserved allows 260 px, so a 280 px name is ellipsized.
        // The shortened text overwrites mWingedText, and a later, wider layout keeps it until
        // setWingedText runs again.
        if (maxTextWidth < mTextWidth + mBetNamePaddingLeft + mBetNamePaddingRight) {
            mWingedText = TextUtils.ellipsize(mWingedText, mTextPaint, maxTextWidth,
                    TextUtils.TruncateAt.END
            ).toString();
            mTextWidth = mTextPaint.measureText(mWingedText);
        }

        Drawable background = getBackground();
        if (background instanceof StateListDrawable) {
            drawable = (StateListDrawable) background;
            // Replacing the background stops the drawable from also being drawn as the normal
            // background. It is drawn only in onDraw, which is why setSelected must update its
            // state itself.
            setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
    }

    @Override
    public void readAttributes(TypedArray a) {
        super.readAttributes(a);

        // These fields have no initializer, so the values set while the superclass constructor
        // runs are kept.
        mBetNamePaddingLeft =
                a.getDimensionPixelSize(R.styleable.GameResultView_bet_name_padding_left, 0);
        mBetNamePaddingRight =
                a.getDimensionPixelSize(R.styleable.GameResultView_bet_name_padding_right, 0);
    }

    public void setLocked(boolean locked) {
        if (locked) {
            mOddsView.setVisibility(GONE);
            mLockedView.setVisibility(VISIBLE);
        } else {
            mOddsView.setVisibility(VISIBLE);
            mLockedView.setVisibility(GONE);
        }
    }

    public void setOdds(String formatted) {
        mOddsView.setText(formatted);
    }

    @Override
    public void setSelected(boolean selected) {
        // drawable stays null until the first layout, so a selection made before then reaches only
        // the superclass.
        if (drawable != null) {
            if (selected) {
                drawable.setState(new int[]{android.R.attr.state_selected});
            } else {
                drawable.setState(new int[]{});
            }
        }
        super.setSelected(selected);
    }

    public void setWingedText(String wingedText) {
        mWingedText = wingedText.toUpperCase();
        mTextWidth = mTextPaint.measureText(mWingedText);
        // Starts the check animation below the border line, at half the text height plus the
        // stroke: 22 px for a 40 px text height and a 2 px stroke.
        animationTopOffset = (int) (Math.round(mTextHeight / 2.0f) + mStrokeWidth);
        requestLayout();
        invalidate();
    }
}
