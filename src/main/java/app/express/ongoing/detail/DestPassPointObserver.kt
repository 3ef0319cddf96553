/*
 * Takes the list of addresses emitted for an ongoing order and opens the smart address picker on
 * the presenter's view, with that list already split into one destination and its pass points. The
 * list has to start with the destination, followed by the pass points, which is the layout
 * PassingPointsMapper builds. The order entity supplies the origin coordinates, and the view
 * supplies the car type, the order detail and a cached address router service. On both normal
 * completion and error, the view's loading indicator is dismissed. onNext never dismisses it.
 */
package app.express.ongoing.detail

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import app.common.AppCommonUtils
import app.log.logDefault
import app.order.util.OrderTypes
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import probe.ProbeState
import java.util.ArrayList

open class DestPassPointObserver(
    private val presenter: DalraVanGoingPresenter,
    private val entity: ExpressOrderDetailEntity?
) : Observer<MutableList<AddressEntity?>> {

    override fun onSubscribe(d: Disposable) {
        // Probe hook: report while a known mode is set, otherwise detach the probe
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
    }

    override fun onNext(addressEntities: MutableList<AddressEntity?>) {
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        logDefault("t3log_ongoing_DalraVanGoingPresenter", "getDestAndPassPoint -> result: $addressEntities")
        // An empty list opens nothing, and loading is still dismissed later in onComplete. For
        // example, [D, P1, P2] gives the destination D and the pass points [P1, P2].
        if (AppCommonUtils.sizeOrZero(addressEntities) > 0) {
            // removeAt mutates the emitted list itself, so the list left behind holds only the
            // pass points.
            val dest = addressEntities.removeAt(0)
            // The copy is taken after the removal, so the picker gets the pass points as a
            // separate list that no longer contains the destination.
            val points = ArrayList(addressEntities)
            val view = presenter.view
            // If the presenter has no view, for example after it has been detached, the result is
            // dropped without any picker being shown.
            if (view != null) {
                val order: OrderEntity? = entity
                if (ProbeState.probe != null) {
                    when (ProbeState.mode) {
                        "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                        else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
                    }
                }
                // The router service is looked up once through ARouter and cached on the view, so
                // later pickers reuse the same instance.
                if (view.addressRouterService == null) {
                    view.addressRouterService = ARouter.getInstance().navigation(IAddressArouterService::class.java)
                }
                logDefault("t3log_ongoing_DalraVanGoingFragment", "jump SmartSetAddressActivity.")
                // The origin is set only when the order entity is present; otherwise null is
                // passed. The airport flag comes from OrderTypes.isPickUpOrDropOff, applied to the
                // view's current order detail.
                val config = SmartSetAddressConfig.Builder.instance
                    .setAddressType(AddressType.DESTINATION)
                    .setOriginLatLng(if (order != null) T3LatLng(order.originLat, order.originLng) else null)
                    .setAddressEntity(dest).setPassPointEntities(@Suppress("UNCHECKED_CAST") (points as List<AddressEntity>)).setCarType(view.carType)
                    .setShowDestAddress(true).setAirport(OrderTypes.isPickUpOrDropOff(view.getOrderDetail())).build()
                // The non-null assertion depends on the lookup above having filled the cached
                // field.
                view.addressRouterService!!.openSmartAddressPicker(view, config, 20101)
            }
        }
    }

    override fun onError(e: Throwable) {
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        // Errors are logged; onComplete is not called after onError, so loading is
        // dismissed here.
        logDefault("t3log_ongoing_DalraVanGoingPresenter", "getDestAndPassPoint -> error: ${e.message}")
        presenter.view?.dismissLoading()
    }

    override fun onComplete() {
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        // This is the success-path counterpart to onError: whether or not a picker was opened,
        // loading is cleared here.
        presenter.view?.dismissLoading()
    }
}
