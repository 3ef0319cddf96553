/*
 * Reacts to taps on a department tab strip. Selecting a tab records that department on the rule
 * view and asks the main fragment to load its data. Reselecting a tab only runs the shared
 * GuardState check and loads nothing. Departments are looked up by tab position, so the list order
 * must match the tab order.
 */
package app.enterprise.rule.binding

import app.enterprise.main.EnterpriseMainFragment
import app.tab.layout.OnTabSelectListener
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.main.view.EnterpriseRuleView
import guard.GuardState

class DepartmentListListener(
    private val ruleView: EnterpriseRuleView,
    private val departments: List<DepartmentEntity?>
) :
    OnTabSelectListener {

    override fun onTabReselect(position: Int) {
        // Forward to the guard handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }

    override fun onTabSelect(position: Int) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // A position at or beyond the list size returns here before any state changes, so the view
        // keeps its previous selection.
        if (position >= departments.size) {
            return
        }
        val department: DepartmentEntity? = departments[position]
        val test = EnterpriseRuleView.DEFAULT_STATE
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The selection is stored before the callback lookup, so it is updated even when no
        // callback is attached. RuleClickListener later reloads this stored value.
        ruleView.selectedDepartment = department
        // When the callback is non-null it must be an EnterpriseMainFragment, or the cast below
        // throws ClassCastException.
        val listener = EnterpriseRuleView.getCallBack(ruleView)
        if (listener != null) {
            val selected = departments[position]
            val presenter = listener as EnterpriseMainFragment
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            // This receives the same entry stored on the view, because both values are read from
            // the same position.
            presenter.loadDepartmentData(selected)
        }

    }
}
