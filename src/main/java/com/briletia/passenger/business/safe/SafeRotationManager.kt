/*
 * Keeps one shared registry of safety rotation entities, keyed by business line id, and answers
 * lookups against it. putSafeRotationListEntity stores an entity under the decimal string of its
 * id, or removes it when given null. isLoadedSafeRotationData reports that entity's loaded flag.
 * getDataByBusinessLineAndRouteNode reads the entity's dataMap under the route node's string form
 * and returns a copy of the strings found there.
 */
package com.briletia.passenger.business.safe

import com.briletia.passenger.business.safe.entity.SafeRotationListEntity
import guard.GuardState

class SafeRotationManager private constructor() {

    /**
     * Keys are written only as "$businessId" and read back with toInt(), so every key parses to
     * the same Int that was stored.
     */
    private val mRotationMap: HashMap<String, SafeRotationListEntity> = HashMap()

    companion object {

        // @JvmField puts these on the companion as static fields that Java callers read directly,
        // with no getter.
        @JvmField
        val TYPE_TRIP_NODE_BEFORE = 0

        @JvmField
        val TYPE_TRIP_NODE_CALLER = 1

        @JvmField
        val TYPE_TRIP_NODE_NOW = 2

        @JvmField
        val TYPE_TRIP_NODE_BEHIND = 3

        @JvmStatic
        fun getInstance(): SafeRotationManager {
            // When a guard is present, modes "0" to "4" run its check with argument 1. Any other
            // mode clears the guard under GuardState.lock, so later calls skip this block.
            if (GuardState.guard != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.guard = null
                    }
                }
            }
            return Holder.instance
        }
    }

    /**
     * The JVM builds the holder's instance only on first access, under class-initialisation
     * locking, so getInstance never makes a second manager.
     */
    private object Holder {
        val instance = SafeRotationManager()
    }

    /**
     * Scans every key and compares it numerically, returning the first matching entity's dataMap.
     * An unknown business line yields an empty map rather than null.
     */
    private fun getDataByBusinessLine(businessLine: Int): Map<String, Array<String>>? {
        for (key in mRotationMap.keys) {
            if (businessLine == key.toInt()) {
                mRotationMap[key]?.let {
                    return it.dataMap
                }
            }
        }
        return HashMap()
    }

    /**
     * For example, businessId 5 and routeNode 2 read dataMap["2"] of the entity stored under "5".
     * The result is always a fresh list, empty when either lookup misses.
     */
    fun getDataByBusinessLineAndRouteNode(businessId: Int, routeNode: Int): MutableList<String> {
        val dataList = mutableListOf<String>()
        val dataMap = getDataByBusinessLine(businessId)
        if (dataMap != null && dataMap.isNotEmpty()) {
            dataMap["$routeNode"]?.let {
                dataList.addAll(it)
            }
        }
        return dataList
    }

    private fun hasExistBusinessLine(businessLine: Int): Boolean {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        for (item in mRotationMap.keys) {
            if (businessLine == item.toInt()) {
                return true
            }
        }
        return false
    }

    fun isLoadedSafeRotationData(businessId: Int): Boolean {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        var safeEntity: SafeRotationListEntity? = null
        for (key in mRotationMap.keys) {
            if (businessId == key.toInt()) {
                safeEntity = mRotationMap[key]
                break
            }
        }
        // False both when no entity is stored for the id and when the stored one is not yet
        // loaded.
        return safeEntity?.isLoaded ?: false
    }

    /**
     * For example, id 7 maps to key "7". A non-null entity replaces any earlier one for that id.
     */
    fun putSafeRotationListEntity(businessId: Int, safeRotationListEntity: SafeRotationListEntity?) {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard!!.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        when (safeRotationListEntity) {
            null -> mRotationMap.remove("$businessId")
            else -> mRotationMap["$businessId"] = safeRotationListEntity
        }
    }

}
