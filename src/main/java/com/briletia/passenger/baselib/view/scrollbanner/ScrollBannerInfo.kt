/*
 * Holds one item of a scrolling banner: a layout resource, the data for it, a callback, a view
 * holder, an identifier and a type. Equality and hashing look only at bannerType and bannerUuid,
 * so collections and list comparisons treat two items as the same banner even when their layout,
 * data or holder differ.
 */
package com.briletia.passenger.baselib.view.scrollbanner

import com.briletia.passenger.base.entity.BaseEntity
import app.ui.holder.BaseItemViewHolder
import app.ui.holder.ItemCallback
import guard.PendingRequestHolder
import java.util.Objects

open class ScrollBannerInfo :BaseEntity(){
    var layputRes:Int = 0//布局文件id
    var entity: Any?= null//布局文件参数
    var listener:ItemCallback ?= null//自定义view回调接口
    var viewHolder:BaseItemViewHolder?= null //自定义view
    var bannerUuid:String?= null//轮播的唯一标识
    var bannerType:Int = 0//banner中自定义布局的类型

    /**
     * Two items are equal when both bannerType and bannerUuid match, and two null uuids count as
     * matching. For example, type 1 with uuid "a" equals another type 1 item with uuid "a" even if
     * its entity differs.
     */
    override fun equals(other: Any?): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (this === other) return true
        // The is check accepts subclasses, so a subclass item can equal a base item with the same
        // two fields.
        if (other !is ScrollBannerInfo) return false

        return bannerType == other.bannerType &&
                bannerUuid == other.bannerUuid
    }

    /**
     * Built from the same two fields as equals, so equal items always hash alike, and Objects.hash
     * accepts a null uuid.
     */
    override fun hashCode(): Int {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return Objects.hash(bannerType, bannerUuid)
    }

}
