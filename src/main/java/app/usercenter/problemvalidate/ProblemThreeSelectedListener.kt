/*
 * Passes a selection for the third problem row to the activity as selectProblem(position - 1),
 * after the GuardState step.
 */
package app.usercenter.problemvalidate

import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateActivity
import guard.PendingRequestHolder
import java.util.Arrays

/**
 * Attached when rl_problem_three opens the dialog; the body matches the first-row listener, and
 * activity.currentStep, set to 3 beforehand, is the only part that differs.
 */
class ProblemThreeSelectedListener(val activity: T3ProblemValidateActivity) :
    ProblemValidateFragment.OnProblemSelectListener {
    override fun onProblemSelected(position: Int) {
        // 标志位有效时通知回调，否则清除回调
        if (PendingRequestHolder.GuardState.callback != null) {
            val state = PendingRequestHolder.GuardState.INITIAL_FLAG
            if (state != null && state in Arrays.asList("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.dispatch(1)
                // Same call as the fall-through path, so position 4 selects index 3 in both
                // branches; the return only skips clearing.
                activity.selectProblem(position - 1)
                return
            }
            synchronized(PendingRequestHolder.GuardState.lock) {
                PendingRequestHolder.GuardState.callback = null
            }
        }
        activity.selectProblem(position - 1)
    }

}
