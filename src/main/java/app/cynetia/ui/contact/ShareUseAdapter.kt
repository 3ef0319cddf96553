/*
 * Binds each ShareUseEntity row to its item layout. The product line name becomes the title, and
 * the use count is shown as used/limit, with the used part enlarged and coloured. The guard check
 * runs before and after the holder and item are cast.
 */
package app.cynetia.ui.contact

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componentusercenter.R
import com.briletia.passenger.cynetia.entity.ShareUseEntity
import guard.GuardState
import java.util.ArrayList

class ShareUseAdapter(context: Context) : ListAdapter2<ShareUseEntity>(
    context, ArrayList(), R.layout.usercenter_item_share_use
) {

    override fun convert(holder: SimpleViewHolder?, position: Int, viewType: Int, data: ShareUseEntity?) {
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        val holder = holder as SimpleViewHolder
        val item = data as ShareUseEntity
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            // This block only runs while a handler is set, so if the first check cleared it, this
            // one does nothing.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }

        holder.setText2(R.id.tv_title, item.productLineName)

        val textView = holder.findView(R.id.tv_use_frequency) as TextView
        // A limit of -1 means there is no cap, so its number is replaced by the unlimited label.
        // Any other value, 0 included, is printed as it is.
        var frequency = item.watchConfigTimes.toString()
        if (item.watchConfigTimes == -1) {
            frequency = "无限"
        }
        // Example: watchTimes 3 and watchConfigTimes 10 give 3/10 followed by the count suffix.
        val content =
            item.watchTimes.toString() + "/" + frequency + "次"

        val builder = SpannableStringBuilder(content)
        // Both spans cover only the digits of watchTimes, from 0 to the length of its string, so
        // in 3/10 only the 3 is 1.4 times larger and orange.
        builder.setSpan(
            RelativeSizeSpan(1.4f),  //大小
            0,  //开始
            item.watchTimes.toString().length,  //结束
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF8533")),  //颜色
            0,  //开始
            item.watchTimes.toString().length,  //结束
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = builder

    }
}
