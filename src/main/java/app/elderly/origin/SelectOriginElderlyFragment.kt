/*
 * Runs the elderly-mode screen for picking a trip origin, passing every user action to a
 * SelectOriginElderlyPresenter that holds the shared city state (cityCode, districtCode, cityName,
 * location). initView2 must run first: it reads the address config, seeds the presenter's city and
 * calls initView, which binds the views, works out a city through a fallback chain and registers
 * the listeners. Typing cancels any running search and starts a new one, and showSearchResults
 * only accepts replies that still match the text in the field. Clicking, selecting or deleting an
 * item logs or removes it through the presenter, and a chosen entity ends in fillOriginAddress,
 * which confirms it as the origin.
 */
package app.elderly.origin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.address.listeners.AddressUtils
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.common.ScreenUtils2
import app.home.HomeManager
import app.mvp.lifecycle.SinglePresenterActivity
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import app.util2.RxTransformers
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.AppConfig
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.commonaddress.CommonAddressActivity
import com.briletia.passenger.module.selectaddress.elderlycar.origin.SelectOriginElderlyPresenter
import com.briletia.passenger.module.view.AddressEditTextView
import com.briletia.passenger.module.view.HistorySerchAddressListViewElderly
import com.briletia.passenger.module.view.ViewState
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.briletia.passenger.service.router.ILocationRouterService
import io.reactivex.Observable
import java.util.HashMap
import tracker.TaskTracker

/**
 * Acts as both the history list's item callback and the edit view's text callback, so each list
 * click and each keystroke arrives here.
 */
class SelectOriginElderlyFragment : SinglePresenterActivity<SelectOriginElderlyPresenter>(),
    HistorySerchAddressListViewElderly.AddressItemClickListener,
    AddressEditTextView.OnAddressEditListener {

    /**
     * These view fields are null until initView assigns them from rootView, so the callbacks that
     * non-null assert them depend on initView having run first.
     */
    @JvmField
    var addressEditText: AddressEditTextView? = null
    @JvmField
    var rootView: View? = null
    @JvmField
    var currentCityText: TextView? = null
    @JvmField
    var clearButton: ImageView? = null
    @JvmField
    var historyListView: HistorySerchAddressListViewElderly? = null

    /**
     * 地址信息
     */
    @JvmField
    var smartSetConfig: SmartSetAddressConfig? = null

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }

    /**
     * Publishes progress to the pending task while its state is known, otherwise drops the task.
     */
    private fun updatePendingTask() {
        if (TaskTracker.task != null) {
            // Only the five listed state strings publish progress 1, and any other state clears
            // the task under TaskTracker.lock.
            when (TaskTracker.state) {
                "0", "1", "2", "3", "4" -> TaskTracker.task.publish(1)
                else -> synchronized(TaskTracker.lock) {
                    TaskTracker.task = null
                }
            }
        }
    }

    override fun onAddressTextChanged(isEdit: Int, key: String?) {
        // updatePendingTask is called at the start of most callbacks and between their steps, so
        // each user action reports to any pending task.
        updatePendingTask()
        // An empty key hides the clear button, switches the list back to HISTORY and sends no
        // request.
        if (TextUtils.isEmpty(key)) {
            this.clearButton!!.setVisibility(View.GONE)
            this.historyListView!!.setState(ViewState.HISTORY)
            return
        }
        this.clearButton!!.setVisibility(View.VISIBLE)
        this.historyListView!!.setState(ViewState.LOADING)
        val presenter = this.presenter
        // The smartSetConfig non-null assertion depends on initView2 having set it, either from
        // the arguments or from the builder default.
        val supportSmartPoint = this.smartSetConfig!!.supportSmartPoint
        updatePendingTask()
        if (!TextUtils.isEmpty(key)) {
            // The previous search's disposable is dropped and its request is cancelled before a
            // new one starts, so a reply to an older keystroke is not delivered through them.
            val searchDisposable = presenter.searchDisposable
            if (searchDisposable != null) {
                presenter.disposables.remove(searchDisposable)
            }
            if (presenter.searchRequest != null) {
                NetRequestHandler.getInstance(null).cancel(presenter.searchRequest!!)
            }
            if (presenter.view != null) {
                val view = presenter.view
                updatePendingTask()
                view!!.historyListView!!.clearSearchResults()
            }
            // Logged-in users whose config supports smart points get the recommend-points request,
            // answered by PersonalPointCallback. Everyone else goes through presenter.doSearch
            // with the current city name.
            if (ServiceRouter.isLoggedIn() && supportSmartPoint) {
                val cityCode = presenter.cityCode
                val districtCode = presenter.districtCode
                val cityName = presenter.cityName
                val map = ModelNetMap("passenger/v1/point/getSmartRecommendPointsByAddress", presenter.netGroup)
                // The request's cityCode parameter carries districtCode. The presenter's cityCode
                // goes to the callback instead.
                map.put("cityCode", districtCode)
                map.put("address", key)
                // pointType 1 is sent only when the default car type is EXPRESS or SPECIAL, and
                // other types send no pointType.
                if (LocationStore.defaultCarType == CarType.EXPRESS || LocationStore.defaultCarType == CarType.SPECIAL) {
                    map.put("pointType", 1)
                }
                // The handle is kept in presenter.searchRequest so the next keystroke can cancel
                // it. cityCode, key and cityName are non-null asserted, so this path needs the
                // presenter's city fields set.
                presenter.searchRequest = NetRequestHandler.getInstance(null).post(map, PersonalPointCallback(presenter, cityCode!!, key!!, cityName!!))
            } else {
                presenter.doSearch(key, presenter.cityName, null)
            }
        }
    }


    /**
     * 历史地址单击事件
     *
     * @param position
     * @param entity
     * @param isHistory
     */
    override fun onItemClick(position: Int, entity: AddressEntity?, isHistory: Boolean) {
        updatePendingTask()
        // History rows are logged as "recommend" or "history" at their own position. Search rows
        // are logged as "recommend" or "other", and both kinds then fill the origin with the
        // clicked entity.
        if (isHistory) {
            val presenter = this.presenter
            val selectSearchWord = this.addressEditText!!.getText().toString()
            updatePendingTask()
            if (entity!!.isPerRecomPoint) {
                presenter.saveKeywords(position, "recommend", entity.getDistance(), selectSearchWord)
            } else {
                presenter.saveKeywords(position, "history", entity.getDistance(), selectSearchWord)
            }
            if (presenter.view != null) {
                presenter.view!!.fillOriginAddress(entity)
            }
        } else {
            val presenter = this.presenter
            val selectSearchWord = this.addressEditText!!.getText().toString()
            updatePendingTask()
            if (entity!!.isPerRecomPoint) {
                presenter.saveKeywords(position, "recommend", entity.getDistance(), selectSearchWord)
            } else {
                // Search rows are logged one-based, so the first result at position 0 is saved as
                // 1.
                presenter.saveKeywords(position + 1, "other", entity.getDistance(), selectSearchWord)
            }
            if (presenter.view != null) {
                presenter.view!!.fillOriginAddress(entity)
            }
        }
    }

    override fun onItemSelect(type: Int, entity: AddressEntity?) {
        updatePendingTask()
        val presenter = this.presenter
        updatePendingTask()
        if (presenter.view != null) {
            // Type 0 uses AddressType.HOME and type 1 uses AddressType.COMPANY. An entity with a
            // title fills the origin at once, otherwise CommonAddressActivity opens with request
            // code 1001 or 1002. Any other type does nothing.
            if (type == 0) {
                if (entity != null && !TextUtils.isEmpty(entity.addressTitle)) {
                    presenter.view!!.fillOriginAddress(entity)
                } else {
                    CommonAddressActivity.startIntent(presenter.view!!, AddressType.HOME, 1001)
                }
            } else if (type == 1) {
                if (entity != null && !TextUtils.isEmpty(entity.addressTitle)) {
                    presenter.view!!.fillOriginAddress(entity)
                } else {
                    CommonAddressActivity.startIntent(presenter.view!!, AddressType.COMPANY, 1002)
                }
            }
        }
    }

    override fun onItemDelete(position: Int, entity: AddressEntity?, isHistory: Boolean) {
        updatePendingTask()
        val presenter = this.presenter
        updatePendingTask()
        // Deletion runs as an Observable built from HistorySaver and passed through
        // RxTransformers.observableTransformer(). TimerTickConsumer takes the emitted items along
        // with the position and entity, and OriginLogConsumer takes any error. The disposable
        // joins presenter.disposables with the others.
        val disposable = Observable.create(HistorySaver(presenter, entity!!)).compose(RxTransformers.observableTransformer()).subscribe(TimerTickConsumer(presenter, position, entity), OriginLogConsumer(presenter))
        presenter.disposables.add(disposable)
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        updatePendingTask()
        this.rootView = view
        updatePendingTask()
        // When the ADDRESS_CONFIG argument holds an address with a non-empty city, its cityCode,
        // adCode, city and latlng seed the presenter. initView then shows that city instead of
        // looking one up.
        if (this.arguments != null) {
            this.smartSetConfig = this.arguments!!.getSerializable("ADDRESS_CONFIG") as SmartSetAddressConfig?
            if (this.smartSetConfig != null) {
                val addressEntity = this.smartSetConfig!!.addressEntity
                if (addressEntity != null && !TextUtils.isEmpty(addressEntity.city)) {
                    val presenter = this.presenter
                    val cityCode = addressEntity.cityCode
                    val districtCode = addressEntity.adCode
                    val cityName = addressEntity.city
                    val location = addressEntity.latlng
                    presenter.cityCode = cityCode
                    presenter.districtCode = districtCode
                    presenter.cityName = cityName
                    presenter.location = location
                }
            }
        }
        // A missing config is replaced by the builder's default, so the later smartSetConfig
        // non-null assertions hold.
        if (this.smartSetConfig == null) {
            this.smartSetConfig = SmartSetAddressConfig.Builder.instance.build()
        }
        // initView runs last here because it reads smartSetConfig and the presenter's seeded city.
        this.initView()
    }


    fun initView() {
        updatePendingTask()
        this.historyListView = this.rootView!!.findViewById(R.id.hsa_list)
        this.addressEditText = this.rootView!!.findViewById(R.id.et_origin_address)
        this.currentCityText = this.rootView!!.findViewById(R.id.tv_orgin_current_city)
        this.clearButton = this.rootView!!.findViewById(R.id.iv_delete_edit)
        updatePendingTask()
        val addressEntity = this.smartSetConfig!!.addressEntity
        if (addressEntity != null && !TextUtils.isEmpty(addressEntity.city)) {
            this.setCityName(addressEntity.city)
        }
        val defaultHint = this.getString(R.string.hint_new_origin_address)
        // A non-empty placeholder from the config takes priority over the default hint string.
        val hitText = if (!TextUtils.isEmpty(this.smartSetConfig!!.getPlaceHolder())) this.smartSetConfig!!.getPlaceHolder() else defaultHint
        this.addressEditText!!.setHint(hitText)


        // FocusEditTask is posted with a 300 ms delay instead of running straight away.
        Handler().postDelayed(FocusEditTask(this), 300L)
        this.historyListView!!.bindEditText(this.addressEditText)
        val presenter = this.presenter
        // City resolution tries these sources in order: the city seeded by initView2, the last
        // known location from ILocationRouterService, HomeManager's origin address, and finally
        // fixed built-in city values with AppConfig.DEFAULT_NJ_LATLNG. Each source goes through
        // updateCityInfo, which also loads that city's history list.
        if (!TextUtils.isEmpty(presenter.cityName)) {
            if (presenter.view != null) {
                presenter.view!!.updateCityInfo(presenter.cityName, presenter.cityCode, presenter.districtCode, presenter.location)
            }
        } else {
            val loctionEntity = ARouter.getInstance().navigation(ILocationRouterService::class.java).lastKnownLocation
            if (loctionEntity != null && presenter.view != null && !TextUtils.isEmpty(loctionEntity.city)) {
                presenter.view!!.updateCityInfo(loctionEntity.city, loctionEntity.cityCode, loctionEntity.adCode, loctionEntity.t3LatLng)
            } else {
                val addressVO = HomeManager.getInstance().originAddressVO
                if (addressVO != null && !TextUtils.isEmpty(addressVO.city)) {
                    presenter.view!!.updateCityInfo(addressVO.city, addressVO.cityCode, addressVO.adCode, addressVO.latlng)
                } else {
                    presenter.view!!.updateCityInfo("南京市", "025", "320115", AppConfig.DEFAULT_NJ_LATLNG)
                }
            }
        }
        updatePendingTask()
        // The city row, the cancel text and the clear button each get their own
        // OriginClickListener instance.
        this.rootView!!.findViewById<View>(R.id.view_city).setOnClickListener(OriginClickListener(this))
        this.rootView!!.findViewById<View>(R.id.tv_cancel).setOnClickListener(OriginClickListener(this))
        this.clearButton!!.setOnClickListener(OriginClickListener(this))

        // The listeners are attached only after the city is set up, so callbacks can rely on the
        // presenter's city fields.
        this.addressEditText!!.setListener(this)

        this.historyListView!!.setIAddressItemClickListener(this)
        this.historyListView!!.setOnKeyBoardListener(HistoryClearListener(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_origin_elderly
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        updatePendingTask()
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code other than Activity.RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Request 100 returns a city pick as four extras. updateCityInfo applies it, which
            // also reloads the history for that city.
            if (requestCode == 100) {
                if (data != null) {
                    val cityName = data.getStringExtra("SELECT_CITY_RESULT")
                    val cityCode = data.getStringExtra("SELECT_CITY_CODE_RESULT")
                    val districtCode = data.getStringExtra("SELECT_AREA_CODE_RESULT")
                    val location = data.getParcelableExtra<T3LatLng>("SELECT_LAT_LNG")
                    this.updateCityInfo(cityName, cityCode, districtCode, location)
                }
            } else if (requestCode == 101 && data != null && data.extras != null) {
                val addressSelectedEntity = data.extras!!.getSerializable("ADDRESS_INFO") as AddressSelectedEntity?
                if (addressSelectedEntity != null) {
                    this.presenter.confirmOrigin(addressSelectedEntity.addressEntity)
                }
            }
        }
    }

    override fun onResume() {
        updatePendingTask()
        super.onResume()
    }

    fun hideKeyboard() {
        updatePendingTask()
        if (addressEditText!!.isFocused) {
            PassengerUtils.hideKeyboardForView(addressEditText)
        }
    }

    /**
     * Stores the city in the presenter, updates the label and passes null to the list's history.
     * Then, only when a districtCode and a location exist and the user is logged in, it posts
     * careAddressList with pointType 1, and AddressListCallback receives the reply.
     */
    fun updateCityInfo(cityName: String?, cityCode: String?, districtCode: String?, location: T3LatLng?) {
        val presenter = this.presenter
        presenter.cityCode = cityCode
        presenter.districtCode = districtCode
        presenter.cityName = cityName
        presenter.location = location
        this.setCityName(cityName)
        this.historyListView!!.showHistoryAddress(null)
        if (!TextUtils.isEmpty(districtCode) && location != null) {
            val params = HashMap<String, Any?>(8)
            params["cityCode"] = districtCode
            params["latitude"] = location.lat
            params["longitude"] = location.lng
            params["pointType"] = 1
            val message = "getHistoryAddressList " + params
            if (ServiceRouter.isLoggedIn()) {
                val netMap = ModelNetMap("passenger/v1/passengerAddress/careAddressList", presenter.netGroup)
                netMap.putAllParam(params)
                // cityCode and districtCode are non-null asserted here, so a logged-in caller must
                // supply a cityCode together with the districtCode.
                NetRequestHandler.getInstance(null).post(netMap, AddressListCallback(presenter, cityCode!!, districtCode!!))
            }
        }
    }

    /**
     * 显示历史地址
     *
     * @param addressEntities
     */
    fun showHistoryAddresses(addressEntities: List<AddressEntity>?) {
        updatePendingTask()
        // A null list is logged as empty but still reaches the view as null. A non-null list is
        // copied into a new mutable list.
        CommonHelper.appendListAndLog(addressEntities ?: emptyList<AddressEntity>(), StringBuilder().append("showHistoryAddress -> "), "SelectOriginFragment")
        this.historyListView!!.setState(ViewState.HISTORY)
        this.historyListView!!.showHistoryAddress(addressEntities?.toMutableList())
    }

    fun showSearchResults(key: String?, addressEntities: List<AddressEntity>?) {
        updatePendingTask()
        val inputKey = this.addressEditText!!.content
        // Results count only while the field's content equals the key they were searched for. For
        // example, results for "ab" that arrive after the user typed "abc" are dropped, and so is
        // any reply once the field is empty.
        if (!TextUtils.isEmpty(inputKey) && inputKey == key) {

            // A null or empty result list shows the EMPTY state, and anything else shows SEARCH.
            this.historyListView!!.setState(if (addressEntities != null && addressEntities.size != 0) ViewState.SEARCH else ViewState.EMPTY)

            this.historyListView!!.showSearchResult(key, addressEntities?.toMutableList())
        }
    }

    fun setCityName(cityName: String?) {
        updatePendingTask()
        // cityName must be non-null. A name longer than three characters shows its first two plus
        // "...", a name of at most three characters ending in 市 shows its first two, and any other
        // name shows in full. For example, a three-character name ending in 市 loses the 市.
        if (cityName!!.length > 3) {
            this.currentCityText!!.setText(cityName.substring(0, 2) + "...")
        } else {
            if (cityName.endsWith("市")) {
                this.currentCityText!!.setText(cityName.substring(0, 2))
            } else {
                this.currentCityText!!.setText(cityName)
            }
        }
    }

    /**
     * 填充地址
     *
     * @param entity
     */
    fun fillOriginAddress(entity: AddressEntity) {
        updatePendingTask()
        val presenter = this.presenter
        val editText: EditText? = this.addressEditText
        val addressTitle = entity.addressTitle
        if (editText != null) {
            // The title is ellipsized at its end to fit 210 dp in the field's paint, and the
            // U+2026 ellipsis is replaced with three dots. An empty title clears the field.
            val maxWidth = ScreenUtils2.dp2px(editText.context, 210.0f)
            updatePendingTask()
            editText.setText(if (!TextUtils.isEmpty(addressTitle)) TextUtils.replace(TextUtils.ellipsize(addressTitle, editText.paint, maxWidth.toFloat(), TextUtils.TruncateAt.END), arrayOf("\u2026"), arrayOf("...")) else "")
        }
        // The origin is confirmed even when the edit field is null.
        presenter.confirmOrigin(entity)
    }

    override fun onAddressTypeFocused(type: Int) {
        // Passes the focused address type, together with this screen, to
        // AddressUtils.applyAddress.
        AddressUtils.applyAddress(this, type)
    }
}
