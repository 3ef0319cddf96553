/*
 * Creates the default footer for smart-refresh layouts after running the guard check. The footer
 * is a ClassicsFooter with its drawable size set to 20.
 */
package app.shell.ad

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.briletia.passenger.shell.ShellApplication
import guard.GuardState

object ShellRefreshFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        val noNewData = ShellApplication.isDefault
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // A new footer is built on every call, so layouts never share a footer instance.
        val footer = ClassicsFooter(context)
        // Only the drawable size is set here, so every other footer setting comes from the
        // ClassicsFooter built on the given context.
        footer.setDrawableSize(20f)
        return footer
    }
}
