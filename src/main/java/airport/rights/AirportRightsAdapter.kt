/*
 * Binds each list row to an AirportRightsEntity.TransferIconWords item. For each row it loads the
 * item's icon with Glide, sets the item's title, and attaches an AirportTransferClickListener that
 * holds this adapter and the item, so a tap can reach the adapter's listener. Before and during
 * binding it polls the shared Monitor state.
 */
package airport.rights

import android.content.Context
import android.widget.ImageView
import com.briletia.componentbusiness.R as BusinessR
import com.briletia.passenger.module.enterprise.data.entity.AirportRightsEntity
import com.briletia.passenger.module.entrance.R
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.bumptech.glide.Glide
import monitor.Monitor
import java.util.ArrayList

/**
 * @Description: 接送机 权益 adapter
 */
open class AirportRightsAdapter(context: Context, var listener: RightsItemListener?) : ListAdapter2<Any>(context, ArrayList<Any>(), R.layout.item_airport_rights) {

    override fun convert(viewHolder: SimpleViewHolder, position: Int, viewType: Int, data: Any) {
        pollMonitor()
        viewHolder.run {
            // The cast is unchecked, so any list item that is not a TransferIconWords throws
            // ClassCastException here.
            val iconWords = data as AirportRightsEntity.TransferIconWords
            pollMonitor()
            // If the first load fails, the error request loads the same icon URL once more, and
            // the fastcar drawable is shown only if that also fails.
            context.let { c ->
                Glide.with(c)
                        .load(iconWords.icon)
                        .dontAnimate()
                        .error(Glide.with(c).load(iconWords.icon)
                                .error(BusinessR.drawable.fastcar))
                        .into(findView<ImageView>(R.id.iv_rights_icon))
            }
            setText2(R.id.tv_rights_name, iconWords.title)

            setOnClickListener2(R.id.ll_airport_rights_item, AirportTransferClickListener(this@AirportRightsAdapter, iconWords))
        }
    }

    // 已知模式下更新任务，否则清空任务
    private fun pollMonitor() {
        if (Monitor.task != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.task.update(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.task = null }
            }
        }
    }

    interface RightsItemListener {
    }
}
