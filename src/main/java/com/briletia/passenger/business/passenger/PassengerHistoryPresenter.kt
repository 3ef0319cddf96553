/*
 * Loads the passenger contacts stored in ContactHistory, logs how many there are, and pushes the
 * list to PassengerHistoryActivity.initPassenger while the view is attached. The lifecycle
 * overrides only run the PendingRequestHolder check and then defer to BasePresenter.
 */
package com.briletia.passenger.business.passenger

import androidx.lifecycle.LifecycleOwner
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.business.entity.PassengerContactEntity
import app.business.contact.ContactHistory
import app.util2.JsonUtils2
import guard.PendingRequestHolder
import app.log.logDefault
import javax.inject.Inject

class PassengerHistoryPresenter @Inject constructor(activity: PassengerHistoryActivity) : BasePresenter<PassengerHistoryActivity>(activity) {

    /**
     * The !! throws a NullPointerException if ContactHistory.instance is null. A null contact list
     * is logged as 0, and initPassenger then leaves the screen as it was. The activity ignores the
     * returned list.
     */
    fun loadHistoryPassenger(): List< PassengerContactEntity>? {
        val contactEntities = ContactHistory.instance!!.loadContacts()
        // Only the number of stored contacts is written to the default log on every load.
        logDefault(
                "PassengerContactPresenter",
                "获取本地历史乘车人: " + (contactEntities?.size ?: 0)
        )

        // The view can be null once the presenter is detached. In that case the contacts are still
        // loaded and returned, but nothing is shown.
        if (view != null) {
            view!!.initPassenger(contactEntities)
        }

        return contactEntities
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // While a guard state is pending, record the hit for known modes; otherwise release it.
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onDestroy(owner)
    }

    /**
     * As in onDestroy, the guard check runs before super, so it happens even if the base class
     * throws.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.record(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onResume(owner)
    }

}
