/*
 * Opens the city picker from the activity's map fragment. It maps the numeric pointType to an
 * AddressType and passes the car type from the point config along with the fixed values OTHER and
 * 100.
 */
package app.address.callbacks

import app.callback2.VoidCallback
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity
import com.briletia.passenger.module.selectcity.SelectCityActivity
import com.briletia.passenger.service.entity.AddressType

/**
 * 打开城市选择页，按当前点位类型传入地址类型。
 */
class CityChooseCallback(
    private val activity: SetAddressSelectMapActivity
) : VoidCallback {

    override fun call() {
        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }

        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }

        // 0 maps to ORIGIN, 1 to DESTINATION and 2 to ADDRESS_PASS; any other value, for example
        // 3, gives null, which is passed on as is.
        val addressType = when (activity.pointType) {
            0 -> AddressType.ORIGIN
            1 -> AddressType.DESTINATION
            2 -> AddressType.ADDRESS_PASS
            else -> null
        }
        // mapFragment and pointConfig are both dereferenced with !!, so each must be set before
        // this callback runs.
        SelectCityActivity.startIntentForResult(
            activity.mapFragment!!,
            CityChooseFromType.OTHER,
            activity.pointConfig!!.getCarType(),
            addressType,
            100
        )
    }
}
