/*
 * Receives progress, result and cancel events for a trip change. Loading changes are copied into
 * HomeManager's isShowLoading flag. A result first settles the pending GuardState callback and
 * then reports success to the fragment. A cancel is passed to PresenterDialogHelper together with
 * this listener.
 */
package app.dalravan.callback

import guard.GuardState
import app.home.HomeManager
import app.pay.presenter.PresenterCallback
import app.pay.presenter.PresenterDialogHelper

/**
 * 行程状态回调
 */
class TripStateListener(
    private val view: DalraVanChangeTripFragment
) : PresenterCallback {

    override fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            HomeManager.getInstance().isShowLoading = true
        } else {
            HomeManager.getInstance().isShowLoading = false
        }
    }

    override fun onResult(resultCode: Int, errorMessage: String?) {
        // 有待处理回调时：模式 "0"-"4" 通知回调，其余清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.onGuardTriggered(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // 行程状态修改结果
        if (resultCode == 2) {
            view.onModifyTravelSuccess()
        }
    }

    override fun onCancel() {
        PresenterDialogHelper.notifyCallback(this)
    }
}
