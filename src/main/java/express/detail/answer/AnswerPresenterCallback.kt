/*
 * Handles the network response for the answer recommendation. onStart stores the request key as
 * the presenter's recommendationText. For code 200 with an attached view and data asking for an
 * alert, onSuccess shows an AnswerRecommendDialog unless one is already visible, first setting the
 * data's orderId, dismissing the view's other dialogs and reusing or rebuilding
 * view.pendingFragment. After showing it, the order ID is recorded on the presenter and in
 * PreferenceStore under "recommend_dialog_shown". Other codes or a missing view go to onError,
 * which, like onComplete, only runs the guard check.
 */
package express.detail.answer

import android.os.Bundle
import app.dialog.cancel.AnswerRecommendDialog
import app.net.callback.NetCallback
import app.util2.PreferenceStore
import com.briletia.passenger.module.brivitia.data.AnswerRecommendEntity
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import guard.GuardState

internal class AnswerPresenterCallback(private val presenter: DalraVanAnswerPresenter) :
    NetCallback<AnswerRecommendEntity> {
    override fun onStart(key: String) {
        checkGuard()
        checkGuard()
        presenter.recommendationText = key
    }

    override fun onSuccess(key: String, code: Int, data: AnswerRecommendEntity?, msg: String) {
        checkGuard()
        checkGuard()
        if (code == 200 && this.presenter.view != null) {
            val view = this.presenter.view!!
            checkGuard()
            data?.let {
                if (it.needAlert && view.getContext() != null) {
                    // 检查是否已经显示过推荐弹窗，避免重复显示
                    if (view.pendingFragment != null &&
                        view.pendingFragment!!.isVisible()
                    ) {
                        return
                    }
                    // The order ID is set before the data is bundled, so the dialog's arguments
                    // and the stored key both carry the view's orderUuid.
                    it.orderId = view.extendDelegate.orderUuid
                    view.dismissAllDialogs()
                    // The dialog is built again whenever the previous one is not added, so its
                    // arguments carry the latest response's data.
                    if (view.pendingFragment == null || !view.pendingFragment!!.isAdded()) {
                        checkGuard()
                        val bundle = Bundle()
                        bundle.putParcelable("data", data)
                        view.pendingFragment = AnswerRecommendDialog().apply {
                            setArguments(bundle)
                            answerAdapter = RecommendResultCallback(view)
                        }
                    }
                    val dialog = view.pendingFragment
                    // Together these checks stop a show call on a dialog that is already attached,
                    // such as a reused pendingFragment that is added but not yet visible.
                    if (!dialog!!.isVisible() && !dialog!!.isAdded() &&
                        view.context != null
                    ) {
                        dialog!!.show(
                            view.getChildFragmentManager(),
                            AnswerRecommendDialog::class.java.getSimpleName()
                        )
                        // 记录订单ID
                        view.presenter.recommendDialogKey =
                            data.orderId
                        PreferenceStore().putString(
                            "recommend_dialog_shown",
                            data.orderId!!
                        )
                    }
                }
            }
        } else {
            onError(key, code, msg)
        }
    }

    override fun onComplete(key: String) {
        checkGuard()
    }

    override fun onError(key: String, code: Int, msg: String) {
        checkGuard()
    }

    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }
}
