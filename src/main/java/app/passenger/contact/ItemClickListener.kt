/*
 * Row click handler for PassengerAdapter: after the CallbackRegistry gate it closes the row's
 * swipe menu, then passes the bound passenger to the adapter's listener, if one is set, and tracks
 * the click.
 */
package app.passenger.contact

import android.view.View
import app.adapter.holder.SimpleViewHolder
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.vo.PassengerVO
import monitor.CallbackRegistry

internal class ItemClickListener(
    private val listener: PassengerAdapter,
    private val holder: SimpleViewHolder,
    private val passenger: PassengerVO
) : View.OnClickListener {

    /**
     * The swipe layout is looked up by R.id.item_swipe_layout through the holder, so the row must
     * contain that view.
     */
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
        //item点击
        val layout: SwipeMenuLayout = holder.findView(R.id.item_swipe_layout)
        //收起
        layout.quickClose()

        //listener点击处理
        if (null != listener.listener) {
            // itemClick receives the passenger bound with this handler, not one looked up by
            // position.
            listener.listener?.itemClick(passenger)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
