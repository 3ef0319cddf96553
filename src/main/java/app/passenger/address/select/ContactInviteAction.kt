/*
 * Routes a destination by a boolean result. A true result opens the address editor with a config
 * built from the address. Otherwise the address is set on the host's parent and its airport dialog
 * is closed.
 */
package app.passenger.address.select

import app.log.logDefault
import app.util2.Action1
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType

/**
 * 根据是否为自定义下车点的结果处理目的地:
 * 是则跳转到地址编辑页, 否则直接设置地址并关闭地图弹窗.
 */
class ContactInviteAction(
    val host: CityInfoHolder,
    val address: AddressEntity
) : Action1<Boolean> {
    override fun call(result: Boolean?) {
        // A null result throws at this cast.
        val isCustomOFFSpot = result as Boolean
        checkPendingGuard()
        logDefault("SelectDestFragmentV2", "isCustomOFFSpot -> fenceSpot: $isCustomOFFSpot")
        if (isCustomOFFSpot) {
            val smartSetAddressConfig = SmartSetAddressConfig.Builder.instance
                .setOriginLatLng(address.latlng)
                .setAddressType(AddressType.DESTINATION)
                .setAddressEntity(address)
                .setFirstShowMap(2)
                .build()
            // The flag is set before navigation starts.
            MapConst.ready = true
            // The editor is started from host.parent with the built config, the address itself and
            // the request code shown.
            ARouter.getInstance().navigation(IAddressArouterService::class.java).startEditAddress(
                host.parent,
                smartSetAddressConfig,
                address,
                110
            )
        } else {
            checkPendingGuard()
            // The address is applied before the dialog is dismissed. The dismiss is skipped when
            // no dialog exists.
            host.parent.setAirPort(address)
            checkPendingGuard()
            host.parent.airPortDialog?.dismiss()
        }
    }
}
