/*
 * Handles clicks on the activity's three problem rows and its confirm button. Each click first
 * copies the three answer inputs into the activity's answer entities. A row click sets currentStep
 * to the row's slot and opens a ProblemListDialog over availableProblems, with a row-specific
 * listener that later calls selectProblem. The confirm click refuses answers that have no chosen
 * problem, otherwise it sends all three slots as secretAnswerList to updateSecretProtection and
 * hands the reply to MyProblemsCallback. The GuardState dispatch-or-clear step runs at the start
 * and twice more during confirm.
 */
package app.usercenter.problemvalidate

import app.util2.showShortToast
import android.text.TextUtils
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.ProblemsEntity
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateActivity
import app.util2.PassengerUtils
import app.net.client.NetRequestHandler
import guard.PendingRequestHolder
import java.util.Arrays

/**
 * describe: 修改密保答案按钮
 */
class ProblemValidateClickListener(val activity: T3ProblemValidateActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // 标志位有效时通知回调，否则清除回调
        if (PendingRequestHolder.GuardState.callback != null) {
            val state = PendingRequestHolder.GuardState.INITIAL_FLAG
            if (state != null && state in Arrays.asList("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.dispatch(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // Copying first means each entity's answer already matches what is typed before a dialog
        // opens or the confirm check runs.
        activity.firstAnswer.answer = activity.problemOneAnswerInput.text.toString()
        activity.secondAnswer.answer = activity.problemTwoAnswerInput.text.toString()
        activity.thirdAnswer.answer = activity.problemThreeAnswerInput.text.toString()
        val problemListDialog = ProblemListDialog.newInstance()
        if (v.id == R.id.rl_problem_one) {
            // currentStep holds the slot, 1 to 3, that the next selection fills; the three row
            // branches differ only in this value and the listener class.
            activity.currentStep = 1
            problemListDialog.secretTagList = activity.availableProblems
            problemListDialog.callback = ProblemOneSelectedListener(activity)
            // The activity's own fragment manager is used, so the dialog attaches to this activity
            // under a single shared tag.
            problemListDialog.show(
                activity.supportFragmentManager,
                "problem_list_dialog_fragment"
            )
        } else if (v.id == R.id.rl_problem_two) {
            activity.currentStep = 2
            problemListDialog.secretTagList = activity.availableProblems
            problemListDialog.callback = ProblemTwoSelectedListener(activity)
            problemListDialog.show(
                activity.supportFragmentManager,
                "problem_list_dialog_fragment"
            )
        } else if (v.id == R.id.rl_problem_three) {
            activity.currentStep = 3
            problemListDialog.secretTagList = activity.availableProblems
            problemListDialog.callback = ProblemThreeSelectedListener(activity)
            problemListDialog.show(
                activity.supportFragmentManager,
                "problem_list_dialog_fragment"
            )
        } else if (v.id == R.id.tv_problem_validate_confirm) {
            val firstAnswer = activity.problemOneAnswerInput.text.toString()
            val secondAnswer = activity.problemTwoAnswerInput.text.toString()
            val thirdAnswer = activity.problemThreeAnswerInput.text.toString()
            // An answer typed without a chosen problem blocks sending: with text in the third
            // input and an empty third problem, the toast appears and no request is made. An empty
            // answer passes whatever its problem is.
            if ((!TextUtils.isEmpty(firstAnswer) && TextUtils.isEmpty(activity.firstAnswer.problem)) ||
                !TextUtils.isEmpty(secondAnswer) && TextUtils.isEmpty(activity.secondAnswer.problem)
                || (!TextUtils.isEmpty(thirdAnswer) && TextUtils.isEmpty(activity.thirdAnswer.problem))
            ) {
                PassengerUtils.showShortToast(R.string.select_problem_error_tips)
                // The early return skips the final tracking call, so the click is reported here
                // instead.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val presenter = activity.presenter
            // 标志位有效时通知回调，否则清除回调
            if (PendingRequestHolder.GuardState.callback != null) {
                val state = PendingRequestHolder.GuardState.INITIAL_FLAG
                if (state != null && state in Arrays.asList("0", "1", "2", "3", "4")) {
                    PendingRequestHolder.GuardState.callback!!.dispatch(1)
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            // Always three entries, in the order first, second, third; each takes the problem's
            // uuid and text from its entity and the answer freshly from its input.
            val params: MutableList<ProblemsEntity.SecretAnswerListEntity> = ArrayList()
            var entity: ProblemsEntity.SecretAnswerListEntity = ProblemsEntity.SecretAnswerListEntity(
                activity.firstAnswer.problemUuid,
                activity.firstAnswer.problem,
                activity.problemOneAnswerInput.text.toString()
            )
            params.add(entity)
            entity = ProblemsEntity.SecretAnswerListEntity(
                activity.secondAnswer.problemUuid,
                activity.secondAnswer.problem,
                activity.problemTwoAnswerInput.text.toString()
            )
            params.add(entity)
            entity = ProblemsEntity.SecretAnswerListEntity(
                activity.thirdAnswer.problemUuid,
                activity.thirdAnswer.problem,
                activity.problemThreeAnswerInput.text.toString()
            )
            params.add(entity)
            // 标志位有效时通知回调，否则清除回调
            if (PendingRequestHolder.GuardState.callback != null) {
                val state = PendingRequestHolder.GuardState.INITIAL_FLAG
                if (state != null && state in Arrays.asList("0", "1", "2", "3", "4")) {
                    PendingRequestHolder.GuardState.callback!!.dispatch(1)
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            // The ModelNetMap pairs the endpoint path with the presenter's netGroup before the
            // list is added.
            val map = ModelNetMap(
                "passenger/v1/updateSecretProtection", presenter.netGroup
            )
            map.put("secretAnswerList", params)
            // The reply goes to MyProblemsCallback, built around the presenter, rather than being
            // handled in this listener.
            NetRequestHandler.getProvider(null)
                .request(map, MyProblemsCallback(presenter))
        }
        // Reached by every path except the rejected confirm, which reported the click before
        // returning, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
