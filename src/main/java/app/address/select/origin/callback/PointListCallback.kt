/*
 * Loads the smart-history point list for the origin picker. The JSON string response is parsed
 * into SmartHistoryEntity items, which are converted to AddressEntity values and merged into the
 * presenter's address list. That list is then filtered, deduplicated and handed to
 * SelectOriginFragment.onHistoryLoaded. Points of recommendType 7 are appended straight to the
 * list under a count limit; the rest are sorted by the presenter first and added after them. Every
 * failure path (a non-200 code, unparsable JSON or onError itself) gives the fragment null instead
 * of a list, and nothing is delivered once the presenter has no view.
 */
package app.address.select.origin.callback

import android.text.TextUtils
import guard.GuardState
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.util2.JsonUtils2
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.entity.SmartHistoryEntity
import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.service.entity.AddressEntity
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own; results accumulate in the presenter's address list and result
 * counter, so entries already in that list are kept and merged with the new ones.
 */
class PointListCallback(val presenter: SelectOriginPresenter) : NetCallback<String> {
    override fun onSuccess(request: String, code: Int, data: String?, message: String) {
        // A set guard callback is reported to while the mode is known, otherwise it is detached
        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }
        val response: String? = data as String?
        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }

        presenter.view?.let {
            if (code == 200) {
                // A null or empty body gives the fragment null rather than an empty list.
                if (response != null && !TextUtils.isEmpty(response)) {
                    try {
                        val json = JSONObject(response)
                        // getString throws JSONException when pointList is absent, and the catch
                        // below turns that into onError.
                        val pointListJson = json.getString("pointList")
                        // The token built from this callback supplies the
                        // List<SmartHistoryEntity?> type that JsonUtils2 deserializes into.
                        val typeToken = SmartHistoryCacheToken(this)
                        val points: List<SmartHistoryEntity?>? =
                            JsonUtils2.fromJsonType<List<SmartHistoryEntity?>>(
                                pointListJson,
                                typeToken.getType()
                            )
                        points?.toString()
                        // With no points, the presenter's existing list is still filtered,
                        // deduplicated and delivered, and the return skips the merge below.
                        if (points == null || points.isEmpty()) {
                            AppCommonUtils.filterAddresses(SelectOriginPresenter.getAddressList(presenter))
                            val addressList = SelectOriginPresenter.getAddressList(presenter)
                            AppCommonUtils.removeDuplicates(addressList)

                            (presenter.view as SelectOriginFragment).onHistoryLoaded(addressList)
                            return
                        }
                        val addresses = ArrayList<AddressEntity>()
                        val iterator: Iterator<*> = points.iterator()
                        while (iterator.hasNext()) {
                            val entity: SmartHistoryEntity =
                                iterator.next() as SmartHistoryEntity
                            val address = AddressEntity()
                            address.lat = entity.latitude
                            address.lng = entity.longitude
                            address.addressTitle = entity.addressName
                            address.address = entity.addressDetail
                            address.city = entity.cityName
                            address.cityCode = entity.amapCityCode
                            address.distance =
                                SelectOriginPresenter.calculateDistance(presenter, address.latlng)
                            // Only recommendType 5 is marked as not a personal recommended point;
                            // every other type is marked as one.
                            address.setPerRecomPoint(entity.recommendType != 5)
                            address.recommendType = entity.recommendType
                            // simpleAddress takes the city name here, the same value as city.
                            address.simpleAddress = entity.cityName
                            address.adCode = entity.areaCode
                            address.sourceType = MapConst.toSourceType(entity.recommendType)
                            // Type 7 entries bypass sorting and are appended one at a time while
                            // the result count is 3 or less. With the count at 3, the next one is
                            // added and the count becomes 4, so any further type 7 points are
                            // skipped.
                            if (entity.recommendType == 7) {
                                if (SelectOriginPresenter.getResultCount(presenter) > 3) {
                                    continue
                                }
                                SelectOriginPresenter.getAddressList(presenter).add(address)
                                SelectOriginPresenter.incrementResultCount(presenter)
                                continue
                            }
                            // All types other than 7 are collected here for sorting.
                            addresses.add(address)
                        }
                        // Sorted entries go after any type 7 entries already appended. Before
                        // filtering, the order is the existing items, then type 7, then the sorted
                        // rest.
                        SelectOriginPresenter.sortAddresses(presenter, addresses)
                        SelectOriginPresenter.getAddressList(presenter).addAll(addresses)
                    } catch (e: JSONException) {
                        // A parse failure reuses onError so the fragment receives null; the return
                        // keeps the delivery below from also running.
                        this.onError(request, code, message)
                        return
                    }


                    // Filtering runs before removeDuplicates; both are given the presenter's own
                    // list, and that same list is what gets delivered.
                    AppCommonUtils.filterAddresses(SelectOriginPresenter.getAddressList(presenter))
                    val addressList = SelectOriginPresenter.getAddressList(presenter)
                    AppCommonUtils.removeDuplicates(addressList)
                    (presenter.view as SelectOriginFragment).onHistoryLoaded(addressList)
                } else {
                    (presenter.view as SelectOriginFragment).onHistoryLoaded(null as MutableList<AddressEntity>?)
                }
            } else {
                // Non-200 codes get the same null delivery as onError.
                this.onError(request, code, message)
            }
        }
    }

    /**
     * Only delivers null to the fragment, and only while the presenter still has a view.
     */
    override fun onError(request: String, code: Int, message: String) {
        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }
        presenter.view?.let {
            (presenter.view as SelectOriginFragment).onHistoryLoaded(null as MutableList<AddressEntity>?)
        }
    }

    /**
     * onStart and onComplete only perform the guard check.
     */
    override fun onStart(request: String) {

        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }
    }

    override fun onComplete(request: String) {
        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }
    }
}
