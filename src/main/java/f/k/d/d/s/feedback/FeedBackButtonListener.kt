/*
 * Handles clicks for the feedback screen's close view and its two answer views, choosing a branch
 * by view id. Close calls the fragment's closeFeedBack, agree submits the question's first option,
 * and un_agree submits the second, all through the fragment's presenter.
 */
package f.k.d.d.s.feedback

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.home.R

import hook.HookRegistry

class FeedBackButtonListener(val feedBack: FeedBackFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // notify the registered hook, or drop it when the mode is not recognised
        if (HookRegistry.hook != null) {
            when (HookRegistry.mode) {
                "0", "1", "2", "3", "4" -> HookRegistry.hook.dispatch(arrayOf(1))
                else -> synchronized(HookRegistry.lock) { HookRegistry.hook = null }
            }
        }
        // A view id outside these three gets only the click tracking at the end.
        if (v.getId() == R.id.close_dialog) {
            feedBack.closeFeedBack()
        } else if (v.getId() == R.id.agree) {
            // Nothing is submitted if question or its options are absent or shorter
            // than needed.
            val question = feedBack.question
            // getOrNull(0) yields null for an empty list, and the safe calls yield null when
            // question or options is null.
            val option = question?.options?.getOrNull(0)
            if (question != null && option != null) {
                feedBack.presenter.submitQuestionnaire(
                    question.questionId,
                    option.answerId
                )
            }
        } else if (v.getId() == R.id.un_agree) {
            val question = feedBack.question
            // With exactly one option, agree still submits but un_agree does nothing.
            val option = question?.options?.getOrNull(1)
            if (question != null && option != null) {
                feedBack.presenter.submitQuestionnaire(
                    question.questionId,
                    option.answerId
                )
            }
        }
        // Runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
