/*
 * Stores the selected address in the activity's point config and passes that same config to the
 * presenter's confirmAddress; no fragment or view work happens here.
 */
package app.address.callbacks

import app.util2.Action1
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 选中地址后写入配置，并交给 presenter 处理。
 */
class AddressEntityPresenterCallback(
    private val activity: SetAddressSelectMapActivity
) : Action1<AddressEntity> {

    override fun call(o: AddressEntity?) {
        val address = o as AddressEntity

        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }

        activity.pointConfig!!.setAddressEntity(address)
        // The config is updated first, so confirmAddress sees the new address and not the previous
        // one.
        activity.presenter.confirmAddress(activity.pointConfig)
    }
}
