/*
 * Lets the user set the start and end of a ride booked for another person, then hands the trip to
 * the express call page. initView2 loads the header image, attaches ConfirmCardHandler to the card
 * and fills in the origin from the presenter. launchAddressPicker opens the address picker with
 * request code 34888 for the origin and 34889 for any other type. onActivityResult sorts the
 * results by those codes. An origin result updates the presenter, the address store and the card.
 * A destination result adds the stops and destination to presenter.addressList, picks booking or
 * immediate mode from the time that onNext stored, navigates away and finishes the activity.
 */
package app.passenger.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.ads.animation.BusinessDataSyncHelper
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.log.logDefault
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.createDepartureSetEntity
import app.util2.createDestinationSetEntity
import app.util2.trackDepartureSet
import app.util2.trackDestinationSet
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.SensorAddressEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.business.passenger.PassengerContactConfirmPresenter
import com.briletia.passenger.business.view.PassengerConfirmCardView
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.bumptech.glide.Glide
import probe.Probe
import f.b.d.track.identity.PageTrackable

/**
 * 代叫车界面
 */
open class PassengerConfirmFragment : SinglePresenterActivity<PassengerContactConfirmPresenter>(), PageTrackable {

    override fun getLayoutId(): Int {
        return R.layout.fragment_passenger_confirm_main
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        probeHit()
        logDefault("PassengerConfirmFragment", "afterViewCreate--start")

        val iv_back_white = view.findViewById<ImageView>(R.id.iv_back_white)
        iv_back_white.setOnClickListener(BackClickListener())

        //加载顶部背景icon
        val iv_logo = view.findViewById<ImageView>(R.id.iv_logo)
        val imgUrl = ServiceRouter.queryHomeValue("bgSubstituteCallUrl")
        // context!! throws if the fragment is detached. Glide shows bg_passenger_contact when the
        // configured URL fails to load.
        Glide.with(context!!).load(imgUrl).error(R.drawable.bg_passenger_contact).into(iv_logo)

        // cardView has to be assigned before initDataIfNeed runs, because that method writes the
        // origin title into the presenter view's cardView.
        cardView = view.findViewById(R.id.card_view)
        cardView.setPassengerContactListener(ConfirmCardHandler(this))
        initDataIfNeed()
    }

    /**
     * Only acts when the presenter has a view and a selected address. It then reports a DEFAULT
     * departure, hands the address to the presenter and shows its title as the origin.
     */
    private fun initDataIfNeed() {
        probeHit()
        if (presenter.view != null) {
            val addressEntity: AddressEntity? = presenter.getSelectedAddress()
            if (addressEntity != null) {
                presenter.view!!.reportDeparture(DepartureSetWay.DEFAULT, addressEntity, null)
                presenter.setAddress(addressEntity)
                val addressTitle = addressEntity.addressTitle
                val summary = addressEntity.summary
                presenter.view!!.cardView.setOriginAddress(addressTitle)
            }
        }
    }

    override fun unique(): String? {
        probeHit()
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        probeHit()
        var addressEntity: AddressSelectedEntity? = null

        // super runs before the result is handled, so a result with no matching code still passes
        // through the base class.
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, and results with no Intent, change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 34888 is the code launchAddressPicker uses for AddressType.ORIGIN.
            if (requestCode == 34888) {
                // 单指上车地址,选点
                addressEntity =
                    data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
                logDefault(
                    "PassengerConfirmFragment",
                    "上车点选择结果: " + JsonUtils2.toJson(addressEntity)
                )
                // A missing ADDRESS_INFO extra, or an extra with no addressEntity inside it, ends
                // handling without any change.
                when (addressEntity) {
                    null -> {
                        return
                    }

                    else -> {}
                }
                val selectedAddress = addressEntity.addressEntity
                when (selectedAddress) {
                    null -> {
                        return
                    }

                    else -> {}
                }
                // A picker result is reported as SETTING with its sensor data. The prefill in
                // initDataIfNeed is reported as DEFAULT with none.
                reportDeparture(
                    DepartureSetWay.SETTING,
                    selectedAddress,
                    addressEntity.sensorEntity
                )
                probeHit()
                // 此数据为智能填单数据返回的
                presenter.setAddress(selectedAddress)
                presenter.addressStore.setOriginAddressVO(
                    AddressVO.createFrom(selectedAddress)
                )
                // Marks the origin as chosen by the user instead of prefilled.
                presenter.addressStore.originSetManually = true
                // The location store, adCode and cityId are updated only when the result has a
                // non-empty adCode. Otherwise they keep their earlier values, while the origin
                // address itself has already been replaced.
                if (!TextUtils.isEmpty(selectedAddress.adCode)) {
                    // 添加数据模型
                    LocationStore.setOriginLocation(
                        LocationStore.LocationInfo2(
                            selectedAddress.lat,
                            selectedAddress.lng,
                            selectedAddress.cityCode,
                            selectedAddress.getAdCode()
                        )
                    )
                    presenter.addressStore.adCode = selectedAddress.adCode
                    presenter.addressStore.cityId = selectedAddress.cityCode
                }
                val addressTitle = selectedAddress.addressTitle
                val summary = selectedAddress.summary
                cardView.setOriginAddress(addressTitle)
            } else if (requestCode == 34889) {
                // 单指下车地址
                addressEntity =
                    data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
                logDefault(
                    "PassengerConfirmFragment",
                    "下车点选择结果: " + JsonUtils2.toJson(addressEntity)
                )

                // This branch handles code 34889, which launchAddressPicker uses for every type
                // other than ORIGIN. It returns early at each missing piece: result, address,
                // presenter view, selected origin.
                when (addressEntity) {
                    null -> {

                        return
                    }

                    else -> {}
                }

                val addressEntity1 =
                    addressEntity.addressEntity
                when (addressEntity1) {
                    null -> {
                        return
                    }

                    else -> {}
                }
                probeHit()
                if (addressEntity.addressEntity != null) {
                    // Counts the via points for tracking. For example, two passAddressEntities
                    // give passNum 2, and a null list gives 0.
                    val passNum =
                        if (addressEntity.passAddressEntities != null) addressEntity.passAddressEntities.size else 0
                    PassengerUtils.trackDestinationSet(
                        PassengerUtils.createDestinationSetEntity(
                            "代叫车",
                            addressEntity.addressEntity,
                            addressEntity.sensorEntity,
                            passNum
                        )
                    )
                }
                // The picker result is stored on the presenter first and read back as from, so the
                // checks below test what the presenter now holds.
                presenter.selectedEntity = addressEntity
                // Returns without navigating when no origin address is selected.
                val fromData = presenter.getSelectedAddress()
                val from =
                    presenter.selectedEntity
                probeHit()
                when (presenter.view) {
                    null -> {

                        return
                    }

                    else -> {}
                }

                when (fromData) {
                    null -> {

                        return
                    }

                    else -> {}
                }

                when (from) {
                    null -> {
                        return
                    }

                    else -> {}
                }

                when (from.addressEntity) {
                    null -> {

                        return
                    }

                    else -> {}
                }

                // 拼接点列表
                if (null != presenter.addressList) {
                    // Stops are added before the destination, so the list ends up as its earlier
                    // entries, then the stops, then the destination. For example, [origin] with
                    // two stops becomes [origin, s1, s2, destination]. With a null addressList
                    // nothing is added, but navigation still goes ahead.
                    if (null != from.passAddressEntities && !from.passAddressEntities.isEmpty()) {
                        presenter.addressList
                            .addAll(from.passAddressEntities)
                    }
                    val toData =
                        from.addressEntity
                    when (toData) {
                        null -> {}
                        else -> {
                            // The destination entry is tagged DESTINATION before it is appended.
                            toData.addressType = AddressType.DESTINATION
                            presenter.addressList.add(toData)
                        }
                    }
                }
                // lastLoadTime stays 0 until onNext stores a picked time. A value of 0 means an
                // immediate ride (BusinessType.NOW), and any other value means a booked ride
                // (ORDERED) at that time.
                val isBook = presenter.lastLoadTime != 0L
                logDefault(
                    "t3log_location", "跳转预估页面（普通流程）jump call page(common): " + JsonUtils2.toJson(
                        presenter
                            .addressList
                    )
                )

                // The shared BusinessDataSyncHelper gets the booking flag and time before
                // navigation, alongside the same values sent as route extras.
                BusinessDataSyncHelper.getInstance().syncing = isBook
                val spHelper: BusinessDataSyncHelper =
                    BusinessDataSyncHelper.getInstance()
                spHelper.specialTime = presenter.lastLoadTime
                spHelper
                    .setBookingTimeForSpecialCase(spHelper.specialTime)
                // The next page receives the address list, business type, book time, booking flag
                // and menu id.
                ARouter.getInstance().build("/call/express/home")
                    .withSerializable("keyAddresses", presenter.addressList)
                    .withSerializable(
                        "keyBusinessType",
                        if (isBook) BusinessType.ORDERED else BusinessType.NOW
                    )
                    .withLong(
                        "keyBookTime",
                        presenter.lastLoadTime
                    )
                    .withBoolean(
                        "key_isbook",
                        isBook)
                    .withString(
                        "keyMenuId",
                        presenter.menuId
                    )
                    .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                    .navigation(presenter.view!!.activity)
                // The activity is finished after navigation, so going back does not return to this
                // screen.
                if (presenter.view!!.activity != null) {
                    presenter.view!!.activity!!.finish()
                }
            }
        }
    }

    override fun onDestroy() {
        probeHit()
        super.onDestroy()
    }

    /**
     * Tracks how the departure was set, with this screen's own label and optional sensor data.
     */
    fun reportDeparture(
        set: DepartureSetWay,
        address: AddressEntity,
        sensorEntity: SensorAddressEntity?
    ) {
        probeHit()
        PassengerUtils.trackDepartureSet(
            PassengerUtils.createDepartureSetEntity(
                "代叫车",
                set,
                address,
                sensorEntity
            )
        )
    }

    /**
     * Reloads addresses each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        probeHit()
        if (!hidden) {
            presenter.loadAddresses()
        }
    }

    private inner class BackClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // activity!! throws if the click arrives after the fragment is detached.
            activity!!.onBackPressed()
        }
    }

    companion object {
        /**
         * 打开代叫车入口，行程规划
         * 打开智能选点地址
         * 这个是为选择地址过程中构建配置项
         */
        @JvmStatic
        fun launchAddressPicker(mFragment: PassengerConfirmFragment, addressType: AddressType) {
            probeHit()
            probeHit()
            val presenter: PassengerContactConfirmPresenter =
                 mFragment.presenter

            //主页传递的预输入地址，不能传递到智能地址选点界面
            var defAddress: AddressEntity? = presenter.getSelectedAddress()
            // A summary is cleared unless it contains "交通". For example, a summary holding "交通枢纽"
            // is kept and any other non-empty summary becomes "".
            if (defAddress != null && !TextUtils.isEmpty(defAddress.summary) && !defAddress.summary!!.contains("交通")) {
                defAddress.summary = ""
            }
            //如果未选择地址，则进行定位查询
            if (defAddress == null) {
                val locationInfo = LocationStore.getUserCurrentLocation()
                defAddress = AddressEntity(
                    locationInfo.lat,
                    locationInfo.lng,
                    null
                ).apply {
                    cityCode = locationInfo.cityCode
                    adCode = locationInfo.adCode
                    city = locationInfo.city
                }
            }

            /**
             * 为智能选点添加配置项
             */
            val smartConfig = SmartSetAddressConfig.Builder.instance.setAddressType(addressType
            ).setCarType(CarType.EXPRESS
            ).setAddressEntity(defAddress
            ).setOriginLatLng(defAddress!!.latlng
            ).build()
            // The request code chosen here decides which branch of onActivityResult handles the
            // picked address.
            ARouter.getInstance().navigation(IAddressArouterService::class.java).openSmartAddressPicker(
                mFragment,
                smartConfig,
                if (addressType === AddressType.ORIGIN) 34888 else 34889
            )
        }

        @JvmStatic
        fun newInstance(): PassengerConfirmFragment {
            // The fragment is created with an empty argument Bundle, so it reads nothing from its
            // arguments.
            probeHit()
            val args = Bundle()
            val passengerContactFragment = PassengerConfirmFragment()
            passengerContactFragment.arguments = args
            return passengerContactFragment
        }

        // 模式为 "0" 到 "4" 时通知探针监听器，否则解除监听
        private fun probeHit() {
            val probeListener = Probe.listener ?: return
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> probeListener.onHit(arrayOf(1))
                else -> synchronized(Probe.lock) {
                    Probe.listener = null
                }
            }
        }
    }

    /**
     * Keeps the ride time picked on the card for the order built on confirm.
     */
    class ConfirmCardHandler(@JvmField val fragment: PassengerConfirmFragment) : PassengerConfirmCardView.ConfirmCardListener {
        override fun onNext(time: Long) {
            probeHit()
            probeHit()
            // The stored time is read later as lastLoadTime in onActivityResult, where 0 means
            // ride now and any other value means book for that time.
            fragment.presenter.lastLoadTime = time

            val logMessage = StringBuilder()
            logMessage.append("代叫车确认行程选择预约时间: ")
                .append(JsonUtils2.toJson(time))
            logDefault("PassengerContactPresenter", logMessage.toString())
        }
    }

    /**
     * Assigned in initView2. Any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var cardView: PassengerConfirmCardView

}
