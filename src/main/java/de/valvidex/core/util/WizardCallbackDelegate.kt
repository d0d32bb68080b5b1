/*
 * Adapts XS2A wizard callbacks to a WizardEventHandler. Finish, abort and network-error events are
 * passed to the handler, and step and back events are ignored. Errors are logged by subtype only
 * when the handler allows it. The finish value is dropped, so the handler learns only that the
 * wizard finished.
 */
package de.valvidex.core.util

import com.fintecsystems.xs2awizard.components.XS2AWizardCallbackListener
import com.fintecsystems.xs2awizard.components.XS2AWizardError
import com.fintecsystems.xs2awizard.components.XS2AWizardStep

class WizardCallbackDelegate(@JvmField val handler: WizardEventHandler) : XS2AWizardCallbackListener {
    override fun onStep(newStep: XS2AWizardStep) {}

    /**
     * The string argument is not forwarded, because handler.onFinish takes no parameters.
     */
    override fun onFinish(value: String?) {
        handler.onFinish()
    }

    override fun onBack() {}

    override fun onAbort() {
        handler.onAbort()
    }

    override fun onNetworkError() {
        handler.onNetworkError()
    }

    override fun onError(xs2aWizardError: XS2AWizardError) {
        // The handler is asked on every error, so it can turn logging on or off between errors.
        if (handler.shouldLogError()) {
            // Each listed subtype logs its own message with its recoverable flag. Any other
            // subtype logs a generic message without the flag.
            when (xs2aWizardError) {
                is XS2AWizardError.LoginFailed -> Logger2.logError("Bank transfer login failed -- isErrorRecoverable = " + xs2aWizardError.recoverable)
                is XS2AWizardError.Other -> Logger2.logError("Bank transfer other error -- isErrorRecoverable = " + xs2aWizardError.recoverable)
                is XS2AWizardError.SessionTimeout -> Logger2.logError("Bank transfer session timeout -- isErrorRecoverable = " + xs2aWizardError.recoverable)
                is XS2AWizardError.TanFailed -> Logger2.logError("Bank transfer tan failed -- isErrorRecoverable = " + xs2aWizardError.recoverable)
                is XS2AWizardError.TechError -> Logger2.logError("Bank transfer tech error -- isErrorRecoverable = " + xs2aWizardError.recoverable)
                is XS2AWizardError.TestmodeError -> Logger2.logError("Bank transfer test mode error -- isErrorRecoverable = " + xs2aWizardError.recoverable)
                is XS2AWizardError.TransNotPossible -> Logger2.logError("Bank transfer transaction error -- isErrorRecoverable = " + xs2aWizardError.recoverable)
                is XS2AWizardError.ValidationFailed -> Logger2.logError("Bank transfer validation error -- isErrorRecoverable = " + xs2aWizardError.recoverable)
                else -> Logger2.logError("Bank transfer unknown error")
            }
        }
    }
}
