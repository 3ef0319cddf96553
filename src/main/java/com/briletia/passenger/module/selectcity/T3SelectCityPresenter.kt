/*
 * Backs the city picker fragment. It loads the business-line city list from CityCache, gets the
 * current location and geocodes city names through the map service that ARouter provides, and
 * remembers recently picked cities in a PreferenceStore. Results are delivered to consumer objects
 * that receive this presenter. Every subscription is added to disposables, which onDestroy clears
 * so that no callback runs after the view is gone.
 */
package com.briletia.passenger.module.selectcity

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import com.briletia.passenger.router.IMapArouterService

import app.address.json.AddressManager
import app.selectcity.ui.SelectCityFragment
import app.util2.PreferenceStore
import app.util2.RxTransformers
import app.callback2.LocationStore
import app.selectcity.ui.AddressSelectConsumer
import app.selectcity.ui.BusinessLineCityPresenterToken
import app.selectcity.ui.BusinessLineCityToken
import app.selectcity.ui.CityListConsumer
import app.selectcity.ui.CityListErrorConsumer
import app.selectcity.ui.ErrorMessageConsumer
import app.selectcity.ui.MapLocationConsumer
import city.cache.BusinessLineMapper
import city.cache.CityCache
import com.briletia.passenger.service.entity.AddressType

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import guard.GuardState

class T3SelectCityPresenter @Inject constructor(
    view: SelectCityFragment,
    cityModel: AddressManager
) : BasePresenter<SelectCityFragment>(view) {

    var disposable: Disposable? = null

    var cityList: List<T3BusinessLineCityEntity>? = null
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Null when ARouter finds no map service. All uses go through safe calls, so in that case the
     * location and geocoding requests are silently skipped.
     */
    var mapService: IMapArouterService? = ARouter.getInstance().navigation(IMapArouterService::class.java)
    var cityModel: AddressManager
    var cityHelper: PreferenceStore

    init {
        this.cityModel = cityModel
        // Each presenter creates its own PreferenceStore. Both the history keys below and their
        // stored lists are read through it.
        cityHelper = PreferenceStore()
    }

    /**
     * Loads the open cities into the list and the located city into the header.
     */
    fun initCityList(addressType: AddressType?) {
        // City list errors go to CityListErrorConsumer. The location request is independent of
        // this one and reports its errors separately.
        disposables.add(
            CityCache.INSTANCE.observeCities().compose(BusinessLineMapper)
                .compose(RxTransformers.observableTransformer())
                .subscribe(CityListConsumer(this), CityListErrorConsumer)
        )
        mapService?.getCurrentLocation()?.let {
            disposables.add(
                it.compose(RxTransformers.observableTransformer())
                    .subscribe(AddressSelectConsumer(this, LocationStore.userLocation), ErrorMessageConsumer)
            )
        }
    }

    /**
     * Looks up the city's location by its name; the page then moves the map there and closes.
     */
    fun getCityLatLngWithAddressForAnyWhere(cityName: String?, amapCityCode: String?, cityCode: String?) {
        // cityName may be null and is passed to the map service as is. The two city codes are not
        // used in the lookup; they are handed to the consumer along with the result.
        mapService?.geocodeAddress(cityName)?.let {
            disposables.add(
                it.compose(RxTransformers.observableTransformer())
                    .subscribe(MapLocationConsumer(this, amapCityCode, cityCode), ErrorMessageConsumer)
            )
        }
    }

    /**
     * Puts the city first in the recent cities (at most three, no repeats). Destination and pass
     * point picks keep their own list.
     */
    fun saveSelectedCityHistory(city: T3BusinessLineCityEntity, addressType: AddressType?) {
        // Destination and pass-point picks use the _ALL key and the BusinessLineCityPresenterToken
        // list type. ORIGIN or null use the other key and type.
        val all = addressType === AddressType.DESTINATION || addressType === AddressType.ADDRESS_PASS
        val key = if (all) "T3SelectCityPresenter#HISTORY_CITY_ALL" else "T3SelectCityPresenter#HISTORY_CITY"
        val type = if (all) BusinessLineCityPresenterToken(this).type else BusinessLineCityToken(this).type
        val history = ArrayList<T3BusinessLineCityEntity>()
        history.add(city)
        // The new city goes first, then older entries that are not equal to it are copied until
        // there are three. For example, if the stored list is B, A, C: picking A gives A, B, C,
        // and picking D gives D, B, A. If nothing is stored, the list is just the new city.
        cityHelper.getList<T3BusinessLineCityEntity>(key, type)?.forEach {
            if (history.size < 3 && it != city) history.add(it)
        }
        cityHelper.putList(key, history)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        //守护回调：已知模式下通知回调，否则清除回调
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onDestroy(owner)
        // clear disposes the current subscriptions but, unlike dispose, still lets later add calls
        // subscribe normally.
        disposables.clear()
    }
}
