/*
 * Shows a ride-request panel for a fixed origin and destination and drives the order flow through
 * its presenter. initView2 reads exactly two addresses from the arguments and closes the host if
 * either is missing. It saves both addresses to the presenter and mounts a route map fragment in
 * the host's container. onResume starts the route check behind a loading state until the presenter
 * reports a surrounding address or hasRequested is set. createOrder resolves a missing area code
 * by reverse geocoding before the order is placed, and picked addresses return through
 * onActivityResult to presenter.setAddress.
 */
package app.elderly.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.elderly.R
import com.briletia.elderly.business.call.ElderlyCallPresenter
import com.briletia.elderly.business.call.ElderlyCallWaitActivity
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.baselib.view.button.PurpleLoadingButton
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType

import f.j.init.AppContext
import app.common.ScreenUtils2
import app.util2.ShadowDrawable
import app.util2.RxTransformers
import app.mvp.lifecycle.SinglePresenterActivity
import app.map.marker.CallWaitMapFragment
import app.util.CommonHelper.buildSmartSetAddressConfig
import app.util.CommonHelper.logConcatTwo
import app.log.logDefault

import guard.GuardState

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat

/**
 * 用车界面
 */
class ElderlyCallFragment : SinglePresenterActivity<ElderlyCallPresenter>() {


    /**
     * Assigned at the start of initView2; every view field below is looked up from it there, so
     * none may be read before that call.
     */
    lateinit var rootView: View
    lateinit var topLayout: LinearLayout
    lateinit var topBackLayout: FrameLayout
    lateinit var originAddressLayout: RelativeLayout
    lateinit var destAddressLayout: RelativeLayout
    lateinit var originAddressText: TextView
    lateinit var destAddressText: TextView
    lateinit var arrivalTimeText: TextView
    lateinit var discountTitleText: TextView
    lateinit var discountPriceText: TextView
    lateinit var discountText: TextView
    lateinit var callCarButton: PurpleLoadingButton
    lateinit var loadingView: T3TwoBallLoading
    lateinit var discountLayout: LinearLayout
    lateinit var arrivalTimeLayout: LinearLayout
    lateinit var retryText: TextView
    lateinit var cityNotOpenText: TextView
    /**
     * Filled only when the "keyAddresses" argument holds exactly two entries; it also seeds the
     * address picker for both pickers.
     */
    @JvmField
    var originEntity: AddressEntity? = null
    @JvmField
    var destEntity: AddressEntity? = null
    var bottomSheetDialog: T3BottomSheetDialog? = null
    /**
     * Disposed and reset to null by disposeRequest, which onPause calls.
     */
    var disposable: Disposable? = null
    var adCode: String? = null
    var cityCode: String? = null
    /** Area codes of the origin and destination the shown price was estimated for. */
    @JvmField
    var originCode: String? = null
    @JvmField
    var destinationCode: String? = null
    @JvmField
    var hasPendingAction = false
    /**
     * While false, each onResume shows loading and reruns checkRoute, unless the presenter's
     * callState already has a surrounding address.
     */
    @JvmField
    var hasRequested = false

    companion object {
        /**
         * Starting state handed to the map fragment when it is created from the address list.
         */
        const val INITIAL_STATE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_elderly_call
    }

    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        this.rootView = rootView!!
        topLayout = rootView.findViewById<View>(R.id.top_layout) as LinearLayout
        topBackLayout = rootView.findViewById<View>(R.id.top_back_layout) as FrameLayout

        originAddressLayout = rootView.findViewById<View>(R.id.rl_origin_address) as RelativeLayout
        destAddressLayout = rootView.findViewById<View>(R.id.rl_dest_address) as RelativeLayout

        originAddressText = rootView.findViewById<View>(R.id.tv_origin_address) as TextView
        destAddressText = rootView.findViewById<View>(R.id.tv_dest_address) as TextView

        arrivalTimeText = rootView.findViewById<View>(R.id.tv_arrival_time) as TextView

        discountPriceText = rootView.findViewById<View>(R.id.tv_discount_price) as TextView
        //优惠劵标题
        discountTitleText = rootView.findViewById<View>(R.id.tv_discount_title) as TextView
        //优惠劵广告区
        discountText = rootView.findViewById<View>(R.id.tv_discount) as TextView

        callCarButton = rootView.findViewById<View>(R.id.tv_call_car) as PurpleLoadingButton

        discountLayout = rootView.findViewById<View>(R.id.ll_discount) as LinearLayout

        arrivalTimeLayout = rootView.findViewById<View>(R.id.ll_arrival_time) as LinearLayout


        loadingView = rootView.findViewById<View>(R.id.rl_loading) as T3TwoBallLoading

        retryText = rootView.findViewById<View>(R.id.tv_loading_failure_to_retry) as TextView

        cityNotOpenText = rootView.findViewById<View>(R.id.city_not_open) as TextView

        ShadowDrawable.applyTo(topBackLayout, 2)
        if (topLayout != null) {
            val lp = topLayout.layoutParams as ViewGroup.MarginLayoutParams?
            if (lp != null) {
                // Pushes the top bar down by the status bar height so it is not drawn under the
                // status bar.
                lp.topMargin =
                    ScreenUtils2.getStatusBarHeight(
                        AppContext.getContext()
                    )
                topLayout.layoutParams = lp
            }
        }

        arguments?.let {
            // Any list size other than two leaves both entities null, which makes the check below
            // finish the host.
            val addresses = it.getSerializable("keyAddresses") as ArrayList<AddressEntity>?
            if (addresses != null && addresses.size == 2) {
                originEntity = addresses[0]
                destEntity = addresses[1]
            }

        }

        // Without both ends the panel cannot price a trip, so the host activity is closed and
        // setup stops here.
        if (originEntity == null || destEntity == null) {
            if (activity != null) {
                logDefault("ElderlyCallFragment", "initData --> 起始地址或目的地有null值")
                activity!!.finish()
                return
            }
        }
        originAddressText.text = originEntity!!.getAddressTitle()
        destAddressText.text = destEntity!!.getAddressTitle()

        presenter.apply {
            val origin = originEntity
            val dest = destEntity
            if (visible) {

                val addressList = ArrayList<AddressEntity>()
                if (origin != null) {
                    addressList.add(origin)
                    // Each address is tagged with its role before saveAddress, so the presenter
                    // stores it as origin or destination.
                    origin.addressType = AddressType.ORIGIN
                    presenter.saveAddress(origin, false)
                }
                if (dest != null) {
                    addressList.add(dest)
                    dest.addressType = AddressType.DESTINATION
                    presenter.saveAddress(dest, true)

                }

                //起点目的地
                val tag = CallWaitMapFragment.TAG
                // Resolve the pending callback for known modes, otherwise drop it
                if (GuardState.callback != null) {
                    // Only the modes "0" to "4" get the result; any other or null mode clears the
                    // callback instead, under the shared GuardState lock.
                    val mode: String? = GuardState.mode
                    if (mode != null && ("0" == mode || "1" == mode || "2" == mode || "3" == mode || "4" == mode)) {

                        GuardState.callback!!.onResult(arrayOf(1))
                    } else {
                        val lock: Any = GuardState.lock
                        synchronized(lock) { GuardState.callback = null }
                    }
                }
                // The list keeps origin before destination and holds only the non-null entries,
                // which gives the map its route order.
                mapController = CallWaitMapFragment.newInstanceByAddresses(addressList, INITIAL_STATE)
                // The map plans the route (checkRoute) behind this panel, in the host's map container.
                (this@ElderlyCallFragment.activity as? ElderlyCallWaitActivity)?.addFragmentWithTag(R.id.fl_map_container, mapController as Fragment, tag)
            }
        }
        // Each clickable view gets its own CallClickListener bound to this screen.
        topBackLayout.setOnClickListener(CallClickListener(this))
        originAddressLayout.setOnClickListener(CallClickListener(this))
        destAddressLayout.setOnClickListener(CallClickListener(this))
        callCarButton.setOnClickListener(CallClickListener(this))
        retryText.setOnClickListener(CallClickListener(this))
    }


    /**
     * An order can only be created when both the origin and the destination have an area code;
     * otherwise one end is reverse geocoded first and AddressResolvedConsumer continues with the
     * same request and loading callback.
     */
    fun createOrder() {
        //出行类型
        val request = ExpressCreateOrderParamEntity()
        request.apply {
            typeTrip = 1
            cityCode = this@ElderlyCallFragment.cityCode
            adCode = this@ElderlyCallFragment.adCode
            vehicleLeveList = arrayListOf(2)
            // Built unconfirmed; city and area codes come from this screen's fields at call time.
            confirmCreate = false
        }

        val loadingCallback = ButtonLoadingCallback(this)
        presenter.apply {
            // Selected services are cleared before every attempt so earlier choices are not
            // resent.
            selectedServices.clear()
            isLoading = false
            val origin = callState.originAddressVO!!
            val dest = callState.destinationAddressVO!!
            // isLoading is true only when both area codes are empty.
            if (TextUtils.isEmpty(origin.adCode)
                &&
                TextUtils.isEmpty(dest.adCode)
            ) {
                isLoading = true
            }
            // Example: origin "330106" and destination "" take the last branch, geocoding the
            // destination with autoRefresh false; both empty, or only the origin empty, geocode
            // the origin with autoRefresh true.
            if (!TextUtils.isEmpty(origin.adCode) && !TextUtils.isEmpty(dest.adCode)) {
                createOrder(request, loadingCallback, selectedServices)
            } else {
                val t3LatLng: T3LatLng
                if (isLoading) {
                    autoRefresh = true
                    t3LatLng = T3LatLng(origin.lat, origin.lng)
                } else if (TextUtils.isEmpty(origin.adCode)) {
                    t3LatLng = T3LatLng(origin.lat, origin.lng)
                    autoRefresh = true
                } else {
                    autoRefresh = false
                    t3LatLng = T3LatLng(dest.lat, dest.lng)
                }

                // The subscription goes into the presenter's disposables, so onCallError's clear
                // also cancels a pending lookup.
                disposables.add(
                    mapService.reverseGeocode(t3LatLng)
                        .observeOn(Schedulers.io())
                        .compose(RxTransformers.observableLoader<AddressEntity>(loadingCallback))
                        .subscribe(AddressResolvedConsumer(presenter, origin, loadingCallback, request))
                )
            }
        }
    }

    /**
     * Handles picker results; 10086 and 10087 are the request codes sent by
     * navigateToSelectAddress, and a cancelled or empty result leaves the address unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10086) {//选择起点地址
            if (resultCode == Activity.RESULT_OK && data != null) {
                val addressSelectedEntity =
                    data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
                if (addressSelectedEntity != null) {
                    presenter.setAddress(addressSelectedEntity.addressEntity, AddressType.ORIGIN)
                }
            }
        } else if (requestCode == 10087) {//终点地址
            if (resultCode == Activity.RESULT_OK && data != null) {
                val addressSelectedEntity =
                    data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
                if (addressSelectedEntity != null) {
                    presenter.setAddress(addressSelectedEntity.addressEntity, AddressType.DESTINATION)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops any pending request when the screen leaves the foreground.
        disposeRequest()
    }

    override fun onResume() {
        super.onResume()
        logDefault("ElderlyCallFragment", "ElderlyCallFragment-->onResume")
        // Loading is shown before checkRoute so the old price area is hidden while the route is
        // recomputed.
        if (!presenter.callState.hasAroundAddress && !hasRequested) {
            showLoading(true)
            presenter.checkRoute()
        }
    }

    fun disposeRequest() {
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }

    /**
     * expectTime is in minutes and is added to the current clock time; for example, 15 at 10:50
     * gives "11:05", and 23:50 plus 15 wraps to "00:05".
     */
    fun formatArrivalTime(expectTime: Int): String {
        val arrivalTime = expectTime * 60 * 1000
        val timestamp = System.currentTimeMillis() + arrivalTime
        // Uses the device's default time zone and a 24-hour clock.
        val format = SimpleDateFormat("HH:mm")
        return format.format(timestamp)
    }

    /**
     * Any error hides the arrival and discount rows, shows retry, disables the call button and
     * clears the presenter's pending requests.
     */
    fun onCallError(resultCode: Int, errMessage: String?) {

        if (resultCode == 0) {
            showLoading(true)
        }
        arrivalTimeLayout.visibility = View.GONE
        discountLayout.visibility = View.GONE
        loadingView.hideLoadingAndGone()
        retryText.visibility = View.VISIBLE
        callCarButton.isEnabled = false
        presenter.disposables?.clear()
        // These codes and the two service-not-open messages swap the retry prompt for the not-open
        // notice showing errMessage.
        if (resultCode == 2002
            || resultCode == 2003
            || resultCode == 2001
            || resultCode == 2000
            || resultCode == 10100
            || resultCode == 10101
            || !TextUtils.isEmpty(errMessage) && "当前城市暂未开放服务" == errMessage
            || !TextUtils.isEmpty(errMessage) && "当前区域暂未开放服务" == errMessage
        ) {
            cityNotOpenText.text = errMessage + ""
            cityNotOpenText.visibility = View.VISIBLE
            retryText.visibility = View.GONE
        }
    }

    /**
     * Retry is always hidden; showing hides arrival, discount and the not-open notice, while
     * hiding reveals only the discount row and leaves arrival visibility as it was.
     */
    fun showLoading(isShow: Boolean) {
        retryText.visibility = View.GONE
        if (isShow) {
            loadingView.showLoadingAndVisible()
            arrivalTimeLayout.visibility = View.GONE
            discountLayout.visibility = View.GONE
            cityNotOpenText.visibility = View.GONE
        } else {
            loadingView.hideLoadingAndGone()
            discountLayout.visibility = View.VISIBLE
        }
    }

    fun navigateToSelectAddress(addressType: AddressType) {
        // The picker is always centred on the origin, even when the destination is being chosen.
        val config = buildSmartSetAddressConfig(
            SmartSetAddressConfig.Builder.instance
                .setAddressType(addressType)
                .setOriginLatLng(originEntity?.latlng)
                .setAddressEntity(originEntity),
            CarType.EXPRESS, true, true, 1
        )
        ARouter.getInstance().navigation(IAddressArouterService::class.java)
            .openSmartAddressPicker(
                this,
                config,
                if (addressType == AddressType.ORIGIN) 10086 else 10087
            )
    }

    /**
     * Shows expectTime as given with no formatting, after logging it under this screen's tag.
     */
    fun updateArrivalTime(expectTime: String) {
        logConcatTwo("updateArrivalTime:===", expectTime, "ElderlyCallFragment")
        arrivalTimeText.text = expectTime
    }

}
