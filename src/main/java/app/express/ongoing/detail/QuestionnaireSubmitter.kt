package app.express.ongoing.detail

import app.brivitia.dialog.FeedBackQuestionDialog
import app.common.AppCommonUtils
import app.log.logDefault
import app.net.client.NetRequestHandler
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.GuardState

/**
 * This uses the presenter's log tag, because the request it logs belongs to the presenter.
 */
private const val TAG = "t3log_ongoing_DalraVanGoingPresenter"

/**
 * Reports to the active guard handle for known modes, otherwise clears it.
 */
private fun checkGuard() {
    if (GuardState.current != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.current.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.current = null
        }
    }
}

/**
 * <p>问卷回答提交器</p>
 * @param fragment      {@link DalraVanGoingFragment}
 */
class QuestionnaireSubmitter(private val fragment: DalraVanGoingFragment) : FeedBackQuestionDialog.OptionListener {

    /**
     * Nothing is sent unless both ids are non-empty. A missing question or answer is dropped
     * silently and gives no error callback.
     */
    override fun submitAnswer(questionId: String?, answerId: String?) {
        checkGuard()
        if (AppCommonUtils.isNotEmptyString(questionId) && AppCommonUtils.isNotEmptyString(answerId)) {
            val presenter = fragment.presenter
            checkGuard()
            logDefault(TAG, "answerFeedBack -> passenger/v1/questionnaire/saveQuestionnaire")
            // The request joins the presenter's net group. The answer result goes to
            // DalraVanGoingCallback, not to the dialog.
            val map = ModelNetMap("passenger/v1/questionnaire/saveQuestionnaire", presenter.netGroup)
            map.put("questionId", questionId)
            map.put("answerId", answerId)
            NetRequestHandler.getInstance(null).request(map, DalraVanGoingCallback(presenter))
        }
    }
}
