/*
 * Holds one selectable car type (name, image, seat count, explanation, starting price,
 * pre-discount price and a selected flag) and passes it between Android components as a
 * Parcelable. writeToParcel writes eight values in a fixed order, and the Parcel constructor reads
 * them back in that same order, so CREATOR can rebuild an equal object. Adding, removing or
 * reordering a field means changing both sides together, or later values land in the wrong
 * properties. The selected flag is private, read through isSelected and changed through
 * setSelected.
 */
package com.briletia.passenger.module.brivitia.data

import android.os.Parcel
import android.os.Parcelable

import com.briletia.passenger.base.entity.BaseEntity

import guard.GuardState

/**
 * The empty primary constructor is needed because the Parcel constructor delegates to this()
 * before filling the fields.
 */
class CarTypeEntity() : BaseEntity(), Parcelable {

    var carId: String? = null
    /**
     * 车型名称
     */
    var typeName: String? = null
    /**
     * 车型图片
     */
    var image: String? = null
    /**
     * 座位数
     */
    var seatNum: String? = null
    /**
     * 说明
     */
    var explain: String? = null
    /**
     * 车型起步价信息
     */
    var price: String? = null
    /**
     * 是否选中
     */
    private var isSelected: Boolean = false
    /**
     * 该车型优惠前的价格
     */
    var originalCost: String? = null

    /**
     * Called by CREATOR.createFromParcel; each read must match the position of the matching write
     * in writeToParcel, since a Parcel carries no field names.
     */
    constructor(parcel: Parcel) : this() {
        carId = parcel.readString()
        typeName = parcel.readString()
        image = parcel.readString()
        seatNum = parcel.readString()
        explain = parcel.readString()
        price = parcel.readString()
        // The boolean travels as one byte, and any nonzero byte reads as true, so the 1 or 0
        // written by writeToParcel round-trips exactly.
        isSelected = parcel.readByte() != 0.toByte()
        originalCost = parcel.readString()
    }

    /**
     * Gives public read access to the private flag; the value only changes through setSelected or
     * when unparcelled.
     */
    fun isSelected(): Boolean {
        // 模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return isSelected
    }

    fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    /**
     * The order of these writes is the wire format that the Parcel constructor reads back; for
     * example, typeName is always the second string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        parcel.writeString(carId)
        parcel.writeString(typeName)
        parcel.writeString(image)
        parcel.writeString(seatNum)
        parcel.writeString(explain)
        parcel.writeString(price)
        // Writes 1 for true and 0 for false, matching the nonzero test on the reading side.
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(originalCost)
    }

    /**
     * A result of 0 means the parcel holds no special objects such as file descriptors; every
     * field here is a String or a byte.
     */
    override fun describeContents(): Int {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is where
     * Android looks up the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<CarTypeEntity> {
        override fun createFromParcel(parcel: Parcel): CarTypeEntity {
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.reporter = null
                    }
                }
            }
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.reporter = null
                    }
                }
            }
            // Builds the object through the Parcel constructor, which reads the fields in
            // writeToParcel's order.
            return CarTypeEntity(parcel)
        }

        override fun newArray(size: Int): Array<CarTypeEntity?> {
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.reporter = null
                    }
                }
            }
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.reporter = null
                    }
                }
            }
            // The slots start as null; the Parcel machinery fills them afterwards with
            // createFromParcel.
            return arrayOfNulls(size)
        }
    }
}
