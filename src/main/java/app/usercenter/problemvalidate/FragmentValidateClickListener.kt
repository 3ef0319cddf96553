/*
 * Handles clicks on the fragment's three problem rows and its confirm button. Every click first
 * copies the three answer inputs into the fragment's answer entities. A row click stores which
 * slot is being edited in currentAnswerIndex and opens a ProblemListDialog over filteredProblems
 * with that row's selection callback. The confirm click checks that every typed answer has a
 * chosen problem, builds a three-entry secretAnswerList and posts it to updateSecretProtection,
 * passing the response to ProblemFinishCallback. The GuardState dispatch-or-clear step runs before
 * each of these stages.
 */
package app.usercenter.problemvalidate

import app.util2.showShortToast
import android.text.TextUtils
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.ProblemsEntity
import app.util2.PassengerUtils
import app.net.client.NetRequestHandler
import guard.PendingRequestHolder
import java.util.Arrays

/**
 * describe: 修改密保答案
 */
class FragmentValidateClickListener(val fragment: ProblemValidateFragment) :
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
        // Saving the typed text before any branch keeps each entity's answer in step with its
        // input, whichever view was clicked.
        fragment.answerOneEntity.answer = fragment.answerOneInput.text.toString()
        fragment.answerTwoEntity.answer = fragment.answerTwoInput.text.toString()
        fragment.answerThreeEntity.answer = fragment.answerThreeInput.text.toString()
        val problemListDialog = ProblemListDialog.newInstance()
        if (v.id == R.id.rl_problem_one) {
            // currentAnswerIndex records which slot, 1 to 3, the next selection fills; each row
            // also gives the dialog its own callback object.
            fragment.currentAnswerIndex = 1
            problemListDialog.secretTagList = fragment.filteredProblems
            problemListDialog.callback = StepBackRetryHandler(fragment)
            // activity!! requires the fragment to be attached to an activity, since it throws
            // otherwise; all three rows show the dialog under the same tag.
            problemListDialog.show(fragment.activity!!.supportFragmentManager, "problem_list_dialog_fragment")
        } else if (v.id == R.id.rl_problem_two) {
            fragment.currentAnswerIndex = 2
            problemListDialog.secretTagList = fragment.filteredProblems
            problemListDialog.callback = FragmentProblemSelectedListener(fragment)
            problemListDialog.show(fragment.activity!!.supportFragmentManager, "problem_list_dialog_fragment")
        } else if (v.id == R.id.rl_problem_three) {
            fragment.currentAnswerIndex = 3
            problemListDialog.secretTagList = fragment.filteredProblems
            problemListDialog.callback = StepBackHandler(fragment)
            problemListDialog.show(fragment.activity!!.supportFragmentManager, "problem_list_dialog_fragment")
        } else if (v.id == R.id.tv_problem_validate_confirm) {
            val firstAnswer = fragment.answerOneInput.text.toString()
            val secondAnswer = fragment.answerTwoInput.text.toString()
            val thirdAnswer = fragment.answerThreeInput.text.toString()
            // Rejects an answer typed against an empty problem: with "blue" in the first input and
            // no first problem chosen, the toast shows and nothing is sent. An empty answer never
            // trips the check, so blank slots pass.
            if ((!TextUtils.isEmpty(firstAnswer) && TextUtils.isEmpty(fragment.answerOneEntity.problem)) ||
                !TextUtils.isEmpty(secondAnswer) && TextUtils.isEmpty(fragment.answerTwoEntity.problem)
                || (!TextUtils.isEmpty(thirdAnswer) && TextUtils.isEmpty(fragment.answerThreeEntity.problem))
            ) {
                PassengerUtils.showShortToast(R.string.select_problem_error_tips)
                // Tracking here is needed because the return skips the call at the end, keeping
                // one report per click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val presenter = fragment.presenter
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
            // All three entries are always added, in slot order one, two, three; each answer is
            // read again from its input rather than taken from the entity.
            val params: MutableList<ProblemsEntity.SecretAnswerListEntity> = ArrayList()
            var entity: ProblemsEntity.SecretAnswerListEntity = ProblemsEntity.SecretAnswerListEntity(
                fragment.answerOneEntity.problemUuid,
                fragment.answerOneEntity.problem,
                fragment.answerOneInput.text.toString()
            )
            params.add(entity)
            entity = ProblemsEntity.SecretAnswerListEntity(
                fragment.answerTwoEntity.problemUuid,
                fragment.answerTwoEntity.problem,
                fragment.answerTwoInput.text.toString()
            )
            params.add(entity)
            entity = ProblemsEntity.SecretAnswerListEntity(
                fragment.answerThreeEntity.problemUuid,
                fragment.answerThreeEntity.problem,
                fragment.answerThreeInput.text.toString()
            )
            params.add(entity)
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
            val map = ModelNetMap(
                "passenger/v1/updateSecretProtection", presenter.netGroup
            )
            map.put("secretAnswerList", params)
            // The presenter is handed to ProblemFinishCallback, so the server's reply is handled
            // through it and not in this listener.
            NetRequestHandler.getProvider(null)
                .request(map, ProblemFinishCallback(presenter))
        }
        // Every path reaches this call except the rejected confirm, which tracked the click before
        // returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
