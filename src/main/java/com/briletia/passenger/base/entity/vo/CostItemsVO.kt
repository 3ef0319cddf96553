/*
 * Holds one fare cost line with its item name, amount, deductible flag, adjusted fare, colour flag
 * and earlier cost. It can be sent between Android components as a Parcel, or built from a
 * CostItemsEntity. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Several entry points, including the isDeductible getter, first run checkGuardState.
 */
package com.briletia.passenger.base.entity.vo

import android.os.Parcel
import android.os.Parcelable
import com.briletia.passenger.base.entity.CostItemsEntity
import guard.GuardState

/**
 * Runs the shared guard hook: reports while a known state is set, otherwise clears the pending hook.
 */
private fun checkGuardState() {
    if (GuardState.pending != null) {
        // Only the five strings "0" to "4" call report. Any other state, null included, clears
        // pending under the lock, so later calls skip the whole check.
        when (GuardState.state) {
            "0", "1", "2", "3", "4" -> GuardState.pending.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.pending = null
            }
        }
    }
}

class CostItemsVO(var item: String?, var cost: String?, colored: Boolean?) : Parcelable {


    /**
     * sort is written to and read from the parcel, but createFrom never copies it, so it stays 0
     * there.
     */
    var sort: Int = 0
    var isDeductible: Boolean = false
        get() {
            checkGuardState()
            return field
        }
    var adjustFare: String? = null
    var colored: Boolean? = colored
    var preCost: String? = null


    constructor() : this(null, null, null)

    /**
     * Starts from all-null fields, then overwrites them one by one in write order. If a read is
     * added or moved without the same change in writeToParcel, every later field is read from the
     * wrong bytes.
     */
    constructor(parcel: Parcel) : this(null, null, null) {
        sort = parcel.readInt()
        item = parcel.readString()
        cost = parcel.readString()
        isDeductible = parcel.readByte() != 0.toByte()
        adjustFare = parcel.readString()
        // 0 = null, 1 = true, anything else = false
        val coloredByte = parcel.readByte()
        colored = if (coloredByte == 0.toByte()) null else coloredByte == 1.toByte()
        preCost = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        checkGuardState()
        parcel.writeInt(sort)
        parcel.writeString(item)
        parcel.writeString(cost)
        parcel.writeByte((if (isDeductible) 1 else 0).toByte())
        parcel.writeString(adjustFare)
        // Uses three states to match the reader: null writes 0, true writes 1 and false writes 2.
        // For example, colored = false writes 2, which reads back as false.
        parcel.writeByte((if (colored == null) 0 else if (colored == true) 1 else 2).toByte())
        parcel.writeString(preCost)
    }

    override fun describeContents(): Int {
        checkGuardState()
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CostItemsVO> = object : Parcelable.Creator<CostItemsVO> {
            override fun createFromParcel(parcel: Parcel): CostItemsVO {
                checkGuardState()
                return CostItemsVO(parcel)
            }

            override fun newArray(size: Int): Array<CostItemsVO?> {
                checkGuardState()
                return arrayOfNulls(size)
            }
        }


        @JvmStatic
        fun createFrom(entity: CostItemsEntity): CostItemsVO {
            checkGuardState()
            var vo = CostItemsVO()
            vo.item = entity.item
            vo.cost = entity.cost
            vo.isDeductible = entity.isDeductible
            vo.adjustFare = entity.adjustFare
            // The entity's color field fills colored.
            vo.colored = entity.color
            vo.preCost = entity.preCost
            return vo
        }
    }


}
