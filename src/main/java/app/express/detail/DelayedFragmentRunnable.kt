/*
 * Runnable that forwards a tab index to whichever child fragment the host fragment currently
 * shows, after running the guard probe check.
 */
package app.express.detail

import app.brivitia.check.SelectableView
import guard.GuardState

/**
 * 将 tabIndex 传给当前显示的子 fragment.
 */
class DelayedFragmentRunnable(private val fragment: DalraVanFragment, val tabIndex: Int) : Runnable {
    override fun run() {
        // 模式为 "0".."4" 时上报探针, 否则清空探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        val visibleFragment = fragment.currentFragment
        // A child that is not a SelectableView is skipped without any effect, so the index is
        // dropped for it.
        if (visibleFragment is SelectableView) {
            visibleFragment.onStateChanged2(tabIndex)
        }
    }
}
