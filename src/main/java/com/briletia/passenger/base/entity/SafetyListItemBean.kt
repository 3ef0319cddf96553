/*
 * Holds one safety-list row (code, icon, text fields, url and two flags) and carries it across
 * Android components through a Parcel. The four public constructors all lead into the
 * nine-argument one, which fills any omitted titleDesc, tag or rightTitle with an empty string and
 * sets isEnable to false. None of the constructors sets isShowMore, so a new bean keeps true.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because a
 * Parcel gives values back by position. Reading either flag, writing, describing and both CREATOR
 * calls first check the shared PendingRequestHolder state through checkPendingRequest.
 */
package com.briletia.passenger.base.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
class SafetyListItemBean : Parcelable {
    var code = 0
    var icon = 0
    var title: String? = null
    var titleDesc: String? = null
    var tag: String? = null
    var subTitle: String? = null
    var rightTitle: String? = null
    var url: String? = null
    var isShowMore = true
        get() {
            checkPendingRequest()
            return field
        }

    var isEnable = false
        get() {
            checkPendingRequest()
            return field
        }

    /**
     * Example: (3, 7, "A", "B", "u") gives titleDesc "", tag "", rightTitle "" and isEnable false.
     */
    constructor(code: Int, icon: Int, title: String?, subTitle: String?, url: String?) : this(code, icon, title, "", subTitle, url) {}

    constructor(code: Int, icon: Int, title: String?, titleDesc: String?, subTitle: String?, url: String?) : this(code, icon, title, titleDesc, "", subTitle, "", url, false) {}

    constructor(code: Int, icon: Int, title: String?, titleDesc: String?, tag: String?, subTitle: String?, url: String?) : this(code, icon, title, titleDesc, tag, subTitle, "", url, false) {}

    /**
     * Sets every field except isShowMore; isEnable keeps its default setter, so only reading it
     * runs the check.
     */
    constructor(code: Int, icon: Int, title: String?, titleDesc: String?, tag: String?, subTitle: String?, rightTitle: String?, url: String?, isEnable: Boolean) {
        this.code = code
        this.icon = icon
        this.title = title
        this.titleDesc = titleDesc
        this.subTitle = subTitle
        this.tag = tag
        this.rightTitle = rightTitle
        this.url = url
        this.isEnable = isEnable
    }

    constructor(`in`: Parcel) {
        code = `in`.readInt()
        icon = `in`.readInt()
        title = `in`.readString()
        titleDesc = `in`.readString()
        // subTitle comes before tag here, just as in writeToParcel; swapping them on one side only
        // would put each value in the other's field.
        subTitle = `in`.readString()
        tag = `in`.readString()
        rightTitle = `in`.readString()
        url = `in`.readString()
        // Each flag takes one byte, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        isEnable = `in`.readByte().toInt() != 0
        isShowMore = `in`.readByte().toInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        checkPendingRequest()
        dest.writeInt(code)
        dest.writeInt(icon)
        dest.writeString(title)
        dest.writeString(titleDesc)
        dest.writeString(subTitle)
        dest.writeString(tag)
        dest.writeString(rightTitle)
        dest.writeString(url)
        dest.writeByte((if (isEnable) 1 else 0).toByte())
        dest.writeByte((if (isShowMore) 1 else 0).toByte())
    }

    /**
     * Returns 0, so no special objects such as file descriptors are declared.
     */
    override fun describeContents(): Int {
        checkPendingRequest()
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SafetyListItemBean> = object : Parcelable.Creator<SafetyListItemBean> {
            override fun createFromParcel(`in`: Parcel): SafetyListItemBean {
                checkPendingRequest()
                return SafetyListItemBean(`in`)
            }

            override fun newArray(size: Int): Array<SafetyListItemBean?> {
                checkPendingRequest()
                return arrayOfNulls(size)
            }
        }

        // Reports to the pending request in modes "0" to "4"; otherwise drops it
        private fun checkPendingRequest() {
            // With no pending request there is nothing to report or clear, so the caller goes on
            // at once.
            if (PendingRequestHolder.pending == null) return
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.pending!!.record(arrayOf(1))
                    return
                }
            }
            // Any other mode clears the request under the holder's lock, and later checks then
            // stop at the null test until a new request is set.
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
    }
}
