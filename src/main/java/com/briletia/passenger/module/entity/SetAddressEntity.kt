/*
 * Bundles a trip's origin, destination and optional list of pass-through points, and implements
 * Serializable. The no-argument constructor fills origin and destination with new AddressEntity
 * objects, while the other constructors store exactly what they are given, nulls included.
 * toString joins all three parts, using listsValue to render the points.
 */
package com.briletia.passenger.module.entity

import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import java.io.Serializable

class SetAddressEntity : Serializable{
    private var mOriginAddress: AddressEntity? = null
    private var mDestAddress: AddressEntity? = null
    private var mPassPointAddressLists: List<AddressEntity?>? = null

    /**
     * Here the pass-point list stays null, so listsValue renders " null ".
     */
    constructor() {
        this.mOriginAddress = AddressEntity()
        this.mDestAddress = AddressEntity()
    }

    constructor(mOriginAddress: AddressEntity?) {
        this.mOriginAddress = mOriginAddress
    }

    constructor(mOriginAddress: AddressEntity?, mDestAddress: AddressEntity?) {
        this.mOriginAddress = mOriginAddress
        this.mDestAddress = mDestAddress
    }

    constructor(mOriginAddress: AddressEntity?, mDestAddress: AddressEntity?, mPassPointAddressLists: List<AddressEntity?>?) {
        this.mOriginAddress = mOriginAddress
        this.mDestAddress = mDestAddress
        this.mPassPointAddressLists = mPassPointAddressLists
    }

    /**
     * This gives " null " for a null list; otherwise it gives the count followed directly by each
     * title on its own line, so points titled A and B give "2A\nB\n". A null entry throws
     * NullPointerException at address!!.
     */
    private val listsValue: String
        get() {
            val builder = StringBuilder()
            if (null == mPassPointAddressLists)
                return " null "

            builder.append(mPassPointAddressLists!!.size)
            for (address in mPassPointAddressLists!!) {
                builder.append(address!!.addressTitle).append("\n")
            }
            return builder.toString()
        }

    fun getDestAddress(): AddressEntity? {
        return mDestAddress
    }

    fun getOriginAddress(): AddressEntity? {
        return mOriginAddress
    }

    fun getPassPointAddressLists(): List<AddressEntity?>? {
        return mPassPointAddressLists
    }

    fun setDestAddress(mDestAddress: AddressEntity?) {
        this.mDestAddress = mDestAddress
    }

    fun setOriginAddress(mOriginAddress: AddressEntity?) {
        this.mOriginAddress = mOriginAddress
    }

    /**
     * This uses only indexes 0 and 1; a shorter array throws ArrayIndexOutOfBoundsException, and
     * any extra elements are ignored.
     */
    fun setOriginDestAddress(entitys: Array<AddressEntity?>) {
        mOriginAddress = entitys[0]
        mDestAddress = entitys[1]
    }

    fun setPassPointAddressLists(mPassPointAddressLists: List<AddressEntity?>?) {
        this.mPassPointAddressLists = mPassPointAddressLists
    }

    override fun toString(): String {
        // notify the guard callback for a known mode, otherwise clear it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // A null origin or destination prints as null, and each part starts on a new line.
        return "mOriginAddress " + (if (mOriginAddress != null) mOriginAddress!!.toString() else null) +
                "\nmDestAddress " + (if (mDestAddress != null) mDestAddress!!.toString() else null) +
                "\nmPassPointAddressLists \n" + listsValue
    }
}
