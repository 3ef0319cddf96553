/*
 * Acts as an RxJava consumer that ignores the emitted Long. Each emission runs the GuardState
 * report-or-clear check, has the presenter locate a suitable map, and logs the step.
 */
package app.express.call.callback

import app.log.logDefault
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * 处理路线预估的 Consumer
 */
class RouteEstimateConsumer(
    private val presenter: ExpressCallPresenter,
) : Consumer<Long> {

    /**
     * size may be null and is never read.
     */
    override fun accept(size: Long?) {
        // 状态上报：模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        presenter.locateSuitableMap()

        logDefault(presenter.logTag, "处理路线预估")
    }

}
