/*
 * Handles a tap on a rule entry by passing the rule and its departments to
 * EnterpriseMainFragment.handleRuleUi. The adapter's listener is cast to
 * EnterpriseRuleClickListener to reach the rule view, whose callBack is in turn cast to the
 * fragment. The PendingRequestHolder check runs before each step, and the click is always tracked.
 */
package enterprise.main.rule.click

import android.view.View
import app.enterprise.main.EnterpriseMainFragment
import app.enterprise.rule.binding.EnterpriseRuleClickListener
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseRuleUIEntity

class RuleDepartmentClickListener(private val presenter: EnterpriseRuleAdapter, private val ruleEntity: EnterpriseRuleUIEntity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.forbiddenMode) {
                "0", "1", "2", "3", "4" -> {
                    val cb = PendingRequestHolder.callback
                    cb.onGuard(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        val listener = presenter.listener
        if (listener != null) {
            val ruleUIView = (listener as EnterpriseRuleClickListener).ruleView
            if (PendingRequestHolder.callback != null) {
                when (PendingRequestHolder.forbiddenMode) {
                    "0", "1", "2", "3", "4" -> {
                        val cb = PendingRequestHolder.callback
                        cb.onGuard(1)
                    }
                    else -> {
                        synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.callback = null
                        }
                    }
                }
            }
            // With no callBack or no selected department the tap is only tracked.
            if (ruleUIView.callBack != null && ruleUIView.selectedDepartment != null) {
                // When the selected department has isMyIsAll set, every department of the rule is
                // passed, as an empty list if getDepartmentList() returns null.
                if (ruleUIView.selectedDepartment!!.isMyIsAll) {
                    (ruleUIView.callBack as EnterpriseMainFragment).handleRuleUi(ruleEntity, ArrayList<DepartmentEntity?>(ruleEntity.getDepartmentList() ?: ArrayList()))
                } else {
                    // Otherwise a one-element list holding only the selected department is passed.
                    val list = ArrayList<DepartmentEntity?>()
                    list.add(ruleUIView.selectedDepartment)
                    (ruleUIView.callBack as EnterpriseMainFragment).handleRuleUi(ruleEntity, list)
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
