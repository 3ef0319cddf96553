/*
 * Shows one string per row in the tv_item view of adapter_item_uncancel, starting from an empty
 * list.
 */
package app.usercenter.account

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componentusercenter.R

class UncancelAdapter(context: Context) :
    ListAdapter2<Any?>(context, ArrayList<Any?>(), R.layout.adapter_item_uncancel) {
    /**
     * Items must be String or null; any other type throws ClassCastException here.
     */
    override fun convert(holder: SimpleViewHolder?, position: Int, resId: Int, item: Any?) {
        (holder as SimpleViewHolder).setText2(R.id.tv_item, item as String?)
    }
}
