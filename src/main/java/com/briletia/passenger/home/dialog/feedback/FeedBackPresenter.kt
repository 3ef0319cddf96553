/*
 * Submits the user's answer to one feedback question and reacts on the fragment that shows it.
 * submitQuestionnaire puts questionId and answerId into a request map on the presenter's netGroup
 * and sends it through the shared NetRequestHandler, expecting a String payload. A 200 code closes
 * the feedback view. Any other code goes to onError, which shows the message as a short toast, the
 * same path a transport failure takes. Each step first runs the GuardState check, which reports
 * when a tracker exists in modes "0" to "4" and otherwise clears the tracker under its lock. This
 * includes the call itself.
 */
package com.briletia.passenger.home.dialog.feedback

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import f.k.d.d.s.feedback.FeedBackFragment
import javax.inject.Inject
import guard.GuardState
import app.util2.showShortText

class FeedBackPresenter @Inject constructor(view: FeedBackFragment) : BasePresenter<FeedBackFragment>(view) {

    /**
     * 提交问卷答案
     */
    fun submitQuestionnaire(questionId: String, answerId: String) {
        // Runs before the request is built, so it fires once per submission on top of the checks
        // in each callback.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val saveQuestionnaire = ModelNetMap("passenger/v1/questionnaire/saveQuestionnaire", netGroup)
        saveQuestionnaire.put("questionId", questionId)
        saveQuestionnaire.put("answerId", answerId)
        NetRequestHandler.getInstance(null).request(saveQuestionnaire,
                object : NetCallback<String> {
                    override fun onError(requestTag: String, errorCode: Int, errorMsg: String) {
                        if (GuardState.tracker != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                            }
                        }
                        // The toast goes through PassengerUtils rather than the fragment, so it
                        // appears even when the view has been released.
                        PassengerUtils.showShortText(errorMsg)
                    }

                    override fun onStart(requestTag: String) {
                        if (GuardState.tracker != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                            }
                        }
                    }

                    override fun onSuccess(requestTag: String, code: Int, data: String?, message: String) {
                        if (GuardState.tracker != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                            }
                        }
                        // With a tracker present and a mode of "0" to "4", this block and the one
                        // above both report, so one success gives two reports. In any other mode
                        // the block above has already nulled the tracker, and this one is skipped.
                        if (GuardState.tracker != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                            }
                        }
                        // With no view attached, neither branch runs, so a non-200 code raises no
                        // toast either. For example, code 401 with message "m" and a live view
                        // calls onError, which shows "m".
                        view?.let {
                            if (code == 200){
                                view?.closeFeedBack()
                            }else{
                                code?.let { onError(requestTag, it, message) }
                            }
                        }
                    }

                    override fun onComplete(requestTag: String) {
                        if (GuardState.tracker != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                            }
                        }
                    }

                }
        )
    }
}
