/*
 * Runs as a one-argument action after an activity call comes back, ignoring its parameter. It
 * first runs the guard probe check, then asks the shared PopManager instance to show the next pop
 * for the given listener.
 */
package app.express.detail

import app.permission.PopInfo
import app.permission.PopManager
import app.util2.Action1
import guard.GuardState

/** activity call 回来后显示后续弹窗 */
class ActivityCallAction(private val fragment: DalraVanFragment, private val listener: PopInfo) : Action1<Void> {

    override fun call(param: Void?) {
        // 模式为 "0".."4" 时上报探针, 否则清空探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        fragment.activity
        PopManager.getInstance().showNext(listener)
    }

}
