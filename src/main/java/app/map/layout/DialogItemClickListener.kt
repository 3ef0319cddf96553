/*
 * Handles a tap on a CustomBlock row in a BlockSelectorDialog: it hands the item to the select
 * listener, if there is one, and then closes the dialog.
 */
package app.map.layout

import android.view.View
import app.adapter.ItemClickListener
import com.briletia.passenger.map.entity.CustomBlock
import guard.GuardState

class DialogItemClickListener(val dialog: BlockSelectorDialog) : ItemClickListener<CustomBlock> {

    override fun onItemClick(pos: Int, v: View?, item: CustomBlock?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        dialog.selectListener?.let {
            // DialogDismissListener skips onDismissed while ready is true, so setting it before
            // the dismiss below marks that dismiss as a selection rather than a cancel.
            dialog.ready = true
            // A null item throws here when a select listener is set; with no listener the item is
            // never read.
            it.onBlockSelected(item!!)
        }
        dialog.dismiss()
    }
}
