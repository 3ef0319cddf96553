/*
 * Layout listener that, after the guard check, calls refreshSheetLayout(true) on the fragment on
 * every layout pass of the view it is attached to. It fires even when the bounds are unchanged,
 * because the old and new coordinates are never compared.
 */
package express.detail.answer

import android.view.View
import guard.PendingRequestHolder

class LayoutChangeRefresher(private val owner: DalraVanAnswerFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // 布局变化时通知外层根据需要重新同步底部面板
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        owner.refreshSheetLayout(true)
    }
}
