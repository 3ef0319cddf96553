/*
 * Screen for choosing a destination that wires a DestInputViewElderly to a
 * HistorySerchAddressListViewElderly through a SelectMiteRenPresenter. onAttach must run before
 * initView2, because initView2 reads config with !!. initView2 takes the start city from the
 * config, focuses the input and starts the care-address load. The companion's
 * searchRecommendPoints drops any pending search and starts a new one. Replies come back through
 * showHistoryList and showSearchResult, and a city chosen on request 100 replaces the input's city
 * info.
 */
package app.miteren.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.log.logWithStackInfo
import app.mvp.lifecycle.SinglePresenterActivity
import app.net.client.NetRequestHandler
import app.order.util.ActivityNavigator
import app.util2.JsonUtils2
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.selectaddress.elderlycar.dest.DestInputViewElderly
import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter
import com.briletia.passenger.module.view.HistorySerchAddressListViewElderly
import com.briletia.passenger.module.view.ViewState
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 老年人用车 目的地选择页
 */
class SelectMiteRenFragment :
    SinglePresenterActivity<SelectMiteRenPresenter>() {
    /**
     * The three views are assigned only in initView2; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var destInputView: DestInputViewElderly
    lateinit var historyListView: HistorySerchAddressListViewElderly

    /**
     * Set in onAttach and read with !! by initView2 and searchRecommendPoints.
     */
    @JvmField
    var config: SmartSetAddressConfig? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_select_dest_elderly
    }

    /**
     * Views are looked up before any listener is set. cityInfoOf must return non-null for config's
     * addressEntity, or the !! throws.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        rootView = view
        destInputView = rootView.findViewById(R.id.input_pad)
        historyListView = rootView.findViewById(R.id.hsa_list)
        //设置目的地输入监听器
        destInputView.setDestInputListener(CareAddressLoader(this))
        //设置历史地址listView的item点击监听器
        historyListView.setIAddressItemClickListener(ElderlyAddressClickListener(this))


        //初始化 城市 相关 信息
        val cityInfo = ActivityNavigator.cityInfoOf(config!!.addressEntity)!!
        destInputView.setCityInfo(cityInfo)
        destInputView.cityText!!.setText(cityInfo.cityName)

        destInputView.addressInput!!.requestFocus()
        // The cast assumes the listener is still the CareAddressLoader installed above.
        val inputListener = destInputView.destInputListener
        if (inputListener != null) {
            (inputListener as CareAddressLoader)
                .loadCareAddresses(cityInfo)
        }
        //绑定输入框
        historyListView.bindEditText(destInputView.addressInput)
        // The list watches the input bound just above, so binding comes first.
        historyListView.setOnKeyBoardListener(FocusResetCallback(this))
    }
    /**
     * On RESULT_OK the intent is asserted non-null. An invalid city is logged and ignored, which
     * keeps the previous city info.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择城市页返回
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val cityName = data!!.getStringExtra("SELECT_CITY_RESULT")
            val cityCode = data.getStringExtra("SELECT_CITY_CODE_RESULT")
            val adCode = data.getStringExtra("SELECT_AREA_CODE_RESULT")
            val cityLatLng: T3LatLng? = data.getParcelableExtra("SELECT_LAT_LNG")
            val cityInfo = CityInfo(cityCode, adCode, cityName, cityLatLng)

            //检测城市信息是否正常
            if (!ActivityNavigator.isValidCity(cityInfo)) {
                logWithStackInfo(TAG_LOG, "select city error, invalid cityInfo: $cityInfo")
                return
            }
            destInputView.setCityInfo(cityInfo)
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = arguments
        if (args != null) {
            // A missing key yields null here and is then replaced by a default. With no arguments
            // at all, config stays null.
            config = args.getSerializable("ADDRESS_CONFIG") as SmartSetAddressConfig?
            logWithStackInfo(
                TAG_LOG,
                "initArgs -> config = " + JsonUtils2.toJson(config)
            )
            if (null == config) {
                config = SmartSetAddressConfig.Builder
                    .instance.build()
            }
        }
    }

    /**
     * Null stays null; otherwise the view gets a mutable copy rather than the caller's list.
     */
    fun showHistoryList(data: List<AddressEntity>?) {
        historyListView.showHistoryAddress(data?.toMutableList())
    }

    fun showSearchResult(destInfo: String?, data: List<AddressEntity>?) {
        //若有recommend list 渲染。。
        val content: String? = destInputView.getContent()
        // Results apply only while the input still equals destInfo; e.g. results for "abc" are
        // dropped once the text is "abcd", and all results are dropped when the input is empty.
        if (!TextUtils.isEmpty(content) && content.equals(destInfo)) {
            // A null or empty list shows EMPTY; any entry gives SEARCH.
            historyListView.setState(
                if (data == null || data.size == 0) ViewState.EMPTY else ViewState.SEARCH
            )
            historyListView.showSearchResult(destInfo, data?.toMutableList())
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0

        /**
         * Both config and presenter are asserted before the address check, so they must be set
         * even when address is empty. An empty address does nothing further.
         */
        @JvmStatic
        fun searchRecommendPoints(
            t: SelectMiteRenFragment,
            cityCode: String?,
            adCode: String?,
            queryCityCode: String?,
            address: String?
        ) {
            val originLatLng = t.config!!.originLatLng
            val presenter = t.presenter!!
            if (!TextUtils.isEmpty(address)) {
                //取消上一次的搜索请求
                val disposable = presenter.searchDisposable
                // The stored disposable is removed and any stored recommend request is cancelled,
                // so only the newest search stays registered.
                if (disposable != null) {
                    presenter.disposables.remove(disposable)
                }
                if (presenter.recommendRequest != null) {
                    NetRequestHandler.getInstance(null).cancel(presenter.recommendRequest!!)
                }
                if (presenter.view != null) {
                    presenter.view!!.historyListView.clearSearchResults()
                }
                // The switch picks the server recommend endpoint; otherwise the presenter runs its
                // own search.
                if (ServiceRouter.isRecommendT3AddressSwitch()) {
                    val map = ModelNetMap(
                        "passenger/v1/point/getSmartRecommendPointsByAddress",
                        presenter.netGroup
                    )
                    // queryCityCode goes to the server, while cityCode is only handed to the
                    // callback.
                    map.put("cityCode", queryCityCode)
                    map.put("address", address)
                    // pointType is sent only for EXPRESS or SPECIAL; other car types omit it.
                    if (LocationStore.defaultCarType == CarType.EXPRESS || LocationStore.defaultCarType == CarType.SPECIAL) {
                        map.put("pointType", 2)
                    }
                    // The handle is kept so the next call can cancel it. originLatLng, adCode,
                    // address and cityCode are asserted non-null only in this branch.
                    presenter.recommendRequest = NetRequestHandler.getInstance(null).request(
                        map,
                        DestSearchCallback(presenter, originLatLng!!, adCode!!, address!!, cityCode!!)
                    )
                } else {
                    presenter.doSearch(address, cityCode, null, originLatLng)
                }
            }
        }

        /**
         * Throws if initView2 has not run, despite the nullable return type.
         */
        @JvmStatic
        fun getHistoryListView(t: SelectMiteRenFragment): HistorySerchAddressListViewElderly? {
            return t.historyListView
        }

        const val TAG_LOG: String = "SelectMiteRenFrag"
    }
}
