/*
 * Handles the approval-progress result for ApplyDetailPresenter. An error shows its message as a
 * short toast. A success with code 200 passes the ApplyProgressBean to the presenter's view
 * through bindProgress. Both paths first run the StateHolder hook, which dispatches 1 for modes
 * "0" to "4" and otherwise clears the listener under the lock.
 */
package applydetail

import app.enterprise.router.callback.EnterpriseCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.module.enterprise.data.entity.ApplyProgressBean
import com.briletia.passenger.module.enterprise.user.applydetail.ApplyDetailPresenter
import state.StateHolder

open class ApplyProgressCallback(@JvmField val presenter: ApplyDetailPresenter) : EnterpriseCallback<ApplyProgressBean>() {
    override fun onError(tag: String, code: Int, message: String?) {
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
        // The message is nullable and is passed through unchanged.
        PassengerUtils.showShortText(message)
    }

    override fun onSuccess(tag: String, code: Int, data: ApplyProgressBean?, message: String) {
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }

        // Second pass of the hook, which does nothing if the first pass cleared the listener.
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
        // Only code 200 binds anything. Other codes are dropped silently, data may still be null,
        // and nothing happens once the view is gone.
        if (code == 200 && presenter.view != null) {
            presenter.view!!.bindProgress(data)
        }
    }
}
