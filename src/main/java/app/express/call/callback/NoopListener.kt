/*
 * Pay dialog callback that ignores index and range changes; each method only runs the GuardState
 * check. The holder given to the constructor is not kept.
 */
package app.express.call.callback

import app.pay.dialog.PayDialogCallback
import guard.GuardState

class NoopListener(holder: ExpressCallHolder) : PayDialogCallback {
    /**
     * The new index is not read.
     */
    override fun onIndexChanged(index: Int) {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    /**
     * Neither bound of the range is read.
     */
    override fun onRangeChanged(minIndex: Int, maxIndex: Int) {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }
}
