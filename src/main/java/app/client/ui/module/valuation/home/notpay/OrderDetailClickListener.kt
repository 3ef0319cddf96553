/*
 * Opens the order detail screen for a tapped unpaid order. It routes through ARouter to
 * /order_detail/home, passing the car type, the route plan id as ORDER_ID, and the order's main
 * and sub status.
 */
package app.client.ui.module.valuation.home.notpay

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.NotPayOrderEntity
import app.adapter.ItemClickListener
import probe.Probe

object OrderDetailClickListener : ItemClickListener<Any> {
    override fun onItemClick(position: Int, view: View?, item: Any?) {
        // This unchecked cast throws if the item is null or is not a NotPayOrderEntity.
        val order = item as NotPayOrderEntity
        val initialPosition = NotPayOrderFragment.initialPosition
        // Report to the probe hook in modes "0".."4", otherwise detach it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
                else -> synchronized(Probe.lock) {
                    Probe.hook = null
                }
            }
        }

        // This is the same parse as in the adapter's binding, so a non-numeric businessType fails
        // here as well, before navigation starts.
        val carType = CarType.getCarType(Integer.parseInt(order.businessType))
        ARouter.getInstance().build("/order_detail/home")
            .withSerializable("CAR_TYPE", carType)
            .withString("ORDER_ID", order.routePlanUuid)
            .withInt("ORDER_MAIN_STATUS", order.mainStatus)
            .withInt("ORDER_SUB_STATUS", order.subStatus)
            .navigation()
    }
}
