/*
 * Toggles the check-mark icon in a clicked row, then asks the hosting video activity to toggle the
 * matching signature image. The check mark keeps its on/off state as a boolean tag on the view.
 */
package app.data.provider;

import android.view.View;
import android.widget.ImageView;

import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_Super;
import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;

public class CheckMarkClickListener implements View.OnClickListener {

    public final String logTag = "UI_CustomOnClickListenerCheckMark";

    @Override
    public void onClick(View currentRow) {
        ImageView checkMark = currentRow.findViewById(R.id.eSigningCheckMark);
        try {
            // Casting the tag throws if it is null or not a boolean. The catch swallows that and
            // leaves the icon unchanged, but the activity call below still runs.
            if ((boolean) checkMark.getTag()) {
                // turn off if turned on
                DialogHelper.setCheckIcon(checkMark, false);
                checkMark.setTag(false);
            } else {
                // turn on if turned off
                DialogHelper.setCheckIcon(checkMark, true);
                checkMark.setTag(true);
            }
        }catch (Exception e){
            IDnowSDK.isLoggingEnabled();
        }
        // Throws ClassCastException if the row's context is not that activity type.
        Activities_VideoLiveStreamActivity_Super activity = (Activities_VideoLiveStreamActivity_Super) checkMark.getContext();
        activity.toggleSignatureImage(checkMark);
    }
}
