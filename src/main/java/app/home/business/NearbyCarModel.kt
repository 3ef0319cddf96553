/*
 * Requests the vehicles near an address from the nearbyCarMulti endpoint and forwards them to the
 * callback that the caller set, converted by NearbyCarCache.toCarMap. Callers set requestTag,
 * trackDuration and callback before calling fetchNearbyCars. The inner NetCallback turns a success
 * with a code other than 200 into onError with the message "error". stop() sets a flag that blocks
 * later fetches and disposes any held disposable.
 */
package app.home.business

import app.ads.animation.NearbyCarCache
import app.common.AppCommonUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.JsonUtils2
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.business.entity.NearbyCarEntity
import com.briletia.passenger.base.entity.T3CarEntity
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.disposables.Disposable

class NearbyCarModel {

    var requestTag: String? = null
    var category: String? = null
    var address: AddressEntity? = null
    var disposable: Disposable? = null
    /**
     * Once true, fetchNearbyCars sends nothing, and nothing in this class resets it.
     */
    var stopped: Boolean = false
    var trackDuration: Long = 6
    var callback: NetCallback<HashMap<String, NearbyCarEntity>>? = null

    fun fetchNearbyCars(menuId: String?, address: AddressEntity?) {
        checkGuard()
        JsonUtils2.toJson(address)
        checkGuard()
        // Requires a positive longitude, so a null address, a longitude of 0 or a stopped model
        // sends no request and never calls the callback.
        if (address != null && address.lng > 0 && !stopped) {
            val modelNetMap = ModelNetMap("common/v1/vehicle/nearbyCarMulti", requestTag)
            modelNetMap.put("menuId", menuId)
            modelNetMap.put("lat", address.lat)
            modelNetMap.put("lng", address.lng)
            modelNetMap.put("adCode", address.adCode)
            modelNetMap.put("trackDuration", trackDuration)
            AppCommonUtils.getPassengerApi()
                .request<List<T3CarEntity?>>(modelNetMap, object : NetCallback<List<T3CarEntity?>> {
                    override fun onStart(reqTag: String) {
                        checkGuard()
                    }

                    override fun onError(reqTag: String, code: Int, msg: String) {
                        checkGuard()
                        callback?.onError(reqTag, code, msg)
                    }

                    override fun onSuccess(reqTag: String, code: Int, data: List<T3CarEntity?>?, token: String) {
                        checkGuard()
                        checkGuard()
                        // Only code 200 counts as success; for example, a 500 reply is rerouted to
                        // onError(reqTag, 500, "error") and reaches the callback's onError.
                        if (code == 200) {
                            val carNearby = NearbyCarCache.toCarMap(data)
                            callback?.let {
                                carNearby?.size
                                // The address title becomes the token argument, and it is empty
                                // when the title is null.
                                it.onSuccess(reqTag, code, carNearby, address.addressTitle ?: "")
                            }
                        } else {
                            onError(reqTag, code, "error")
                        }
                    }

                    override fun onComplete(reqTag: String) {
                        checkGuard()
                    }
                })
        }
    }

    fun stop() {
        checkGuard()
        logDefault(TAG, "stop->($category-$trackDuration)")
        stopped = true
        // Disposes at most once and clears the field, so a repeated stop does nothing more.
        disposable?.let {
            it.dispose()
            disposable = null
        }
    }

    companion object {
        private const val TAG = "NearbyCarModel"
    }

}
