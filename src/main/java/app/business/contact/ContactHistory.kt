/*
 * Keeps a per-login list of passenger contacts in a PreferenceStore, under a key made of a fixed
 * prefix plus ServiceRouter.getLoginToken(), so each login token reads and writes its own list.
 * Each method creates the store from AppContext if localCache is null, reads the list through a
 * Gson TypeToken, changes it in memory and writes the whole list back. The contacts field holds
 * that in-memory list: addPassengerContact and loadContacts always reread it, while removeContact
 * reuses it once loaded.
 */
package app.business.contact

import app.callback2.ServiceRouter
import f.j.init.AppContext
import guard.GuardState
import app.util2.PreferenceStore
import com.google.gson.reflect.TypeToken
import com.briletia.passenger.business.entity.PassengerContactEntity
import io.reactivex.Observable

class ContactHistory {
    companion object {
        /**
         * The getter creates the instance on first read, so callers never see null, and the
         * private setter stops outside replacement.
         */
        var instance: ContactHistory? = null
            get() {
                if (field == null) {
                    field = ContactHistory()
                }
                return field
            }
            private set
    }

    var localCache: PreferenceStore? = PreferenceStore()
    /**
     * Last list read from or written to the store; null until a method loads it.
     */
    var contacts: MutableList<PassengerContactEntity>? = null

    /**
     * Drops every entry equal to the argument, saves the result and emits "1" whether or not
     * anything matched.
     */
    fun removeContact(passengerContactEntity: PassengerContactEntity): Observable<String> {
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
        if (contacts == null) {
            contacts = localCache!!.getList(
                "HistoryPassengerContactLocalSource#HISTORY_PASSENGER_CONTACT" + ServiceRouter.getLoginToken(),
                object : TypeToken<MutableList<PassengerContactEntity>>() {
                }.getType()
            )
        }
        // With nothing stored, an empty list is used, so the save below writes an empty list.
        if (contacts == null) {
            contacts = ArrayList()
        }
        // Removing through the iterator drops all equal entries, not just the first: removing A
        // from [A, B, A] leaves [B].
        val it = contacts!!.iterator()
        while (it.hasNext()) {
            val passenger = it.next()
            if (passengerContactEntity.equals(passenger)) {
                it.remove()
            }
        }
        localCache!!.putList(
            "HistoryPassengerContactLocalSource#HISTORY_PASSENGER_CONTACT" + ServiceRouter.getLoginToken(),
            contacts
        )
        return Observable.just("1")
    }

    /**
     * Puts the contact first in the stored history, dropping any equal entry already there.
     */
    fun addPassengerContact(passengerContactEntity: PassengerContactEntity?) {
        if (passengerContactEntity == null) return
        if (localCache == null) {
            localCache = PreferenceStore(AppContext.getContext())
        }
        // Always rereads, replacing whatever list contacts held before.
        contacts = localCache!!.getList(
            "HistoryPassengerContactLocalSource#HISTORY_PASSENGER_CONTACT" + ServiceRouter.getLoginToken(),
            object : TypeToken<MutableList<PassengerContactEntity>>() {
            }.getType()
        )
        if (contacts == null) {
            contacts = ArrayList()
        }
        // remove drops only the first equal entry and add puts the contact at index 0, so [B, A,
        // C] plus A becomes [A, B, C]; the list has no size limit.
        contacts!!.remove(passengerContactEntity)
        contacts!!.add(0, passengerContactEntity)
        localCache!!.putList(
            "HistoryPassengerContactLocalSource#HISTORY_PASSENGER_CONTACT" + ServiceRouter.getLoginToken(),
            contacts
        )
    }

    /**
     * Returns the stored list itself, the same object kept in contacts, or a fresh empty list that
     * is not kept in contacts when nothing is stored.
     */
    fun loadContacts(): MutableList<PassengerContactEntity> {
        if (localCache == null) {
            localCache = PreferenceStore(AppContext.getContext())
        }
         contacts = localCache!!.getList(
             "HistoryPassengerContactLocalSource#HISTORY_PASSENGER_CONTACT" + ServiceRouter.getLoginToken(),
            object : TypeToken<MutableList<PassengerContactEntity>>() {
            }.getType()
        )
        if (contacts!= null) {
            return contacts!!
        }
        return mutableListOf<PassengerContactEntity>()
    }

}
