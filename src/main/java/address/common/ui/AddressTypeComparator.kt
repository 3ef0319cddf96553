/*
 * Orders addresses by ascending type, so updateAddresses in CommonAddressAdapter gets type 0
 * before type 1. Each comparison also settles the pending request first.
 */
package address.common.ui

import guard.PendingRequestHolder
import com.briletia.passenger.service.entity.AddressEntity

object AddressTypeComparator : Comparator<AddressEntity?> {
    override fun compare(o1: AddressEntity?, o2: AddressEntity?): Int {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // Both arguments must be non-null; type 0 against type 1 gives -1, so type 0 sorts first.
        return o1!!.type - o2!!.type
    }
}
