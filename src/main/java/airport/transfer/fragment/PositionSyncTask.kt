/*
 * Runnable that, after the probe check, sets host.tabIcon's x to targetTwo's current x; both must
 * be non-null when it runs, or !! throws.
 */
package airport.transfer.fragment

import probe.Probe

/**
 * 同步 tab 图标位置
 */
internal class PositionSyncTask(
    private val host: AirportTransferFragment
) : Runnable {
    override fun run() {
        // 模式为 0~4 时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener?.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        host.tabIcon!!.setX(host.targetTwo!!.getX())
    }
}
