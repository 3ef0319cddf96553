/*
 * Adapts the fragment to the presenter's view callbacks. Step changes go to PresenterHelper. A
 * dismiss reloads the order detail, resets the fragment's order state and sets the home map's
 * moved flag. A back press goes to the fragment's own back handling. Each callback runs the probe
 * check first.
 */
package app.express.detail

import app.home.HomeManager
import app.pay.presenter.PresenterHelper
import app.pay.presenter.PresenterView
import probe.ProbeRegistry

class BackPressCallback(private val fragment: DalraVanFragment) : PresenterView {

    override fun onStepChanged(step: Int) {
        PresenterHelper.showStep(this, step)
    }

    override fun onDismiss() {
        // Report to the active probe; an unknown mode drops it.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        fragment.presenter.loadOrderDetail()
        fragment.resetOrderState()
        // isMapMoved is set on the shared HomeManager instance, so any other code that reads that
        // instance sees the flag after this dismiss.
        HomeManager.getInstance().isMapMoved = true
    }

    override fun backPressed() {
        // This is the same check as in onDismiss. Only modes "0" to "4" report. Any other mode
        // clears the shared probe under its lock, so later checks anywhere skip reporting.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        fragment.handleBack()
    }
}
