/*
 * Registers an ARouter service that implements IBusinessArouterService by forwarding to the
 * PassengerHistory singleton. History calls map to its list methods, while addPassenger and
 * getPassenger only set and read the in-memory current passenger. selectPassenger records a
 * passenger in the stored history but does not make it current. refreshData, handleEvent, init and
 * resetPassenger run only the GuardState check and change no passenger state.
 */
package app.business.contact

import android.content.Context
import guard.GuardState
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.baselib.router.IBusinessArouterService
import io.reactivex.Observable

/**
 * Callers look up this service by exactly this path string.
 */
@Route(path = "/business/sevice")
class PassengerRouterService : IBusinessArouterService {

    init {
        hashCode()
    }

    /**
     * Removes every history entry with this mobile; the emitted value is always "1".
     */
    override fun fetchPhoneCode(mobile: String?): Observable<String> {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        return PassengerHistory.instance!!.removeFromHistory(mobile)
    }

    /**
     * The result may complete empty when no history is stored.
     */
    override fun getPassengerList(): Observable<MutableList<PassengerVO>> {
        return PassengerHistory.instance!!.getHistory()
    }

    /**
     * Never returns null despite the nullable type; it completes empty when no passenger is
     * current.
     */
    override fun getPassenger(): Observable<PassengerVO>? {
        val current = PassengerHistory.instance!!.currentPassenger
        return if (current != null) Observable.just(current) else Observable.empty()
    }

    /**
     * Sets only the in-memory current passenger and does not add it to the history; passing null
     * clears it.
     */
    override fun addPassenger(passengerVO: PassengerVO?) {
        PassengerHistory.instance!!.currentPassenger = passengerVO
    }

    override fun clearHistory() {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // Clears both the current passenger and the stored history.
        PassengerHistory.instance!!.clear()
    }

    override fun selectPassenger(passengerVO: PassengerVO?) {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // Subject to every addToHistory filter, such as a null or own mobile, a duplicate, or the
        // five-entry cap.
        PassengerHistory.instance!!.addToHistory(passengerVO)
    }

    override fun refreshData() {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
    }

    override fun handleEvent(event: Any?) {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
    }

    /**
     * The context argument is ignored; the store is built later from AppContext when first needed.
     */
    override fun init(context: Context?) {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
    }

    /**
     * Does not clear the current passenger; addPassenger(null) or clearHistory does that.
     */
    override fun resetPassenger() {
        // known guard mode: report to the monitor; otherwise detach it
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
    }
}
