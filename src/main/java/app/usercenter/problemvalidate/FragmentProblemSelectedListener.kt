/*
 * Turns a list selection into a problem index for the fragment by calling selectProblem with the
 * adapter position minus one, after running the GuardState step.
 */
package app.usercenter.problemvalidate

import guard.PendingRequestHolder
import java.util.Arrays

class FragmentProblemSelectedListener(val fragment: ProblemValidateFragment) :
    ProblemValidateFragment.OnProblemSelectListener {
    override fun onProblemSelected(position: Int) {
        // 标志位有效时通知回调，否则清除回调
        if (PendingRequestHolder.GuardState.callback != null) {
            val state = PendingRequestHolder.GuardState.INITIAL_FLAG
            if (state != null && state in Arrays.asList("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.dispatch(1)
                // Both branches make the same call, so position 1 selects index 0 whether or not
                // the callback was dispatched; the return only skips the clearing block.
                fragment.selectProblem(position - 1)
                return
            }
            synchronized(PendingRequestHolder.GuardState.lock) {
                PendingRequestHolder.GuardState.callback = null
            }
        }
        fragment.selectProblem(position - 1)
    }

}
