/*
 * Collects nearby history addresses and recommended points, passes address-list, city and cache
 * calls to an injected AddressManager and CityCache, and opens the address, map and city picker
 * screens. searchAddresses runs on a pooled thread and refills nearbyList with at most three valid
 * history entries 800 to 30000 metres away. With a city code and a location it sends a
 * recommendation request and hands this instance, the callback and the params to
 * SmartHistoryCallback. Otherwise it returns a copy of nearbyList straight away. init must run
 * before the methods that use repository, because it injects that field.
 */
package address.smart.history

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.net.client.NetRequestHandler
import app.log.calculateDistance
import city.cache.CityCache
import city.cache.CityEntityMapper
import app.address.json.AddressManager
import app.address.storage.db.HistoryDaoProvider
import app.callback2.LocationStore
import app.threading.ThreadPools
import app.util2.Action1
import app.util2.RxTransformers
import app.map.spot.MapUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.base.entity.CityEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.map.fragment.SmartPointConfig
import com.briletia.passenger.module.entity.SmartHistoryEntity
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity
import com.briletia.passenger.module.selectaddress.smart.SmartSetAddressActivity
import com.briletia.passenger.module.selectcity.SelectCityActivity
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The route path is the key that ARouter uses to find this implementation of
 * IAddressArouterService.
 */
@Route(path = "/address/service")
class AddressServiceImpl : IAddressArouterService {

    /**
     * Set only by injectMembers in init; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: AddressManager

    // 临时数据
    internal var cachedList: ArrayList<AddressEntity> = ArrayList()
    /**
     * Kept on the instance rather than locally so that SmartHistoryCallback, which gets this
     * instance, can reach the history results; every search clears it first.
     */
    internal var nearbyList: ArrayList<AddressEntity> = ArrayList()
    /**
     * Counts the history entries accepted by the latest search and goes back to zero at its start,
     * in step with addedCount.
     */
    internal var count = 0

    override fun init(context: Context) {
        AppCommonUtils.injectMembers(this)
    }

    /**
     * 先从本地历史中取附近地址(最多3个)，再请求推荐地址
     */
    override fun searchAddresses(amapCityCode: String?, cityCode: String?, location: T3LatLng?, callback: Action1<ArrayList<AddressEntity>>?) {
        // The work runs off the caller's thread, so in the branch with no request the callback is
        // called on a pool thread.
        ThreadPools.getInstance().getCachedExecutor().execute {
            count = 0
            // This local shadows the injected field: it is the history DAO, not the
            // AddressManager.
            val repository = HistoryDaoProvider.getHistoryDao(AppContext.get())
            //先查本地历史
            val historyList = repository.queryByCity(amapCityCode)
            //临时记录附近
            nearbyList.clear()
            var addedCount = 0
            for (item in historyList) {
                val addressEntity = item.mAddressEntity
                //地址有效且类型为1
                if (addressEntity != null && !TextUtils.isEmpty(addressEntity.addressTitle) && !TextUtils.isEmpty(addressEntity.address)
                        && !TextUtils.isEmpty(addressEntity.city) && MapUtils.isValidLatLng(addressEntity.latlng) && item.mAddressEntity.addrtype == 1) {
                    // The limit is checked only when a valid entry comes up. After three have been
                    // added, the fourth valid entry ends the loop, and invalid entries in between
                    // do not.
                    if (addedCount == 3) {
                        break
                    }
                    // When neither an origin nor a current location is known this gives 0, which
                    // falls outside 800..30000, so the entry is skipped.
                    val distance = calculateDistance(item.mAddressEntity.latlng)
                    //排除800米以内和30公里以外的地址
                    if (distance in 800..30000) {
                        item.mAddressEntity.distance = distance
                        nearbyList.add(item.mAddressEntity)
                        addedCount++
                        count++
                    }
                }
            }

            //请求推荐地址
            if (!TextUtils.isEmpty(amapCityCode) && location != null) {
                val param = HashMap<String, Any?>(8).apply {
                    put("amapCityCode", amapCityCode)
                    put("cityCode", cityCode)
                    put("latitude", location.lat)
                    put("longitude", location.lng)
                    put("pointType", 2)
                }
                param.toString()
                requestSmartPoints(param, callback)
            } else {
                // A copy is passed so that a later search, which clears nearbyList, cannot change
                // the list the caller already holds.
                callback?.call(ArrayList(nearbyList))
            }
        }
    }

    override fun getAddressList(): Observable<List<AddressEntity>>? {
        return repository.getAddresses()
    }

    override fun saveAddress(city: String?, cityCode: String?) {
        repository.city = city
        repository.cityCode = cityCode
    }

    override fun updateAddress(address: AddressEntity, isOrigin: Boolean) {
        // Observable.create does no work until subscribe, so the history save starts only on the
        // next line.
        val observable = Observable.create(HistorySaveSubscriber(address, isOrigin))
        observable.compose(RxTransformers.observableTransformer())
                .subscribe(TickConsumer, ErrorLogConsumer)
    }

    override fun startEditAddress(fragment: Fragment, config: SmartSetAddressConfig, address: AddressEntity, requestCode: Int) {
        val smarPointConfig = SmartPointConfig().setAddressEntity(address).setOriginLatLng(config.originLatLng)
                .setCityCode(address.cityCode).setCityName(address.city).setClickSearchAddress(false).setSpotType(true)
        // A null addressType throws here. Ordinals 3, 4 and 5 map to types 0, 1 and 2 (for example
        // 4 gives setType(1)); any other ordinal leaves the type unset.
        when (config.addressType!!.ordinal) {
            3 -> smarPointConfig.setType(0)
            4 -> smarPointConfig.setType(1)
            5 -> smarPointConfig.setType(2)
            else -> {}
        }
        SetAddressSelectMapActivity.startIntent(fragment, smarPointConfig, config.firstShowMap,
                requestCode, true)
    }

    override fun startAddressActivity(activity: Activity, config: SmartSetAddressConfig, requestCode: Int) {
        SmartSetAddressActivity.startIntent(activity, config, requestCode)
    }

    /**
     * 打开城市选择页面
     */
    override fun openAddressTypePicker(fragment: Fragment, isCity: Boolean, addressType: AddressType?, requestCode: Int) {
        // isCity picks HOME, otherwise OTHER.
        SelectCityActivity.startIntentForResult(fragment, if (isCity)
            CityChooseFromType.HOME
        else
            CityChooseFromType.OTHER, null, addressType, requestCode)
    }

    override fun openSmartAddressPicker(fragment: Fragment, config: SmartSetAddressConfig, requestCode: Int) {
        SmartSetAddressActivity.startIntent(fragment, config, requestCode)
    }

    override fun getCityList(): Observable<List<CityEntity>>? {
        // The cached city stream is passed through CityEntityMapper before it goes to the caller.
        return CityCache.INSTANCE.observeCities().compose(CityEntityMapper)
    }

    override fun clearAddressCache() {
        repository.clear()
    }

    private fun requestSmartPoints(param: java.util.HashMap<String, Any?>, callback: Action1<ArrayList<AddressEntity>>?) {
        val netMap = ModelNetMap("passenger/v1/point/getSmartRecommendTopPointsTop", null)
        netMap.putAllParam(param)
        // The answer carries the points under pointList; SmartHistoryCallback merges them with
        // the nearby history kept in nearbyList.
        NetRequestHandler.getProvider(null).request(netMap, SmartHistoryCallback(this, callback ?: return, param))
    }

    /**
     * Prefers the stored origin and falls back to the user's current location. It returns 0 when
     * there is neither, or when the current latitude is exactly 0.0. The float distance is
     * truncated, so 1234.9 becomes 1234.
     */
    internal fun calculateDistance(location: T3LatLng): Int {
        var distance = 0f
        val originLatLng = LocationStore.getOriginLocation()
        if (originLatLng == null) {
            val currentLocation = LocationStore.getUserCurrentLocation() ?: return 0
            if (currentLocation.lat == 0.0) {
                return 0
            }
            // This is the imported two-argument calculateDistance, not a recursive call to this
            // one-argument member.
            distance = calculateDistance(
                    T3LatLng(currentLocation.lat, currentLocation.lng),
                    location)
        } else {
            distance = calculateDistance(T3LatLng(originLatLng.lat, originLatLng.lng), location)
        }

        return distance.toInt()
    }

    internal fun toAddressEntity(entity: SmartHistoryEntity, param: HashMap<String, Any?>): AddressEntity {
        return AddressEntity().apply {
            lat = entity.latitude
            lng = entity.longitude
            addressTitle = entity.addressName
            address = entity.addressDetail
            city = entity.cityName
            // The city code comes from the request params rather than the entity; if the key is
            // absent, toString on null gives the text "null".
            cityCode = param.get("amapCityCode").toString()
            adCode = entity.areaCode
            distance = this@AddressServiceImpl.calculateDistance(latlng)
            // Only recommendType 5 clears the flag; every other value sets it.
            isPerRecomPoint = entity.recommendType != 5
            recommendType = entity.recommendType
            simpleAddress = entity.cityName
            sourceType = 6
        }
    }
}
