/*
 * Handles a failed RxJava stream on the trip-change screen. It settles any pending GuardState
 * callback first, then sets the presenter's view state to -1 and shows a short network-error
 * toast. The throwable is never inspected, so every error type is handled the same way.
 */
package app.dalravan.callback

import app.util2.showShortToast
import guard.GuardState
import app.util2.PassengerUtils
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.change.DalraVanChangeTripPresenter
import io.reactivex.functions.Consumer

/**
 * 网络错误处理回调
 *
 * 业务逻辑：
 * 1. 有待处理回调时，按模式通知或清除
 * 2. 更新 UI 状态为错误状态
 * 3. 显示网络错误提示
 */
class NetworkErrorConsumer(
    private val presenter: DalraVanChangeTripPresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // 有待处理回调时：模式 "0"-"4" 通知回调，其余清除回调
        if (GuardState.callback != null) {
            // The mode is compared as a string. "0" through "4" notify the callback with a
            // one-element array [1], and any other value drops the callback under GuardState.lock.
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
        // 更新 UI 状态为错误状态
        presenter.updateViewState(-1)
        // 显示网络错误提示
        PassengerUtils.showShortToast(R.string.network_error)
    }
}
