/*
 * Holds a named map block whose id is exposed through the Block interface and which can be passed
 * between Android components as a Parcelable. The name and id travel as two strings. writeToParcel
 * and the parcel constructor write and read them in the same order. Each Parcelable entry point
 * and toString first runs the same GuardState check. If a callback is set, modes "0" to "4" report
 * arrayOf(1), and any other mode clears the callback under GuardState.lock, so later calls skip
 * the check.
 */
package com.briletia.passenger.map.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.map.polygon.Block
import guard.GuardState

@Keep
class CustomBlock : Parcelable, Block {
    var blockName: String? = null
    /**
     * Set only by the parcel constructor here, and read through getBlockId.
     */
    private var blockId: String? = null

    override fun getBlockId(): String? = blockId

    /**
     * Leaves both the name and the id null.
     */
    constructor()

    /**
     * Reads the name, then the id, which is the order writeToParcel writes them; swapping either
     * side would swap the two values.
     */
    constructor(parcel: Parcel) : super() {
        blockName = parcel.readString()
        blockId = parcel.readString()
    }

    override fun describeContents(): Int {
        // 守卫：模式为 0~4 时上报，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Zero, since the parcel holds only strings and no special objects.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        parcel.writeString(blockName)
        parcel.writeString(blockId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomBlock> {
            override fun createFromParcel(parcel: Parcel): CustomBlock {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                return CustomBlock(parcel)
            }

            override fun newArray(size: Int): Array<CustomBlock?> {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // Every slot starts null, so size 3 gives [null, null, null].
                return arrayOfNulls(size)
            }

        }
    }

    override fun toString(): String {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The id is printed under the label blockUuid, and a null name prints as the text null,
        // e.g. CustomBlock{blockName='null', blockUuid='b1'}.
        return "CustomBlock{" +
                "blockName='" + blockName + '\''.toString() +
                ", blockUuid='" + blockId + '\''.toString() +
                '}'.toString()
    }

}
