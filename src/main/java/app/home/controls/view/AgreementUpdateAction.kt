/*
 * A popup action that AgreementCheckCallback queues; when it runs, it does the pending-request
 * step and then opens UserAgreementUpdateActivity with the agreement entity it holds.
 */
package app.home.controls.view

import app.permission.ActionRunnable
import com.briletia.passenger.baselib.data.entity.SignAgreementEntity
import com.briletia.passenger.home.agreement.UserAgreementUpdateActivity
import guard.PendingRequestHolder

/**
 * 用户协议更新弹框
 */
class AgreementUpdateAction(
    private val host: HomeControlsFragment,
    private val agreement: SignAgreementEntity
) : ActionRunnable {

    override fun execute() {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // host.activity!! throws if the fragment is no longer attached when the action runs.
        UserAgreementUpdateActivity.startAction(host.activity!!, agreement)
    }
}
