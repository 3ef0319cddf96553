/*
 * Carries a safety tip's type, title, uuid and routePlanUuid, built directly or restored from an
 * Android Parcel. writeToParcel and the Parcel constructor handle one int and then three strings
 * in the same order, and that order must match because values come back by position. Writing,
 * describing and both CREATOR calls first run checkPendingRequest against the shared
 * PendingRequestHolder state. Constructors and field access skip that check.
 */
package com.briletia.passenger.base.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
class SafetyTipEntity : Parcelable {
    var type = 0
    var title: String? = null
    var uuid: String? = null
    var routePlanUuid: String? = null

    /**
     * Reads in the order writeToParcel writes, and a null string written there comes back as null.
     */
    constructor(`in`: Parcel) {
        type = `in`.readInt()
        title = `in`.readString()
        uuid = `in`.readString()
        routePlanUuid = `in`.readString()
    }

    constructor(type: Int, title: String?, uuid: String?, routePlanUuid: String?) {
        this.type = type
        this.title = title
        this.uuid = uuid
        this.routePlanUuid = routePlanUuid
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        checkPendingRequest()
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(uuid)
        dest.writeString(routePlanUuid)
    }

    override fun describeContents(): Int {
        checkPendingRequest()
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SafetyTipEntity> = object : Parcelable.Creator<SafetyTipEntity> {
            override fun createFromParcel(`in`: Parcel): SafetyTipEntity {
                checkPendingRequest()
                return SafetyTipEntity(`in`)
            }

            // Returns size empty slots for the framework to fill, and creates no entities here.
            override fun newArray(size: Int): Array<SafetyTipEntity?> {
                checkPendingRequest()
                return arrayOfNulls(size)
            }
        }

        // Reports to the pending request in modes "0" to "4"; otherwise drops it
        private fun checkPendingRequest() {
            if (PendingRequestHolder.pending == null) return
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.pending!!.record(arrayOf(1))
                    return
                }
            }
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
    }
}
