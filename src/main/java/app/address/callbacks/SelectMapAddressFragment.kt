/*
 * Lets the user pick an origin, destination or pass-point address by typing a query or tapping a
 * history, search or home/company shortcut row. Typed text cancels any earlier search and starts a
 * new one through the presenter. The presenter's results come back through showHistoryList and
 * showSearchResult, which fill the list view. A tapped row is sent to the analytics API and then
 * to the presenter. A finished pick goes through fillAddress, which hands the entity to the host
 * activity and removes this screen. initView2 must run first: it reads the SmartPointConfig and
 * copies its city, adCode and coordinates into the presenter, and later steps read those values
 * back from there.
 */
package app.address.callbacks

import app.callback2.LocationStore
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.map.fragment.SmartPointConfig
import com.briletia.passenger.module.commonaddress.CommonAddressActivity
import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity
import com.briletia.passenger.module.sensor.SpotType
import com.briletia.passenger.module.view.AddressEditTextView
import com.briletia.passenger.module.view.HistorySerchAddressListView
import com.briletia.passenger.module.view.ViewState
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import app.address.listeners.AddressUtils
import app.address.listeners.HistorySearchUtils
import app.callback2.ServiceRouter
import app.common.ScreenUtils2
import app.mvp.lifecycle.SinglePresenterActivity
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.convertToPoiEntities
import app.util2.hideKeyboardForView
import app.util2.RxTransformers
import guard.GuardState
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SelectMapAddressFragment : SinglePresenterActivity<SelectMapAddressPresenter>(), HistorySerchAddressListView.OnAddressItemClickListener,
AddressEditTextView.OnAddressEditListener {

    /**
     * The inflated layout passed to initView2; every findViewById lookup below goes through it.
     */
    var rootView: View? = null
    var addressEditView: AddressEditTextView? = null

    var leftIcon: ImageView? = null
    var currentCityText: TextView? = null
    var selectCityIcon: ImageView? = null
    var cleanEditIcon: ImageView? = null
    var cancelText: TextView? = null
    var historyListView: HistorySerchAddressListView? = null
    /**
     * The address carried in the SmartPointConfig. Its city fields seed the presenter, and for
     * pass points its currentPassPoint is added to the hint.
     */
    var addressEntity: AddressEntity? = null
    /**
     * Read from the "ADDRESS_POINT_CONFIG" argument. Its type selects the mode: 0 for origin, 1
     * for destination, 2 for pass point. Any other value, or a null config, turns off click and
     * page-view tracking.
     */
    var pointConfig: SmartPointConfig? = null
    /**
     * Bit mask for the page-view report: bit 1 is set in onResume when not logged in, and bit 2 is
     * set by showHistoryList.
     */
    var exposeFlags: Int = 0
    /**
     * Becomes true after the first page-view report, so later reports go out with "repeat" set to
     * true.
     */
    var hasReported: Boolean = false

    // Notifies the guard listener for the modes "0" to "4"; for any other mode the listener is cleared
    private fun runGuardCheck() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.listener.onCheck(arrayOf(1))
                    return
                }
            }
            // The listener is cleared while holding GuardState.lock, so the reset is serialised
            // with any other code that locks the same object.
            synchronized(GuardState.lock) {
                GuardState.listener = null
            }
        }
    }

    /**
     * An empty query returns the list to history mode and hides the clear icon. Any other text
     * starts a new search and shows the clear icon.
     */
    override fun onAddressTextChanged(position: Int, address: String?) {
        runGuardCheck()
        if (TextUtils.isEmpty(address)) {
            historyListView!!.setState(ViewState.HISTORY)
            cleanEditIcon!!.visibility = View.GONE
        } else {
            // The list shows a loading state until the presenter delivers results to
            // showSearchResult or showHistoryList.
            historyListView!!.setState(ViewState.LOADING)
            val searchPresenter = presenter
            val supportCustomSpot = pointConfig!!.isSupportCustomSpot()
            runGuardCheck()
            if (!TextUtils.isEmpty(address)) {
                // Drops the earlier search subscription and cancels any smart-point request still
                // in flight, so only the newest query can fill the list.
                val disposable = searchPresenter.searchDisposable
                if (disposable != null) {
                    searchPresenter.disposables.remove(disposable)
                }
                if (searchPresenter.smartPointRequest != null) {
                    NetRequestHandler.getProvider(null).cancel(searchPresenter.smartPointRequest!!)
                }
                if (searchPresenter.view != null) {
                    val view = searchPresenter.view as SelectMapAddressFragment
                    runGuardCheck()
                    view.historyListView!!.clearSearchResult()
                }
                // The smart recommend request is used only when the user is logged in and the
                // config allows custom spots; otherwise the presenter's plain address search runs
                // for the current city.
                if (ServiceRouter.isLoggedIn() && supportCustomSpot) {
                    val cityCode = searchPresenter.cityCode
                    val adCode = searchPresenter.adCode
                    val cityName = searchPresenter.currentCity
                    val map = ModelNetMap("passenger/v1/point/getSmartRecommendPointsByAddress", searchPresenter.netGroup)
                    // The request key "cityCode" is given the presenter's adCode, while the
                    // presenter's cityCode goes to the callback.
                    map.put("cityCode", adCode)
                    map.put("address", address)
                    // pointType is sent only for EXPRESS and SPECIAL car types: 1 when the config
                    // type is 0 (origin), otherwise 2.
                    if (LocationStore.defaultCarType == CarType.EXPRESS || LocationStore.defaultCarType == CarType.SPECIAL) {
                        map.put("pointType", if (searchPresenter.smartPointConfig!!.type != 0) 2 else 1)
                    }
                    // The handle is kept on the presenter so the next keystroke can cancel it. The
                    // callback requires cityCode and cityName to be non-null.
                    searchPresenter.smartPointRequest = NetRequestHandler.getProvider(null).request(map, PersonalPointRequestCallback(searchPresenter, cityCode!!, address!!, cityName!!))
                } else {
                    searchPresenter.searchAddress(address, searchPresenter.currentCity, null)
                }
            }
            cleanEditIcon!!.visibility = View.VISIBLE
        }
    }

    /**
     * Sends a click event for origin or destination mode, then passes the tapped row and the
     * current field text to the presenter.
     */
    override fun onItemClick(position: Int, entity: AddressEntity?, isHistory: Boolean) {
        runGuardCheck()
        runGuardCheck()

        val result: List<AddressEntity>?
        var isHistoryPoint = false
        var content: String? = null
        if (isHistory) {
            result = historyListView!!.getHistoryResult()
            isHistoryPoint = !entity!!.isPerRecomPoint
        } else {
            // The typed query is recorded only for search-result taps; for history taps
            // "search_content" stays null.
            content = if (addressEditView!!.text != null) addressEditView!!.text.toString() else null
            result = historyListView!!.getSearchResult()
        }

        // -100 is used when no config is present, so neither event branch matches and only the
        // presenter call below runs.
        val pointType = if (pointConfig != null) pointConfig!!.type else -100
        if (pointType == 0) {
            val poiList = PassengerUtils.convertToPoiEntities(result)
            runGuardCheck()
            val properties = JSONObject()
            try {
                // The reported position is 1-based: a tap on the first row (position 0) is sent as
                // 1.
                properties.put("position", position + 1)
                properties.put("history", isHistoryPoint)
                properties.put("search_content", content)
                // Every POI in the shown list, not just the tapped one, is serialised into one
                // JSON array string, and the key is left out when the list is empty.
                if (poiList.size > 0) {
                    val array = JSONArray()
                    for (poi in poiList) {
                        val item = JSONObject()
                        item.put("poi_id", poi.poiId)
                        item.put("poi_type", poi.poiType)
                        item.put("longitude", poi.lng)
                        item.put("latitude", poi.lat)
                        array.put(item)
                    }
                    properties.put("poi_content", array.toString())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Origin-mode taps are tracked as "C_AddressDepartureViewClick"; the branch below
            // builds the same properties for destination mode.
            SensorAnalyticsAPI.getInstance().trackWithLocation("C_AddressDepartureViewClick", properties, true)
        } else if (pointType == 1) {
            val poiList = PassengerUtils.convertToPoiEntities(result)
            runGuardCheck()
            val properties = JSONObject()
            try {
                properties.put("position", position + 1)
                properties.put("history", isHistoryPoint)
                properties.put("search_content", content)
                if (poiList.size > 0) {
                    val array = JSONArray()
                    for (poi in poiList) {
                        val item = JSONObject()
                        item.put("poi_id", poi.poiId)
                        item.put("poi_type", poi.poiType)
                        item.put("longitude", poi.lng)
                        item.put("latitude", poi.lat)
                        array.put(item)
                    }
                    properties.put("poi_content", array.toString())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            SensorAnalyticsAPI.getInstance().trackWithLocation("C_AddressDestinationViewClick", properties, true)
        }
        if (isHistory) {
            // entity must be non-null here, because both presenter calls dereference it.
            presenter.onRecentItemSelected(position, entity!!, addressEditView!!.text.toString())
        } else {
            presenter.onOtherItemSelected(position, entity!!, addressEditView!!.text.toString())
        }
    }

    /**
     * Handles the action on shortcut rows 0 (home) and 1 (company). A row that already has an
     * address title fills the field directly. Otherwise the common-address editor is opened with
     * request code 1001 for home or 1002 for company, and other positions do nothing.
     */
    override fun onItemAction(position: Int, entity: AddressEntity?) {
        runGuardCheck()
        val actionPresenter = presenter
        runGuardCheck()
        if (actionPresenter.view != null) {
            if (position == 0) {
                if (entity != null && !TextUtils.isEmpty(entity.addressTitle)) {
                    (actionPresenter.view as SelectMapAddressFragment).fillAddress(entity)
                } else {
                    CommonAddressActivity.startIntent(actionPresenter.view as Fragment, AddressType.HOME, 1001)
                }
            } else if (position == 1) {
                if (entity != null && !TextUtils.isEmpty(entity.addressTitle)) {
                    (actionPresenter.view as SelectMapAddressFragment).fillAddress(entity)
                } else {
                    CommonAddressActivity.startIntent(actionPresenter.view as Fragment, AddressType.COMPANY, 1002)
                }
            }
        }
    }

    /**
     * Only history rows trigger work on exposure. The observable built from HistorySaveSubscriber
     * is subscribed through the shared transformer, and the subscription is added to the
     * presenter's disposables so it is cleared along with the presenter's other subscriptions.
     */
    override fun onItemExpose(position: Int, entity: AddressEntity?, isHistory: Boolean) {
        runGuardCheck()
        if (isHistory) {
            val historyPresenter = presenter
            runGuardCheck()
            val disposables = historyPresenter.disposables
            val observable = Observable.create(HistorySaveSubscriber(historyPresenter, entity!!))
            RxTransformers.observableTransformer<Any>()
            disposables.add(observable.compose(RxTransformers.observableTransformer())
                .subscribe(AddressTitleConsumer(historyPresenter, position, entity), ErrorMessageConsumer(historyPresenter)))
        }
    }

    /**
     * Reads the config, binds views, sets the hint and icon for the mode, loads the initial list
     * and wires listeners last, once every view reference exists.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        runGuardCheck()
        rootView = view
        runGuardCheck()
        if (arguments != null) {
            // The branches below dereference pointConfig without a null check, so the arguments
            // must carry a SmartPointConfig.
            pointConfig = arguments!!.getSerializable("ADDRESS_POINT_CONFIG") as SmartPointConfig?
            if (pointConfig != null) {
                presenter.smartPointConfig = pointConfig
                addressEntity = pointConfig!!.addressEntity
                if (addressEntity != null) {
                    val configPresenter = presenter
                    val cityCode = addressEntity!!.cityCode
                    val city = addressEntity!!.city
                    val adCode = addressEntity!!.adCode
                    val latlng = addressEntity!!.latlng
                    // These presenter fields are shared state: the search requests, the
                    // smart-point request and the city label all read them.
                    configPresenter.cityCode = cityCode
                    configPresenter.currentCity = city
                    configPresenter.adCode = adCode
                    configPresenter.currentLatLng = latlng
                }
            }
        }
        runGuardCheck()

        addressEditView = rootView!!.findViewById(R.id.et_common_address)
        leftIcon = rootView!!.findViewById(R.id.iv_left_icon)
        currentCityText = rootView!!.findViewById(R.id.tv_common_current_city)
        selectCityIcon = rootView!!.findViewById(R.id.iv_select_common_city)
        cleanEditIcon = rootView!!.findViewById(R.id.iv_clean_edit)
        cancelText = rootView!!.findViewById(R.id.tv_cancel)
        val addressBgText = rootView!!.findViewById<TextView>(R.id.tv_common_address_bg)
        historyListView = rootView!!.findViewById(R.id.hsa_list)
        historyListView!!.setIAddressItemClickListener(this)
        runGuardCheck()

        historyListView!!.setupShortcutList(true)
        showCityName(presenter.currentCity)
        // Clears any search result 500 ms after setup, on the looper of the thread that runs
        // initView2.
        Handler().postDelayed({
            historyListView!!.clearSearchResult()
        }, 500)

        if (pointConfig!!.type == 0) {
            // A custom tip from the config replaces the default origin hint when it is not empty.
            if (!TextUtils.isEmpty(pointConfig!!.customOriginOrDestPointTips)) {
                addressEditView!!.hint = pointConfig!!.customOriginOrDestPointTips
            } else {
                addressEditView!!.setHint(R.string.hint_new_origin_address)
            }
            leftIcon!!.setImageResource(R.drawable.icon_address_origin)
        } else if (pointConfig!!.type == 1) {
            if (!TextUtils.isEmpty(pointConfig!!.customOriginOrDestPointTips)) {
                addressEditView!!.hint = pointConfig!!.customOriginOrDestPointTips
            } else {
                addressEditView!!.setHint(R.string.hint_new_dest_address)
            }
            leftIcon!!.setImageResource(R.drawable.icon_address_dest)
        } else if (pointConfig!!.type == 2) {
            if (addressEntity != null) {
                // For pass points the hint is the literal prefix followed by the entity's
                // currentPassPoint.
                addressEditView!!.hint = "输入途经点" + addressEntity!!.currentPassPoint
            } else {
                addressEditView!!.setHint("输入途经点")
            }
            leftIcon!!.setImageResource(R.drawable.icon_address_dest)
        }
        historyListView!!.setState(ViewState.HISTORY)
        val historyPresenter = presenter
        // With the recommend switch off, or with no city code, the history list is shown with a
        // null list. That path also sets page-view flag 2 through showHistoryList.
        if (!ServiceRouter.isRecommendT3AddressSwitch()) {
            if (historyPresenter.view != null) {
                (historyPresenter.view as SelectMapAddressFragment).showHistoryList(null)
            }
        } else if (!TextUtils.isEmpty(historyPresenter.cityCode)) {
            val map = HashMap<String, Any?>(8)
            map["amapCityCode"] = historyPresenter.cityCode
            map["cityCode"] = historyPresenter.adCode
            // currentLatLng must have been set, here from the config's address entity, because it
            // is dereferenced without a check.
            map["latitude"] = historyPresenter.currentLatLng!!.lat
            map["longitude"] = historyPresenter.currentLatLng!!.lng
            // Uses the same pointType mapping as the search request: 1 for origin, 2 otherwise.
            map["pointType"] = if (historyPresenter.smartPointConfig!!.type != 0) 2 else 1
            map.toString()
            historyPresenter.requestSmartPoints(map)
        } else if (historyPresenter.view != null) {
            (historyPresenter.view as SelectMapAddressFragment).showHistoryList(null)
        }
        initListener()
    }

    /**
     * Registers this screen as the edit listener and attaches the city-select, clear, cancel and
     * keyboard handlers. It needs the views found in initView2.
     */
    fun initListener() {
        runGuardCheck()
        addressEditView!!.setListener(this)
        selectCityIcon!!.setOnClickListener(OpenCitySelectClickListener(this))
        cleanEditIcon!!.setOnClickListener(ClearSearchClickListener(this))
        cancelText!!.setOnClickListener(ResetSearchClickListener(this))
        historyListView!!.setOnKeyBoardListener(ClearSearchCallback(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_map_address
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        runGuardCheck()
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK is handled here; the shortcut codes 1001 and 1002
        // go only to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            var cityName = data!!.getStringExtra("SELECT_CITY_RESULT")
            var cityCode = data.getStringExtra("SELECT_CITY_CODE_RESULT")
            var areaCode = data.getStringExtra("SELECT_AREA_CODE_RESULT")
            var latlng = data.getParcelableExtra<T3LatLng>("SELECT_LAT_LNG")

            val cityPresenter = presenter
            // The chosen city replaces the presenter's city fields before smart points are
            // reloaded, so later searches use the new city.
            cityPresenter.cityCode = cityCode
            cityPresenter.currentCity = cityName
            cityPresenter.adCode = areaCode
            cityPresenter.currentLatLng = latlng

            showCityName(cityName)

            // The last argument is true only in origin mode (type 0).
            presenter.loadSmartPoints(areaCode, latlng, pointConfig!!.type == 0)
        }
    }

    override fun onDestroyView() {
        runGuardCheck()
        super.onDestroyView()
        // Hides the keyboard for the address field after the view hierarchy is torn down.
        PassengerUtils.hideKeyboardForView(addressEditView)
    }

    override fun onResume() {
        runGuardCheck()
        super.onResume()
        val resumePresenter = presenter
        // A logged-in user's saved addresses are fetched again on every resume, and the result
        // goes to ListResultConsumer.
        if (ServiceRouter.isLoggedIn()) {
            val disposables = resumePresenter.disposables
            val observable = resumePresenter.mapRepository.getAddresses()
            RxTransformers.observableTransformer<Any>()
            disposables.add(observable.compose(RxTransformers.observableTransformer())
                .subscribe(ListResultConsumer(resumePresenter), ErrorLogConsumer(resumePresenter)))
        }
        if (!ServiceRouter.isLoggedIn()) {
            // Sets bit 1 of the page-view mask, but only for a user who is not logged in.
            reportPageView(1)
        }
    }

    fun removeFragment() {
        runGuardCheck()
        // Only a SetAddressSelectMapActivity host can remove this screen; with any other host the
        // call does nothing.
        if (activity is SetAddressSelectMapActivity) {
            (activity as SetAddressSelectMapActivity).removeSelectMapFragment()
        }
    }

    // Reports the page view only once both flag 1 and flag 2 have been set
    fun reportPageView(flag: Int) {
        runGuardCheck()
        // For example, onResume sets the mask from 0 to 1 and 1 & 3 is 1, so it returns. Then
        // showHistoryList sets it to 3 and the report goes out. Once both bits are set, each later
        // call reports again.
        exposeFlags = exposeFlags or flag
        if ((exposeFlags and 3) != 3) {
            return
        }
        val pointType = if (pointConfig != null) pointConfig!!.type else -100
        // Pass-point mode (type 2) and a missing config are never reported.
        if (pointType != 0 && pointType != 1) {
            return
        }
        val spotType = if (pointType == 0) SpotType.DEPARTURE else SpotType.DESTINATION
        val home = historyListView!!.getHome()
        val company = historyListView!!.getCompany()
        // The exposed POIs come from whichever list is on screen, search results or history.
        val poiList = PassengerUtils.convertToPoiEntities(
            if (historyListView!!.isSearchShown()) historyListView!!.getSearchResult() else historyListView!!.getHistoryResult())
        val repeat = hasReported
        val hasHome = home != null
        val homeAddress = home?.address
        val hasCompany = company != null
        val companyAddress = company?.address
        runGuardCheck()
        val properties = JSONObject()
        try {
            properties.put("choosing_spot", spotType.value)
            properties.put("is_set_home_address", hasHome)
            properties.put("is_set_company_address", hasCompany)
            properties.put("home_address", homeAddress as Any?)
            properties.put("company_address", companyAddress as Any?)
            properties.put("repeat", repeat)
            if (poiList.size > 0) {
                val array = JSONArray()
                for (poi in poiList) {
                    val item = JSONObject()
                    item.put("poi_id", poi.poiId)
                    item.put("poi_type", poi.poiType)
                    item.put("longitude", poi.lng)
                    item.put("latitude", poi.lat)
                    array.put(item)
                }
                properties.put("poi_expose", array.toString())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorAnalyticsAPI.getInstance().trackWithLocation("C_ChooseViewSpotPageView", properties, true)
        hasReported = true
    }

    /**
     * A null list is passed through to the list view unchanged. The call also marks page-view bit
     * 2, which may trigger the report.
     */
    fun showHistoryList(addressEntities: List<AddressEntity>?) {
        runGuardCheck()
        historyListView!!.setState(ViewState.HISTORY)
        historyListView!!.setHistoryAddresses(addressEntities)
        reportPageView(2)
    }

    fun showSearchResult(keyword: String?, addressEntities: List<AddressEntity>?) {
        runGuardCheck()
        val currentText = addressEditView!!.content
        // Results are shown only if their keyword still matches the field text, so a late reply
        // for an older query is dropped.
        if (!TextUtils.isEmpty(currentText) && currentText == keyword) {
            // addressEntities must be non-null; an empty list switches the view to the empty
            // state.
            historyListView!!.setState(if (addressEntities!!.size == 0) ViewState.EMPTY else ViewState.SEARCH)
            historyListView!!.setSearchAddresses(keyword, addressEntities)
        }
    }

    /**
     * A null or empty name leaves the label unchanged. A name longer than 3 characters is cut to
     * its first 2 plus "...": for example, a 4-character name becomes 2 characters and "...". A
     * name of up to 3 characters that ends in "市" keeps only its first 2 characters.
     */
    fun showCityName(cityName: String?) {
        runGuardCheck()
        if (!TextUtils.isEmpty(cityName)) {
            if (cityName!!.length > 3) {
                val cutName = cityName.substring(0, 2) + "..."
                currentCityText!!.text = cutName
            } else if (cityName.endsWith("市")) {
                currentCityText!!.text = cityName.substring(0, 2)
            } else {
                currentCityText!!.text = cityName
            }
        }
    }

    /**
     * Delegates focus on an address-type field to AddressUtils with this screen and the type.
     */
    override fun onAddressTypeFocused(type: Int) {
        AddressUtils.applyAddress(this, type)
    }

    /**
     * Delegates the hiding of search results to HistorySearchUtils.
     */
    override fun onSearchHide() {
        HistorySearchUtils.applyHistoryAddress(this)
    }

    /**
     * Completes a pick: shows the title in the field, hides the keyboard, passes the entity to the
     * host activity and removes this screen.
     */
    fun fillAddress(address: AddressEntity){
        runGuardCheck()
        val editText: EditText? = addressEditView
        val addressTitle = address.addressTitle
        if (editText != null) {
            // The title is ellipsized to the screen width minus 65 dp. For example, a 1080 px
            // screen at density 3 gives 1080 - 195 = 885 px.
            val maxWidth = ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(editText.context, 65.0f)
            runGuardCheck()
            // TextUtils.ellipsize marks the cut with the single character U+2026, which is
            // replaced by three ASCII dots. An empty title clears the field.
            editText.setText(if (!TextUtils.isEmpty(addressTitle))
                TextUtils.replace(TextUtils.ellipsize(addressTitle, editText.paint, maxWidth.toFloat(), TextUtils.TruncateAt.END),
                    arrayOf("\u2026"), arrayOf("...")) else "")
        }
        PassengerUtils.hideKeyboardForView(addressEditView)
        runGuardCheck()
        // The entity is saved before removeFragment runs, and only a SetAddressSelectMapActivity
        // host receives it.
        if (activity is SetAddressSelectMapActivity) {
            (activity as SetAddressSelectMapActivity).saveAddressEntity(address)
        }
        removeFragment()
    }


}
