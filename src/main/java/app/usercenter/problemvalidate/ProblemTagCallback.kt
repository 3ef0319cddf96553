/*
 * Callback for loading secret questions and saved answers. It shows the presenter view's loading
 * indicator on start and hides it on completion. On status 200 it puts the tag list into the view
 * and its adapter. It then copies up to three saved answers into the view's answer entities and
 * removes each answered question from the choices.
 */
package app.usercenter.problemvalidate

import app.util2.showShortText
import com.briletia.passenger.usercenter.entity.ProblemsEntity
import com.briletia.passenger.usercenter.setting.problemvalidate.ProblemValidatePresenter
import app.net.callback.NetCallback
import app.util2.PassengerUtils

class ProblemTagCallback(private val presenter: ProblemValidatePresenter) : NetCallback<ProblemsEntity> {
    override fun onComplete(msgType: String) {
        presenter.view?.dismissLoading()
    }

    override fun onError(msgType: String, errorCode: Int, errorMessage: String) {
        PassengerUtils.showShortText(errorMessage)
    }

    override fun onStart(msgType: String) {
        presenter.view?.showLoading()
    }

    override fun onSuccess(msgType: String, status: Int, result: ProblemsEntity?, errMsg: String) {
        // A non-null result of another type throws ClassCastException here.
        val entity = result as ProblemsEntity?

        if (presenter.view != null) {
            if (status == 200) {
                if (entity != null) {
                    val tagList = entity.secretTagList;
                    // A null or empty tag list leaves the earlier list and adapter contents
                    // untouched.
                    if (tagList != null && tagList.size > 0) {
                        // filteredProblems becomes this same list object and is handed to the
                        // adapter. allProblems has the entries appended, so a second success adds
                        // them again.
                        presenter.view?.filteredProblems = tagList
                        presenter.view?.allProblems?.addAll(tagList)
                        presenter.view?.problemAdapter?.setTags(presenter.view?.filteredProblems)
                    }

                    val answerList = entity.secretAnswerList
                    if (answerList != null && answerList.size > 0) {
                        // Indexes 0, 1 and 2 fill the first, second and third answer entity. Later
                        // items are not stored but still trigger a refresh and a filter. For
                        // example, four answers set three entities and call filterProblems four
                        // times.
                        for (i in answerList.indices) {
                            val item = answerList[i]
                            if (i == 0) {
                                presenter.view?.answerOneEntity?.answer = item.answer
                                presenter.view?.answerOneEntity?.problem = item.problem
                                presenter.view?.answerOneEntity?.problemUuid = item.secretAnswerUuid
                            } else if (i == 1) {
                                presenter.view?.answerTwoEntity?.answer = item.answer
                                presenter.view?.answerTwoEntity?.problem = item.problem
                                presenter.view?.answerTwoEntity?.problemUuid = item.secretAnswerUuid
                            } else if (i == 2) {
                                presenter.view?.answerThreeEntity?.answer = item.answer
                                presenter.view?.answerThreeEntity?.problem = item.problem
                                presenter.view?.answerThreeEntity?.problemUuid = item.secretAnswerUuid
                            }

                            // The refresh and the filter run once per item, after that item's
                            // entity is filled.
                            presenter.view?.updateAnswerViews()
                            presenter.view?.filterProblems(item.problem)
                        }

                    }
                }
            } else {
                this.onError(msgType, status, errMsg)
            }
        }
    }
}
