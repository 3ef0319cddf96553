/*
 * Runs when a request subscribes. After the GuardState check, it posts a HideLoadingTask for the
 * presenter through the shared main-thread handler.
 */
package airport.transfer.fragment

import android.os.Handler
import android.os.Looper
import app.util2.PassengerUtils
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import guard.GuardState
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 请求开始回调
 */
class AirportRequestStartConsumer(private val presenter: AirportTransferPresenter) : Consumer<Any> {

    override fun accept(`object`: Any?) {
        val disposable = `object` as Disposable?
        if (GuardState.callback != null) {
            val guardMode = GuardState.mode
            if (guardMode != null && guardMode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.dispatch(1)
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The shared handler is created lazily by whichever caller finds it null, bound to the
        // main looper.
        if (PassengerUtils.handler == null) {
            PassengerUtils.handler = Handler(Looper.getMainLooper())
        }
        // The task is queued, not run inline, so it executes after this call returns.
        PassengerUtils.handler!!.post(HideLoadingTask(presenter))
    }
}
