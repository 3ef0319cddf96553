/*
 * Settles any pending request, then opens ApplyCarActivity for the approver choice, carrying the
 * fragment's approveEntity and an approve_people marker as extras.
 */
package app.enterprise.bind

import android.content.Intent
import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarActivity

class ApproveClickListener(val owner: ApplyCarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 挂起请求: 模式为 0~4 时派发, 否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Repeats the check above. After a dispatch, pending stays set, so a mode of "0" to "4"
        // dispatches a second time, while a cleared pending skips this block.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // 点击为审批人则跳转界面
        val intent = Intent(owner.activity, ApplyCarActivity::class.java)
        intent.putExtra("approve_people", "approve_people")
        intent.putExtra("approve_list", owner.approveEntity)
        // With no approveError, the activity starts for a result under request code 1001, so the
        // choice comes back to the fragment's result handling. With an error, it starts without a
        // result and carries the message as approve_empty_msg.
        if (owner.approveError == null) {
            owner.startActivityForResult(intent, 1001)
        } else {
            intent.putExtra("approve_empty_msg", owner.approveError)
            owner.startActivity(intent)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
