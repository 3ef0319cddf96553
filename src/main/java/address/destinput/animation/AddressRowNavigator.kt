/*
 * Finds and focuses the edit rows of the destination input list. All focus requests end in
 * scrollToRow, which checks the row index and posts a FocusEditRunnable to the list, so the focus
 * change runs later on the UI queue rather than during the call. focusRow and focusNextEmptyRow
 * only choose the row and its options.
 */
package address.destinput.animation

import address.select.destinput.adapter.DestInputAdapter
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.componentaddressselect.R
import probe.ProbeRegistry

/**
 * 统一处理目的地输入列表的行定位与焦点定位。
 */
open class AddressRowNavigator(
    val list: RecyclerView,
    val adapter: DestInputAdapter,
    val layoutManager: LinearLayoutManager
) {

    /**
     * 找到当前拥有焦点的输入框索引。
     */
    open fun findFocusedIndex(): Int {
        // Only attached children are checked, and the focused child's adapter position is
        // returned, so a focused row that is not attached gives -1.
        for (i in 0 until layoutManager.childCount) {
            val holder = layoutManager.getChildAt(i) ?: continue
            val dv = holder.findViewById<EditText>(R.id.edit_input)
            // getPosition turns the attached child into its adapter position, which differs from i
            // once the list has scrolled.
            if (dv.isFocused) return layoutManager.getPosition(holder)
        }
        return -1
    }

    /**
     * 聚焦指定行的输入框。
     */
    open fun focusRow(rowIndex: Int, selectAll: Boolean) {
        recordProbe()
        scrollToRow(rowIndex, selectAll, false, false)
    }

    /**
     * 在下一帧聚焦指定行的输入框，可选清空文本、全选与弹出键盘。
     */
    open fun scrollToRow(rowIndex: Int, selectAll: Boolean, clearText: Boolean, showKeyboard: Boolean) {
        recordProbe()
        // Out-of-range rows, such as the -1 that findFocusedIndex can return, are dropped before
        // anything is posted.
        if (rowIndex < 0 || rowIndex >= adapter.itemCount) return
        list.postDelayed(
            FocusEditRunnable(
                helper = this,
                position = rowIndex,
                clearText = clearText,
                selectAll = selectAll,
                showKeyboard = showKeyboard
            ),
            0
        )
    }

    /**
     * 在 [fromIndex] 之后寻找下一个空输入框，若找不到则在 [fromIndex] 之前寻找，并聚焦且弹出键盘。
     */
    open fun focusNextEmptyRow(fromIndex: Int) {
        recordProbe()
        var focusIndex = fromIndex
        for (j in fromIndex + 1 until adapter.itemCount) {
            // A null item is skipped; only a non-null item whose address is null counts as empty.
            if (adapter.getItem(j) != null && adapter.getItem(j)!!.address == null) {
                focusIndex = j
                break
            }
        }
        // When no empty row follows fromIndex, the search wraps to the rows before it. When no row
        // is empty at all, fromIndex itself is focused. Example: four rows where only row 1 has a
        // null address and fromIndex is 2 give 1.
        if (focusIndex == fromIndex) {
            for (j in 0 until fromIndex) {
                if (adapter.getItem(j) != null && adapter.getItem(j)!!.address == null) {
                    focusIndex = j
                    break
                }
            }
        }
        scrollToRow(focusIndex, false, false, true)
    }

    // 模式为 "0"~"4" 时记录一次命中，否则清空记录器
    private fun recordProbe() {
        if (ProbeRegistry.recorder == null) return
        when (ProbeRegistry.mode) {
            "0", "1", "2", "3", "4" -> ProbeRegistry.recorder.record(arrayOf(1))
            else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.recorder = null }
        }
    }
}
