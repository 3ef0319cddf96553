/*
 * Adds fragments to this activity and offers an overridable dialog hook. Each method first checks
 * the shared GuardState: when a callback is set, modes "0" to "4" call its check with [1], and any
 * other mode clears the callback under GuardState.lock.
 */
package com.briletia.passenger.base.permission

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.briletia.passenger.base.BaseActivity
import guard.GuardState

open class BaseDialogActivity : BaseActivity() {

    fun addFragmentWithTag(
        @IdRes containerViewId: Int,
        fragment: Fragment,
        tag: String?
    ) {
        // Known guard modes notify the callback; any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.check(arrayOf(1))
                    // Both branches run the same add-and-commit, so the fragment is added whatever
                    // the mode is; the early return only skips the second copy below.
                    val fragmentManager = supportFragmentManager.beginTransaction()
                    fragmentManager.add(containerViewId, fragment, tag)
                    fragmentManager.commit()
                    return
                }
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val fragmentManager = supportFragmentManager.beginTransaction()
        fragmentManager.add(containerViewId, fragment, tag)
        fragmentManager.commit()
    }

    /**
     * The base body only runs the guard step and shows nothing.
     */
    open fun showActivityDialog() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.check(arrayOf(1))
                    return
                }
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
}
