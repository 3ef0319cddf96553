/*
 * Runs as a posted task over a DestPointInputView's destination list and looks for the first pair
 * of neighbouring entries whose addresses ActivityNavigator.isSameAddress treats as the same. On a
 * match it shows a short toast and logs the warning. If both indices are in range and the focused
 * item is null or enabled, it moves the selected entry to the focused index, then refocuses the
 * input 250 ms later. With no match it hands the layout manager to ActivityNavigator.onNoAdjoin.
 */
package app.passenger.address.select

import app.order.util.ActivityNavigator
import app.util2.PassengerUtils
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import guard.GuardState
import java.util.Objects
import app.util2.showShortText

class AdjoinAddressChecker(val view: DestPointInputView) : Runnable {
    override fun run() {
        val inputView = view
        Objects.requireNonNull(inputView)
        // When a tracker is set, modes "0" to "4" report to it; any other mode drops it under the
        // shared lock.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }

        val items = inputView.adapter.items
        var startAnimator = false
        var length = items.size
        var i = 0
        // i is advanced before the second element is read, so with 3 items the pairs checked are
        // (0,1) and (1,2); pairs with a null entry or null address are skipped.
        while (i < length - 1) {
            val startActivity = items[i]
            i++
            val endActivity = items[i]
            if (startActivity == null || startActivity.address == null || endActivity == null || endActivity.address == null) {
            } else if (ActivityNavigator.isSameAddress(
                    startActivity.address, endActivity.address
                )
            ) {
                startAnimator = true
                break
            }
        }
        if (startAnimator) {
            // 相邻地址提示给用户
            PassengerUtils.showShortText(inputView.context.getString(R.string.adjoin_address_note_some2))
            ActivityNavigator.logAdjoinWarning()
            val adapter = inputView.adapter
            Objects.requireNonNull(adapter)
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            val focusedIndex = adapter.focusedIndex
            if (focusedIndex != -1) {
                val selectedIndex = adapter.selectedIndex
                // Both indices must lie within items; e.g. with 3 items, selected 2 and focused 0
                // moves the third entry to the front and notifies a move from 2 to 0.
                if (selectedIndex in 0..<adapter.items.size && focusedIndex in 0..<adapter.items.size) {
                    val item = adapter.getItem(focusedIndex)
                    if (item == null || item.isEnabled) {
                        // The entry is removed before it is inserted, so focusedIndex refers to
                        // the list without the moved entry.
                        val destEntity = adapter.items.removeAt(selectedIndex)
                        adapter.items.add(focusedIndex, destEntity)
                        adapter.notifyItemMoved(selectedIndex, focusedIndex)
                    }
                }
            }

            // Runs on the view's handler after the move notification, whether or not a move
            // happened.
            inputView.handler.postDelayed(FocusDestInputRunnable(inputView),250)
        } else {
            ActivityNavigator.onNoAdjoin(inputView.layoutManager)
        }
    }

}
