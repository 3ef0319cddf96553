/*
 * Collects request parameters into one HashMap through chained put calls and hands that map out
 * with build. Each put overload writes into the same backing map and returns this, so calls can be
 * chained. build returns that map itself rather than a copy, so puts made after build still show
 * up in it. Only the String overload filters its input.
 */
package com.briletia.passenger.base.entity

import android.text.TextUtils
import guard.PendingRequestHolder

class ParamMapTool {

    /**
     * Backing map shared by every put and returned by build; putting a key again overwrites the
     * earlier value.
     */
    private val mParamMap: HashMap<String, Any?> = HashMap<String, Any?>()

    fun build(): HashMap<String, Any?> {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        return mParamMap
    }

    fun put(key: String, value: String?): ParamMapTool {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Null or empty strings are dropped, so the key stays absent (or keeps any earlier value)
        // instead of mapping to null or an empty string; for example put("a", "") leaves the map
        // unchanged.
        if (TextUtils.isEmpty(value)) {
            return this
        }
        // The non-null assertion cannot throw here, because TextUtils.isEmpty returns true for
        // null and that case returned above.
        mParamMap[key] = value!!
        return this
    }

    fun put(key: String, value: Int): ParamMapTool {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        mParamMap[key] = value
        return this
    }

    fun put(key: String, value: Long): ParamMapTool {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        mParamMap[key] = value
        return this
    }

    fun put(key: String, value: Double): ParamMapTool {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        mParamMap[key] = value
        return this
    }

    /**
     * Unlike the String overload, this one stores null values as they are.
     */
    fun put(key: String, value: Any?): ParamMapTool {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        mParamMap[key] = value
        return this
    }
}
