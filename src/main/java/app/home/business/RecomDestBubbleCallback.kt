/*
 * Turns a recommended-destination bubble response into an address list for the caller's callback,
 * and falls back to an address search. On a 200 reply with a non-empty address and a positive
 * latitude, it builds an AddressEntity and stores it in the parent tracker. It then passes the
 * parent's nearby-filtered addresses on with the token "bubble". Every other outcome, network
 * errors included, goes through onError, which searches addresses around the original address and
 * hands the results to a NearbyCarsConsumer.
 */
package app.home.business

import android.text.TextUtils
import app.net.callback.NetCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.baselib.data.entity.RecomDestBubbleEntity
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import java.util.Collections

class RecomDestBubbleCallback(val parent: DestinationBubbleTracker,
                              val callback: NetCallback<Any>,
                              val address: AddressEntity?) : NetCallback<RecomDestBubbleEntity> {

  override fun onStart(reqTag: String) {
    checkGuard()
  }

  override fun onError(reqTag: String, code: Int, msg: String) {
    checkGuard()
    // Requires a non-null address; a null one throws here.
    ARouter.getInstance().navigation(IAddressArouterService::class.java).searchAddresses(address!!.cityCode, address.adCode, address.latlng, NearbyCarsConsumer(this, address, callback, reqTag))
  }

  override fun onSuccess(reqTag: String, code: Int, data: RecomDestBubbleEntity?, token: String) {
    checkGuard()
    // A null entity falls through to the error path below.
    checkGuard()
    if (code == 200) {
      val entity = AddressEntity()
      if (data != null && !TextUtils.isEmpty(data.address) && data.getLat() > 0) {
        entity.addressTitle = data.address
        entity.address = data.addressDetail
        entity.city = data.cityName
        entity.cityCode = data.getAmapCityCode()
        entity.lat = data.getLat()
        entity.lng = data.getLng()
        entity.sourceType = 6
        parent.storeAddresses(Collections.singletonList(entity))
        checkGuard()
        val nearbyCars = parent.filterNearby(address!!, parent.addresses)
        callback.onSuccess(reqTag, 0, nearbyCars, "bubble")
        return
      }
    }
    onError(reqTag, code, "null")
  }

  override fun onComplete(reqTag: String) {
    checkGuard()
  }

}
