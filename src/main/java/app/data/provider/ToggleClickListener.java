package app.data.provider;

import android.view.View;

/** One of two toggles: a click selects it and deselects the other. */
public class ToggleClickListener implements View.OnClickListener {
    private final View other;

    public ToggleClickListener(View other) { this.other = other; }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        other.setSelected(false);
    }
}
