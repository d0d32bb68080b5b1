package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The notify-via-push panel of the waiting list: the offer (upper), the phone entry (middle) and the confirmation (lower). */
public class WaitingListNotification extends LinearLayout {
    private final LinearLayout upper, middle, lower;
    private final TextView detailsText = new TextView(getContext());
    private final EditText waitScreenEditText = new EditText(getContext());
    private final Button notifyButton = new Button(getContext()), confirmationDoneButton = new Button(getContext());

    public WaitingListNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(upper = new LinearLayout(context));
        addView(middle = new LinearLayout(context));
        addView(lower = new LinearLayout(context));
        upper.addView(detailsText);
        middle.addView(waitScreenEditText);
        middle.addView(notifyButton);
        lower.addView(confirmationDoneButton);
    }

    private static void show(View view, boolean visible) { view.setVisibility(visible ? VISIBLE : GONE); }

    public void setUpperPanelVisible(boolean visible) { show(upper, visible); }

    public void setMiddlePanelVisible(boolean visible) { show(middle, visible); }

    public void setLowerPanelVisibility(boolean visible) { show(lower, visible); }

    public void setNotifyViaPushDetailsText(String text) { detailsText.setText(text); }

    public TextView getDetailsText() { return detailsText; }

    public EditText getWaitScreenEditText() { return waitScreenEditText; }

    public void setWaitScreenSmsNotifyButtonOnClickListener(OnClickListener listener) { notifyButton.setOnClickListener(listener); }

    public void setWaitScreenSmsConfirmationDoneOnClickListener(OnClickListener listener) { confirmationDoneButton.setOnClickListener(listener); }
}
