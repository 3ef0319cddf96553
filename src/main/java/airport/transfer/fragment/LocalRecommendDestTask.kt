/*
 * Runnable that records a tracking event, then passes the given recommended destinations, possibly
 * null, to the presenter's address card view.
 */
package airport.transfer.fragment

import com.briletia.passenger.service.entity.AddressEntity
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter

class LocalRecommendDestTask(
    private val presenter: OrderedCarPresenter,
    private val addressList: ArrayList<AddressEntity>?
) : Runnable {
    override fun run() {
        notifyGuard()
        // The view and its addressCardView are both asserted non-null, so run this only while the
        // view exists.
        val vw = presenter.view!!
        TrackDataAPI.instance().track("01", "0199.041.001.006")
        vw.addressCardView!!.setLocalRecommendDest(addressList)
    }
}
