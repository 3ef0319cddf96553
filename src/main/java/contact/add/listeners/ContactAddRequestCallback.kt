/*
 * Handles the add-contact request's result, setting the confirm button to LOADING in onStart and
 * back to ENABLE in onComplete. On a 200 response it reads the share flag and trip from
 * ContactAddFragment's companion, opens the trip-sharing screen when sharing is on, then returns
 * RESULT_OK and finishes the activity. Any other code goes to onError, which passes the message to
 * PassengerUtils.showShortText.
 */
package contact.add.listeners

import android.app.Activity
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.business.cynetia.T3CyneTiaActivity
import com.briletia.passenger.base.view.CommonPurpleLoadingButton
import com.briletia.passenger.usercenter.setting.contact.add.T3ContactAddPresenter

class ContactAddRequestCallback(
    private val presenter: T3ContactAddPresenter?,
    private val button: CommonPurpleLoadingButton?
) : NetCallback<Any> {
    override fun onStart(requestTag: String) {
        button?.setBtnState(CommonPurpleLoadingButton.LoadingBtnState.LOADING)
    }

    override fun onSuccess(requestTag: String, code: Int, data: Any?, message: String) {
        // A 200 with no attached view is treated like a failure code: it reaches onError and
        // finishes nothing.
        if (code == 200 && presenter!!.view != null) {
            val fragment: ContactAddFragment =
                presenter.view as ContactAddFragment
            val activity: Activity? = fragment.getActivity()
            // cyneTia is the static flag set in initView2 and flipped by the toggle; tripUuid may
            // be null when the screen was not opened from a trip.
            if (ContactAddFragment.cyneTia && activity != null) {
                // 分享行程
                T3CyneTiaActivity.startAction(activity, ContactAddFragment.tripUuid)
            }
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        } else {
            onError(requestTag, code, message)
        }
    }

    override fun onError(requestTag: String, errorCode: Int, errorMessage: String) {
        PassengerUtils.showShortText(errorMessage)
    }

    override fun onComplete(requestTag: String) {
        button?.setBtnState(CommonPurpleLoadingButton.LoadingBtnState.ENABLE)
    }
}
