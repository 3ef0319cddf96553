/*
 * Reports the result of an avatar upload to the presenter's view. A returned UploadEntity goes to
 * uploadSuccess, and an error or an empty success goes to uploadFail. Each callback first checks
 * GuardState. If a callback is set and the mode is "0" to "4", it dispatches arrayOf(1). With any
 * other mode it clears the callback under GuardState.lock, so later checks skip until the callback
 * is set again.
 */
package app.usercenter.person.ui

import com.briletia.passenger.usercenter.entity.UploadEntity
import com.briletia.passenger.usercenter.person.PersonInfoDetailPresenter
import app.net.callback.NetCallback
import guard.GuardState

class AvatarUploadListener(@JvmField val presenter: PersonInfoDetailPresenter) : NetCallback<UploadEntity> {
    override fun onComplete(tag: String) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
    }

    override fun onError(tag: String, status: Int, data: String) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.dispatch(arrayOf(1))
                // In the dispatching branch the failure is reported before the early return, so
                // each path calls uploadFail with data once.
                presenter.view!!.uploadFail(data)
                return
            }
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        presenter.view!!.uploadFail(data)
    }

    override fun onSuccess(tag: String, status: Int, data: UploadEntity?, statusText: String) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        val uploadEntity = data as UploadEntity?
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
        // Nothing is reported when the view is detached. When the view is there, a null entity
        // falls to the uploadFail branch with statusText.
        if (presenter.view != null && uploadEntity != null) {
            presenter.view!!.uploadSuccess(uploadEntity!!)
        } else if (presenter.view != null) {
            // No entity came back: reported as a failure, so the upload dialog still closes.
            presenter.view!!.uploadFail(statusText)
        }
    }

    override fun onStart(tag: String) {
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
    }
}
