/*
 * A LinearLayout that, when built, inflates its layout into itself and fills its title through
 * TextLocalizer from the SDK instance, a localized string id and a default key.
 */
package de.valvidex.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.data.provider.CompleteEsignViewBinding
import app.data.provider.LocalizedStrings
import app.data.provider.TextLocalizer
import de.valvidex.sdk.IDnowSDK

internal class CompleteEsignView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  LinearLayout(context, attrs, defStyleAttr) {
  init {
    // Passing true attaches the inflated views directly to this layout.
    val binding = CompleteEsignViewBinding.inflate(LayoutInflater.from(context), this, true)
    TextLocalizer.setLocalizedText(
      LocalizedStrings.COMPLETE_ESIGN_TITLE_ID,
      IDnowSDK.getInstance(),
      context,
      LocalizedStrings.COMPLETE_ESIGN_TITLE,
      binding.title
    )
  }
}
