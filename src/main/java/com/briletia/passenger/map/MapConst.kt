/*
 * Defines map constants: two source-only annotations for int parameters or fields holding source
 * or spot types, a shared ready flag, and helpers that turn a spot type into a source type and
 * apply a source type to a list of address entities.
 */
package com.briletia.passenger.map

import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

object MapConst {
    /**
     * 地址数据来源类型
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FIELD
    )
    annotation class SourceType

    /**
     * Poi类型
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.FIELD
    )
    annotation class SpotType

    /**
     * Static field shared with Java callers; isReady returns its current value.
     */
    @JvmField
    var ready = false

    @JvmStatic
    fun toSourceType(spotType: Int): Int {
        // 模式有效时通知监听者，否则清除监听
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Spot types 1, 2, 4, 5, 7 and 9 map to source type 6, so spotType 5 returns 6.
        if (listOf(1, 2, 4, 5, 7, 9).contains(spotType)) {
            return 6
        }
        // Types 3, 6 and 10 map to 4; any other value, such as 0 or 8, falls through to 0.
        if (listOf(3, 6, 10).contains(spotType)) {
            return 4
        }
        return 0
    }

    @JvmStatic
    fun applySourceType(data: List<AddressEntity?>?, @SourceType type: Int) {
        // A null or empty list does nothing; null entries are skipped, and each other item's
        // sourceType is overwritten in place.
        if (data == null || data.size == 0) {
            return
        }
        for (item in data) {
            if (item != null) {
                item.sourceType = type
            }
        }
    }

    @JvmStatic
    fun isReady(): Boolean {
        // 模式有效时通知监听者，否则清除监听
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        return ready
    }
}
