package de.valvidex.core.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.airbnb.lottie.LottieAnimationView;

/** A check box drawn by a Lottie animation; a tap toggles it. */
public class IDnowLottieCheckBox extends LottieAnimationView implements Checkable {

    private boolean checked;
    private OnCheckedChangeListener listener;

    public IDnowLottieCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setProgress(checked ? 1f : 0f);
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(IDnowLottieCheckBox view, boolean isChecked);
    }
}
