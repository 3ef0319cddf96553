/*
 * Shows the main operation rows for an order, each an icon and a label keyed by a string, and
 * calls ActionClickListener with this adapter and the key on tap. Only context and listener are
 * passed in. items, operateMap and order are assigned later as properties, and binding reads all
 * three. The icon tint depends on the key and on the order: the key CALL_110 gets no tint, an
 * order that OrderTypes.isAutoCar accepts gets color_686C78, and anything else gets color_1D2232.
 * The create and bind callbacks and iconOf first check the shared PendingRequestHolder fields.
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
import app.order.util.OrderTypes
import app.util2.ViewUtils2
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.OnGoingOperateEntity
import guard.PendingRequestHolder

class OperateAdapter(
    var context: Context,
    var listener: ExpressOrderCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The row count is taken from this list. Until it is set, the adapter shows no rows.
     */
    var items: List<String>? = null
    /**
     * This map must be set before any row is bound, because onBindViewHolder dereferences it with
     * !!.
     */
    var operateMap: ArrayMap<String, OnGoingOperateEntity>? = null
    /**
     * The order is only read to choose the tint colour, and it may be null when passed to
     * OrderTypes.isAutoCar.
     */
    var order: OrderEntity? = null

    override fun getItemCount(): Int {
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
        // This cast holds because onCreateViewHolder always returns an OperateViewHolder.
        val vh = holder as OperateViewHolder
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val dto = AppCommonUtils.getItemOrNull(items, position)
        // If items is non-empty while operateMap is still null, this throws. A key with no entry
        // skips the whole block, so a recycled row keeps its old content.
        val entity = operateMap!![dto]
        if (null != entity) {
            val icon = OperateViewHolder.iconOf(vh)
            // -1 is not a usable colour resource id, so it serves as the no-tint marker checked
            // below. For example, a key other than CALL_110 on an auto-car order resolves to
            // color_686C78 and is passed to getAppColor.
            val colorRes = when {
                "CALL_110" == dto -> {
                    -1
                }
                OrderTypes.isAutoCar(order) -> {
                    R.color.color_686C78
                }
                else -> R.color.color_1D2232
            }
            // The tint is skipped for CALL_110, so a filter left on a recycled view by an earlier
            // row is cleared instead.
            if (icon != null && colorRes != -1) {
                icon.setColorFilter(AppCommonUtils.getAppColor(colorRes))
            } else {
                icon?.clearColorFilter()
            }
            // The colour filter set just above stays on the ImageView and therefore applies to
            // this new drawable too. Setting the image after the tint does not undo it.
            OperateViewHolder.iconOf(vh)?.setImageResource(entity.operateDrawRes)
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            ViewUtils2.setTextRes(vh.name, entity.operateNameRes)
            // dto!! relies on a key that found an entry in operateMap being non-null.
            ViewUtils2.setOnClick(vh.itemView, ActionClickListener(this, dto!!))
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
        // The row is inflated without attaching it, so RecyclerView adds it and the params from
        // group apply.
        return OperateViewHolder(
            LayoutInflater.from(context).inflate(R.layout.on_going_operate_item_view, group, false)
        )
    }

    class OperateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are found once per inflated row and reused for every bind of that holder.
         */
        val icon = ViewUtils2.findViewSafe<ImageView>(view, R.id.operate_icon_iv)
        val name = ViewUtils2.findViewSafe<TextView>(view, R.id.operate_name_tv)

        companion object {
            // Returns the holder's icon after the shared PendingRequestHolder check.
            // onBindViewHolder calls it twice per bind, so the check runs on each call.
            @JvmStatic
            fun iconOf(holder: OperateViewHolder): ImageView? {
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
