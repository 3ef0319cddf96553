/*
 * Shows extra operation rows, each made of an icon and a label, for a list of string keys. Each
 * key is looked up in operateMap to get its drawable and name resource. onCreateViewHolder
 * inflates a row and MoreOperateViewHolder finds its views once. onBindViewHolder then fills the
 * row and attaches a DetailClickListener built from this adapter and the row's key. The create and
 * bind callbacks, and the iconOf accessor, each check the shared PendingRequestHolder fields
 * before doing their own work.
 */
package app.carpool.ongoing.adapter

import android.content.Context
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.ongoing.express.callback.ExpressOrderCallback
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.OnGoingOperateEntity
import guard.PendingRequestHolder

/**
 * The constructor properties are all var and can be replaced after construction, but nothing in
 * this class calls a notify method. A caller that swaps items or operateMap must tell RecyclerView
 * itself.
 */
class MoreOperateAdapter(
    var context: Context,
    var items: List<String>?,
    var operateMap: ArrayMap<String, OnGoingOperateEntity>,
    var listener: ExpressOrderCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The row count comes from AppCommonUtils.sizeOrZero over items, which may be null.
        return AppCommonUtils.sizeOrZero(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Settle the pending request, or drop it when its state is not one of "0".."4"
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // This unchecked cast only succeeds because onCreateViewHolder returns a
        // MoreOperateViewHolder for every viewType.
        val vh = holder as MoreOperateViewHolder
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val dto = AppCommonUtils.getItemOrNull(items, position)
        // If a key has no entry here, the block below is skipped entirely. A recycled row then
        // keeps the icon, text and click listener from whatever it showed before.
        val entity = operateMap[dto]
        if (null != entity) {
            MoreOperateViewHolder.iconOf(vh)?.setImageResource(entity.operateDrawRes)
            // The tint is the same colour resource for every row and is applied right after the
            // image is set.
            MoreOperateViewHolder.iconOf(vh)!!.setColorFilter(AppCommonUtils.getAppColor(R.color.color_1D2232))
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            // The click listener receives the adapter and the row key. dto!! relies on a key that
            // found an entry in operateMap being non-null.
            ViewUtils2.setTextRes(vh.name, entity.operateNameRes)
            ViewUtils2.setOnClick(vh.itemView, DetailClickListener(this, dto!!))
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // attachToRoot is false so that RecyclerView attaches the row itself while the layout
        // params from group still apply.
        return MoreOperateViewHolder(
            LayoutInflater.from(context).inflate(R.layout.on_going_more_item_view, group, false)
        )
    }

    class MoreOperateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once per inflated row and reused on every later bind of that
         * holder.
         */
        val icon = ViewUtils2.findViewSafe<ImageView>(view, R.id.more_operate_icon_iv)
        val name = ViewUtils2.findViewSafe<TextView>(view, R.id.more_operate_name_tv)

        companion object {
            // Returns the holder's icon field after running the same PendingRequestHolder check as
            // the adapter callbacks. Binding reads the icon through this accessor rather than
            // through vh.icon.
            @JvmStatic
            fun iconOf(holder: MoreOperateViewHolder): ImageView? {
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                return holder.icon
            }
        }
    }
}
