/*
 * Binds each unpaid order to one row of item_not_pay_order_recycler, showing the car type name, a
 * booking marker, a formatted time, trimmed origin and destination addresses and a fixed
 * pending-payment status. Items are held as Any and cast back to NotPayOrderEntity at bind time.
 */
package app.client.ui.module.valuation.home.notpay

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.NotPayOrderEntity
import com.briletia.passenger.module.valuation.R
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import probe.Probe
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

open class NotPayOrderAdapter constructor(context: Context) : ListAdapter2<Any>(context, ArrayList<Any>(), R.layout.item_not_pay_order_recycler) {

  /**
   * The pattern prints year, month and day with Chinese unit characters, followed by a 24-hour
   * HH:mm time. SimpleDateFormat is not thread-safe, so this single shared instance suits binding
   * on the UI thread only.
   */
  @JvmField
  var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)

  override fun convert(viewHolder: SimpleViewHolder?, position: Int, viewType: Int, item: Any?) {
    // Report to the probe hook in modes "0".."4", otherwise detach it
    if (Probe.hook != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
        else -> synchronized(Probe.lock) {
          Probe.hook = null
        }
      }
    }
    // A null item skips the whole binding block, so a recycled row keeps whatever the previous
    // binding left in its views.
    val order = item as NotPayOrderEntity?
    if (Probe.hook != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
        else -> synchronized(Probe.lock) {
          Probe.hook = null
        }
      }
    }
    if (order != null) {
      // businessType is parsed as a decimal string, and a non-numeric value makes parseInt throw
      // NumberFormatException while the row is being bound.
      val carType = CarType.getCarType(Integer.parseInt(order.businessType))
      viewHolder!!.setText2(R.id.order_type, carType.name)
      // A typeTime of 1 hides the booking marker and shows createTime; any other value shows the
      // marker and shows deparTime instead.
      viewHolder.setVisibility2(
          R.id.booking_marker,
          if (order.typeTime == 1) View.GONE else View.VISIBLE)

      viewHolder.setText2(R.id.order_time, if (order.typeTime == 1) dateFormat.format(order.createTime) else dateFormat.format(order.deparTime))
      val originAddress = order.originAddress
      // Trimming every character <= ' ' strips spaces and control characters from both ends,
      // matching Java's String.trim. An empty or null address is shown as an empty string.
      viewHolder.setText2(R.id.order_origin_address, if (TextUtils.isEmpty(originAddress)) "" else originAddress.trim { it <= ' ' })
      val destAddress = order.destAddress
      viewHolder.setText2(R.id.order_dest_address, if (TextUtils.isEmpty(destAddress)) "" else destAddress.trim { it <= ' ' })
      viewHolder.setText2(R.id.order_status, "待支付")
    }
  }
}
