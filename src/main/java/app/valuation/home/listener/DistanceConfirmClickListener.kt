/*
 * Handles the confirm button of the distance-check dialog: it logs the tap, dismisses and clears
 * the dialog, tells the presenter's view the check was confirmed and sends a track event.
 */
package app.valuation.home.listener

import android.view.View
import guard.GuardState
import app.log.logDefault
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository

/**
 * 距离检查对话框的确认按钮点击监听器
 */
class DistanceConfirmClickListener(
    private val repository: BaseRepository,
) : View.OnClickListener {

    override fun onClick(v: View) {
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> callback.report(1)

                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        logDefault(repository.logTag, "距离检查 确认按钮")

        // 1. 关闭对话框并清理引用
        repository.distanceReminderDialog?.dismiss()
        // Cleared even when it was already null, so a later cancel callback finds no dialog to
        // dismiss.
        repository.distanceReminderDialog = null

        // 2. 通知页面距离检查已确认
        repository.presenter!!.view!!.onDistanceCheckConfirmed()
        // Sent only if presenter and view were non-null above, since otherwise the !! throws
        // first.
        TrackDataAPI.instance().track("02", "0199.006.007.002")
    }
}
