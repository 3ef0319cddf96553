/*
 * Creates the default header for smart-refresh layouts as a CustomHeader built on the given
 * context, after running the guard check.
 */
package app.shell.ad

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.briletia.passenger.shell.ShellApplication
import com.briletia.passenger.shell.view.CustomHeader
import guard.GuardState

object ShellRefreshHeaderCreator : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        val isDefault = ShellApplication.isDefault
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // A fresh header is returned on each call, with null as its second constructor argument,
        // so layouts never share a header instance.
        return CustomHeader(context, null)
    }
}
