/*
 * Describes one safety-center button: a resource id for its icon, a title, whether it can be
 * tapped and the address it opens. It implements Parcelable so instances can travel in Intents or
 * Bundles. writeToParcel writes the four fields, the Parcel constructor reads them back in the
 * same order, and CREATOR builds instances on the receiving side.
 */
package com.briletia.passenger.base.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import guard.PendingRequestHolder

/**
 * 安全中心bean
 */
@Keep
class SafetyBtnListItemBean : Parcelable {

    /**
     *资源文件名
     */
    var icon: Int = 0

    /**
     * 按钮标题
     */
    var title: String? = null

    /**
     * 是否允许点击 true ：点击，false : 不点击
     */
    private var isEnable: Boolean = false

    /**
     * 按钮点击跳转地址
     */
    var url: String? = null

    /**
     * The no-argument form leaves icon at 0, title and url null and the button disabled.
     */
    constructor() {}

    constructor(
        pos: Int,
        icon: Int,
        title: String?,
        isEnable: Boolean,
        url: String?
    ) {
        this.icon = icon
        this.title = title
        this.isEnable = isEnable
        this.url = url
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (icon, title, enabled byte,
     * url); reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) {
        icon = parcel.readInt()
        title = parcel.readString()
        // The enabled flag travels as a byte: writeToParcel writes 1 or 0, and any nonzero value
        // reads back as true.
        isEnable = parcel.readByte().toInt() != 0
        url = parcel.readString()
    }

    fun isEnable(): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        return isEnable
    }

    fun setEnable(enable: Boolean) {
        isEnable = enable
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        parcel.writeInt(icon)
        parcel.writeString(title)
        parcel.writeByte((if (isEnable) 1 else 0).toByte())
        parcel.writeString(url)
    }

    /**
     * Returns 0 because the bean carries no file descriptors.
     */
    override fun describeContents(): Int {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SafetyBtnListItemBean> =
            object : Parcelable.Creator<SafetyBtnListItemBean> {
                override fun createFromParcel(parcel: Parcel): SafetyBtnListItemBean {
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
                        }
                    }
                    return SafetyBtnListItemBean(parcel)
                }

                // Returns an array of the requested size filled with nulls for the framework to
                // populate.
                override fun newArray(size: Int): Array<SafetyBtnListItemBean?> {
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
                        }
                    }
                    return arrayOfNulls<SafetyBtnListItemBean>(size)
                }
            }
    }
}
