/*
 * Applies the result of a nearby-address lookup, received as an Rx Consumer, as the presenter's
 * origin. It first services the shared PendingRequestHolder callback and logs the result as JSON.
 * Then, only while the presenter has a view, it either clears bookTime and shows an empty origin,
 * or tracks, shows and stores the address.
 */
package airport.transfer.fragment

import app.log.logDefault
import app.util2.JsonUtils2
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

/**
 * 获取周边地址后的回调：更新起点地址。
 */
internal class AddressResultConsumer(private val presenter: AirportTransferPresenter) : Consumer<Any> {
    override fun accept(o: Any) {
        // A null value is kept as null; a non-null value of any other type throws
        // ClassCastException.
        val addressEntity = o as AddressEntity?
        if (PendingRequestHolder.callback != null) {
            // Modes "0" to "4" leave the callback set and send it dispatch(1); any other mode
            // clears it under the shared lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.dispatch(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        logDefault("AirportTransferPresenter", "ExpressHomePresenter-->getAround--->addressEntity:" + JsonUtils2.toJson(addressEntity))
        if (presenter.view != null) {
            if (addressEntity == null) {
                presenter.homeManager.bookTime = false
                if (presenter.view != null) {
                    presenter.view?.showOriginAddress(null)
                }
            } else {
                //统计用
                presenter.view?.trackDeparture(DepartureSetWay.DEFAULT, addressEntity)
                presenter.view?.showOriginAddress(addressEntity)
                presenter.setOriginAddress(addressEntity)
            }
        }
    }
}
