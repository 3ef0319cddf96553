/*
 * Network callback that fetches the bookable time range and shows it in the presenter's time
 * picker. onStart shows a loading view and onComplete dismisses it. A 200 response passes its data
 * to the picker. Any other code goes through onError, which builds a local fallback range, so the
 * picker is still shown when the request fails. Each callback first runs the GuardState check:
 * modes "0" to "4" dispatch to the listener, and other modes clear it.
 */
package app.express.call.callback

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.getTimeAfterMinutes
import com.briletia.passenger.baselib.data.entity.AvailableSelectTimeEntity
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.GuardState

/**
 * 功能描述: 获取时间回调
 */
class AvailableTimeCallback(private val presenter: ExpressCallPresenter) : NetCallback<AvailableSelectTimeEntity>{


    override fun onStart(tag: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The view is null-checked, so a detached view skips the loading indicator instead of
        // throwing.
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(tag: String, code: Int, data: AvailableSelectTimeEntity?, msg: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // This repeats the check above. It only acts if the first pass left the listener set,
        // which happens in modes "0" to "4".
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // 获取可预约时间展示
        if (presenter.view != null) {
            // With a null view nothing happens, and an error code is not routed to onError either.
            when (code) {
                200 -> {

                    // The data is passed on as it is, so a 200 response with a null body reaches
                    // the picker as null.
                    presenter.view!!.showTimePicker(data)

                }

                else -> {
                    // Any non-200 code reuses the failure path, so the user gets the fallback time
                    // range rather than nothing.
                    onError(tag, code, msg)
                }
            }

        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The fallback range is built locally: the start comes from getTimeAfterMinutes(35) and
        // the end is the fixed value 4320L.
        val available = AvailableSelectTimeEntity()
        val start = PassengerUtils.getTimeAfterMinutes(35)
        available.start = start
        available.end = 4320L
        presenter.view?.showTimePicker(available)
    }

    override fun onComplete(tag: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // This pairs with the loading view shown in onStart.
        presenter.view?.dismissLoading()
    }
}
