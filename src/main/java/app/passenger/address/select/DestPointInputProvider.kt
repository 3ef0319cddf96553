/*
 * Supplies the add-point animation with callbacks for one DestPointInputView: getEntity builds the
 * new destination entry from the view through DestPointInputView.createDestInputEntity, and
 * onSuccess does nothing beyond the GuardState check.
 */
package app.passenger.address.select

import address.destinput.animation.AddPointAnimator.AddPointCallback
import com.briletia.passenger.module.entity.DestInputEntity
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import guard.GuardState

class DestPointInputProvider(val view: DestPointInputView) : AddPointCallback {


    override fun onSuccess() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }

    /**
     * A new entity is built on every call; nothing is cached here.
     */
    override fun getEntity(): DestInputEntity {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return DestPointInputView.createDestInputEntity(
                view
            )
        }
}
