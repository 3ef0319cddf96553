/*
 * Requests the pick-up times that can be chosen and hands them to the confirm fragment's card
 * view. onStart shows a loading indicator, onComplete hides it, and onSuccess passes the entity on
 * only for code 200. Any other code is routed to onError, which builds a default time window so
 * the card always receives a list. Every callback first runs the same GuardState check: when a
 * current value is set, modes "0" to "4" report an array holding 1, and any other mode clears it
 * under GuardState.lock.
 */
package app.passenger.contact

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.getTimeAfterMinutes
import com.briletia.passenger.baselib.data.entity.AvailableSelectTimeEntity
import com.briletia.passenger.business.passenger.PassengerContactConfirmPresenter
import guard.GuardState

class AvailableTimeCallback(val presenter: PassengerContactConfirmPresenter) : NetCallback<AvailableSelectTimeEntity> {
    override fun onStart(tag: String) {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        // The loading text appears only when the view exists and isAdded returns true; a null view
        // skips it.
        if (presenter.view?.isAdded() == true) {
            presenter.view?.showLoadingWithText("")
        }
    }
    override fun onSuccess(tag: String, code: Int, result: AvailableSelectTimeEntity?, msg: String) {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        // The result may be null, and a null entity is still passed to setPickTimeList on code
        // 200.
        val entity = result as AvailableSelectTimeEntity?
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        // A non-200 code goes to onError even when a result arrived, and msg becomes the error
        // text there.
        if (code == 200) {
            if (presenter.view != null) {
                (presenter.view as PassengerConfirmFragment).cardView.setPickTimeList(entity)
            }
        } else {
            onError(tag, code, msg)
        }
    }

    override fun onError(tag: String, code: Int, error: String) {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        // 请求失败时使用默认的可预约时间
        val select = AvailableSelectTimeEntity()
        // The default start is whatever getTimeAfterMinutes returns for 35, and the end is the
        // fixed 4320L.
        select.start = PassengerUtils.getTimeAfterMinutes(35)
        select.end = 4320L
        if (presenter.view != null) {
            (presenter.view as PassengerConfirmFragment).cardView.setPickTimeList(select)
        }
    }

    override fun onComplete(tag: String) {
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        // Runs whenever the view is non-null, even if onStart skipped showing the loading text.
        presenter.view?.dismissLoading()
    }
}
