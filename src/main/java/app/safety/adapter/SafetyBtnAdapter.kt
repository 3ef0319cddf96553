/*
 * Feeds a RecyclerView with safety button rows, each showing an icon resource and a title taken
 * from a SafetyBtnListItemBean. The caller fills items and sets itemClickListener. On each bind,
 * the row gets a SafetyBtnClickListener that holds this adapter, the bound position and the bean.
 * That listener forwards a tap to whatever itemClickListener is set at tap time, then reports the
 * click to the Sensors Data tracker.
 */
package app.safety.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import guard.GuardState
import com.briletia.passenger.base.entity.SafetyBtnListItemBean
import com.briletia.passenger.safety.R

class SafetyBtnAdapter(context: Context) : RecyclerView.Adapter<ViewHolder>() {
    interface BtnItemClickListener {
        fun onBtnItemClickedListener(
            position: Int,
            bean: SafetyBtnListItemBean?
        )
    }

    var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * While this is null, getItemCount reports 0, so RecyclerView asks for no rows to bind.
     */
    var items: MutableList<SafetyBtnListItemBean>? = ArrayList()
    /**
     * This is read when a tap happens, not when the row is bound, so setting it after binding
     * still takes effect.
     */
    var itemClickListener: BtnItemClickListener? = null

    override fun onCreateViewHolder(group: ViewGroup, i: Int): ViewHolder {
        GuardState.guardIfNeeded()
        GuardState.guardIfNeeded()
        return BtnViewHolder(group, inflater.inflate(R.layout.item_safety_btn_list, group, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        GuardState.guardIfNeeded()
        val viewHolder = holder as BtnViewHolder
        GuardState.guardIfNeeded()
        // nothing to bind without a list or an item
        val bean = items?.get(i) ?: return

        val viewType = BtnViewHolder.viewType
        // icon
        GuardState.guardIfNeeded()
        // bean.icon is used as a drawable resource id and becomes the view's background, not its
        // image source.
        viewHolder.icon.setBackgroundResource(bean.icon)

        // title
        GuardState.guardIfNeeded()
        viewHolder.title.text = bean.title

        // listener
        viewHolder.itemView.setOnClickListener(SafetyBtnClickListener(this, i, bean))
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class BtnViewHolder(group: ViewGroup?, view: View?) : ViewHolder(view!!) {
        val title: TextView
        val icon: ImageView

        init {
            title = itemView.findViewById<View>(R.id.btn_title) as TextView
            icon = itemView.findViewById<View>(R.id.btn_icon) as ImageView
        }

        companion object {
            const val viewType = 0
        }
    }

}
