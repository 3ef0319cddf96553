/*
 * Opens the cancel-application dialog. After the guard check it creates a CancelDialog with an
 * empty argument bundle and shows it in the fragment's child fragment manager. It then gives the
 * dialog an EmptyViewCallback wrapping the fragment, which the dialog's buttons later cast back to
 * reach the fragment and its presenter.
 */
package applydetail

import android.os.Bundle
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * 显示撤销申请dialog
 */
class ShowApplyDialogClickListener(private val fragment: ApplyDetailFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // 模式为 0-4 时上报，否则清空状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Repeating the check changes nothing when the mode is outside 0 to 4, because the first
        // pass set the state to null; with modes 0 to 4 each pass reports, so one click reports
        // three times.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        val dialog = CancelDialog().apply {
            arguments = Bundle()
        }
        dialog.show(fragment.childFragmentManager, CancelDialog::class.java.simpleName)
        dialog.listener = EmptyViewCallback(fragment)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
