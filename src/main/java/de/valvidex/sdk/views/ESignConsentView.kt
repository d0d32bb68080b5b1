/*
 * A RelativeLayout that inflates a consent layout with a headline, body text and confirm button.
 * It fills the texts from localized strings and styles the button. The host reacts to the button
 * through setOnContinueClickListener. The binding is created in init and kept so that later
 * listener calls can reach the button.
 */
package de.valvidex.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import app.data.provider.DialogHelper
import app.data.provider.LocalizedStrings
import app.data.provider.TextLocalizer
import app.data.provider.UserConsentBinding

internal class ESignConsentView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  RelativeLayout(context, attrs, defStyleAttr) {

  private var binding: UserConsentBinding

  init {
    binding = UserConsentBinding.inflate(LayoutInflater.from(context), this, true)
    TextLocalizer.setLocalizedText(LocalizedStrings.ESIGN_HEADLINE_ID, IDnowSDK.getInstance(),
      context,
      "js.mobile.esign.forwarding.headline",
      binding.headline
    )
    TextLocalizer.setLocalizedText(LocalizedStrings.ESIGN_BODY_ID, IDnowSDK.getInstance(), context, "js.mobile.esign.forwarding.body", binding.body)
    // The button text comes from getStringWithDefault instead of TextLocalizer, using the same
    // kind of key and id pair.
    binding.confirmButton.text =
      LocalizedStrings.getStringWithDefault(context, "js.mobile.esign.forwarding.continue", LocalizedStrings.ESIGN_CONTINUE_ID)

    // The grey background is set only for the new brand. styleProceedButton runs afterwards in
    // both cases.
    if (IDnowSDK.getNewBrand()) {
      binding.confirmButton.setBackgroundResource(R.drawable.rounded_background_grey)
    }
    DialogHelper.styleProceedButton(binding.confirmButton)
  }

  fun setOnContinueClickListener(listener: View.OnClickListener) {
    // This replaces any earlier listener, because a View holds only one click listener.
    binding.confirmButton.setOnClickListener(listener)
  }
}
