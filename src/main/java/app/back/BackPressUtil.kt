/*
 * Routes a back press through nested fragments. findActiveHandler walks down child fragment
 * managers to the innermost resumed, shown, user-visible BackPressible. onBackPressed offers the
 * press to that handler, then to each parent fragment in turn until one returns true. When no
 * handler is left, it pops the activity's back stack or finishes the activity.
 */
package app.back

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

fun onBackPressed(activity: FragmentActivity, current: BackPressible?) {
    if (current == null) {
        // Pops only while more than one entry remains, so a single entry is never popped and the
        // activity finishes instead.
        if (activity.supportFragmentManager.backStackEntryCount > 1) {
            try {
                activity.supportFragmentManager.popBackStackImmediate()
            } catch (_: Exception) {
            }
        } else {
            ActivityCompat.finishAfterTransition(activity)
        }
        return
    }
    val handled = current.onBackPressedImpl()
    if (handled) return
    val fragment = (current as Fragment).parentFragment
    onBackPressed(activity, fragment as? BackPressible)
}

fun findActiveHandler(manager: FragmentManager): BackPressible? {
    return findActiveHandlerIn(manager, null)
}

fun findActiveHandlerIn(
    manager: FragmentManager,
    current: BackPressible?
): BackPressible? {
    val fragments = manager.fragments
    // Scans from the last fragment in the list, so the topmost qualifying fragment is picked, and
    // returns the deepest match or current when none qualifies.
    for (index in fragments.indices.reversed()) {
        val fragment = fragments[index]
        if (fragment is BackPressible) {
            if (fragment.isResumed &&
                !fragment.isHidden &&
                fragment.userVisibleHint
            ) {
                return findActiveHandlerIn(fragment.childFragmentManager, fragment)
            }
        }
    }
    return current
}
