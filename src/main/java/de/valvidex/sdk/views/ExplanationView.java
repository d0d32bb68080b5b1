package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The explanation of the current step: title, text, a divider and the notify-via-push panel. */
public class ExplanationView extends LinearLayout {
    private final View dividerTop;
    private final TextView title, content;
    private final WaitingListNotification notifyViaPushView;

    public ExplanationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(dividerTop = new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(title = new TextView(context));
        addView(content = new TextView(context));
        addView(notifyViaPushView = new WaitingListNotification(context, null));
        show(notifyViaPushView, false);
    }

    private static void show(View view, boolean visible) { view.setVisibility(visible ? VISIBLE : GONE); }

    public CharSequence getExplanationTitleText() { return title.getText(); }

    public WaitingListNotification getNotifyViaPushView() { return notifyViaPushView; }

    public void setTextViewExplanationTitleText(String text) { title.setText(text); }

    public void setTextViewExplanationContentText(String text) { content.setText(text); }

    public void setTextViewExplanationContentVisibility(boolean visible) { show(content, visible); }

    public void setExplanationTitleVisibility(int visibility) { title.setVisibility(visibility); }

    public void setDividerTopVisibility(boolean visible) { show(dividerTop, visible); }

    public void setNotifyViaPushViewVisibility(boolean visible) { show(notifyViaPushView, visible); }
}
