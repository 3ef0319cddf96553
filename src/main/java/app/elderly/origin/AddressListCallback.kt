/*
 * Handles the network result of an address list request for the elderly origin picker. Each
 * returned item gets the caller's city and area codes, a distance from the presenter and a
 * recommended-point flag set from its recommendType, and the list is then sorted, filtered and
 * passed to the view as history addresses. Every callback first runs the same guard block on
 * PendingRequestHolder.GuardState, and onSuccess runs it twice. Non-200 codes and failures both
 * end in onError, which shows a null list, and nothing reaches the view when presenter.view is
 * null.
 */
package app.elderly.origin

import com.briletia.passenger.module.entity.AddressElderlyList
import com.briletia.passenger.module.selectaddress.elderlycar.origin.SelectOriginElderlyPresenter
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import guard.PendingRequestHolder
import java.util.Collections

/**
 * cityCode and adCode are copied onto every returned item and replace whatever the response held
 * in those fields.
 */
internal class AddressListCallback(
    private val presenter: SelectOriginElderlyPresenter,
    private val cityCode: String,
    private val adCode: String
) : NetCallback<AddressElderlyList> {

    override fun onStart(tag: String) {
        // Release the pending guard request for known states, otherwise clear it
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            // A non-null pendingRequest whose state is outside "0" to "4" is dropped rather than
            // released, and the lock covers only that clearing write, not the null check above it.
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, data: AddressElderlyList?, msg: String) {
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        val addressList = data as AddressElderlyList?
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        // With a null view the whole result is dropped: onError is not called and nothing is
        // shown.
        if (presenter.view != null) {
            if (code == 200) {
                if (addressList != null && addressList.list != null) {
                    for (item in addressList.list) {
                        item.cityCode = cityCode
                        item.adCode = adCode
                        item.distance = SelectOriginElderlyPresenter.calcDistance(presenter, item.latlng)
                        // Only recommendType 5 clears the flag, so an item with type 5 gets false
                        // and one with type 3 or any other value gets true.
                        item.isPerRecomPoint = !(item.recommendType == 5)
                    }
                    if (addressList.list != null) {
                        // Sorting comes before filterAddresses, so the filter sees items already
                        // ordered by DistanceComparator, which uses the distances set in the loop
                        // above.
                        Collections.sort(addressList.list, DistanceComparator)
                    }
                    AppCommonUtils.filterAddresses(addressList.list)
                    (presenter.view as SelectOriginElderlyFragment).showHistoryAddresses(addressList.list)
                } else {
                    (presenter.view as SelectOriginElderlyFragment).showHistoryAddresses(null)
                }
            } else {
                // Any code other than 200 counts as a failure, even if data came back, and the
                // view is shown a null list.
                onError(tag, code, msg)
            }
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        if (presenter.view != null) {
            (presenter.view as SelectOriginElderlyFragment).showHistoryAddresses(null)
        }
    }
}
