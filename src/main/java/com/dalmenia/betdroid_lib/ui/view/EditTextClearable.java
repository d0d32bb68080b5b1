/*
 * An EditText that shows a clear icon in the right compound-drawable slot while it holds text, and
 * empties itself when a touch is released over that icon. The view registers itself as its own
 * touch and focus listener, while the public setters only store outside listeners that are called
 * after its own handling. A text watcher shows or hides the icon on each change and reports when
 * the text becomes empty.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextClearable extends EditText implements View.OnTouchListener, View.OnFocusChangeListener {

    public interface OnEmptyTextListener {
        public void onEmptyText();
    }

    private Drawable mClearDrawable;
    private OnTouchListener mOnTouchListener;
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnEmptyTextListener mOnEmptyTextListener;

    public EditTextClearable(Context context) {
        super(context);
        initialize();
    }

    public EditTextClearable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public EditTextClearable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        // Index 2 is the right drawable, taken from the layout's drawableRight if one is given,
        // otherwise a system icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.presence_offline);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to the
        // intrinsic size once here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearDrawableVisible(false);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text to empty, as the clear tap does, reaches the else branch, so
                // the empty-text listener runs and the icon hides.
                if (s.length() > 0) {
                    setClearDrawableVisible(true);
                } else {
                    if (mOnEmptyTextListener != null) {
                        mOnEmptyTextListener.onEmptyText();
                    }
                    setClearDrawableVisible(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Registered through super because the overridden setters below only store delegates and
        // would not attach this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
    }

    /**
     * Keeps the left, top and bottom drawables and swaps only the right slot.
     */
    private void setClearDrawableVisible(boolean visible) {
        if (visible) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], mClearDrawable,
                    getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus the icon shows only if there is text; on losing focus it always hides.
        setClearDrawableVisible(hasFocus && (length() > 0));
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone runs from the icon's left edge to the right border, e.g. width 400,
            // right padding 16 and icon width 48 give any x above 336.
            boolean tappedX = event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth();
            if (tappedX) {
                setText("");
            }
        }
        // The stored delegate decides whether the event is consumed; without one false is
        // returned, so normal EditText touch handling goes on.
        if (mOnTouchListener != null) {
            return mOnTouchListener.onTouch(v, event);
        } else {
            return false;
        }
    }

    public void setOnEmptyTextListener(OnEmptyTextListener listener) {
        mOnEmptyTextListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

}
