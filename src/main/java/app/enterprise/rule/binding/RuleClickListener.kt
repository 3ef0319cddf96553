/*
 * Reloads the currently selected department when the rule view is clicked. It passes the view's
 * selectedDepartment to the EnterpriseMainFragment held as the view's callback. The shared
 * GuardState check runs at the start and again inside the callback branch.
 */
package app.enterprise.rule.binding

import android.view.View
import app.enterprise.main.EnterpriseMainFragment
import com.briletia.passenger.module.enterprise.main.view.EnterpriseRuleView
import guard.GuardState

class RuleClickListener(private val view: EnterpriseRuleView) : View.OnClickListener {

    override fun onClick(v: View) {
        // Forward to the guard handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        view.callBack?.let { listener ->
            val departmentEntity = view.selectedDepartment
            // The callback is cast without a check, so any other callback type throws here.
            val presenter = listener as EnterpriseMainFragment
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            presenter.loadDepartmentData(departmentEntity)
        }
    }
}
