/*
 * When run, reports a probe hit, then passes the holder's layout and stored position to
 * ExpansionLayout.applySize.
 */
package app.address.listeners

import com.briletia.passenger.module.view.ExpansionLayout

open class DelayedExpandRunnable(
    private val holder: ExpansionLayout.ExpansionItemHolder,
    private val position: Int
) : Runnable {

    override fun run() {
        reportProbeHit()
        ExpansionLayout.applySize(holder.layout, position)
    }
}
