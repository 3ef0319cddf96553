/*
 * Handles the address card's callbacks on the airport transfer screen by reading and changing
 * state on the host's AirportTransferPresenter. Picking a time checks the home origin and then
 * either loads the airport list or first reverse-geocodes the origin. Choosing a destination asks
 * the server for appointment times. Tapping the origin opens the smart address picker with a built
 * config. Each callback starts with the same Probe check, and several run it a second time after
 * reading host.presenter; callbacks with no further code only run that check.
 */
package airport.transfer.fragment

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import com.briletia.passenger.module.entrance.view.AddressCardView
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import app.common.AppCommonUtils
import app.callback2.LocationStore
import app.util2.PassengerUtils
import app.util2.showShortToast
import app.util2.RxTransformers
import probe.Probe
import app.log.logDefault

/**
 * AddressCardView 交互监听器，将地址卡片回调分发到 Presenter
 */
internal class AirportAddressListener(
    private val host: AirportTransferFragment
) : AddressCardView.AddressCardListener {

    override fun onPickTimeClick() {
        // 模式为 0~4 时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        val presenter: AirportTransferPresenter = host.presenter
        // If the block above cleared the listener, this check finds it null and does nothing;
        // otherwise a mode of "0" to "4" reports again.
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }

        logDefault("AirportTransferPresenter", "checkAndGetAirPortList1111-->")
        // The stored origin VO is checked here, while origin is read from the home origin so that
        // the reverse-geocode branch can hand it on.
        var originAddressVO = presenter.homeManager.originAddressVO
        val origin = presenter.getHomeOrigin()

        logDefault("AirportTransferPresenter", "checkAndGetAirPortList1111-->originAddressVO="+originAddressVO)
        // A VO counts as usable only when both city and cityCode are set. A null or incomplete one
        // is rebuilt from the home origin and written back, so later reads of homeManager see the
        // rebuilt value.
        if (originAddressVO==null||TextUtils.isEmpty(originAddressVO.city)||TextUtils.isEmpty(originAddressVO.cityCode)){
            originAddressVO = AddressVO.createFrom(presenter.getHomeOrigin())
            logDefault("AirportTransferPresenter", "checkAndGetAirPortList222-->originAddressVO="+originAddressVO)
            presenter.homeManager.setOriginAddressVO(originAddressVO)
        }
        logDefault("AirportTransferPresenter", "checkAndGetAirPortList3333-->originAddressVO="+originAddressVO)
        // The rebuilt VO is checked again, since this code still handles it being null or lacking
        // city or cityCode; adCode is passed without any check.
        if(originAddressVO!=null&&!TextUtils.isEmpty(originAddressVO.city)&&!TextUtils.isEmpty(originAddressVO.cityCode)){
            presenter.loadAirportList(originAddressVO.city, originAddressVO.cityCode,originAddressVO.adCode)

        }else{
            logDefault("AirportTransferPresenter", "checkAndGetAirPortList444444-->起点位置异常，请重新选择=originAddressVO="+originAddressVO)
            // Without a VO there are no coordinates to geocode, so only a toast is shown.
            if (originAddressVO==null){
                PassengerUtils.showShortToast(R.string.origin_address_fail)
            }
            else{
                logDefault("AirportTransferPresenter", "checkAndGetAirPortList55555-->起点位置异常，请重新选择=originAddressVO="+originAddressVO)

                // Clearing drops whatever timerDisposables held before this request is added. The
                // geocode result goes to AirportAddressSaver with the VO and the earlier origin,
                // and errors go to OriginAddressErrorConsumer.
                presenter.timerDisposables.clear()
                presenter.timerDisposables.add(presenter.mapService.reverseGeocode(T3LatLng(originAddressVO.lat,originAddressVO.lng)).compose(
                    RxTransformers.observableTransformer()).subscribe(
                    AirportAddressSaver(presenter,originAddressVO,origin),OriginAddressErrorConsumer))

            }

        }


    }

    override fun onBookingTimeSelected(time: Long) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }

        val presenter: AirportTransferPresenter = host.presenter
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // The chosen time is only stored on the presenter, and nothing is requested here.
        presenter.bookTime = time


    }

    /**
     * Only the probe check runs, and this callback changes no state; the same holds for the other
     * callbacks with no further code.
     */
    override fun onRecommendBubbleClick() {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }

    override fun onDestAddressClick() {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        TrackDataAPI.instance().track("02", "0199.042.002.003")
        val presenter: AirportTransferPresenter = host.presenter
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        logDefault("AirportTransferPresenter", "获取送机预约时间")
        // Request parameters start from the appointment path and the presenter's netGroup. cityId
        // is added only when the home manager has one.
        val netMap = ModelNetMap("passenger/v1/appointment", presenter.netGroup)
        if (presenter.homeManager.cityId != null) {
            netMap["cityId"] = presenter.homeManager.cityId
        }

        //已经生成了起点位置，携带经纬度传到后台
        val originLatLng = LocationStore.getOriginLocation()
        // Coordinates are sent only when an origin location exists; without one, the request
        // carries at most cityId.
        if (originLatLng != null) {
            netMap["longitude"] = originLatLng.lng
            netMap["latitude"] = originLatLng.lat
        }
        // Handling of the response is left to AvailableTimeCallback, which gets the presenter.
        AppCommonUtils
            .getPassengerApi()
            .request(netMap, AvailableTimeCallback(presenter))


    }

    override fun onLocalBubbleClick(view: View, entity: AddressEntity) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }

    override fun onOriginAddressClick() {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // The origin may be null, and the builder then gets a null entity and null origin
        // coordinates.
        val addr: AddressEntity? = host.presenter.originAddress
        // The left icon is reset to 0 before the entity goes into the picker config.
        addr?.setLeftIconResId(0)
        val config: SmartSetAddressConfig = SmartSetAddressConfig.Builder
            .instance
            .setAddressType(AddressType.ORIGIN)
            .setCarType(CarType.EXPRESS)
            .setAddressEntity(addr)
            .setOriginLatLng(if(addr != null) addr.latlng else null)
            .build()
        //摘要含“交通”时保留，否则清空
        if(addr != null && !TextUtils.isEmpty(addr.summary) && !addr.summary!!.contains("交通")) {
            addr.summary = ""
        }
        // The picker shows only the origin field and hides the destination.
        config.hideDestAddress = true
        val passpoints: List<AddressEntity>? = host.presenter.passPoints
        // Pass points are attached, and their field shown, only when the list is non-empty;
        // otherwise those settings are left as the builder made them.
        if(passpoints != null && passpoints.size > 0){
            config.passPointEntities = host.presenter.passPoints
            config.hidePassPointAddress = false
        }
        // The picker is opened through the router's address service, with host as the caller and
        // 34898 as the request code.
        ARouter.getInstance().navigation(IAddressArouterService::class.java).openSmartAddressPicker(
            host, config, 34898
        )
    }

    override fun onRecommendCloseClick() {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }


    }

    override fun onHomeAddressClick(entity: AddressEntity) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }

    }

    override fun onCompanyAddressClick(entity: AddressEntity) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }

    }

    override fun onCommonAddressClick(entity: AddressEntity) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }

    }
}
