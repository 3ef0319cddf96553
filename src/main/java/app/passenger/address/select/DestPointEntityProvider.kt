/*
 * Supplies the add-point animation with a destination entity built from the input view, and
 * refreshes the view's add-point state when that animation succeeds. Each callback first runs the
 * pending-request check.
 */
package app.passenger.address.select

import address.destinput.animation.AddPointAnimator
import com.briletia.passenger.module.entity.DestInputEntity
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import guard.PendingRequestHolder

// Reports the pending state while the mode is a known one, otherwise drops it.
private fun checkPendingRequest() {
    if (PendingRequestHolder.state != null) {
        // Only modes "0" through "4" keep the holder state and report 1 on it; any other mode
        // clears the state under the holder's lock.
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.report(1)
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.state = null
            }
        }
    }
}

class DestPointEntityProvider(private val view: DestPointInputView) : AddPointAnimator.AddPointCallback {

    override fun getEntity(): DestInputEntity {
        checkPendingRequest()
        return DestPointInputView.createDestInputEntity(view)
    }

    override fun onSuccess() {
        checkPendingRequest()
        checkPendingRequest()
        view.updateAddPointState()
    }
}
