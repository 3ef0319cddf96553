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
        if (TextUtils.isDigitsOnly(t1) && TextUtils.isDigitsOnly(t2)) {
            val t1Long = t1.toLong()
            val t2Long = t2.toLong()
            // Equal times also return -1, so this never returns 0. For example, "200" against
            // "100" gives -1, which puts 200 first.
            return if (t1Long >= t2Long) -1 else 1
        }
        // If either time is not all digits the result is -1, whatever the order of the arguments.
        return -1
    }
}
