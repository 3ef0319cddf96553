package app.enterprise.sort2

import android.text.TextUtils
import app.common.AppCommonUtils
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseRuleUIEntity
import guard.GuardState

/**
 * Orders EnterpriseRuleUIEntity items by createTime, newest first; any other element type fails
 * the cast with ClassCastException.
 */
class CreateTimeComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Report to the guard listener for a known mode, otherwise detach it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        val entity1 = o1 as EnterpriseRuleUIEntity
        val entity2 = o2 as EnterpriseRuleUIEntity
        // The same guard check is repeated once both casts have succeeded.
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        val t1 = AppCommonUtils.nonNull(entity1.getCreateTime())
        val t2 = AppCommonUtils.nonNull(entity2.getCreateTime())
        // Newer create times come first
        val t1Long = if (TextUtils.isDigitsOnly(t1)) t1.toLongOrNull() else null
        val t2Long = if (TextUtils.isDigitsOnly(t2)) t2.toLongOrNull() else null
        if (t1Long != null && t2Long != null) {
            // Equal times return 0. For example, "200" against
            // "100" gives -1, which puts 200 first.
            return t2Long.compareTo(t1Long)
        }
        // Times that are not numeric sort after numeric ones and are equal to each other.
        return when {
            t1Long != null -> -1
            t2Long != null -> 1
            else -> 0
        }
    }
}
