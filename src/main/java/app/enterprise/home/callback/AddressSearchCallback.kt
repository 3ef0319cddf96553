/*
 * Reacts to a recommended-destination response from the network layer. On success with code 200 it
 * builds an AddressEntity from the bubble, stores it as the presenter's destination and asks the
 * view to redraw with a flag saying whether the address changed. On completion, if the presenter
 * still has no destination, it starts an address search near the origin, with a RouteListCallback
 * that wraps this instance. Every callback also reports to the shared probe listener.
 */
package app.enterprise.home.callback

import android.text.TextUtils
import app.net.callback.NetCallback
import com.briletia.passenger.baselib.data.entity.RecomDestBubbleEntity
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import com.briletia.passenger.service.entity.AddressEntity
import probe.ProbeState

class AddressSearchCallback(val presenter: EnterprisePresenter) : NetCallback<RecomDestBubbleEntity> {

    override fun onComplete(tag: String) {
        reportProbe()
        // The search only runs while no destination is set, so a valid bubble that onSuccess has
        // already stored prevents it.
        if (presenter.destAddress == null) {
            reportProbe()
            presenter.addressService.searchAddresses(
                if (TextUtils.isEmpty(presenter.lastAdCode)) {
                    if (presenter.addressStore == null || TextUtils.isEmpty(presenter.addressStore?.cityName)) presenter.getRemoteConfig()!!.getStringOr(
                        "CITY_CODE",
                        ""
                    ) else {
                        presenter.addressStore?.cityName
                    }
                } else {
                    presenter.lastAdCode
                },
                presenter.addressStore.adCode, presenter.getOriginAddress()!!.latlng,
                RouteListCallback(this)
            )
        }
    }

    override fun onSuccess(tag: String, code: Int, data: RecomDestBubbleEntity?, msg: String) {
        reportProbe()
        reportProbe()
        if (code == 200) {
            val address = AddressEntity()
            var hasChangedAddress = false
            // A bubble is accepted only with a non-empty title and a positive latitude. A latitude
            // of 0 or less leaves destAddress untouched and hasChangedAddress false.
            if (data != null && !TextUtils.isEmpty(data.address)
                && data.getLat() > 0
            ) {
                address.addressTitle = data.address
                address.address = data.addressDetail
                address.city = data.cityName
                address.cityCode = data.getAmapCityCode()
                address.lat = data.getLat()
                address.lng = data.getLng()
                // Only the detail text is compared, so a new title with the same detail counts as
                // unchanged. With no earlier destination the flag is always true.
                hasChangedAddress =
                    (presenter.destAddress == null
                            || (address.address != presenter.destAddress?.address))
                reportProbe()
                presenter.destAddress = address
            }
            // The view is refreshed even when the bubble was rejected, then with the existing
            // destination and a false flag. Non-200 codes update nothing.
            if (presenter.view != null) {
                val view = presenter.view
                val destAddress = presenter.destAddress
                reportProbe()
                view?.updateRecommendDest(
                    destAddress,
                    presenter.destAddressList,
                    hasChangedAddress
                )
            }
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        reportProbe()
    }

    override fun onStart(tag: String) {
        reportProbe()
    }

    // Passes the event to the shared probe listener, or drops the listener when the mode is unknown
    private fun reportProbe() {
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.onEvent(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
    }
}
