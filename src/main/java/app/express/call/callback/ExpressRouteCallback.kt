/*
 * Route result callback that parses the returned route string into the presenter's pathInfo. It
 * then asks the presenter to evaluate that route with the start, end and waypoint addresses
 * captured at construction, passing true as the last flag. Because the addresses are fixed per
 * instance, each route request needs its own callback.
 */
package app.express.call.callback

import app.util2.Action1
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.CallGuard

class ExpressRouteCallback(presenter: ExpressCallPresenter, startAddress: AddressEntity, endAddress: AddressEntity, wayAddressList: List<AddressEntity>) : Action1<String?> {

    private val presenter : ExpressCallPresenter
    private val startAddress : AddressEntity
    private val endAddress : AddressEntity
    private val wayAddressList : List<AddressEntity>

    init{
        this.presenter = presenter
        this.startAddress = startAddress
        this.endAddress = endAddress
        this.wayAddressList = wayAddressList
    }

    override fun call(o: String?) {
        // A null string is passed to parsePathInfo unchanged; this class does not check it.
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        // pathInfo is stored on the presenter first, and the stored value is the one handed to
        // handleRouteEvaluate.
        presenter.pathInfo = presenter.parsePathInfo(o)
        presenter.handleRouteEvaluate(presenter.pathInfo, startAddress, endAddress, wayAddressList, true)
    }
}
