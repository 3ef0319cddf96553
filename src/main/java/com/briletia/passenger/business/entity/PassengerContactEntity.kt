/*
 * Carries a contact's name and number and moves them across Android Parcels. writeToParcel writes
 * name and then number. CREATOR.createFromParcel reads them back through the Parcel constructor,
 * and readFromParcel fills an existing object in the same order. Equality and hashing rest on
 * number alone, so two contacts with one number but different names compare equal. Every method
 * except hashCode, and neither constructor, first consults the shared PendingRequestHolder,
 * submitting or clearing its pending entry by mode.
 */
package com.briletia.passenger.business.entity

import android.os.Parcel
import android.os.Parcelable

import guard.PendingRequestHolder

/**
 * 乘客联系人实体
 */
open class PassengerContactEntity : Parcelable {

    var name: String? = null
    var number: String? = null

    constructor()

    override fun equals(`object`: Any?): Boolean {
        // 模式为 0~4 时提交记录，否则清空 pending
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (this === `object`) {
            return true
        }
        if (`object` !is PassengerContactEntity) {
            return false
        }
        val linkEntity = `object`
        // Two contacts with null numbers compare equal, which matches hashCode mapping a null
        // number to 0.
        return number == linkEntity.number
    }

    override fun hashCode(): Int {
        return number?.hashCode() ?: 0
    }

    /**
     * Fills an existing instance. The reads must follow the name-then-number order that
     * writeToParcel uses, or the two values swap.
     */
    fun readFromParcel(parcel: Parcel) {
        // 模式为 0~4 时提交记录，否则清空 pending
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        name = parcel.readString()
        number = parcel.readString()
    }

    /**
     * Unlike readFromParcel, this constructor does not touch PendingRequestHolder, so on the
     * CREATOR path the check runs only in createFromParcel.
     */
    constructor(`in`: Parcel) {
        name = `in`.readString()
        number = `in`.readString()
    }

    override fun describeContents(): Int {
        // 模式为 0~4 时提交记录，否则清空 pending
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // 模式为 0~4 时提交记录，否则清空 pending
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        dest.writeString(name)
        dest.writeString(number)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PassengerContactEntity> = object : Parcelable.Creator<PassengerContactEntity> {
            override fun createFromParcel(`in`: Parcel): PassengerContactEntity {
                // 模式为 0~4 时提交记录，否则清空 pending
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                return PassengerContactEntity(`in`)
            }

            override fun newArray(size: Int): Array<PassengerContactEntity?> {
                // 模式为 0~4 时提交记录，否则清空 pending
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                // Entries start as null, and the caller fills them when reading an array of
                // contacts.
                return arrayOfNulls(size)
            }
        }
    }
}
