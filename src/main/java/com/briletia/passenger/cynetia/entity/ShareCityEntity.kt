/*
 * Carries one city's share settings as five nullable strings and moves them through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must change together. CREATOR builds instances from a parcel
 * through that constructor and creates arrays of a given size. Each Parcelable method first runs
 * the GuardState check before it does its work.
 */
package com.briletia.passenger.cynetia.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import guard.GuardState

@Keep
class ShareCityEntity() : Parcelable {

    var cityCode: String? = null
    var cityName: String? = null
    var availableDate: String? = null
    var availableAge: String? = null
    var availableSex: String? = null

    /**
     * Reads cityCode, cityName, availableDate, availableAge and availableSex in that order. A
     * field written as null comes back as null from readString.
     */
    constructor(parcel: Parcel) : this() {
        cityCode = parcel.readString()
        cityName = parcel.readString()
        availableDate = parcel.readString()
        availableAge = parcel.readString()
        availableSex = parcel.readString()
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
        // This order must match the Parcel constructor, because swapping two writes would silently
        // swap those values on read.
        parcel.writeString(cityCode)
        parcel.writeString(cityName)
        parcel.writeString(availableDate)
        parcel.writeString(availableAge)
        parcel.writeString(availableSex)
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
        // Returns zero, which marks no special contents such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareCityEntity> {
        override fun createFromParcel(parcel: Parcel): ShareCityEntity {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return ShareCityEntity(parcel)
        }

        override fun newArray(size: Int): Array<ShareCityEntity?> {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // Returns size empty slots, so a size of 3 gives [null, null, null].
            return arrayOfNulls(size)
        }
    }
}
