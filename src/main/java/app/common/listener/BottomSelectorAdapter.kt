/*
 * Binds each string of the bottom selector list into the tv_name text view of the
 * dialog_bottom_selector_item layout. The adapter starts with an empty ArrayList, so rows appear
 * only after items are added through ListAdapter2.
 */
package app.common.listener

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.base.R
import guard.GuardState

open class BottomSelectorAdapter(context: Context) :
    ListAdapter2<String>(context, ArrayList(), R.layout.dialog_bottom_selector_item) {

    override fun convert(holder: SimpleViewHolder?, position: Int, type: Int, item: String?) {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The parameter is nullable but is cast to a non-null type, so a null holder throws here.
        val viewHolder = holder as SimpleViewHolder
        // The guard check runs a second time, so with a matching mode the callback is invoked
        // twice for every bound row.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        viewHolder.setText2(R.id.tv_name, item)
    }

}
