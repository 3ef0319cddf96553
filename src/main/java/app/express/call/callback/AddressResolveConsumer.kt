/*
 * Fills in a resolved origin address before an express order is created. It copies the resolved
 * title, detail address and adCode into the order parameters, and fills in any blank origin
 * fields. When presenter.hasNoAdCode is set, it then reverse-geocodes the destination and passes
 * the same order parameters, action and flag on to AddressConsumer. Otherwise it calls
 * presenter.executeCreateOrder directly. The origin fields are written before either step starts,
 * so anything that runs next sees the filled origin.
 */
package app.express.call.callback

import android.text.TextUtils
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.service.entity.AddressEntity
import app.log.logDefault
import app.util.CommonHelper
import app.util2.Action1
import app.util2.RxTransformers
import app.valuation.params.ValuationAddressManager
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * originAddress is the caller's origin entity and is changed in place; action and createOrderFlag
 * are only passed on to the next step.
 */
class AddressResolveConsumer(val presenter: ExpressCallPresenter, val orderParam: ExpressCreateOrderParamEntity?, val originAddress: AddressEntity, val action: Action1<Boolean>,
                             val createOrderFlag: Boolean) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(item: Any) {
        PendingRequestHolder.removePending(1)
        // item must be an AddressEntity; any other type throws ClassCastException out of accept,
        // as the @Throws declaration allows.
        val data = item as AddressEntity

        logDefault("save order", CommonHelper.newStringBuilder("data : ").append(data.toString()).toString())
        // A null orderParam skips only this copy; the null is still passed on to
        // executeCreateOrder or AddressConsumer.
        orderParam?.let {
            it.originAddressTitle = data.addressTitle
            it.originDetailAddressTitle = data.address
            it.adCode = data.adCode
        }

        if (presenter.hasNoAdCode) {
            // Only blank fields are filled, so a title the user already has is kept; for example,
            // a title of "" with a resolved title "X" sets "X" on the entity, the order holder and
            // the manager's origin.
            if (TextUtils.isEmpty(originAddress.addressTitle)) {
                val t = data.addressTitle
                logDefault(presenter.logTag, "origin address title is empty, will use $t")
                originAddress.addressTitle = t
                presenter.orderHolder.updateOrigin(AddressVO.createFrom(data))
                // The !! throws NullPointerException if ValuationAddressManager holds no origin
                // address at this point.
                ValuationAddressManager.getInstance().originAddress!!.addressTitle = t
            }
            if (TextUtils.isEmpty(originAddress.address)) {
                val s = data.address
                logDefault(presenter.logTag, "origin address  is empty, will use $s")
                originAddress.address = s
                presenter.orderHolder.updateOrigin(AddressVO.createFrom(data))
                ValuationAddressManager.getInstance().originAddress!!.address = s
            }
            // Unlike the title and address, adCode is always overwritten with the resolved value.
            presenter.orderHolder.origin.adCode = data.adCode
            presenter.originAddress.adCode = data.adCode

            // The destination coordinates come from the manager's destAddress, and the !! throws
            // if it is null. Results are observed on the io scheduler and wrapped by the loader
            // transformer with action. The subscription is kept in presenter.disposables so it is
            // disposed along with the presenter's other work.
            presenter.disposables.add(
                    presenter.mapService.reverseGeocode(T3LatLng(ValuationAddressManager.getInstance().destAddress!!.getLat(), ValuationAddressManager.getInstance().destAddress!!.getLng()))
                            .observeOn(Schedulers.io())
                            .compose(RxTransformers.observableLoader(action))
                            .subscribe(AddressConsumer(presenter, orderParam, action, createOrderFlag)))
        } else {
            // The reverse-geocoding case repeats the blank-field fill above; otherwise only
            // originAddressEntity receives the new adCode.
            if (presenter.isReverseGeocoding) {
                if (TextUtils.isEmpty(originAddress.addressTitle)) {
                    val t = data.addressTitle
                    logDefault(presenter.logTag, "origin address title is empty, will use $t")
                    originAddress.addressTitle = t
                    presenter.orderHolder.updateOrigin(AddressVO.createFrom(data))
                    ValuationAddressManager.getInstance().originAddress!!.addressTitle = t
                }
                if (TextUtils.isEmpty(originAddress.address)) {
                    val s = data.address
                    logDefault(presenter.logTag, "origin address  is empty, will use $s")
                    originAddress.address = s
                    presenter.orderHolder.updateOrigin(AddressVO.createFrom(data))
                    ValuationAddressManager.getInstance().originAddress!!.address = s
                }
                presenter.orderHolder.origin.adCode = data.adCode
                presenter.originAddress.adCode = data.adCode
            } else {
                presenter.originAddressEntity.adCode = data.adCode
            }

            // Reached from both inner branches once the origin data is in place.
            presenter.executeCreateOrder(orderParam, action, createOrderFlag)
        }
    }
}
