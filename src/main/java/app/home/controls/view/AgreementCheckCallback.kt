/*
 * Handles the reply to the agreement-signing request for the home controls presenter. Every
 * callback first runs the same step on PendingRequestHolder, which dispatches or clears the
 * pending request. onSuccess then decides whether to queue an agreement-update popup. On code 200
 * with a new agreement version, it puts a PopInfo into PopQueue together with an
 * AgreementUpdateAction. Any other code is passed on to onError.
 */
package app.home.controls.view

import app.net.callback.NetCallback
import app.permission.PopInfo
import app.popup.PopQueue
import com.briletia.passenger.base.permission.T3PopViewType
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import com.briletia.passenger.baselib.data.entity.SignAgreementEntity
import com.briletia.passenger.home.controls.HomeControlsPresenter
import guard.PendingRequestHolder

/**
 * 用户协议检查回调
 * presenter 由构造函数传入
 */
class AgreementCheckCallback(
    private val presenter: HomeControlsPresenter
) : NetCallback<SignAgreementEntity> {

    override fun onStart(tag: String) {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            // Modes "0" to "4" dispatch the pending request with a one-element array holding 1 and
            // leave it set; any other mode, null included, goes to the else branch.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    // Cleared while holding the holder's lock.
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    override fun onComplete(tag: String) {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    override fun onError(tag: String, errCode: Int, msg: String) {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, data: SignAgreementEntity?, msg: String) {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The cast only restates the declared type; resp is null when the body is empty, and the
        // new-version check below allows for that.
        val resp = data as SignAgreementEntity?
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // With no view attached the method stops here, so no popup is queued and a non-200 code is
        // never passed to onError.
        val view = presenter.view ?: return
        // Example: code 500 with a view attached skips the popup branch and calls onError(tag,
        // 500, msg), so the pending-request step runs twice in onSuccess and once more in onError.
        if (code == 200) {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            if (resp != null && resp.isHasNewVersion()) {
                // 有新版本协议，弹窗提醒
                val popInfo = PopInfo().apply {
                    strategy = T3PopStrategyType.POP_TYPE_PROTOCOL
                    priority = 5
                    viewType = T3PopViewType.DIALOGACTIVITY
                }
                // The view and resp are captured in the action for whenever the queue runs it.
                PopQueue.getInstance().enqueue(popInfo, AgreementUpdateAction(view, resp))
            }
        } else {
            // 协议签署接口失败
            onError(tag, code, msg)
        }
    }
}
