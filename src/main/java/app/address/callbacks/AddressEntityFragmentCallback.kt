/*
 * Stores a chosen address in the activity's point config, then builds a SelectMapAddressFragment
 * whose arguments carry that config under "ADDRESS_POINT_CONFIG". The fragment is recorded as the
 * activity's content fragment and added to the selete_container view. The config is updated before
 * the bundle is built, so the new fragment receives the selected address.
 */
package app.address.callbacks

import android.os.Bundle
import app.util2.Action1
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 选中地址后写入配置，并加载地图选点 Fragment。
 */
class AddressEntityFragmentCallback(
    private val activity: SetAddressSelectMapActivity
) : Action1<AddressEntity> {

    override fun call(o: AddressEntity?) {
        // The cast throws on null, so callers must pass a non-null address.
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

        // pointConfig must already be set; the !! throws otherwise.
        activity.pointConfig!!.setAddressEntity(address)

        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }

        val bundle = Bundle()
        bundle.putSerializable("ADDRESS_POINT_CONFIG", activity.pointConfig)

        val selectMapAddressFragment = SelectMapAddressFragment()
        selectMapAddressFragment.arguments = bundle

        // Recording the fragment here lets ConfirmAddressClickListener reach its addressEditView
        // and hide the keyboard.
        activity.contentFragment = selectMapAddressFragment
        activity.addContentFragment(selectMapAddressFragment, R.id.selete_container)
    }
}
