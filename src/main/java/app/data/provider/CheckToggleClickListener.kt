/*
 * Flips a Boolean check state kept in the clicked image's tag, redraws its check icon through
 * DialogHelper, then tells the hosting overview check activity that the state changed.
 */
package app.data.provider

import android.view.View
import android.widget.ImageView
import de.valvidex.sdk.Activities.Activities_VideoOverviewCheckActivity

internal class CheckToggleClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        // The tag must already hold a Boolean and the context must be that activity, or the casts
        // throw.
        val state = view.tag as Boolean
        DialogHelper.setCheckIcon(view as ImageView, !state)
        view.tag = !state
        (view.context as Activities_VideoOverviewCheckActivity).onCheckStateChanged()
    }
}
