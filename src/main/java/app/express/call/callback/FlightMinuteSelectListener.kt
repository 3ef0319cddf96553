/*
 * Handles a choice from the flight-arrival minute wheel picker. The chosen minute is stored on the
 * fragment and on its route-plan DTO, the title is updated, and the presenter recalculates the
 * route through its pass-by addresses. dismiss only runs the shared GuardState step.
 */
package app.express.call.callback

import android.view.View
import app.booking.dialog.WheelPicker.PickerListener
import app.log.LogUtils as KLog
import com.briletia.passenger.business.data.FlightMinuteEntity
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.GuardState

class FlightMinuteSelectListener(
    val fragment: ExpressCallConfirmFragment,
    val flightMinutes: MutableList<FlightMinuteEntity>,
) : PickerListener {
    override fun dismiss() {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
    }

    override fun onSelect(i: Int) {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        // The two behaviour flags are cleared only once the behaviour is initialised, which makes
        // the sheet run its peek-height and state setup again for the new title layout.
        if (this.fragment.isBehaviorInitialized()) {
            this.fragment.setHasChangedPeekHeight(false)
        }
        if (this.fragment.isBehaviorInitialized()) {
            this.fragment.setHasInitBehaviorState(false)
        }
        this.fragment.getTitleView().visibility = View.VISIBLE
        this.fragment.getPriceText().visibility = View.GONE
        // The index comes straight from the picker, so it must be within flightMinutes; get throws
        // for an index outside the list.
        val minute = this.flightMinutes.get(i).getMinute()
        GuardState.callback?.let { guard2 ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard2.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        // The minute is stored through setCarTypeIndex. Both the delay time and the title below
        // read it back from there rather than using the local value.
        this.fragment.setCarTypeIndex(minute)
        val routePlanTrafficDto = this.fragment.getRoutePlanTraffic()
        if (routePlanTrafficDto != null) {
            routePlanTrafficDto.delayTime = this.fragment.getCarTypeIndex()
        }
        // The title is the resource string followed by the minute count and the suffix "分钟". For
        // example, a minute of 30 yields "…30分钟".
        this.fragment.getTitleView().setText(this.fragment.getString(R.string.pickup_select_book_time_flight_arriver) + this.fragment.getCarTypeIndex() + "分钟")
        KLog.logDefault(this.fragment.getLogTag(), "估价-接机航班到达后预约时间")
        // The `as` cast throws ClassCastException if the fragment's presenter is not an
        // ExpressCallPresenter.
        val expressCallPresenter = this.fragment.getSupportAccountCross() as ExpressCallPresenter
        expressCallPresenter.calculateRoute(expressCallPresenter.getPassByAddresses())
    }
}
