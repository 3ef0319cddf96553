package com.briletia.passenger.cynetia.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import guard.GuardState

@Keep
class ShareConfigEntity(
) : Parcelable {

    /**
     * productLine, productLineName and config go through the parcel, in this order.
     */
    var productLine: String? = null
    var productLineName: String? = null
    var config: List<ShareCityEntity>? = null

    /**
     * Fields are read in the order writeToParcel writes them: productLine first, then
     * productLineName, then the config list.
     */
    constructor(parcel: Parcel) : this() {
        productLine = parcel.readString()
        productLineName = parcel.readString()
        config = parcel.createTypedArrayList(ShareCityEntity)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Guard hook: report while a known mode is set, otherwise detach the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // This order must match the Parcel constructor; a mismatch silently swaps the values.
        parcel.writeString(productLine)
        parcel.writeString(productLineName)
        parcel.writeTypedList(config)
    }

    override fun describeContents(): Int {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // No file descriptors are written, so the flag stays zero.
        return 0
    }

    /**
     * The CREATOR name is how Android looks up the factory when it rebuilds this class from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<ShareConfigEntity> {
        override fun createFromParcel(parcel: Parcel): ShareConfigEntity {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return ShareConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<ShareConfigEntity?> {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return arrayOfNulls(size)
        }
    }
}
