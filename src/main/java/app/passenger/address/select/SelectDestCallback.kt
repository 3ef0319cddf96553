/*
 * Handles destination-input events for SelectDestFragmentV2. A focus change reloads history
 * addresses on an IO thread when the city differs from the fragment's current one; otherwise it
 * just shows history. A text change tags a new request with a random UUID, cancels any running
 * search, then posts a smart-recommend request or calls the presenter's queryAddresses, passing
 * that tag along. showAddressList forwards finished results to fragment.performComplete.
 */
package app.passenger.address.select

import com.t3.common.map.entity.T3LatLng
import app.passenger.address.select.listener.DestInputListener2
import address.destinput.animation.SelectionMarker
import android.text.TextUtils
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.log.logDefault
import app.net.client.NetRequestHandler
import app.order.util.ActivityNavigator
import app.threading.ThreadPools
import app.util2.JsonUtils2
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.view.ViewState
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import java.util.UUID

class SelectDestCallback(val fragment: SelectDestFragmentV2) :
    DestInputListener2 {
    override fun onFocusChanged(index: Int, city: CityInfo?) {
        // When a tracker is set, modes "0" to "4" report to it; any other mode drops it under the
        // shared lock.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        logDefault("SelectDestFragmentV2", "onFocusChanged -> $index: $city")
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        logDefault("SelectDestFragmentV2", "performHistoryAddress -> " + JsonUtils2.toJson(city))
        // A focus change drops the tag set by the last text change; onTextChanged sets a fresh one
        // for each search.
        fragment.requestTag = null
        val lastCity = fragment.currentCity
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // 城市变化时重新加载该城市的历史地址
        if (!(lastCity != null && city != null
                    && !TextUtils.isEmpty(lastCity.cityCode) && lastCity.cityCode == city.cityCode)
        ) {
            // A reload runs when either city is null, the last city code is empty, or the codes
            // differ; e.g. codes 1 and 1 only switch to HISTORY, while an empty last code always
            // reloads.
            fragment.currentCity = city
            // The old city's history is cleared at once, so it is not shown under the new city
            // while the load runs.
            fragment.addressListView.setHistoryAddresses(null)
            val presenter = fragment.presenter
            val originLatLng = fragment.destInputView!!.config!!.originLatLng
            // No load starts for a null city, and a missing origin is sent as (0.0, 0.0);
            // destInputView and its config must be non-null or this throws.
            if (city != null) ThreadPools.getInstance().getIoExecutor().execute(LoadHistoryRunnable(presenter, city, originLatLng ?: T3LatLng(0.0, 0.0)))
        } else {
            fragment.addressListView.setState(ViewState.HISTORY)
        }
    }

    override fun onTextChanged(index: Int, city: CityInfo?, keyword: String?) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        logDefault("SelectDestFragmentV2", "onTextChanged -> $index: $keyword")
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        logDefault(
            "SelectDestFragmentV2",
            "performHistoryAddress -> " + JsonUtils2.toJson(city) + ", keyword = " + keyword
        )
        // Every text change gets a new UUID, even for an invalid city or an empty keyword, so
        // replies to earlier requests carry a tag that no longer equals fragment.requestTag.
        fragment.requestTag = UUID.randomUUID().toString()
        if (ActivityNavigator.isValidCity(city)) {
            fragment.currentCity = city
            fragment.addressListView.clearSearchResult()
            if (TextUtils.isEmpty(keyword)) {
                // An empty keyword clears the old results and shows history without sending a
                // request.
                fragment.addressListView.setState(ViewState.HISTORY)
            } else {
                fragment.addressListView.setState(ViewState.LOADING)
                val presenter = fragment.presenter
                val cityName = city!!.cityName
                val cityCode = city.cityCode
                val adCode = city.adCode
                val originLatLng = fragment.destInputView!!.config!!.originLatLng
                val requestTag = fragment.requestTag
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.tracker = null
                        }
                    }
                }
                // 取消上一次未完成的搜索
                val disposable = presenter.searchSubscription
                // Before a new search starts, the previous one is removed from the presenter's
                // disposables and its network call is cancelled.
                if (disposable != null) {
                    presenter.disposables.remove(disposable)
                }
                if (presenter.searchCall != null) {
                    NetRequestHandler.getInstance(null).cancel(presenter.searchCall!!)
                }
                if (!TextUtils.isEmpty(keyword)) {
                    // With the switch on, the smart-recommend endpoint is used, and its cityCode
                    // parameter receives adCode, not cityCode.
                    if (ServiceRouter.isRecommendT3AddressSwitch()) {
                        logDefault(
                            "SelectDestPresenterV2",
                            "amapCityCode=$cityCode, adCode=$adCode, addressWords=$keyword, city=$cityName, tag=$requestTag"
                        )
                        val map = ModelNetMap(
                            "passenger/v1/point/getSmartRecommendPointsByAddress",
                            presenter.netGroup
                        )
                        map.put("cityCode", adCode)
                        map.put("address", keyword)
                        // pointType 2 is sent only when the default car type is EXPRESS or
                        // SPECIAL; other types leave the field out.
                        if (LocationStore.defaultCarType == CarType.EXPRESS || LocationStore.defaultCarType == CarType.SPECIAL) {
                            map.put("pointType", 2)
                        }
                        // The call handle is kept so the next text change can cancel it.
                        presenter.searchCall = NetRequestHandler.getInstance(null).request(
                            map,
                            PersonalPointsCallback(presenter, keyword, cityName, cityCode, originLatLng, requestTag)
                        )
                    } else {
                        // Otherwise the presenter runs its own query, with null as the third
                        // argument.
                        presenter.queryAddresses(keyword, cityName, null, originLatLng, requestTag)
                    }
                }
            }
        } else {
            // An invalid city keeps the new tag but starts no search and leaves the list state
            // unchanged.
            logDefault("SelectDestFragmentV2", "performSearchAddress ->  invalid city: $city")
        }
    }

    override fun showAddressList(entities: MutableList<AddressEntity>?) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Results are passed on unchanged, including a null list.
        fragment.performComplete(entities)
    }
}
