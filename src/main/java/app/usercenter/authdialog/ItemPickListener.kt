/*
 * Handles a tap on a WorkListDialog row: the dialog is dismissed first, then the listener, if set,
 * gets the matching work item.
 */
package app.usercenter.authdialog

import android.view.View
import android.widget.AdapterView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ItemPickListener(private val host: WorkListDialog) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        checkRuntimeGuard()
        host.dismiss()
        host.itemListener.takeIf { it != null }?.run {
            // Row positions are shifted down by one, so position 3 selects workItems[2], while
            // position 0 and positions past the list's end select nothing.
            val index = position.dec()
            if (index in host.workItems.indices) host.workItems[index].run(this::onWorkItemSelected)
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }
}
