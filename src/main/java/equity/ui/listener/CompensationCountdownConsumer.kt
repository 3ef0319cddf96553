/*
 * RxJava Consumer that, on each emitted tick, pushes the item's compensation countdown minus 1000
 * to the equity view. The tick value itself is ignored, and both the view and the info are
 * required at construction.
 */
package equity.ui.listener

import com.briletia.passenger.module.brivitia.data.CompensationItemInfo
import com.briletia.passenger.module.brivitia.view.MustReachEquityView
import io.reactivex.functions.Consumer
import guard.GuardState

class CompensationCountdownConsumer(
    equityView: MustReachEquityView?, info: CompensationItemInfo?
) : Consumer<Long> {
    private val mEquityView: MustReachEquityView
    private val mInfo: CompensationItemInfo

    @Throws(Exception::class)
    override fun accept(aLong: Long) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.onResult(arrayOf(1))
                    // The countdown is read from mInfo on every tick, so the view shows 1000 less
                    // than mInfo currently holds. For example, 60000 is shown as 59000.
                    mEquityView.updateCountdown(mInfo.getCompensationCountdown() - 1000)
                    return
                }
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        mEquityView.updateCountdown(mInfo.getCompensationCountdown() - 1000)
    }

    init {
        mEquityView = equityView!!
        // A null view or a null info throws NullPointerException at construction.
        mInfo = info!!
    }
}
