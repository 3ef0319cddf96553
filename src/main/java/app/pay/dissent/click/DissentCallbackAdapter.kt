/*
 * Bridges the dissent dialog back to the payment fragment that opened it. DissentClickListener
 * installs it as the dialog's callback, and a step change reported after a successful dissent
 * request is forwarded to the fragment's listener.
 */
package app.pay.dissent.click

import guard.GuardState
import app.pay.presenter.PresenterHelper
import app.pay.presenter.PresenterView

//异议后台更新
class DissentCallbackAdapter(val fragment: DissentPaymentFragment) : PresenterView {
    override fun onStepChanged(step: Int) {
        // Reports to the guard while a known mode is set, otherwise clears the reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // With no listener set, the step is dropped rather than queued.
        if (fragment.listener != null) {
            fragment.listener!!.onStepChanged(step)
        }
    }

    override fun backPressed() {
        PresenterHelper.dismissAll(this)
    }

    override fun onDismiss() {
        // Dismissal only runs the guard check; nothing is forwarded to the fragment.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
    }
}
