/*
 * RxJava consumer that runs when an appointment time is chosen. It tells the presenter the time is
 * set, logs it and recalculates the route through the pass-by addresses.
 */
package app.express.call.callback

import app.log.logDefault
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

/**
 * 功能描述: 设置预约时间回调
 */
class PresetTimeConsumer(private val presenter : ExpressCallPresenter) : Consumer<Any> {
    override fun accept(value: Any) {
        // The cast throws ClassCastException if the emitted value is not a Long.
        val time = value as Long
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The presenter is told the time is set before the route is recalculated with the current
        // pass-by addresses.
        presenter.onAppointmentTimeSet()
        logDefault(presenter.logTag, "估价-设置预约时间1")
        presenter.calculateRoute(presenter.passByAddresses)
    }

}
