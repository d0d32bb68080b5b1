package de.valvidex.core.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import de.valvidex.core.ui.IDnowStyle;

/** The flow's secondary button: primary-coloured text on a clear background. */
public class IDnowGhostButton extends AppCompatButton {

    public IDnowGhostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
    }
}
