/*
 * Scrolls a TaskProgressView horizontally so that the items for its current stage come into view;
 * it runs as a Runnable. It reads stageLevel and stageInfos from the view, turns the level into a
 * pixel offset built from the side and center item widths, and scrolls to that absolute position.
 */
package app.coupon.evaluate.callback

import com.briletia.passenger.business.entity.TaskEntity
import com.briletia.passenger.business.evalate.ad.TaskProgressView
import guard.Guard

class ProgressScrollTask(progressView: TaskProgressView): Runnable {

    val progressView = progressView
    override fun run() {
       val taskProgressView = progressView

        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        val stageLevel = taskProgressView.stageLevel
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        val stageInfos: List<TaskEntity.ExtraTaskEntity.StageInfo>? = taskProgressView.stageInfos
        // With fewer than four stages, or none at all, the scroll position is left untouched.
        if (stageInfos != null && stageInfos.size >= 4) {
            val centerIndex = stageLevel - 2
            // Offset: one side item plus one center item per further stage
            val scollStep = if (centerIndex >= 0) {
                val afterRemoveLeftCount = centerIndex - 1
                if (afterRemoveLeftCount >= 0) {
                    taskProgressView.getResources().getDimensionPixelSize(TaskProgressView.ITEM_SIDE_WIDTH) + taskProgressView.getResources().getDimensionPixelSize(TaskProgressView.ITEM_CENTER_WIDTH) * afterRemoveLeftCount
                } else {
                    taskProgressView.getResources().getDimensionPixelSize(TaskProgressView.ITEM_SIDE_WIDTH)
                }
            } else {
                0
            }
            // scrollTo sets an absolute offset, so repeated runs at the same level do not add up.
            taskProgressView.scrollTo(scollStep, 0)
        }
    }
}
