/*
 * Delete button handler for one row of PassengerAdapter: after the CallbackRegistry gate it hands
 * the bound passenger and position to the adapter's listener, if one is set, and tracks the click.
 */
package app.passenger.contact

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.vo.PassengerVO
import monitor.CallbackRegistry

/**
 * position is fixed when the handler is built, so deleteItem gets the index at bind time, not the
 * row's current place.
 */
internal class DeleteItemClickListener(
    private val listener: PassengerAdapter,
    private val passenger: PassengerVO,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 模式有效时上报，否则清除回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.callback = null
                }
            }
        }
        //删除该联系人
        if (null != listener.listener) {
            listener.listener!!.deleteItem(passenger, position)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
