/*
 * Lets the user search for or pick an address within a chosen city, then either hands the pick
 * back to the caller or saves it as a common address. initView2 binds the views and adapters and
 * fixes the city from the stored location or a fresh location request. onActivityResult takes a
 * city from the city picker, resets the screen and loads recent addresses. onSearchResult fills
 * the search list, and returnOrAddAddress decides what a pick does. setInputState and
 * updateViewVisibility switch between the recommend panel and the search panel, and nearly every
 * method first calls checkGuard.
 */
package com.briletia.passenger.module.commonaddress

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.view.EmptyView
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.view.AddressEditTextView
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType

import app.address.AddressSelectConsumer
import app.address.BackClickListener
import app.address.CommonAddressInputListener
import app.address.CommonAddressListener
import app.address.CommonAddressSearchCallback
import app.address.PresenterErrorConsumer
import app.address.RecentAddressLoader
import app.address.RecommendAddressAdapter
import app.address.SelectCityClickListener
import app.address.ViewHideRunnable
import address.common.ui.CommonAddressAdapter2
import app.order.util.ActivityNavigator
import app.callback2.LocationStore
import app.passenger.core.base.session.LoginHelper
import app.mvp.lifecycle.SinglePresenterActivity
import app.threading.ThreadPools
import app.util2.IoThrottleTransformer
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import app.util2.RxTransformers
import app.common.DeviceInfo
import app.net.client.NetRequestHandler
import app.log.logDefault

import guard.GuardState

/**
 * 地址选择页
 */
class CommonAddressFragment : SinglePresenterActivity<CommonAddressPresenter>(),
    CommonAddressAdapter2.AddressSelectListener, View.OnTouchListener {
    /**
     * All views and adapters stay null until initView2 binds them, and later methods dereference
     * them with !!, so nothing may call those methods before initView2 has run.
     */
    var currentCityView: TextView? = null
    var addressInputView: AddressEditTextView? = null
    var cancelButton: TextView? = null
    var searchGroupView: View? = null
    var searchResultList: RecyclerView? = null
    var searchAdapter: CommonAddressAdapter2? = null
    var searchEmptyView: EmptyView? = null
    var recommendView: View? = null
    var recommendList: RecyclerView? = null
    var recommendAdapter: RecommendAddressAdapter? = null
    /**
     * Read from the "ADDRESS_TYPE" argument; it picks the input hint, what a selected address
     * does, and the "type" value sent when saving.
     */
    var addressType: AddressType? = null
    /**
     * Only setInputState writes this, and it stores the state asked for even when the layout
     * chosen follows the input text instead.
     */
    var inputState: InputState? = null
        private set

    /**
     * Posts a ViewHideRunnable for the view after 250 ms on a Handler bound to the calling
     * thread's looper.
     */
    fun showKeyboardDelayed(view: View) {
        checkGuard()
        val handler = Handler()
        val runnable: Runnable = ViewHideRunnable(view)
        handler.postDelayed(runnable, 250)
    }

    fun setInputState(newState: InputState) {
        checkGuard()
        inputState = newState
        // The check covers both enum values, so the layout always follows the text: empty or null
        // input shows the recommend panel, any text shows the search panel.
        if (newState == InputState.DETAIL_ADDRESS || newState == InputState.RECOMMEND) {
            if (TextUtils.isEmpty(getInputText())) {
                updateViewVisibility(InputState.RECOMMEND)
            } else {
                updateViewVisibility(InputState.DETAIL_ADDRESS)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.t3_fragment_all_select_city
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        checkGuard()
        checkGuard()
        currentCityView = view.findViewById(R.id.current_city)
        addressInputView = view.findViewById(R.id.input_address)
        cancelButton = view.findViewById(R.id.cancel_button)
        searchGroupView = view.findViewById(R.id.view_group_search)
        searchResultList = view.findViewById(R.id.search_address_recycler_view)
        searchResultList!!.layoutManager = LinearLayoutManager(context)
        searchEmptyView = view.findViewById(R.id.search_address_empty_view)
        recommendView = view.findViewById(R.id.view_recommend)
        recommendList = view.findViewById(R.id.rv_recommend)
        // Called only after the views above are bound, because updateViewVisibility dereferences
        // them with !!.
        setInputState(InputState.RECOMMEND)
        checkGuard()
        // With no arguments or no "ADDRESS_TYPE" entry, addressType stays null and falls to the
        // generic hint and the save branch of returnOrAddAddress.
        arguments?.let {
            addressType =
                it.getSerializable(
                    "ADDRESS_TYPE"
                ) as AddressType?
        }
        if (addressType == AddressType.HOME) {
            addressInputView!!.setHint(R.string.input_home_address)
        } else if (addressType == AddressType.COMPANY) {
            addressInputView!!.setHint(R.string.input_company_address)
        } else {
            addressInputView!!.setHint(R.string.input_address_info)
        }

        searchAdapter = CommonAddressAdapter2(context!!, this, false)
        searchResultList!!.adapter = searchAdapter

        recommendAdapter = RecommendAddressAdapter(context!!, CommonAddressListener(this))
        recommendList!!.layoutManager = LinearLayoutManager(context)
        recommendList!!.adapter = recommendAdapter

        val locInfo = LocationStore.getUserCurrentLocation()
        var locCityInfo: CityInfo? = null
        if (locInfo != null) {
            locCityInfo = CityInfo(
                locInfo.cityCode, locInfo.adCode,
                locInfo.city,
                T3LatLng(locInfo.lat, locInfo.lng)
            )
        }
        // A stored location becomes the city only if ActivityNavigator accepts it; otherwise the
        // current location is requested again.
        if (locCityInfo != null && ActivityNavigator.isValidCity(locCityInfo)) {
            presenter!!.updateCity(locCityInfo)
        } else {
            // 定位城市信息不可用时，重新请求城市信息
            val observable = presenter!!.mapService.getCurrentLocation()
            IoThrottleTransformer
            // The subscription goes into the presenter's disposables, so its lifetime is tied to
            // the presenter; AddressSelectConsumer gets results and PresenterErrorConsumer gets
            // errors.
            presenter!!.disposables.add(
                observable
                    .compose(RxTransformers.observableTransformer())
                    .subscribe(
                        AddressSelectConsumer(
                            presenter
                        ),
                        PresenterErrorConsumer(presenter!!)
                    )
            )
        }
        checkGuard()
        cancelButton!!.setOnClickListener(BackClickListener(this))
        currentCityView!!.setOnClickListener(SelectCityClickListener(this))
        addressInputView!!.setHasDeleteIcon(true)
        addressInputView!!.setListener(CommonAddressInputListener(this))
        // Both lists share onTouch, so a touch on either one hides the keyboard.
        searchResultList!!.setOnTouchListener(this)
        recommendList!!.setOnTouchListener(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int, data: Intent?
    ) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 with RESULT_OK and non-null data is handled; every other result is
        // ignored.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val cityName: String? = data.getStringExtra("SELECT_CITY_RESULT")
                    val cityCode: String? = data.getStringExtra("SELECT_CITY_CODE_RESULT")
                    val areaCode: String? = data.getStringExtra("SELECT_AREA_CODE_RESULT")
                    val latLng: T3LatLng? = data.getParcelableExtra("SELECT_LAT_LNG")
                    // Any extra may be null, and ActivityNavigator.isValidCity decides whether the
                    // resulting CityInfo is usable.
                    val cityInfo = CityInfo(
                        cityCode,
                        areaCode,
                        cityName,
                        latLng
                    )
                    if (!ActivityNavigator.isValidCity(cityInfo)) {
                        logDefault(
                            "CommonAddressFragment",
                            "select city error, invalid cityInfo: $cityInfo"
                        )
                        return
                    }
                    logDefault(
                        "CommonAddressFragment",
                        "onActivityResult -> " + requestCode + ", cityInfo: " + JsonUtils2.toJson(cityInfo)
                    )
                    checkGuard()

                    if (ActivityNavigator.isValidCity(cityInfo)) {
                        // Changing city clears the input and both adapters, so results from the
                        // old city are never shown, then returns to the recommend panel.
                        hideKeyboard()
                        currentCityView!!.text = cityInfo.cityName
                        addressInputView!!.setText(null)
                        searchAdapter!!.replaceData(ArrayList<AddressEntity>())
                        recommendAdapter!!.replaceData(ArrayList())
                        setInputState(InputState.RECOMMEND)
                        // Recent addresses for the new city load on a cached pool thread, not the
                        // main thread.
                        ThreadPools.getInstance()
                            .getCachedExecutor().execute(
                                RecentAddressLoader(presenter!!, cityInfo)
                            )
                    }
                }
            }
        }
    }

    override fun onBackPressedImpl(): Boolean {
        checkGuard()
        PassengerUtils.hideKeyboardForView(addressInputView)
        activity?.finish()
        return true
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        checkGuard()
        PassengerUtils.hideKeyboardForView(addressInputView)
        // Returning false leaves the event unconsumed, so the list still scrolls after the
        // keyboard is hidden.
        return false
    }

    /**
     * 获取输入框内的文本
     */
    fun getInputText(): String? {
        var inputText: String? = null
        // Gives null when the view has no text, and callers treat that as empty.
        if (addressInputView!!.getText() != null) {
            inputText = addressInputView!!.getText().toString()
        }
        return inputText
    }

    fun hideKeyboard() {
        checkGuard()
        // Returns early when there is no activity or no focused view.
        val focusView: View = activity?.getCurrentFocus() ?: return
        focusView.clearFocus()
        PassengerUtils.hideKeyboardForView(focusView)
    }

    /**
     * 添加地址到常用，或者返回搜索结果
     */
    fun returnOrAddAddress(addressEntity: AddressEntity) {
        checkGuard()
        // For OTHER the address goes back through the "addressResult" extra and the screen closes;
        // every other type, null included, is saved as a common address.
        if (AddressType.OTHER == addressType) {
            val data = Intent()
            data.putExtra("addressResult", addressEntity)
            activity?.let {
                it.setResult(Activity.RESULT_OK, data)
                it.finish()
            }
        } else {
            // 添加 常用地址
            if (DeviceInfo.isFastClick()) {
                return
            }
            if (!LoginHelper.isLoggedIn()) {
                LoginHelper.toLogin(null)
                return
            }
            val netClient =
                ModelNetMap("passenger/v1/address/add", presenter!!.netGroup)
            netClient.put("province", addressEntity.province)
            netClient.put("city", addressEntity.city)
            netClient.put("address", addressEntity.address)
            netClient.put("addressTitle", addressEntity.addressTitle)
            netClient.put("lng", addressEntity.lng)
            netClient.put("lat", addressEntity.lat)
            netClient.put("adCode", addressEntity.adCode)
            netClient.put("isFromMapPoint", addressEntity.isFromMapPoint)
            netClient.put("cityCode", addressEntity.cityCode)
            netClient.put("uid", addressEntity.uid)
            // Ordinal 1 sends type 0 and ordinal 2 sends type 1; any other ordinal or a null
            // addressType sends no "type" field.
            when (addressType?.ordinal) {
                1 -> netClient.put("type", 0)
                2 -> netClient.put("type", 1)
            }
            // The reply goes to CommonAddressSearchCallback with the presenter, so the result is
            // handled there and not in this method.
            NetRequestHandler.getProvider(null).request(
                netClient, CommonAddressSearchCallback(presenter)
            )
        }
    }

    /**
     * 选择地址
     */
    override fun handleAddressSelected(addressEntity: AddressEntity) {
        checkGuard()
        returnOrAddAddress(addressEntity)
    }

    fun closePage() {
        val commonPresenter = presenter!!
        checkGuard()
        // The presenter's dataSource is cleared before the activity finishes.
        commonPresenter.dataSource.clear()
        activity?.finish()
    }

    /**
     * The city label stays visible in both states, and both branches schedule showKeyboardDelayed
     * on the input.
     */
    fun updateViewVisibility(state: InputState) {
        if (state == InputState.DETAIL_ADDRESS) {
            currentCityView!!.visibility = View.VISIBLE
            searchGroupView!!.visibility = View.VISIBLE
            recommendView!!.visibility = View.GONE
            showKeyboardDelayed(addressInputView!!)
        } else {
            currentCityView!!.visibility = View.VISIBLE
            searchGroupView!!.visibility = View.GONE
            recommendView!!.visibility = View.VISIBLE
            showKeyboardDelayed(addressInputView!!)
        }
    }

    fun onSearchResult(
        queryString: String?,
        addressList: List<AddressEntity>?
    ) {
        checkGuard()
        val currentInputText = getInputText()
        // Results are used only if their query still equals the input text. For example, if the
        // user types "ab" and then "abc", a late reply for "ab" is dropped and cannot overwrite
        // the "abc" list.
        if (currentInputText != null && currentInputText == queryString) {
            if (addressList != null && !addressList.isEmpty()) {
                // A non-empty list sets the empty view to NULL and shows the list; a null or empty
                // list sets it to EMPTY and hides the list, leaving the adapter's old data in
                // place.
                searchEmptyView!!.applyState(EmptyView.EmptyViewState.NULL)
                searchAdapter!!.replaceData(addressList)
                searchResultList!!.visibility = View.VISIBLE
            } else {
                searchEmptyView!!.applyState(EmptyView.EmptyViewState.EMPTY)
                searchResultList!!.visibility = View.GONE
            }
        }
    }

    /**
     * DETAIL_ADDRESS shows the search panel and RECOMMEND shows the recommend panel.
     */
    enum class InputState {
        DETAIL_ADDRESS, RECOMMEND
    }

    companion object {
        @JvmField
        val defaultIndex = 0

        /**
         * Static accessors that let Java code and the app.address helpers reach the recommend
         * adapter and the input state without holding fragment internals.
         */
        @JvmStatic
        fun getRecommendAdapter(fragment: CommonAddressFragment): RecommendAddressAdapter? {
            checkGuard()
            return fragment.recommendAdapter
        }

        @JvmStatic
        fun applyInputState(fragment: CommonAddressFragment, state: InputState) {
            checkGuard()
            fragment.setInputState(state)
        }

        // 探针存在时按模式上报，否则清除探针
        private fun checkGuard() {
            // When a tracker is set, a mode of "0" through "4" reports arrayOf(1) to it; any other
            // mode clears the tracker while holding GuardState.lock. With no tracker, nothing
            // happens.
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
        }
    }
}
