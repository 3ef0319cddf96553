/*
 * On click, settles any pending request, then shows the fragment's department dialog from its
 * cached list. When no list is cached yet, it asks the presenter to load ascriptions instead.
 */
package app.enterprise.bind

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DepartmentClickListener(val owner: ApplyCarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 挂起请求: 模式为 0~4 时派发, 否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        val list = owner.departments
        // Only null triggers loading, which uses applyParam.sceneRuleId. An empty but non-null
        // list still opens the dialog, with nothing to pick.
        if (list == null) {
            owner.presenter.loadAscriptions(owner.applyParam.sceneRuleId)
        } else {
            owner.showDepartmentDialog(list)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
