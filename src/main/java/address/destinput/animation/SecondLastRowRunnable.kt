/*
 * Posted work that, once run, hides the edit view of one row and moves focus to the second-to-last
 * row of the AddPointAnimator's list, with the cursor placed at the end of its text.
 */
package address.destinput.animation

import probe.ProbeRegistry

class SecondLastRowRunnable(
    val rowAction: AddPointAnimator,
    val position: Int
) : Runnable {
    override fun run() {
        recordProbe()
        val animator = rowAction
        recordProbe()
        recordProbe()
        val itemCount = animator.adapter.itemCount
        // 只有当有至少2个item时才执行
        if (itemCount < 2) return
        val secondLastPosition = itemCount - 2
        // 若 position 恰为倒数第二行，则改为处理最后一行
        val targetHidePos = if (position == secondLastPosition) itemCount - 1 else position
        if (targetHidePos >= 0) {
            val hideHolder = animator.layoutManager.findViewByPosition(targetHidePos)
            if (hideHolder != null) {
                // Rows without a laid-out view are skipped. A laid-out row must yield a
                // SmartEditView, or the !! throws.
                animator.findSmartEditView(hideHolder)!!.postHideDelayed()
            }
        }
        val secondLastHolder = animator.layoutManager.findViewByPosition(secondLastPosition)
        if (secondLastHolder != null) {
            val smartEditView = animator.findSmartEditView(secondLastHolder)!!
            smartEditView.requestEditFocus()
            smartEditView.moveCursorToEnd()
        }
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
