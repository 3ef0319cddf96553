/*
 * Problem-select listener that calls selectProblem with the given step minus one, e.g. 3 becomes
 * 2.
 */
package app.usercenter.problemvalidate

class StepBackHandler(private val flow: ProblemValidateFragment) : ProblemValidateFragment.OnProblemSelectListener {
    override fun onProblemSelected(stepIntent: Int) {
        flow.selectProblem(stepIntent - 1)
    }
}
