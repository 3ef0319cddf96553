/*
 * Validates and submits a new passenger from the express passenger form. On click it runs the
 * shared pending-state step, then checks login, mobile presence, mobile format, name presence, and
 * that the mobile is not the user's own. The first failing check is shown as a short toast. Only
 * when all checks pass does it build a PassengerVO, hand it to the presenter's business router to
 * select and add, and close the activity. The tracking events are sent on every click, valid or
 * not.
 */
package app.valuation.expresspass

import android.text.TextUtils
import android.view.View
import guard.PendingRequestHolder
import app.callback2.ServiceRouter
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.showShortToast
import app.util2.PhoneValidator
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.pass.ExpressPassActivity

internal class PassSubmitClickListener(private val activity: ExpressPassActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Known mode: hand the pending state a value; otherwise clear it under the lock
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Runs the same step a second time. If the first pass submitted, guardState is still set,
        // so submit runs again here. If the first pass cleared the state, this block is skipped.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The checks run in order and stop at the first failure. For example, a logged-out user
        // with an empty form sees only the login message.
        if(!ServiceRouter.isLoggedIn()){
            PassengerUtils.showShortToast(R.string.t3_un_login)
        }else if(CommonHelper.isTextEmpty(activity.mobileInput)){
            PassengerUtils.showShortToast(R.string.no_set_passanger_mobile)
        }else if(!PhoneValidator.isPhoneNumber(activity.mobileInput.text.toString().trim())){
            PassengerUtils.showShortToast(R.string.please_input_valid_mobile)
        }else if(TextUtils.isEmpty(activity.passengerNameInput.text.toString().trim())){
            PassengerUtils.showShortToast(R.string.no_set_passanger_name)
        }else if(ServiceRouter.getUserMobile() != null && activity.mobileInput.text.toString().trim() == ServiceRouter.getUserMobile()){
            PassengerUtils.showShortToast(R.string.passanger_is_self)
        }else{
            // The name is stored trimmed; the mobile is stored as typed, without trimming.
            val passengerVO = PassengerVO()
            passengerVO.name = activity.passengerNameInput.text.toString().trim()
            passengerVO.mobile = activity.mobileInput.text.toString()
            val presenter = activity.presenter
            // A third run of the step, only on the valid path, just before the router calls.
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // If businessRouter is null, neither select nor add happens, yet the activity still
            // finishes.
            presenter.businessRouter?.selectPassenger(passengerVO)
            activity.presenter.businessRouter?.addPassenger(passengerVO)
            // The screen closes only after a successful submit. On any failed check the form stays
            // open for correction.
            activity.finish()
        }
        // Sent on every click whatever the outcome, including failed validation.
        TrackDataAPI.instance().track("02", "0199.013.001.001")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
