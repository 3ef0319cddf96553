/*
 * Handles the network reply for a recommended-address search and hands the result to the
 * SelectMiteRenFragment behind mPresenter.view. A 200 reply with a non-null list has each entry
 * tagged with the stored codes, a distance from mOriginLatLng and a recommend flag. The list then
 * goes through AppCommonUtils.filterAddresses and is shown. Any other reply shows a null list, and
 * nothing is done while the presenter has no view.
 */
package app.miteren.listeners

import app.common.AppCommonUtils
import app.net.callback.NetCallback
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.entity.AddressElderlyList
import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter

/**
 * These values are written onto every returned entry; mOriginLatLng may be null and is passed
 * unchanged to calcDistance.
 */
class RecommendPointCallback(
    @JvmField val mPresenter: SelectMiteRenPresenter,
    @JvmField val mCityCode: String?,
    @JvmField val mAdCode: String?,
    @JvmField val mOriginLatLng: T3LatLng?
) : NetCallback<AddressElderlyList> {
    override fun onComplete(tag: String) {
    }

    override fun onStart(tag: String) {
    }

    override fun onError(tag: String, code: Int, error: String) {
        if (mPresenter.view != null) {
            // The cast assumes the presenter's view is a SelectMiteRenFragment; any other view
            // type throws ClassCastException.
            val wallet = mPresenter.view as SelectMiteRenFragment
            wallet.showHistoryList(null)
        }
    }

    override fun onSuccess(tag: String, code: Int, data: AddressElderlyList?, error: String) {
        if (mPresenter.view != null) {
            if (code == 200) {
                if (data != null && data.list != null) {
                    for (addressEntity in data.list) {
                        addressEntity.cityCode = mCityCode
                        addressEntity.adCode = mAdCode
                        addressEntity.distance = SelectMiteRenPresenter.calcDistance(
                            mPresenter,
                            mOriginLatLng,
                            addressEntity.latlng
                        )
                        // Every type except 5 sets the flag, e.g. recommendType 3 gives true and 5
                        // gives false.
                        addressEntity.isPerRecomPoint =
                            addressEntity.recommendType != 5
                    }

                    // Filtering runs only after every entry is enriched, and data.list is what is
                    // displayed afterwards.
                    AppCommonUtils.filterAddresses(data.list)
                    val wallet = mPresenter.view as SelectMiteRenFragment
                    wallet.showHistoryList(data.list)
                    return
                }
                val wallet = mPresenter.view as SelectMiteRenFragment
                wallet.showHistoryList(null)
            } else {
                // A non-200 code is handled exactly like a transport error: the list is cleared.
                onError(tag, code, error)
            }
        }
    }
}
