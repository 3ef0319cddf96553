/*
 * Keeps one AppPlatform per ShareMediaType, filled once when the object is first used by walking
 * every value of the enum. AppPlatform equality and hashing rest only on its type, so two
 * instances with the same type but different names are equal and collide as map keys or set
 * members. Each of its overrides runs the GuardState check before it computes its result.
 */
package app.share

import guard.GuardState
import com.briletia.passenger.share.platform.ShareMediaType
import java.util.HashMap

object AppPlatformRegistry {

    /**
     * Keyed by media type. The map is a plain mutable HashMap, so it has no synchronization of its
     * own.
     */
    val platforms = HashMap<ShareMediaType, AppPlatform>()

    init {
        val mediaTypes = ShareMediaType.values()
        for (type in mediaTypes) {
            var app = AppPlatform(type)
            platforms[type] = app
        }
    }

    class AppPlatform(val type: ShareMediaType) {
        /**
         * name is not part of equals, hashCode or toString, and it stays null until it is set from
         * outside.
         */
        var name:String? = null

        override fun equals(other: Any?): Boolean {
            // Known modes report to the guard, any other mode clears it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            if (this === other) return true
            if (other !is AppPlatform) return false

            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return type.hashCode()
        }

        override fun toString(): String {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return "AppPlatform(type=$type)"
        }

    }



}
