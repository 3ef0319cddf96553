/*
 * Drives the withdraw-application call for the ApplyDetailPresenter's view. onStart shows loading
 * and onComplete hides it. onError shows a fixed long failure toast. onSuccess with code 200 shows
 * the success string, returns RESULT_OK with refresh_apply_list set to true, marks the cached
 * progress as status 6 and rebinds it. A success with any other code is sent on to onError. Every
 * callback first runs the StateHolder hook, and the view steps are skipped when the presenter has
 * no view.
 */
package applydetail

import android.app.Activity
import android.content.Intent
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showLongText
import app.util2.showShortText
import com.briletia.passenger.module.enterprise.user.applydetail.ApplyDetailPresenter
import com.briletia.passenger.module.entrance.R
import state.StateHolder

open class CancelApplyCallback(@JvmField val presenter: ApplyDetailPresenter) : NetCallback<String> {
    /**
     * Pairs with the showLoading in onStart, and does nothing if the view has been detached in
     * between.
     */
    override fun onComplete(tag: String) {
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.dismissLoading()
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
        // Skipped when the view is gone. The code and message are ignored, so every failure shows
        // the same text.
        presenter.view ?: return
        PassengerUtils.showLongText("撤回失败，请稍后再试")
    }

    override fun onStart(tag: String) {
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.showLoading()
        }
    }

    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }

        // Second pass of the hook, which does nothing if the first pass cleared the listener.
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
        if (presenter.view != null) {
            if (code == 200) {
                // Captured once so that the toast, the result and the rebind all use the same view
                // instance.
                val fragment = presenter.view!!
                // A third pass of the same hook.
                if (StateHolder.listener != null) {
                    when (StateHolder.mode) {
                        "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                        else -> synchronized(StateHolder.lock) {
                            StateHolder.listener = null
                        }
                    }
                }
                PassengerUtils.showShortText(fragment.resources.getString(R.string.apply_detail_dialog_cancel_success))
                // The result is set only while the fragment is attached to an activity. The extra
                // is returned with RESULT_OK to whatever started that activity.
                if (fragment.activity != null) {
                    val intent = Intent()
                    intent.putExtra("refresh_apply_list", true)
                    fragment.activity!!.setResult(Activity.RESULT_OK, intent)
                }
                // applyProgress must be non-null here, or the non-null assertion throws. Status 6
                // is written to the cached object rather than refetched, and bindProgress redraws
                // from it.
                fragment.applyProgress!!.status = 6
                fragment.bindProgress(fragment.applyProgress)
            } else {
                // Example: a success callback with code 500 lands here, runs the hook again and
                // shows the fixed failure toast.
                onError(tag, code, message)
            }
        }
    }
}
