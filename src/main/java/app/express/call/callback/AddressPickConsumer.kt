/*
 * Acts as an Action1 callback that takes a path id. It runs the shared GuardState report-or-clear
 * check, then parses the id into route info on the presenter. Finally it asks the presenter to
 * evaluate that route with the start address, end address and address list captured when this
 * object was built.
 */
package app.express.call.callback

import app.util2.Action1
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class AddressPickConsumer(
    private val presenter: ExpressCallPresenter,
    private val startAddress: AddressEntity,
    private val endAddress: AddressEntity,
    private val addressList: List<AddressEntity>,
) : Action1<String> {

    override fun call(pathId: String) {
        // 状态上报：模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            // A mode of "0" to "4" sends a report. Any other mode drops the reporter under the
            // lock, so later checks skip the block entirely.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // 使用 pathId 查询路线信息
        presenter.pathInfo = presenter.parsePathInfo(pathId)

        // This reads pathInfo back from the presenter, so the assignment above must happen first.
        presenter.handleRouteEvaluate(
                presenter.pathInfo,
                startAddress,
                endAddress,
                addressList,
                false
        )
    }

}
