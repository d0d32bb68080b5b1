/*
 * Hosts a signing screen layout. Each constructor inflates the generated binding straight into
 * this RelativeLayout and exposes the drawing placeholder so callers can insert a drawing view
 * there. It also applies text colour states to the resign text view, whose click listener callers
 * supply through the one setter.
 */
package de.valvidex.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.data.provider.DialogHelper
import app.data.provider.SignContractBinding

class SignContractView : RelativeLayout {
    /**
     * All three constructors assign this before any other use, so reads after construction never
     * hit an uninitialized lateinit.
     */
    lateinit var binding: SignContractBinding
    lateinit var drawingViewPlaceholder: LinearLayout

    constructor(context: Context) : super(context) {
        binding = SignContractBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        drawingViewPlaceholder = binding.drawingViewPlaceholder
        DialogHelper.applyTextColorStates(binding.textViewResign)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = SignContractBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        drawingViewPlaceholder = binding.drawingViewPlaceholder
        DialogHelper.applyTextColorStates(binding.textViewResign)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = SignContractBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        drawingViewPlaceholder = binding.drawingViewPlaceholder
        DialogHelper.applyTextColorStates(binding.textViewResign)
    }

    fun setTextViewResignOnClickListener(listener: View.OnClickListener) {
        binding.textViewResign.setOnClickListener(listener)
        // Clears the pressed state after the listener is attached, so the resign text is not left
        // drawn as pressed.
        binding.textViewResign.isPressed = false
    }
}
