package de.valvidex.core.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import de.valvidex.core.ui.IDnowStyle;

/** The flow's main button, in the primary colour, grey while disabled. */
public class IDnowPrimaryButton extends AppCompatButton {

    public IDnowPrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT));
        setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setBackgroundColor(IDnowStyle.getColor(enabled ? IDnowStyle.IDnowColor.PRIMARY_BUTTON : IDnowStyle.IDnowColor.BUTTON_DISABLED));
    }
}
