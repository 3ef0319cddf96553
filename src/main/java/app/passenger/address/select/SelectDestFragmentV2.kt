package app.passenger.address.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.address.destination.sensor.DestAddressClickTracker
import app.mvp.lifecycle.SinglePresenterActivity
import app.select.dialog.SelectTerminalDialog
import app.ui.animation.ExpressCallHelper
import app.util2.RxTransformers
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.module.view.HistorySerchAddressListView
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.t3.common.map.entity.T3LatLng
import io.reactivex.Observable

/**
 * 目的地（及途经点）选择页：上方是目的地/途经点输入框，下方是常用地址、历史与搜索结果列表。
 * Opened by SmartSetAddressActivity with the SmartSetAddressConfig under ADDRESS_CONFIG; the
 * chosen destination (last row) and pass points (the rows before it) go back under ADDRESS_INFO.
 */
class SelectDestFragmentV2 : SinglePresenterActivity<SelectDestPresenterV2>() {

    var config: SmartSetAddressConfig? = null

    /** Destination and pass-point input rows. */
    var destInputView: DestPointInputView? = null

    /** Common addresses, history and search results. */
    lateinit var addressListView: HistorySerchAddressListView

    /** Click and exposure tracking of the address list. */
    lateinit var stateController: DestAddressClickTracker

    /** City of the focused input row; history and search run in it. */
    var currentCity: CityInfo? = null

    /** Tag of the latest keyword search; results carrying another tag are stale. */
    var requestTag: String? = null

    /** Airport picker shown for an airport destination; at most one at a time. */
    var airPortDialog: SelectTerminalDialog? = null

    /** Input row whose city is being picked in SelectCityActivity. */
    var cityPosition = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_dest_v2
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        config = arguments?.getSerializable(ADDRESS_CONFIG) as SmartSetAddressConfig?
        val inputView = view.findViewById<DestPointInputView>(R.id.dest_input_view)
        destInputView = inputView
        addressListView = view.findViewById(R.id.hsa_list)
        stateController = DestAddressClickTracker(inputView, addressListView)
        addressListView.setupShortcutList(false)
        addressListView.setAddressType(config?.addressType ?: AddressType.DESTINATION)
        addressListView.setIAddressItemClickListener(CommonAddressListener(this))
        addressListView.setOnKeyBoardListener(HistoryHideListener(this))
        inputView.setDestInputListener(SelectDestCallback(this))
        config?.let { inputView.bindConfig(it) }
        handleInitData()
    }

    /** Loads the common addresses (home, company) shown above the history. */
    fun handleInitData() {
        presenter.loadHistory()
    }

    fun isUnavailable(): Boolean = isActivityGone() || !isAdded

    fun showHistoryAddress(addressList: List<AddressEntity>?) {
        addressListView.setHistoryAddresses(addressList)
        stateController.reportIfReady(2)
    }

    /** Search results for keyword; results carrying another request tag than the latest are dropped. */
    fun showSearchAddressList(addressList: List<AddressEntity>?, keyword: String?, tag: String?) {
        if (tag != null && tag != requestTag) return
        val list = addressList ?: ArrayList()
        addressListView.setState(if (list.isEmpty()) com.briletia.passenger.module.view.ViewState.EMPTY else com.briletia.passenger.module.view.ViewState.SEARCH)
        addressListView.setSearchAddresses(keyword, list)
    }

    /** Fills the focused row with the address, or completes the page when no pass point is focused. */
    fun setDestOrPointAddress(address: AddressEntity?) {
        if (address != null && lacksArea(address)) {
            // checkAddressValid: the city and area codes come from the point's reverse geocode.
            showLoading()
            presenter.disposables.add(presenter.mapService!!.reverseGeocode(address.latlng)
                .compose(RxTransformers.observableTransformer())
                .subscribe(AddressValidConsumer(presenter, address), AddressInvalidConsumer(presenter)))
            return
        }
        presenter.setDestAddress(address)
    }

    private fun lacksArea(address: AddressEntity): Boolean =
        TextUtils.isEmpty(address.city) || TextUtils.isEmpty(address.cityCode) || TextUtils.isEmpty(address.adCode)

    /** Selected airport terminal: handled like any picked address. */
    fun setAirPort(address: AddressEntity?) {
        setDestOrPointAddress(address)
    }

    /** Opens the map point page for the address; the point comes back in onActivityResult. */
    fun startMapPointAddress(address: AddressEntity?) {
        if (address == null) return
        val smartSetAddressConfig = SmartSetAddressConfig.Builder.instance
            .setOriginLatLng(config?.originLatLng)
            .setAddressType(AddressType.DESTINATION)
            .setAddressEntity(address)
            .setFirstShowMap(2)
            .build()
        MapConst.ready = true
        ARouter.getInstance().navigation(IAddressArouterService::class.java)
            .startEditAddress(this, smartSetAddressConfig, address, REQUEST_MAP_POINT)
    }

    /** Returns the rows: the last is the destination, the rows before it are pass points. */
    fun performComplete(addressList: List<AddressEntity>?) {
        if (addressList == null || addressList.isEmpty() || activity == null) return
        val lacking = addressList.filter { lacksArea(it) }
        if (lacking.isNotEmpty()) {
            // The points without their area are reverse-geocoded together; the page finishes once all answered.
            val observables: Array<Observable<*>> = lacking.map { presenter.mapService!!.reverseGeocode(it.latlng) }.toTypedArray()
            @Suppress("UNCHECKED_CAST")
            Observable.mergeDelayError(observables.map { (it as Observable<Any>).compose(RxTransformers.observableTransformer<Any>()) })
                .doOnSubscribe { presenter.disposables.add(it) }
                .subscribe(AddressBatchObserver(presenter, ArrayList(addressList), observables) { finishWith(addressList) })
            return
        }
        finishWith(addressList)
    }

    private fun finishWith(addressList: List<AddressEntity>) {
        val dest = addressList[addressList.size - 1]
        val passList = ArrayList(addressList.subList(0, addressList.size - 1))
        // The chosen destination and pass points go to the address history.
        for (address in addressList) {
            ExpressCallHelper.navigateToAddressSelect(address, true)
        }
        val selected = AddressSelectedEntity(dest, passList)
        selected.sensorEntity = stateController.sensorEntity
        val data = Intent()
        data.putExtra(ADDRESS_INFO, selected)
        activity!!.setResult(Activity.RESULT_OK, data)
        activity!!.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Home or company set from the shortcuts (CommonAddressListener): the shortcuts load again.
        if (requestCode == REQUEST_COMMON_ADDRESS) {
            handleInitData()
            return
        }
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == REQUEST_MAP_POINT) {
            val selected = data.getSerializableExtra(ADDRESS_INFO) as AddressSelectedEntity?
            setDestOrPointAddress(selected?.addressEntity)
        } else if (requestCode == REQUEST_CITY || requestCode == REQUEST_ROW_CITY) {
            val cityName = data.getStringExtra("SELECT_CITY_RESULT")
            val cityCode = data.getStringExtra("SELECT_CITY_CODE_RESULT")
            val areaCode = data.getStringExtra("SELECT_AREA_CODE_RESULT")
            val latLng = data.getParcelableExtra<T3LatLng>("SELECT_LAT_LNG")
            val inputView = destInputView ?: return
            val item = inputView.adapter.getItem(cityPosition) ?: return
            item.cityInfo = CityInfo(cityCode, areaCode, cityName, latLng)
            // All rows are bound anew, as DestInputAdapter.updateItem does: the rows are never
            // recycled, and a change animation of one row would leave its old holder drawn on top.
            inputView.adapter.notifyDataSetChanged()
            inputView.scheduleFocus(cityPosition)
        }
    }

    companion object {
        const val ADDRESS_CONFIG = "ADDRESS_CONFIG"
        const val ADDRESS_INFO = "ADDRESS_INFO"
        /** City picked from the airport dialog. */
        const val REQUEST_CITY = 111
        /** City picked for an input row (DestPointInputListener). */
        const val REQUEST_ROW_CITY = 100
        const val REQUEST_MAP_POINT = 110
        /** Home or company set in CommonAddressActivity. */
        const val REQUEST_COMMON_ADDRESS = 109

        @JvmStatic
        fun getAddressConfig(fragment: SelectDestFragmentV2): SmartSetAddressConfig = fragment.config!!

        /** The order parameters (car type and the like) travel in the page config. */
        @JvmStatic
        fun getOrderParams(fragment: SelectDestFragmentV2): SmartSetAddressConfig = fragment.config!!

        @JvmStatic
        fun getDestInputView(fragment: SelectDestFragmentV2): DestPointInputView = fragment.destInputView!!

        @JvmStatic
        fun getStateController(fragment: SelectDestFragmentV2): DestAddressClickTracker = fragment.stateController

        /** True for an airport-only input, where common addresses and the map pick do not apply. */
        @JvmStatic
        fun isSingleAirportInput(fragment: SelectDestFragmentV2): Boolean = fragment.config?.isAirPort() == true

        /** The last input row is the destination; the rows above it are pass points. */
        @JvmStatic
        fun isDestinationPosition(fragment: SelectDestFragmentV2, position: Int): Boolean =
            position == fragment.destInputView!!.adapter.itemCount - 1

        @JvmStatic
        fun hasPointAt(fragment: SelectDestFragmentV2, index: Int): Boolean =
            fragment.destInputView!!.adapter.getItem(index) != null

        /** The page config of the point being edited (airport input or not). */
        @JvmStatic
        fun getCurrentPoint(fragment: SelectDestFragmentV2): SmartSetAddressConfig = fragment.config!!
    }
}
