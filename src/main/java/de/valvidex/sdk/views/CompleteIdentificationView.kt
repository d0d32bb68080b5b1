/*
 * A LinearLayout that, when built, inflates its layout into itself. It then fills its title and
 * description through TextLocalizer, each from a string id, the SDK instance and a literal key
 * under js.mobile.videoident.progress.
 */
package de.valvidex.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.data.provider.CompleteIdentificationViewBinding
import app.data.provider.LocalizedStrings
import app.data.provider.TextLocalizer
import de.valvidex.sdk.IDnowSDK

internal class CompleteIdentificationView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  LinearLayout(context, attrs, defStyleAttr) {
  init {
    val binding = CompleteIdentificationViewBinding.inflate(LayoutInflater.from(context), this, true)
    // The texts can only be set after inflate, because binding.title and binding.description come
    // from the inflated layout.
    TextLocalizer.setLocalizedText(
      LocalizedStrings.PROGRESS_TITLE_ID,
      IDnowSDK.getInstance(),
      context,
      "js.mobile.videoident.progress.title",
      binding.title
    )
    TextLocalizer.setLocalizedText(
      LocalizedStrings.PROGRESS_DESCRIPTION_ID,
      IDnowSDK.getInstance(),
      context,
      "js.mobile.videoident.progress.description",
      binding.description
    )
  }
}
