package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The notify-via-push panel of the waiting list (view_live_screen_push_notification): the offer (upper), the SMS panel (middle) and the entry with its notify button (lower). */
public class WaitingListNotification extends LinearLayout {
    private final LinearLayout middle;
    private final android.widget.RelativeLayout upper, lower;
    private final TextView detailsText;
    private final EditText waitScreenEditText;
    private final Button notifyButton, confirmationDoneButton;

    public WaitingListNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        app.data.provider.LiveScreenPushNotificationBinding b = app.data.provider.LiveScreenPushNotificationBinding.inflate(android.view.LayoutInflater.from(context), this, true);
        upper = b.notifyViaPushUpperPanel;
        middle = b.notifyViaSMSPanel;
        lower = b.notifyViaPushLowerPanel;
        detailsText = b.notifyViaPushDetails;
        waitScreenEditText = b.waitScreenSmsEditText;
        notifyButton = b.waitScreenSmsNotifyButton;
        confirmationDoneButton = b.waitScreenSmsConfirmationDone;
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
