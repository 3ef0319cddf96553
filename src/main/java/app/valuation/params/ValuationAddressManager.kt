/*
 * Holds the origin, destination and pass-through addresses used for valuation, as one shared
 * instance returned by getInstance. The origin and destination getters create an empty
 * AddressEntity when they read a null value, so readers never receive null, and that includes
 * addresses. toString reads the raw fields and leaves them untouched. reset clears the destination
 * and the pass list but keeps the origin.
 */
package app.valuation.params

import app.log.logDefault
import guard.PendingRequestHolder
import com.briletia.passenger.service.entity.AddressEntity

class ValuationAddressManager {
    val tag =
        app.util.CommonHelper.newStringBuilder("t3log_valuation_").append(this::class.java.simpleName).toString()

    // Raw values; toString reads these without creating defaults
    private var originAddressEntity: AddressEntity? = null
    private var destAddressEntity: AddressEntity? = null

    /**
     * Setting null is allowed. The next read then replaces it with a new empty entity and logs
     * that it was null.
     */
    var originAddress: AddressEntity?
        get() {
            if (originAddressEntity == null) {
                logDefault(tag, "mOriginAddressEntity is null")
                originAddressEntity = AddressEntity()
            }
            return originAddressEntity
        }
        set(originAddress) {
            logDefault(tag, "setOriginAddress $originAddress")
            originAddressEntity = originAddress
        }
    var destAddress: AddressEntity?
        get() {
            if (destAddressEntity == null) {
                logDefault(tag, "mDestAddressEntity is null")
                destAddressEntity = AddressEntity()
            }
            return destAddressEntity
        }
        set(destAddress) {
            logDefault(tag, "setDestAddress $destAddress")
            destAddressEntity = destAddress

        }
    /**
     * When a different list is assigned, the setter first empties the old list in place, so anyone
     * still holding the old list sees it empty. Assigning the same list keeps its contents.
     */
    var passAddresses: MutableList<AddressEntity> = ArrayList()
        set(newPassAddresses) {
            if (field !== newPassAddresses) {
                field!!.clear()
            }
            if (newPassAddresses != null) {
                field = newPassAddresses
            }
        }

    /**
     * Reads through the getters, so calling this fills any null origin or destination with an
     * empty entity.
     */
    val addresses: Array<AddressEntity?>
        get() = arrayOf(originAddress, destAddress)

    override fun toString(): String {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        return app.util.CommonHelper.newStringBuilder("ValuationAddressManager{").append("TAG='").append(tag).append('\'')
            .append(", mOriginAddressEntity=").append(originAddressEntity).append(", mDestAddressEntity=")
            .append(destAddressEntity).append(", mPassAddressSource=").append(passAddresses).append('}').toString()
    }

    /**
     * Example: origin A, dest B and passes [P] become origin A, dest null (read back as an empty
     * entity) and a fresh empty pass list. The old list is cleared as well.
     */
    fun reset() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        destAddress = null
        val newList = ArrayList<AddressEntity>()
        passAddresses.clear()
        passAddresses = newList
    }

    /**
     * INSTANCE is built the first time InstanceHolder is accessed, which getInstance triggers. All
     * callers then share that one instance.
     */
    object InstanceHolder {
        val INSTANCE = ValuationAddressManager()
    }

    companion object {
        @JvmStatic
        fun getInstance(): ValuationAddressManager {
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                return InstanceHolder.INSTANCE
        }

    }
}
