/*
 * A checkbox preference that keeps at most one of two instances checked. Each constructor
 * registers the new instance in a static list of weak references, capped at two. A click that
 * leaves one checked unchecks the other registered instance that is still alive. Because the
 * references are weak, the list does not keep preferences from being collected, and collected
 * entries are skipped. Binding also runs the summary through a brand name replacement and lets it
 * wrap to twelve lines.
 */
package com.dalmenia.betdroid_lib.prefs.view;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.util.UiHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps at most one of the two odds checkboxes checked:
 *  when one checkbox gets checked, the other one is unchecked
 *
 */
public class OddsCheckBoxPreference extends CheckBoxPreference {

    /**
     * Shared by every instance, so the pairing depends only on construction order, not on which
     * screen an instance belongs to.
     */
    private static final ArrayList<WeakReference<OddsCheckBoxPreference>> checkboxes = new ArrayList<WeakReference<OddsCheckBoxPreference>>();

    public OddsCheckBoxPreference(Context context) {
        super(context);

        addCheckBox(this);
    }

    public OddsCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        addCheckBox(this);
    }

    public OddsCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addCheckBox(this);
    }

    /**
     * A third registration clears the list first: after A and B, creating C gives [C], and then D
     * gives [C, D].
     */
    private void addCheckBox(OddsCheckBoxPreference checkBox) {
        if (checkboxes.size() == 2) {
            checkboxes.clear();
        }

        checkboxes.add(new WeakReference<OddsCheckBoxPreference>(checkBox));
    }

    /**
     * The only caller passes false.
     */
    private void checkAnotherCheckBox(boolean isChecked) {
        for (WeakReference<OddsCheckBoxPreference> ref : checkboxes) {
            OddsCheckBoxPreference checkBox = ref.get();
            if (checkBox != null && checkBox != getCheckBox()) {
                checkBox.setChecked(isChecked);
            }
        }
    }

    private OddsCheckBoxPreference getCheckBox() {
        return this;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        TextView textSummary = (TextView) view.findViewById(android.R.id.summary);
        textSummary.setText(UiHelper.replaceBrandName(getContext(), textSummary.getText().toString()));
        textSummary.setMaxLines(12);
    }

    @Override
    public void onClick() {
        super.onClick();

        // Unchecking a box leaves the other one as it is, so both can end up unchecked.
        if (isChecked()) {
            checkAnotherCheckBox(false);
        }
    }
}
