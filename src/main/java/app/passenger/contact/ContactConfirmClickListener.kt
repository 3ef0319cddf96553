/*
 * Validates the phone and name typed into the contact card and saves them as the presenter's
 * passenger contact. It then stores the contact through the router service and ContactHistory, and
 * hands it to the fragment's confirm listener. The pending-request block in PendingRequestHolder
 * runs before the fields are read, again after reading them, and once more before the listener is
 * notified.
 */
package app.passenger.contact

import android.text.TextUtils
import android.view.View
import app.business.contact.ContactHistory
import app.util2.PassengerUtils
import app.util2.showShortToast
import app.util2.PhoneValidator
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.baselib.router.IBusinessArouterService
import com.briletia.passenger.business.entity.PassengerContactEntity
import guard.PendingRequestHolder

/**
 * The fragment supplies the presenter and the contactCardView that hold the input.
 */
internal class ContactConfirmClickListener(val view: PassengerContactFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 检查挂起状态：模式为 0~4 时上报，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val presenter = view.presenter
        val phone = view.contactCardView.getMobile()
        val name = view.contactCardView.getName()
        // After the first block, pending is either still set (modes "0" to "4") or already null.
        // So this repeat either reports again or does nothing.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // getMobile must return non-null here, or the !! throws. The phone check runs first, so an
        // invalid phone together with an over-long name shows only the phone toast.
        if (!PhoneValidator.isPhoneNumber(phone!!)) {
            PassengerUtils.showShortToast(R.string.please_input_valid_mobile)
        } else if (!TextUtils.isEmpty(name) && name!!.length > 20) {
            PassengerUtils.showShortToast(R.string.passenger_name_too_long_tip)
        } else {
            // The entity is created lazily so the next two assignments have a target. An existing
            // entity is reused, and its number and name are overwritten.
            if (presenter.passengerContact == null) {
                presenter.passengerContact = PassengerContactEntity()
            }
            presenter.passengerContact!!.number = phone
            presenter.passengerContact!!.name = name

            //保存联系人信息
            ARouter.getInstance()
                .navigation(IBusinessArouterService::class.java)
                .addPassenger(PassengerVO(name!!, phone!!))

            //保存联系人(手机号)
            val passengerContactHistory = ContactHistory.instance!!
            // This is the same object the presenter holds, so the history entry and the listener
            // receive identical data.
            val contact = presenter.passengerContact
            passengerContactHistory.addPassengerContact(contact)
            // The listener is notified only while the presenter still has a view, and
            // confirmListener must then be set.
            if (presenter.view != null) {
                val fragmentView = presenter.view!!
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                fragmentView.confirmListener!!.onConfirmClick(presenter.passengerContact)
            }
        }
        // The click is tracked on every path, including the ones that stop at a validation toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
