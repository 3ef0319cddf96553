/*
 * Shows a list of ItemInfo entries as RecyclerView rows. Each row has an icon, a name, a dimmed
 * look when selected, and a CardClickListener built from this adapter and the row's item.
 * onCreateViewHolder inflates item_home_biz_type with the inherited inflater into a
 * ListItemHolder, and onBindViewHolder fills it from getItem. Each method first runs a
 * ProbeRegistry check. When a probe is set and mode is "0" to "4", the probe reports; otherwise
 * the probe is cleared under the registry lock.
 */
package app.entrance.view.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.address.model.ItemInfo
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.widget.HomeCardView
import probe.ProbeRegistry

class BizTypeAdapter constructor(
    val cardView: HomeCardView,
    context: Context
) : BaseListAdapter<ItemInfo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Report to the probe while a known mode is set, otherwise drop the probe
        if (ProbeRegistry.probe != null) {
            // The check runs twice in a row. If the first pass clears the probe, the second pass
            // does nothing. If mode stays in range, report is called twice.
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView and leaves attaching the view to RecyclerView.
        return ListItemHolder(
            inflater.inflate(R.layout.item_home_biz_type, parent, false), false
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Report to the probe while a known mode is set, otherwise drop the probe
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // This cast expects every holder to come from onCreateViewHolder. Any other holder type
        // throws ClassCastException.
        val listItemHolder = holder as ListItemHolder
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // When getItem returns null, nothing below runs, so a recycled row keeps the icon, text,
        // alpha and listener from its last binding.
        val data = getItem(position)
        if (data != null) {
            (listItemHolder.getView(R.id.iv_icon) as ImageView).setImageResource(data.level)
            (listItemHolder.getView(R.id.tv_name) as TextView).setText(data.code)
            // Selected items draw at 40% opacity and all others fully opaque. Alpha is set on
            // every bind, so recycled rows never carry the dim over.
            listItemHolder.itemView.alpha = if (data.selected) 0.4f else 1f
            // A new listener is made on each bind and replaces the one left on the recycled view.
            listItemHolder.itemView.setOnClickListener(CardClickListener(this, data))
        }
    }
}
