/*
 * Keeps up to five recently selected passengers in a PreferenceStore under one fixed key that,
 * unlike the contact list, does not include the login token, and tracks a current passenger in
 * memory only. The history list is loaded lazily on first use. addToHistory and removeFromHistory
 * change it in place and then write the whole list back. getHistory serves the in-memory copy
 * before reading the store. clear empties both the memory state and the stored entry.
 */
package app.business.contact

import android.text.TextUtils
import app.callback2.ServiceRouter
import f.j.init.AppContext
import guard.GuardState
import app.util2.PreferenceStore
import com.google.gson.reflect.TypeToken
import com.briletia.passenger.base.entity.vo.PassengerVO
import io.reactivex.Observable

class PassengerHistory {
    companion object {
        var instance: PassengerHistory? = null
            get() {
                if (field == null) {
                    field = PassengerHistory()
                }
                return field
            }
            private set
    }

    var localCache: PreferenceStore? = PreferenceStore()

    @JvmField
    var history: MutableList<PassengerVO>? = null

    /**
     * Never written to the store, so it is lost when the instance is.
     */
    var currentPassenger: PassengerVO? = null

    fun clear() {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // Nulling history makes the next read go back to the store, which has just been given
        // null.
        currentPassenger = null
        history = null

        if (localCache == null) {
            localCache = PreferenceStore(AppContext.getContext())
        }
        localCache!!.putList("UserLocalSource#HISTORY_PASSENGERVO", null)
    }

    fun addToHistory(passenger: PassengerVO?) {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // A null passenger returns before anything is loaded or written.
        if (passenger == null) return
        if (localCache == null) {
            localCache = PreferenceStore(AppContext.getContext())
        }
        if (history == null) {
            history = localCache!!.getList(
                "UserLocalSource#HISTORY_PASSENGERVO",
                object : TypeToken<MutableList<PassengerVO>>() {
                }.getType()
            )
        }
        // This empty list stays in history even when the checks below stop the add without saving.
        if (history == null) {
            history = ArrayList()
        }
        if (passenger.mobile == null) {
            return
        }
        if (TextUtils.isEmpty(ServiceRouter.getUserMobile())) {
            return
        }
        // A passenger whose mobile is the logged-in user's own is never recorded.
        if ((passenger.mobile != null && !TextUtils.isEmpty(ServiceRouter.getUserMobile()) && passenger.mobile == ServiceRouter.getUserMobile())) return
        var i = 0
        while (i < history!!.size) {
            // A stored entry without a mobile stops the whole add, so the new passenger is not
            // recorded.
            if (history!!.get(i).mobile == null) {
                return
            }
            // A mobile already in the list leaves the list unchanged; the existing entry keeps its
            // position and is not moved to the front.
            if ((passenger.mobile != null && (passenger.mobile == history!!.get(i).mobile))) {
                return
            }
            i++
        }
        history!!.add(0, passenger)
        // Caps the list at five: with five entries, the new passenger goes to index 0 and the old
        // last entry, now at index 5, is dropped.
        if (history!!.size > 5) {
            history!!.removeAt(5)
        }
        localCache!!.putList("UserLocalSource#HISTORY_PASSENGERVO", history)
    }

    /**
     * Removes every entry whose mobile equals the argument, saves the list and emits "1".
     */
    fun removeFromHistory(mobile: String?): Observable<String> {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        if (localCache == null) {
            localCache = PreferenceStore(AppContext.getContext())
        }
        if (history == null) {
            history = localCache!!.getList(
                "UserLocalSource#HISTORY_PASSENGERVO",
                object : TypeToken<MutableList<PassengerVO>>() {
                }.getType()
            )
        }

        // A null stored list means there is nothing to remove.
        if (history == null) {
            return Observable.just("1")
        }
        val it: MutableIterator<PassengerVO> = history!!.iterator()
        while (it.hasNext()) {
            val passenger: PassengerVO = it.next()
            // A null mobile throws NullPointerException as soon as the list has an entry; with an
            // empty list nothing is thrown.
            if (mobile!! == passenger.mobile) {
                it.remove()
            }
        }

        localCache!!.putList("UserLocalSource#HISTORY_PASSENGERVO", history)
        return Observable.just("1")
    }

    /**
     * Emits the live list object, not a copy.
     */
    fun getHistory(): Observable<MutableList<PassengerVO>> {
        if (history != null) {
            return Observable.just(history!!)
        } else {
            if (localCache == null) {
                localCache = PreferenceStore(AppContext.getContext())
            }
            history = localCache!!.getList(
                "UserLocalSource#HISTORY_PASSENGERVO",
                object : TypeToken<MutableList<PassengerVO>>() {
                }.getType()
            )
            if (history != null) {
                return Observable.just(history!!)
            }
        }
        // With nothing stored, this completes without emitting anything, and history stays null,
        // so the next call reads the store again.
        return Observable.empty()
    }

}
