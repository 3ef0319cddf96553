/*
 * A Parcelable route-node entity with nine string fields and one int field. The Parcel constructor
 * and writeToParcel must use the same field order, because CREATOR rebuilds each node through that
 * constructor. Every Parcelable entry point runs the PendingRequestHolder check before doing its
 * own work.
 */
package com.briletia.passenger.module.brivitia.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.briletia.passenger.base.entity.BaseEntity
import guard.PendingRequestHolder

@Keep
open class ExpressTripRouteNodeEntity : BaseEntity, Parcelable {

    var type: String? = null

    var routeNode: String? = null

    var link: String? = null

    var buttonText: String? = null

    /**
     * 链接标题
     */
    var linkTitle: String? = null

    /**
     * 图片地址
     */
    var img: String? = null

    var page = 0

    /**
     * 订单编号
     */
    var orderUuid: String? = null

    /**
     * 地址编码
     */
    var adCode: String? = null

    var tripPoint: String? = null

    companion object {
        const val STATUS_RECEPTION = 1
        const val STATUS_DRIVING = 2

        /**
         * JvmField exposes CREATOR as a static field, because Android's Parcelable support looks
         * it up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExpressTripRouteNodeEntity?> =
            object : Parcelable.Creator<ExpressTripRouteNodeEntity?> {
                override fun createFromParcel(parcel: Parcel): ExpressTripRouteNodeEntity {
                    // Reports to the pending state while the mode is known, otherwise drops the state
                    if (PendingRequestHolder.state != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.state = null
                            }
                        }
                    }
                    // This second check runs only when the first one left the state set. So a set
                    // state in mode "0" to "4" is reported twice for each created node.
                    if (PendingRequestHolder.state != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.state = null
                            }
                        }
                    }
                    return ExpressTripRouteNodeEntity(parcel)
                }

                // The same check runs twice here as in createFromParcel before the array is built.
                override fun newArray(size: Int): Array<ExpressTripRouteNodeEntity?> {
                    if (PendingRequestHolder.state != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.state = null
                            }
                        }
                    }
                    if (PendingRequestHolder.state != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.state = null
                            }
                        }
                    }
                    // Returns an array of the requested size with every slot null.
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Leaves every field at its default: the strings are null and page is 0.
     */
    constructor() {}
    /**
     * Reads fields in exactly the order writeToParcel writes them. Reading out of order would
     * shift every later value, for example reading page's int from a string slot.
     */
    constructor(parcel: Parcel) {
        type = parcel.readString()
        routeNode = parcel.readString()
        link = parcel.readString()
        buttonText = parcel.readString()
        linkTitle = parcel.readString()
        img = parcel.readString()
        page = parcel.readInt()
        orderUuid = parcel.readString()
        adCode = parcel.readString()
        tripPoint = parcel.readString()
    }

    /**
     * Runs the same check once before writing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        parcel.writeString(type)
        parcel.writeString(routeNode)
        parcel.writeString(link)
        parcel.writeString(buttonText)
        parcel.writeString(linkTitle)
        parcel.writeString(img)
        // page is the only int, written between img and orderUuid; the constructor reads it at
        // that same position.
        parcel.writeInt(page)
        parcel.writeString(orderUuid)
        parcel.writeString(adCode)
        parcel.writeString(tripPoint)
    }

    override fun describeContents(): Int {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }
}
