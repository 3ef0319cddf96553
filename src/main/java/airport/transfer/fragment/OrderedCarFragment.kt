/*
 * Runs a screen for booking a ride in advance around an AddressCardView that shows origin,
 * destination and a pick-time control. Card clicks either set the destination on the presenter and
 * submit at once, or open an address picker through a routed service. The picker's answer comes
 * back through onActivityResult, where the request code decides whether origin or destination and
 * pass points change. The presenter holds the addresses, pass points and booking time, and the
 * card only displays them. When the host is an approving MoreCarActivity, onResume fills both from
 * the approval entity and most editing paths return early.
 */
package airport.transfer.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.common.AppCommonUtils
import app.callback2.ServiceRouter
import app.home.state.LocationState
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.AddressSource
import com.briletia.passenger.base.entity.SensorAddressEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.MoreCarActivity
import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter
import com.briletia.passenger.module.entrance.view.AddressCardView
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.bumptech.glide.Glide
import f.b.d.track.identity.PageTrackable
import app.util2.createDepartureSetEntity
import app.util2.createDestinationSetEntity
import app.util2.trackDepartureSet
import app.util2.trackDestinationSet

/**
 * 预约用车页面
 *
 */
@SensorsDataFragmentTitle(title = "预约用车页面")
class OrderedCarFragment : SinglePresenterActivity<OrderedCarPresenter>(), PageTrackable {

    /**
     * Assigned only in initView2; every later use dereferences it with !!, so calling any
     * card-updating method before initView2 throws a NullPointerException.
     */
    var addressCardView: AddressCardView? = null

    override fun getLayoutId(): Int = R.layout.fragment_ordered_car

    /**
     * The listener is installed before presenter.initOrigin and loadAvailableTimes run, so the
     * card already has its handlers when the presenter starts loading.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Finishing goes through the nullable activity, so a detached screen ignores the click.
        view.findViewById<ImageView>(R.id.iv_back_white).setOnClickListener { activity?.finish() }
        //加载背景图
        Glide.with(this)
                .load(ServiceRouter.queryHomeValue("bgAppointmentUrl"))
                .error(R.drawable.ordered_logo)
                .into(view.findViewById<ImageView>(R.id.iv_logo))

        addressCardView = view.findViewById(R.id.card_view)
        addressCardView!!.setPickTimeViewVisible(true)
        addressCardView!!.confirmPickTimeUpdate = false
        addressCardView!!.addressCardListener = (object : AddressCardView.AddressCardListener {
            // Although named for the origin, this handler opens the picker in DESTINATION mode
            // with REQUEST_CODE_DEST_SETTING; its answer is handled by the destination branch of
            // onActivityResult. In approval mode it returns before any tracking.
            override fun onOriginAddressClick() {
                if (isEnterpriseApproveMode()) {
                    return
                }
                TrackDataAPI.instance().track("02", "0199.041.001.003")
                // With no destination yet, the picker is seeded with the origin entity itself
                // rather than a copy.
                var destinationAddress = presenter.destinationAddress
                if (destinationAddress == null) {
                    destinationAddress = presenter.originAddress
                }
                // The origin summary is blanked only when it is non-empty and without "交通". An
                // empty or null summary, or no origin, leaves it untouched.
                val originAddress = presenter.originAddress
                if (originAddress?.summary?.isNotEmpty() == true && !originAddress.summary!!.contains("交通")) {
                    // 摘要不含“交通”时清空起点摘要
                    originAddress.summary = ""
                }
                val origin = presenter.originAddress
                // Example: with no destination and origin summary "X" lacking the "交通" text, the
                // origin is blanked to "" above and then passed as the seed entity, so the picker
                // receives the emptied summary.
                val addressConfig = SmartSetAddressConfig.Builder
                        .instance
                        .setAddressType(AddressType.DESTINATION)
                        .setOriginLatLng(origin?.latlng)
                        .setPassPointEntities(presenter.passPoints)
                        .setCarType(CarType.EXPRESS)
                        .setShowDestAddress(AppCommonUtils.isNotEmpty(presenter.destinationAddress))
                        .setAddressEntity(destinationAddress)
                        .build()
                // ARouter resolves the service implementation by interface; the request code
                // passed here is what onActivityResult later matches.
                val addressService = ARouter.getInstance().navigation(IAddressArouterService::class.java)
                addressService.openSmartAddressPicker(this@OrderedCarFragment, addressConfig, REQUEST_CODE_DEST_SETTING)
            }

            // The destination is assigned here and again inside onDestinationSelected, which also
            // hides the bubble, refreshes the card title and submits the order. None of the
            // direct-selection handlers check approval mode.
            override fun onHomeAddressClick(address: AddressEntity) {
                trackAddressSource(this@OrderedCarFragment, address, SensorAddressEntity(AddressSource.COMPANY), DEFAULT_INDEX)
                TrackDataAPI.instance().track("02", "0199.041.001.005")
                presenter.destinationAddress = address
                address?.addressType = AddressType.DESTINATION
                onDestinationSelected(this@OrderedCarFragment, presenter.destinationAddress)
            }

            // Same flow as the home handler: source tracking with pass count 0, an event, then
            // immediate submission.
            override fun onCommonAddressClick(address: AddressEntity) {
                trackAddressSource(this@OrderedCarFragment, address, SensorAddressEntity(AddressSource.HOME), DEFAULT_INDEX)
                TrackDataAPI.instance().track("02", "0199.041.001.004")
                presenter.destinationAddress = address
                address?.addressType = AddressType.DESTINATION
                onDestinationSelected(this@OrderedCarFragment, presenter.destinationAddress)
            }

            // Unlike the home and common handlers, no address-source tracking is sent before
            // submission.
            override fun onCompanyAddressClick(address: AddressEntity) {
                TrackDataAPI.instance().track("02", "0199.041.001.006")
                presenter.destinationAddress = address
                address.addressType = AddressType.DESTINATION
                onDestinationSelected(this@OrderedCarFragment, presenter.destinationAddress)
            }

            // A tapped local recommendation becomes the destination and the order is submitted
            // straight away.
            override fun onLocalBubbleClick(v: View, recommend: AddressEntity) {
                TrackDataAPI.instance().track("02", "0199.041.001.006")
                presenter.destinationAddress = recommend
                recommend?.addressType = AddressType.DESTINATION
                onDestinationSelected(this@OrderedCarFragment, presenter.destinationAddress)
            }

            // Saves the origin's coordinates to the shared LocationState; throws if the presenter
            // has no origin.
            override fun onRecommendCloseClick() {
                TrackDataAPI.instance().track("02", "0199.041.001.007")
                //记录当前起点位置
                LocationState.getInstance().location = presenter.originAddress!!.latlng
            }

            // The time must be stored before submitOrder so the submission uses the chosen value.
            override fun onBookingTimeSelected(time: Long) {
                presenter.bookTime = time
                presenter.submitOrder()
            }

            // Only tracks and reloads the selectable times; no picker is opened.
            override fun onDestAddressClick() {
                TrackDataAPI.instance().track("02", "0199.041.001.001")
                presenter.loadAvailableTimes()
            }

            override fun onPickTimeClick() {
                TrackDataAPI.instance().track("02", "0199.041.001.007")
            }

            // Opens the picker in ORIGIN mode seeded with the current origin after the same
            // summary rule as above; the answer arrives under REQUEST_CODE_ORIGIN_SETTING.
            override fun onRecommendBubbleClick() {
                if (isEnterpriseApproveMode()) {
                    return
                }
                TrackDataAPI.instance().track("02", "0199.041.001.002")
                val origin = presenter.originAddress
                if (origin?.summary?.isNotEmpty() == true && !origin.summary!!.contains("交通")) {
                    // 摘要不含“交通”时清空起点摘要
                    origin.summary = ""
                }
                val addressConfig = SmartSetAddressConfig.Builder
                        .instance
                        .setAddressType(AddressType.ORIGIN)
                        .setPassPointEntities(presenter.passPoints)
                        .setCarType(CarType.EXPRESS)
                        .setAddressEntity(origin)
                        .build()
                val addressService = ARouter.getInstance().navigation(IAddressArouterService::class.java)
                addressService.openSmartAddressPicker(this@OrderedCarFragment, addressConfig, REQUEST_CODE_ORIGIN_SETTING)
            }
        })
        presenter.initOrigin()
        presenter.loadAvailableTimes()
    }


    /**
     * Cancelled results, missing data and approval mode all return early, so picker answers never
     * overwrite addresses taken from the approval entity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null || isEnterpriseApproveMode()) {
            return
        }
        if (requestCode == REQUEST_CODE_ORIGIN_SETTING) {
            // A missing extra yields null and the let block is skipped; an extra of another type
            // would fail the cast.
            val selectedEntity = data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            JsonUtils2.toJson(selectedEntity)
            selectedEntity?.let {
                val originAddress = it.addressEntity
                //埋点上报
                if (it.addressEntity != null) {
                    // Tracking needs a non-null address, but updateOrigin and updateOriginAddress
                    // below still run with null, leaving a blank title and subtitle on the card.
                    // Recommended destinations are requested only after the presenter holds the
                    // new origin.
                    PassengerUtils.trackDepartureSet(PassengerUtils.createDepartureSetEntity("预约用车页面", DepartureSetWay.SETTING, it.addressEntity, it.sensorEntity))
                }
                //修改起点
                presenter.updateOrigin(originAddress)
                updateOriginAddress(originAddress)
                //加载推荐终点
                presenter.loadRecommendDest()
            }
        } else if (requestCode == REQUEST_CODE_DEST_SETTING) {
            val selectedEntity = data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            JsonUtils2.toJson(selectedEntity)
            selectedEntity?.let {
                if (it.addressEntity != null) {
                    // The pass count is the number of returned pass points, or 0 when the list is
                    // null; with two pass points it is 2.
                    trackAddressSelection(it.addressEntity, it.sensorEntity, it.passAddressEntities?.size
                            ?: DEFAULT_INDEX)
                }
                val destinationAddress = it.addressEntity
                presenter.setDestinationAddress(destinationAddress)
                val passAddresses = it.passAddressEntities
                //加入途径点列表
                val passAddressList = if (AppCommonUtils.isEmptyCollection(passAddresses)) {
                    arrayListOf<AddressEntity>()
                } else {
                    passAddresses
                }
                presenter.passPoints.clear()
                presenter.passPoints.addAll(passAddressList)
                //修改途径点类型
                presenter.passPoints.forEach {
                    it.addressType = AddressType.ADDRESS_PASS
                }
                //设置终点
                updateDestinationAddress(destinationAddress)
                // Unlike onDestinationSelected, this path does not hide the recommendation bubble
                // before submitting.
                presenter.submitOrder()
            }
        }
    }

    /**
     * Runs on every resume, so in approval mode the card and presenter are reset to the approval
     * addresses each time; enterpriseModel and its approveAndSceneEntity must be non-null. The
     * card shows the entity's address fields directly, while the presenter gets entities built by
     * createOriginAddress and createDestAddress.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            if (it is MoreCarActivity) {
                if (it.isApprove) {
                    val entity = it.enterpriseModel!!.approveAndSceneEntity
                    //隐藏推荐气泡
                    addressCardView!!.let { card ->
                        card.hideRecommendBubble()
                        card.setCommonAddress(null)
                        card.setOriginAddress(entity!!.orgAddress)
                        card.setOriginSubTitle("")
                        card.setDestAddress(entity!!.destAddress)
                        presenter.updateOrigin(entity!!.createOriginAddress())
                        presenter.setDestinationAddress(entity!!.createDestAddress())
                    }
                }
            }
        }

    }

    /**
     * 重置卡片状态[推荐气泡和本地推荐]
     */
    fun resetAddressCards() {
        //隐藏推荐气泡
        addressCardView!!.hideRecommendBubble()
        // Views are removed before auto-flipping is turned off and the flipper refreshed, leaving
        // it empty and static.
        addressCardView!!.mLocalRecommendFlipper.let {
            it.removeAllViews()
            it.setAutoFlip(false)
            it.refresh()
        }
    }


    /**
     * 判断是否为企业审批用车
     */
    fun isEnterpriseApproveMode(): Boolean {
        // True only when attached to a MoreCarActivity whose isApprove is set; any other host, or
        // no host, gives false.
        activity?.let {
            if (it is MoreCarActivity) {
                return it.isApprove
            }
        }
        return false
    }

    /**
     * 修改终点
     *
     * @param destinationAddress
     */
    fun updateDestinationAddress(destinationAddress: AddressEntity?) {
        // In approval mode the card keeps its approval destination; otherwise a null address shows
        // an empty title.
        if (isEnterpriseApproveMode()) {
            return
        }
        addressCardView!!.setDestAddress(if (destinationAddress != null) destinationAddress.addressTitle else "")
    }

    fun updateOriginAddress(originAddress: AddressEntity?) {
        if (isEnterpriseApproveMode()) {
            return
        }
        // A null address clears both lines; a non-null address passes its summary as-is, even when
        // that is null.
        val title = if (originAddress != null) originAddress.addressTitle else ""
        val summary = if (originAddress != null) originAddress.summary else ""
        addressCardView!!.setOriginAddress(title)
        addressCardView!!.setOriginSubTitle(summary)
    }

    fun setCommonAddresses(addressList: MutableList<AddressEntity>?) {
        if (isEnterpriseApproveMode()) {
            return
        }
        addressCardView!!.setCommonAddress(addressList)
    }

    /**
     * Skips tracking when either argument is null; no sensor entity is attached on this path.
     */
    fun trackDeparture(way: DepartureSetWay?, entity: AddressEntity?) {
        if (way == null || entity == null) {
            return
        }
        PassengerUtils.trackDepartureSet(PassengerUtils.createDepartureSetEntity("预约用车页面", way, entity, null))
    }

    /**
     * Shared by the picker result and the direct-click handlers; a null entity sends nothing.
     */
    private fun trackAddressSelection(entity: AddressEntity?, sensorEntity: SensorAddressEntity?, passCount: Int) {
        if (entity == null) {
            return
        }
        PassengerUtils.trackDestinationSet(PassengerUtils.createDestinationSetEntity("预约用车页面", entity, sensorEntity, passCount))
    }

    companion object {

        /**
         * The two codes must differ so onActivityResult can tell destination answers from origin
         * answers.
         */
        private const val REQUEST_CODE_DEST_SETTING = 34889
        private const val REQUEST_CODE_ORIGIN_SETTING = 34888
        /**
         * Used as the pass count when no pass points are known.
         */
        private const val DEFAULT_INDEX = 0

        /**
         * Static entry point to the private tracking method, also reachable from Java through
         * JvmStatic.
         */
        @JvmStatic
        fun trackAddressSource(instance: OrderedCarFragment, entity: AddressEntity?, sensorEntity: SensorAddressEntity?, passCount: Int) {
            instance.trackAddressSelection(entity, sensorEntity, passCount)
        }

        /**
         * Order matters: the bubble is hidden and the card updated before the presenter takes the
         * address, its type is forced to DESTINATION, and submitOrder runs last so the order uses
         * the new destination.
         */
        @JvmStatic
        fun onDestinationSelected(instance: OrderedCarFragment, address: AddressEntity?) {
            //先关闭推荐气泡
            instance.addressCardView!!.hideRecommendBubble()
            //修改终点
            instance.updateDestinationAddress(address)
            instance.presenter.destinationAddress = address
            address?.addressType = AddressType.DESTINATION
            instance.presenter.submitOrder()

        }

    }

    /**
     * Identifier this page reports through PageTrackable.
     */
    override fun unique(): String = "0199.041.000.000"
}
