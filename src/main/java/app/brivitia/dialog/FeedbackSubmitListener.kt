/*
 * Click handler that closes the feedback dialog, then submits the question's id with the agree
 * option's answer id when the dialog has a listener, question and option.
 */
package app.brivitia.dialog

import android.view.View
import app.express.ongoing.detail.QuestionnaireSubmitter

class FeedbackSubmitListener(val dialog: FeedBackQuestionDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Dismissal comes first, so the dialog closes even when nothing is submitted.
        dialog.dismiss()
        val listener = dialog.listener
        if (null != listener) {
            val question = dialog.question
            val option = dialog.agreeOption
            if (null != question && null != option){
                (listener as QuestionnaireSubmitter).submitAnswer(question.questionId, option.answerId)
            }
        }
    }

}
