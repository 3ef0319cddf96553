/*
 * Carries an alarm location (order id, province, city, address and GPS coordinates) between
 * Android components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: four strings, then latitude and longitude as doubles. Changing the
 * order on one side only would put values into the wrong fields. Every Parcelable entry point
 * first runs the same GuardState check as the presenter before doing its own work.
 */
package com.briletia.passenger.safety.entity

import android.os.Parcel
import android.os.Parcelable
import guard.GuardState

class AlarmLocationEntity : Parcelable {

    var orderUuid: String? = null
    var province: String? = null
    var city: String? = null
    var address: String? = null
    /**
     * Both coordinates default to 0.0, so an entity that was never filled in looks the same as a
     * real point at 0,0.
     */
    var gpsLatitude: Double = 0.0
    var gpsLongitude: Double = 0.0

    /**
     * The companion is named CREATOR so that Android finds it as the static Parcelable.Creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<AlarmLocationEntity> {
        override fun createFromParcel(parcel: Parcel): AlarmLocationEntity {
            // 守护回调：标志为已知值时通知回调，否则解除回调
            if (GuardState.callback != null) {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return AlarmLocationEntity(parcel)
        }

        override fun newArray(size: Int): Array<AlarmLocationEntity?> {
            if (GuardState.callback != null) {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // Gives the framework a size-length array of nulls to fill.
            return arrayOfNulls(size)
        }
    }

    constructor()

    /**
     * Starts from the empty constructor, then overwrites every default with a value read from the
     * parcel.
     */
    constructor(parcel: Parcel) : this() {
        orderUuid = parcel.readString()
        province = parcel.readString()
        city = parcel.readString()
        address = parcel.readString()
        gpsLatitude = parcel.readDouble()
        gpsLongitude = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        parcel.writeString(orderUuid)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeDouble(gpsLatitude)
        parcel.writeDouble(gpsLongitude)
    }

    override fun describeContents(): Int {
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // No file descriptors are written, so the content flags are 0.
        return 0
    }
}
