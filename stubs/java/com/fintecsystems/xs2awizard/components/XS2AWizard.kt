// Stand-in for the XS2A bank-transfer wizard (an outside SDK that no registry serves), with only the members
// that the flow calls and a screen in its place: the wizard's session key, and two buttons with which the user
// finishes the transfer (android.R.id.button1) or aborts it (android.R.id.button2), reported to the listener.
package com.fintecsystems.xs2awizard.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

interface XS2AWizardCallbackListener {
    fun onStep(newStep: XS2AWizardStep)
    fun onFinish(value: String?)
    fun onBack()
    fun onAbort()
    fun onNetworkError()
    fun onError(xs2aWizardError: XS2AWizardError)
}

enum class XS2AWizardStep { BANK, LOGIN, TAN, ACCOUNT, FINISH }

sealed class XS2AWizardError(val recoverable: Boolean) {
    class LoginFailed(recoverable: Boolean) : XS2AWizardError(recoverable)
    class Other(recoverable: Boolean) : XS2AWizardError(recoverable)
    class SessionTimeout(recoverable: Boolean) : XS2AWizardError(recoverable)
    class TanFailed(recoverable: Boolean) : XS2AWizardError(recoverable)
    class TechError(recoverable: Boolean) : XS2AWizardError(recoverable)
    class TestmodeError(recoverable: Boolean) : XS2AWizardError(recoverable)
    class TransNotPossible(recoverable: Boolean) : XS2AWizardError(recoverable)
    class ValidationFailed(recoverable: Boolean) : XS2AWizardError(recoverable)
}

class XS2AWizardFragment(private val sessionKey: String?, private val callbackListener: XS2AWizardCallbackListener) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(inflater.context).apply { id = android.R.id.message; text = sessionKey })
        root.addView(Button(inflater.context).apply {
            id = android.R.id.button1; text = "Finish"; setOnClickListener { callbackListener.onFinish(null) }
        })
        root.addView(Button(inflater.context).apply {
            id = android.R.id.button2; text = "Abort"; setOnClickListener { callbackListener.onAbort() }
        })
        return root
    }
}
