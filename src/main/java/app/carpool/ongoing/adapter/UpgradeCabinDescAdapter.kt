/*
 * Lists description strings, one TextView per row. A row whose string is empty is hidden, and
 * every row after the first is separated from the one above by a top margin. onCreateViewHolder
 * inflates upgrade_cabin_dec_layout, and UpgradeCabinDescViewHolder keeps its root and text views.
 * onBindViewHolder sets visibility, margin and text on these views. The create and bind callbacks
 * and rootOf first check the shared PendingRequestHolder fields.
 */
package app.carpool.ongoing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.R
import guard.PendingRequestHolder

/**
 * context is nullable here but is dereferenced with !! when rows are created, so it must be set
 * before the list is shown.
 */
class UpgradeCabinDescAdapter(
    var context: Context?,
    var items: List<String>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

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
        // The cast holds because onCreateViewHolder only ever returns UpgradeCabinDescViewHolder.
        val vh = holder as UpgradeCabinDescViewHolder
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val dto = AppCommonUtils.getItemOrNull(items, position)
        // Visibility is set in both branches because holders are recycled. A row hidden for an
        // empty string would otherwise stay hidden when it is reused for a non-empty one.
        if (AppCommonUtils.isEmptyString(dto)) {
            ViewUtils2.setVisible(UpgradeCabinDescViewHolder.rootOf(vh), false)
        } else {
            ViewUtils2.setVisible(UpgradeCabinDescViewHolder.rootOf(vh), true)
            // The margin is reset on every bind for the same reason. Position 0 gets 0, and
            // position 1 or later gets the pixel value of R.dimen.dp_6, so the first row sits
            // flush against the top.
            ViewUtils2.setTopMargin(
                UpgradeCabinDescViewHolder.rootOf(vh),
                if (0 == position) 0 else AppCommonUtils.getDimension(R.dimen.dp_6)
            )
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            // The text is set only for non-empty strings. A hidden row keeps whatever text it last
            // showed.
            ViewUtils2.setTextOrEmpty(vh.desc, dto)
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
        // context!! throws here if context is still null when RecyclerView asks for the first row.
        return UpgradeCabinDescViewHolder(
            LayoutInflater.from(context!!).inflate(R.layout.upgrade_cabin_dec_layout, group, false)
        )
    }

    class UpgradeCabinDescViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root view is the one the bind step shows, hides and gives a top margin.
         */
        val root = ViewUtils2.findViewSafe<View>(view, R.id.root_layout)
        val desc = ViewUtils2.findViewSafe<TextView>(view, R.id.desc_tv)

        companion object {
            // Returns the holder's root after the shared PendingRequestHolder check. A single bind
            // of a non-empty row calls it three times.
            @JvmStatic
            fun rootOf(holder: UpgradeCabinDescViewHolder): View? {
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.complete(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                return holder.root
            }
        }
    }

}
