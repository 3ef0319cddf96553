/*
 * Lets the user pick a trip's starting address from history, home and company shortcuts, typed
 * search results or a map, and returns the choice to the calling activity. initView2 reads a
 * SmartSetAddressConfig from the arguments and copies its city into the presenter. initView then
 * binds the views, settles on a city through a fallback chain and registers the listeners. Each
 * keystroke cancels the previous search and starts a smart-point request or a plain presenter
 * search; results return through onSearchResult, which drops stale ones. A picked address goes
 * through selectAddress, optionally a fence check, and finishWithAddress, which stores it in
 * LocationStore and finishes with RESULT_OK.
 */
package app.address.select.origin.callback

import app.callback2.LocationStore
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.net.client.NetRequestHandler
import app.common.ScreenUtils2
import app.log.core.api.Logger
import app.home.HomeManager
import app.callback2.ServiceRouter
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.RxTransformers
import app.order.util.ActivityNavigator
import app.address.listeners.AddressUtils
import app.passenger.core.module.sensor.address.AddressSensorHelper
import f.b.d.track.identity.PageTrackable
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.AddressSource
import com.briletia.passenger.base.entity.AppConfig
import com.briletia.passenger.base.entity.SensorAddressEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.commonaddress.CommonAddressActivity
import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.module.sensor.SpotType
import com.briletia.passenger.module.view.AddressEditTextView
import com.briletia.passenger.module.view.HistorySerchAddressListView
import com.briletia.passenger.module.view.ViewState
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.briletia.passenger.service.router.ILocationRouterService
import io.reactivex.Observable
import probe.ProbeState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import app.util2.convertToPoiEntities

/**
 * 选择出发地址页面
 */
@SensorsDataFragmentTitle(title = "出发地选择页")
open class SelectOriginFragment : SinglePresenterActivity<SelectOriginPresenter>(),
    HistorySerchAddressListView.OnAddressItemClickListener
    , AddressEditTextView.OnAddressEditListener
    , PageTrackable {

    // Assigned in initView2 before initView runs; every findViewById in initView goes through it,
    // so that order must hold.
    lateinit var rootView: View
    lateinit var addressEditText: AddressEditTextView
    lateinit var currentCityView: TextView
    lateinit var summaryView: TextView
    lateinit var startIconView: ImageView
    lateinit var deleteView: ImageView
    lateinit var historyListView: HistorySerchAddressListView
    lateinit var addressLayout: FrameLayout
    // Read from the "ADDRESS_CONFIG" argument; most methods dereference it with !!, so the screen
    // requires that argument to be present.
    @JvmField
    var config: SmartSetAddressConfig? = null
    @JvmField
    var loadedFlags = 0
    @JvmField
    var hasReported = false
    @JvmField
    var sensorEntity: SensorAddressEntity? = null
    @JvmField
    var isFirstTextChange = true

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * 探针上报：状态有效时上报，否则清空接收者
     */
    private fun reportProbe() {
        // With no receiver nothing happens; modes "0" to "4" send a report of [1], and any other
        // mode drops the receiver under ProbeState.lock.
        if (ProbeState.receiver != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.receiver!!.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) {
                    ProbeState.receiver = null
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_origin
    }

    // Seeds the presenter's cityCode, cityName, adCode and currentLatLng from the config's address
    // before initView, so its fallback chain picks the configured city first.
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        reportProbe()
        rootView = view
        reportProbe()
        // Without arguments config stays null, and initView's config!! dereferences require it, so
        // callers must pass ADDRESS_CONFIG.
        if (arguments != null) {
            config = arguments!!.getSerializable("ADDRESS_CONFIG") as SmartSetAddressConfig?
            if (config != null) {
                if (config!!.addressEntity != null) {
                    val selectOriginPresenter = presenter
                    val cityCode = config!!.addressEntity!!.cityCode
                    val city = config!!.addressEntity!!.city
                    val adCode = config!!.addressEntity!!.adCode
                    val latlng = config!!.addressEntity!!.latlng
                    selectOriginPresenter.cityCode = cityCode
                    selectOriginPresenter.cityName = city
                    selectOriginPresenter.adCode = adCode
                    selectOriginPresenter.currentLatLng = latlng
                }
                presenter.smartSetAddressConfig = config
                // A firstShowMap value of 2 opens map point selection at once with the passed
                // address; any other value leaves the list screen showing.
                if (config!!.firstShowMap == 2) {
                    presenter.openMapPoint(config!!.addressEntity, false)
                }
            }
        }

        // Must come after the presenter fields are set, because initView's else branch reads
        // presenter.cityName.
        initView()
    }

    fun initView() {
        reportProbe()
        historyListView = rootView.findViewById(R.id.hsa_list)
        addressEditText = rootView.findViewById(R.id.et_origin_address)
        currentCityView = rootView.findViewById(R.id.tv_orgin_current_city)
        summaryView = rootView.findViewById(R.id.tv_origin_address_summary)
        addressLayout = rootView.findViewById(R.id.fl_origin_address)
        startIconView = rootView.findViewById(R.id.iv_start_icon)
        deleteView = rootView.findViewById(R.id.iv_delete_edit)
        val tvOriginAddressBg = rootView.findViewById<TextView>(R.id.tv_origin_address_bg)
        reportProbe()
        // Hint, editability and icon are only adjusted when the config carries an address; the
        // null case gets an empty AddressEntity further down.
        if (config!!.addressEntity != null) {
            val city = config!!.addressEntity!!.city
            if (!TextUtils.isEmpty(city)) {
                setCityName(city)
            }
            if (!TextUtils.isEmpty(config!!.customOriginOrDestPointTips)) {
                addressEditText.setHint(config!!.customOriginOrDestPointTips)
            }
            if (config!!.addressEntity != null && !config!!.hideOriginAddress) {
                if (!config!!.isDestAddressEditable()) {
                    addressEditText.setEnabled(false)
                    addressEditText.setFocusable(false)
                }
                // Only a positive resource id replaces the start icon; 0 keeps the layout default.
                if (config!!.addressEntity!!.getLeftIconResId() > 0) {
                    startIconView.setImageResource(config!!.addressEntity!!.getLeftIconResId())
                }
            }
        }
        // ShowKeyboardTask runs 500 ms later on the main thread's Handler rather than during view
        // setup.
        Handler().postDelayed(ShowKeyboardTask(this), 500L)
        historyListView.setupShortcutList(false)
        // With no configured address, an empty AddressEntity is created so later
        // config!!.addressEntity reads succeed, and the city comes only from the last known
        // location; if that is null, no city is set here.
        if (config!!.addressEntity == null) {
            config!!.addressEntity = AddressEntity()
            val lastKnownLocation = ARouter.getInstance().navigation(ILocationRouterService::class.java)
                .lastKnownLocation
            if (lastKnownLocation != null && view != null) {
                updateCityLocation(
                    lastKnownLocation.city,
                    lastKnownLocation.cityCode,
                    lastKnownLocation.adCode,
                    lastKnownLocation.t3LatLng)
            }
        } else {
            // 依次取：已选城市、最近定位、首页地址、默认城市
            val selectOriginPresenter = presenter
            Logger.info("SelectOriginPresenter", "getDefaultCityOrLocation:start")
            // A non-empty cityName here can only come from initView2's copy of the config address;
            // it is re-applied through updateCityLocation so the label and history list match it.
            if (!TextUtils.isEmpty(selectOriginPresenter.cityName)) {
                if (selectOriginPresenter.view != null) {
                    selectOriginPresenter.view!!.updateCityLocation(
                        selectOriginPresenter.cityName,
                        selectOriginPresenter.cityCode,
                        selectOriginPresenter.adCode,
                        selectOriginPresenter.currentLatLng)
                }
                Logger.info("SelectOriginPresenter", "getDefaultCityOrLocation:end--mCurrentCityName")
            } else {
                val lastKnownLocation = ARouter.getInstance().navigation(ILocationRouterService::class.java)
                    .lastKnownLocation
                // Unlike the no-address branch above, this one also needs the location's city to
                // be non-empty before using it.
                if (lastKnownLocation != null && selectOriginPresenter.view != null
                    && !TextUtils.isEmpty(lastKnownLocation.city)) {
                    selectOriginPresenter.view!!.updateCityLocation(
                        lastKnownLocation.city,
                        lastKnownLocation.cityCode,
                        lastKnownLocation.adCode,
                        lastKnownLocation.t3LatLng)
                    Logger.info("SelectOriginPresenter", "getDefaultCityOrLocation:end--mAMapManager")
                } else {
                    val homeAddress = HomeManager.getInstance().originAddressVO
                    if (homeAddress != null && !TextUtils.isEmpty(homeAddress.city)) {
                        selectOriginPresenter.view!!.updateCityLocation(
                            homeAddress.city,
                            homeAddress.cityCode,
                            homeAddress.adCode,
                            homeAddress.latlng)
                        Logger.info("SelectOriginPresenter", "getDefaultCityOrLocation:end--HomeManager")
                    } else {
                        // Last resort: a fixed city with hard-coded codes and
                        // AppConfig.DEFAULT_NJ_LATLNG, so this branch always leaves the presenter
                        // with some city.
                        selectOriginPresenter.view!!.updateCityLocation(
                            "南京市", "025", "320115", AppConfig.DEFAULT_NJ_LATLNG)
                        Logger.info("SelectOriginPresenter", "getDefaultCityOrLocation:end--南京")
                    }
                }
            }
        }

        reportProbe()
        // One CityChooseClickListener type serves the city selector, the cancel button and the
        // delete icon; which action runs is decided inside that class.
        rootView.findViewById<View>(R.id.ll_select_city_orgin)
            .setOnClickListener(CityChooseClickListener(this))
        rootView.findViewById<View>(R.id.tv_cancel)
            .setOnClickListener(CityChooseClickListener(this))
        deleteView.setOnClickListener(CityChooseClickListener(this))
        // Edit and list callbacks are registered only after all views are bound and the city is
        // set, so handlers can use those fields.
        addressEditText.setListener(this)
        historyListView.setIAddressItemClickListener(this)
        historyListView.setOnKeyBoardListener(HideKeyboardTask(this))
        historyListView.setState(ViewState.HISTORY)
    }

    // Marks the source as MAP, hides the keyboard and opens map selection centred on the config's
    // current address.
    override fun onSearchHide() {
        reportProbe()
        sensorEntity = SensorAddressEntity(AddressSource.MAP)
        TrackDataAPI.instance().track("02", "0199.011.001.005")
        
            PassengerUtils.hideKeyboardForView(addressEditText)
        presenter
            .openMapPoint(
                config!!.addressEntity, false)
        Logger.info("t3log_location",
            "打开在地图上选址toMapSelectClick")
    }

    override fun onAddressTypeFocused(type: Int) {
        AddressUtils.applyAddress(this, type)
    }

    // Empty text returns to the history list and hides the delete icon. Non-empty text shows
    // LOADING, cancels the earlier search and starts a new one for the same text.
    override fun onAddressTextChanged(type: Int, text: String?) {
        reportProbe()
        if (TextUtils.isEmpty(text)) {
            deleteView.setVisibility(View.GONE)
            historyListView.setState(ViewState.HISTORY)
            setSummaryMargin(false)
            // The first callback is not tracked, so only a later clearing of the text counts as a
            // user clear.
            if (!isFirstTextChange) {
                TrackDataAPI.instance().track("02", "0199.011.001.007")
            }
        } else {
            deleteView.setVisibility(View.VISIBLE)
            historyListView.setState(ViewState.LOADING)
            val selectOriginPresenter = presenter
            val supportSmartPoint = config!!.supportSmartPoint
            reportProbe()
            Logger.info("SelectOriginPresenter", "searchAddressList:start")
            TrackDataAPI.instance().track("23", "0199.011.001.001", text)
            if (TextUtils.isEmpty(text)) {
                Logger.info("SelectOriginPresenter", "searchAddressList:end--addressWords==empty")
            } else {
                // 取消上一次未完成的搜索
                val searchDisposable = selectOriginPresenter.searchDisposable
                if (searchDisposable != null) {
                    // CompositeDisposable.remove also disposes the removed item, which stops the
                    // earlier search from delivering results.
                    selectOriginPresenter.disposables.remove(searchDisposable)
                }
                if (selectOriginPresenter.smartPointRequest != null) {
                    NetRequestHandler.getInstance(null).cancel(selectOriginPresenter.smartPointRequest!!)
                }
                if (selectOriginPresenter.view != null) {
                    val fragment = selectOriginPresenter.view
                    reportProbe()
                    // Old results are cleared before the new request so they don't stay visible
                    // while it loads.
                    fragment!!.historyListView.clearSearchResult()
                }
                // Smart recommended points need both a login and supportSmartPoint in the config;
                // otherwise the presenter's plain search runs with the current city name.
                if (ServiceRouter.isLoggedIn() && supportSmartPoint) {
                    val cityCode = selectOriginPresenter.cityCode
                    val adCode = selectOriginPresenter.adCode
                    val cityName = selectOriginPresenter.cityName
                    Logger.info("SelectOriginPresenter", "getSmartRecommendPointsByAddress")
                    val map = ModelNetMap("passenger/v1/point/getSmartRecommendPointsByAddress",
                        selectOriginPresenter.netGroup)
                    // The "cityCode" field is sent the adCode; cityCode and cityName go only to
                    // PersonalPointCallback.
                    map.put("cityCode", adCode)
                    map.put("address", text)
                    // pointType 1 is added only for EXPRESS or SPECIAL default car types; other
                    // types send no pointType.
                    if (LocationStore.defaultCarType == CarType.EXPRESS || LocationStore.defaultCarType == CarType.SPECIAL) {
                        map.put("pointType", 1)
                    }
                    // The request handle is kept so the next keystroke can cancel it.
                    selectOriginPresenter.smartPointRequest = NetRequestHandler.getInstance(null)
                        .post(map, PersonalPointCallback(selectOriginPresenter, cityCode, text, cityName))
                } else {
                    selectOriginPresenter.searchAddress(text, selectOriginPresenter.cityName, null)
                }
                Logger.info("SelectOriginPresenter", "searchAddressList:end")
            }
        }
        isFirstTextChange = false
    }

    // Writes all four city fields to the presenter, updates the city label and reloads history for
    // that city; used by the fallback chain and the city picker result.
    open fun updateCityLocation(
        currentCity: String?,
        currentCityCode: String?,
        adCode: String?,
        currentLatLng: T3LatLng?,
    ) {
        val selectOriginPresenter = presenter
        selectOriginPresenter.cityCode = currentCityCode
        selectOriginPresenter.cityName = currentCity
        selectOriginPresenter.adCode = adCode
        selectOriginPresenter.currentLatLng = currentLatLng
        setCityName(currentCity)
        val supportSmartPoint = config!!.supportSmartPoint
        presenter.getHistoryAddressList(currentCityCode,
            adCode, currentLatLng)
    }

    // True pulls the address box up by 13 dp, as selectAddress does when a summary line is shown;
    // false restores a 0 margin. Needs an attached context because of context!!.
    fun setSummaryMargin(isNoText: Boolean) {
        reportProbe()
        val layoutParams = addressLayout.getLayoutParams() as LinearLayout.LayoutParams
        if (isNoText) {
            layoutParams.topMargin = ScreenUtils2.dp2px(context!!, -13f)
        } else {
            layoutParams.topMargin = ScreenUtils2.dp2px(context!!, 0f)
        }
        addressLayout.setLayoutParams(layoutParams)
    }

    // Fixed page id returned for PageTrackable.
    override fun unique(): String {
        reportProbe()
        return "0199.011.000.000"
    }

    // Tags the address as ORIGIN, saves its coordinates and codes in LocationStore, writes it back
    // into the config and returns it with sensorEntity. A null address skips the first two steps
    // but is still returned.
    open fun finishWithAddress(addressEntity: AddressEntity?) {
        reportProbe()
        if (addressEntity != null) {
            addressEntity.addressType = AddressType.ORIGIN
        }
        addressEntity?.let { LocationStore.setOriginLocation(LocationStore.LocationInfo2(it.lat, it.lng, it.cityCode, it.adCode)) }
        config!!.addressEntity = addressEntity
        config!!.toString()

        //返回结果
        val addressSelectedEntity = AddressSelectedEntity(addressEntity)
        addressSelectedEntity.sensorEntity = sensorEntity
        val data = Intent()
        data.putExtra("ADDRESS_INFO", addressSelectedEntity)
        // Without an attached activity no result is set and the screen stays open.
        if (activity != null) {
            reportProbe()
            if (addressEditText.isFocused) {
                
                    PassengerUtils.hideKeyboardForView(addressEditText)
            }
            activity!!.setResult(Activity.RESULT_OK, data)
            activity!!.finish()
        }
    }

    // Request 100 is the city picker and only switches city; 101 carries an address chosen on
    // another screen and finishes this one with it. Other request codes, including 1001 and 1002
    // from onItemAction, are ignored here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        reportProbe()
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) {
                    updateCityLocation(data.getStringExtra("SELECT_CITY_RESULT"),
                        data.getStringExtra("SELECT_CITY_CODE_RESULT"),
                        data.getStringExtra("SELECT_AREA_CODE_RESULT"),
                        data.getParcelableExtra("SELECT_LAT_LNG"))
                }
            } else if (requestCode == 101) {
                if (data != null && data.extras != null) {
                    val addressSelectedEntity = data.extras!!.getSerializable("ADDRESS_INFO") as AddressSelectedEntity?
                    if (addressSelectedEntity != null) {
                        finishWithAddress(addressSelectedEntity.addressEntity)
                    }
                }
            }
        }
    }

    // Both checks read the same login state, so exactly one branch runs: logged in fetches saved
    // addresses into AddressListConsumer, logged out just marks bit 1 for the exposure report.
    override fun onResume() {
        reportProbe()
        super.onResume()
        val selectOriginPresenter = presenter
        if (ServiceRouter.isLoggedIn()) {
            val compositeDisposable = selectOriginPresenter.disposables
            val observable = selectOriginPresenter.interactor!!.getAddresses()
            RxTransformers.observableTransformer<Any>()
            compositeDisposable.add(observable.compose(RxTransformers.observableTransformer())
                .subscribe(AddressListConsumer(selectOriginPresenter), ReportErrorConsumer))
        }
        if (!ServiceRouter.isLoggedIn()) {
            tryReportInitialData(1)
        }
    }

    // Position 0 is home and 1 is company; any other position leaves sensorEntity unchanged.
    fun setSensorSource(position: Int) {
        reportProbe()
        if (position == 0) {
            sensorEntity = SensorAddressEntity(AddressSource.HOME)
        } else if (position == 1) {
            sensorEntity = SensorAddressEntity(AddressSource.COMPANY)
        }
    }

    // Handles the home (0) and company (1) shortcuts. An address with a title is selected at once;
    // otherwise CommonAddressActivity opens with request code 1001 or 1002 to set one.
    override fun onItemAction(position: Int, addressEntity: AddressEntity?) {
        reportProbe()
        setSensorSource(position)
        // 点击常用地址
        if (position == 0) {
            ActivityNavigator.trackAddressClick(addressEntity, "0199.011.001.008", 1, position)
        } else {
            ActivityNavigator.trackAddressClick(addressEntity, "0199.011.001.009", 1, position)
        }
        val selectOriginPresenter = presenter
        reportProbe()
        Logger.info("SelectOriginPresenter", "commonAddressClick:start")
        if (selectOriginPresenter.view != null) {
            if (position == 0) {
                TrackDataAPI.instance().track("02", "0199.011.001.003")
                if (addressEntity != null && !TextUtils.isEmpty(addressEntity.addressTitle)) {
                    selectOriginPresenter.view!!.selectAddress(addressEntity, false)
                } else {
                    CommonAddressActivity.startIntent(selectOriginPresenter.view!!, AddressType.HOME, 1001)
                }
            } else if (position == 1) {
                TrackDataAPI.instance().track("02", "0199.011.001.004")
                if (addressEntity != null && !TextUtils.isEmpty(addressEntity.addressTitle)) {
                    selectOriginPresenter.view!!.selectAddress(addressEntity, false)
                } else {
                    CommonAddressActivity.startIntent(selectOriginPresenter.view!!, AddressType.COMPANY, 1002)
                }
            }
            Logger.info("SelectOriginPresenter", "commonAddressClick:end")
        }
        Logger.info("t3log_location",
            "起点->列表选择常用地址customAddressClick-起点-addressEntity:$addressEntity")
    }

    // Runs DeleteHistoryOnSubscribe for the entity and hands the position and entity to
    // RemoveAddressConsumer; errors go to LogErrorConsumer. The disposable lives in the
    // presenter's composite, and addressEntity must not be null.
    override fun onItemExpose(position: Int, addressEntity: AddressEntity?, isHistory: Boolean) {
        reportProbe()
        val selectOriginPresenter = presenter
        reportProbe()
        Logger.info("SelectOriginPresenter", "deleteHistoryAddressItem:start")
        val compositeDisposable = selectOriginPresenter.disposables
        val observable = Observable.create(DeleteHistoryOnSubscribe(selectOriginPresenter, addressEntity!!))
        RxTransformers.observableTransformer<Any>()
        compositeDisposable.add(observable.compose(RxTransformers.observableTransformer())
            .subscribe(RemoveAddressConsumer(selectOriginPresenter, position, addressEntity),
                LogErrorConsumer))
        Logger.info("SelectOriginPresenter", "deleteHistoryAddressItem:end")
    }

    // Sends a click analytics event describing the list shown, then passes the item to the
    // presenter (history) or records keywords and selects it (search).
    override fun onItemClick(position: Int, addressEntity: AddressEntity?, isHistory: Boolean) {
        reportProbe()
        Logger.info("t3log_location", "起点->列表选择地址commonAddressClick-起点-$addressEntity;isHistory=$isHistory")
        reportProbe()
        if (addressEntity != null) {
            var history = false
            var searchContent: String? = null
            var addressEntityList: List<AddressEntity>? = null
            if (isHistory) {
                // History-list entries that are personal recommendations count as RECOMMEND with
                // history false; the rest count as HISTORY.
                history = !addressEntity.isPerRecomPoint()
                if (history) {
                    sensorEntity = SensorAddressEntity(AddressSource.HISTORY, position)
                } else {
                    sensorEntity = SensorAddressEntity(AddressSource.RECOMMEND, position)
                }
                addressEntityList = historyListView.getHistoryResult()
            } else {
                sensorEntity = SensorAddressEntity(AddressSource.SEARCH, position)
                searchContent = if (addressEditText.getText() != null) addressEditText.getText().toString() else null
                addressEntityList = historyListView.getSearchResult()
            }
            val newPoiList = PassengerUtils.convertToPoiEntities(addressEntityList)
            reportProbe()
            val properties = JSONObject()
            try {
                // Reported 1-based: the first item, position 0, is sent as 1.
                properties.put("position", position + 1)
                properties.put("history", history)
                properties.put("search_content", searchContent)
                // poi_content is sent as a JSON string and only when the list converts to at least
                // one entry.
                if (newPoiList.isNotEmpty()) {
                    val jsonArray = JSONArray()
                    for (poiEntity in newPoiList) {
                        val jsonObjectVO = JSONObject()
                        jsonObjectVO.put("poi_id", poiEntity.poiId)
                        jsonObjectVO.put("poi_type", poiEntity.poiType)
                        jsonObjectVO.put("longitude", poiEntity.lng)
                        jsonObjectVO.put("latitude", poiEntity.lat)
                        jsonArray.put(jsonObjectVO)
                    }
                    properties.put("poi_content", jsonArray.toString())
                }
            } catch ( e: JSONException) {
                e.printStackTrace()
            }
            SensorAnalyticsAPI.getInstance().trackWithLocation("C_AddressDepartureClick", properties, true)
        }

        // addressEntity must be non-null on both paths here, even though the analytics block above
        // checks for null.
        if (isHistory) {
            presenter.onHistoryItemClick(position, addressEntity!!, addressEditText.getText().toString())
        } else {
            val selectOriginPresenter = presenter
            val searchWords = addressEditText.getText().toString()
            reportProbe()
            Logger.info("SelectOriginPresenter", "searchAddressItemClick:start")
            // Recommended points keep the 0-based position while others add 1; position 2 is
            // recorded as 2 for "recommend" and 3 for "other".
            if (addressEntity!!.isPerRecomPoint()) {
                selectOriginPresenter.recordKeyWords(position, "recommend", addressEntity.distance, searchWords)
            } else {
                selectOriginPresenter.recordKeyWords(position + 1, "other", addressEntity.distance, searchWords)
            }
            if (selectOriginPresenter.view != null) {
                selectOriginPresenter.view!!.selectAddress(addressEntity, false)
            }
            Logger.info("SelectOriginPresenter", "searchAddressItemClick:end")
        }
    }

    /**
     * 上报初始数据
     * @param loadSuccessFlag 加载成功标记
     */
    fun tryReportInitialData(loadSuccessFlag: Int) {
        // ORs in the flag: logged-out onResume gives 1, onHistoryLoaded gives 2, so 1 | 2 = 3
        // passes. The flags are never cleared, so each later call reports again, with hasReported
        // true.
        reportProbe()
        loadedFlags = loadSuccessFlag or loadedFlags
        // 两个加载标记都到齐后才上报
        if ((loadedFlags and 3) != 3) {
            return
        }
        val home = historyListView.getHome()
        val company = historyListView.getCompany()
        // Reports the search results when they are on screen, otherwise the history list.
        val newPoiList = PassengerUtils.convertToPoiEntities(
            if (historyListView.isSearchShown()) historyListView.getSearchResult()
            else historyListView.getHistoryResult())
        AddressSensorHelper.trackAddressExposure(hasReported,
            SpotType.DEPARTURE,
            home != null,
            if (home != null) home.address else null,
            company != null, if (company != null) company.address else null, newPoiList)
        hasReported = true
    }

    // Shows the loaded history and sets bit 2 for the exposure report.
    open fun onHistoryLoaded(result: List<AddressEntity>?) {
        reportProbe()
        result?.toString()
        historyListView.setState(ViewState.HISTORY)
        historyListView.setHistoryAddresses(result)
        tryReportInitialData(2)
    }

    // Results are applied only if the edit text still holds exactly searchWords; results for "ab"
    // are dropped after the user has typed "abc" or cleared the field.
    @Synchronized
    open fun onSearchResult(searchWords: String, searchResult: List<AddressEntity>) {
        reportProbe()
        val content = addressEditText.content
        if (TextUtils.isEmpty(content) || content != searchWords) {
            return
        }
        // An empty result list switches to the EMPTY state instead of SEARCH.
        historyListView.setState(if (searchResult.size == 0) ViewState.EMPTY else ViewState.SEARCH)
        historyListView.setSearchAddresses(searchWords, searchResult)
    }

    // Requires a non-null name. Over 3 characters becomes the first 2 plus "..."; names of 3 or
    // fewer ending in 市 keep their first 2 characters; any other name is shown unchanged.
    fun setCityName(currentCity: String?) {
        reportProbe()
        if (currentCity!!.length > 3) {
            val cityName = currentCity.substring(0, 2) + "..."
            currentCityView.setText(cityName)
        } else if (currentCity.endsWith("市")) {
            currentCityView.setText(currentCity.substring(0, 2))
        } else {
            currentCityView.setText(currentCity)
        }
    }

    // Smart recommendations, or configs without fence support, fill in the fields and finish at
    // once; any other choice is first checked with checkCityAvailable, and AddressSelectedCallback
    // gets the result.
    open fun selectAddress(addressEntity: AddressEntity, isSmartRecommend: Boolean) {
        reportProbe()
        if (isSmartRecommend || !config!!.supportFence) {
            config!!.addressEntity = addressEntity
            presenter.setEllipsizedText(addressEditText,
                addressEntity.addressTitle)
            if (!TextUtils.isEmpty(addressEntity.summary)) {
                summaryView.setVisibility(View.VISIBLE)
                summaryView.setText(addressEntity.summary)
                setSummaryMargin(true)
                // A non-empty customId shows the summary in the highlight colour.
                if (!TextUtils.isEmpty(addressEntity.customId)) {
                    summaryView.setTextColor(ContextCompat.getColor(context!!,
                        R.color.color_main_FF8533))
                }
            } else {
                setSummaryMargin(false)
                summaryView.setVisibility(View.GONE)
            }
            // Finishes with the address just stored in the config, so the returned address matches
            // what the fields show.
            finishWithAddress(config!!.addressEntity)
        } else {
            // 先校验地址是否在服务围栏内
            reportProbe()
            val latLng = T3LatLng(addressEntity.lat, addressEntity.lng)
            presenter.mapService
                .checkCityAvailable(addressEntity.cityCode,
                    latLng,
                    AddressSelectedCallback(this, addressEntity))
        }
    }
}
