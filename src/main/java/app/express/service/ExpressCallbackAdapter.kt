/*
 * Bridges the confirm-mobile dialog's result callback to the router service's callback type. The
 * result code and error string pass through unchanged.
 */
package app.express.service

import app.booking.dialog.ConfirmLocalMobileDialog
import com.briletia.passenger.service.router.IExpressArouterService
import probe.ProbeRegistry

class ExpressCallbackAdapter(private val callback: IExpressArouterService.ResultCallback?) : ConfirmLocalMobileDialog.ResultCallback {

    override fun onResult(result: Int, error: String?) {
        // Report to the active probe; an unknown mode drops it.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // The wrapped callback may be null. In that case the result is dropped after the probe
        // check.
        callback?.onResult(result, error)
    }
}
