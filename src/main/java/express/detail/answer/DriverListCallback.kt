/*
 * Turns a list of string uuids from a network response into plan times for
 * DalraVanAnswerPresenter. A code of 200 with a non-empty list and a view attached is the only
 * case that does work. It takes the order's origin, maps each uuid through SpotCoordinateFunction
 * on the io scheduler, and collects the results into one list on the main thread for
 * presenter.applyPlanTimes. Failures in that chain go to ErrorConsumer. An empty list or a missing
 * view instead sends null to applyPlanTimes. The subscription is held in presenter.disposables.
 * Every callback method begins with the PendingRequestHolder check, and onStart, onError and
 * onComplete do nothing more.
 */
package express.detail.answer

import app.common.AppCommonUtils
import app.factory.LocationRepository
import app.net.callback.NetCallback
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import guard.PendingRequestHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DriverListCallback(val presenter: DalraVanAnswerPresenter) : NetCallback<List<String?>> {
    override fun onSuccess(tag: String, code: Int, data: List<String?>?, msg: String) {
        // Hands the pending request on for modes "0".."4", otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val uuids = data as List<String?>?
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Any code other than 200 ends here with no applyPlanTimes call and no user feedback.
        if (code == 200) {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }

            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            // A null or empty list and a detached view are handled alike: the presenter receives
            // null, not an empty list.
            if (AppCommonUtils.isEmptyCollection(uuids) || presenter.view == null) {
                presenter.applyPlanTimes(
                    null
                )
                return
            }
            // The view must be a DalraVanAnswerFragment and its orderDetail non-null, or the cast
            // or !! throws.
            val source = (presenter.view as DalraVanAnswerFragment).extendDelegate
                .orderDetail!!.run {
                    // The order's origin latitude and longitude form the single source point
                    // passed along with every uuid.
                    T3LatLng(originLat, originLng)
                }
            // toList emits once, after every mapped observable completes. If any of them fails, no
            // list is delivered and ErrorConsumer is called. flatMap does not keep the uuid order
            // when the inner observables emit asynchronously.
            presenter.disposables.add(Observable.fromIterable(uuids!!)
                .flatMap(SpotCoordinateFunction(LocationRepository(), source))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(presenter::applyPlanTimes, ErrorConsumer(presenter)))
        }
    }

    /**
     * A failed request gives no loading change or message here; only the pending check runs.
     */
    override fun onError(tag: String, code: Int, errMsg: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    /**
     * No loading indicator is shown for this request, unlike the create-order and equity
     * callbacks.
     */
    override fun onStart(tag: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }
}
