package app.express.ongoing.detail

import app.brivitia.dialog.FeedBackQuestionDialog
import app.log.logDefault
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import com.briletia.passenger.baselib.data.entity.FeedBackQustionEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.t3.network.common.ModelNetMap

/**
 * Requests the trip questionnaire of the order and shows it in a feedback dialog; answers go to
 * QuestionnaireSubmitter.
 */
class FeedbackQuestionTask(private val fragment: DalraVanGoingFragment) : Runnable {
    override fun run() {
        val map = ModelNetMap("passenger/v2/questionnaire/getQuestion", fragment.presenter.netGroup)
        map["orderUuid"] = fragment.orderId
        NetRequestHandler.getInstance(null).request(map, object : NetCallback<FeedBackQustionEntity> {
            override fun onSuccess(tag: String, protocolCode: Int, data: FeedBackQustionEntity?, message: String) {
                // Nothing is shown without options, once the page is gone or while a dialog shows.
                if (protocolCode != 200 || data?.options.isNullOrEmpty() || fragment.activityGone()) return
                if (fragment.feedBackQuestionDialog?.isShowing == true) return
                logDefault("t3log_ongoing_DalraVanGoingFragment", "showFeedBackQuestionDialog...")
                val dialog = FeedBackQuestionDialog(fragment.requireContext(), data, QuestionnaireSubmitter(fragment))
                fragment.feedBackQuestionDialog = dialog
                dialog.show()
            }

            override fun onError(tag: String, code: Int, message: String) {
                logDefault("t3log_ongoing_DalraVanGoingPresenter", "getQuestion -> fail, [errorCode] : $code")
            }
        })
    }
}
