/*
 * Flips a check mark each time a view is clicked, then tells the hosting activity that the check
 * state changed.
 */
package app.data.provider;

import android.view.View;
import android.widget.ImageView;

import de.valvidex.sdk.Activities.Activities_VideoOverviewCheckActivity;

public class CheckToggleListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The clicked view's tag must be an ImageView whose own tag is a Boolean check state; a
        // null Boolean throws on unboxing.
        ImageView imageView = (ImageView) view.getTag();
        if ((Boolean) imageView.getTag()) {
            DialogHelper.setCheckIcon(imageView, false);
            imageView.setTag(Boolean.valueOf(false));
        } else {
            DialogHelper.setCheckIcon(imageView, true);
            imageView.setTag(Boolean.valueOf(true));
        }

        ((Activities_VideoOverviewCheckActivity) view.getContext()).onCheckStateChanged();
    }
}
