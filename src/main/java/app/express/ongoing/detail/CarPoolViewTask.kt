/*
 * A runnable that refreshes the fragment's car-pool view from stage and rank values fixed at
 * construction, and may post a follow-up consumer on the fragment. After the guard check it does
 * nothing more once the fragment's activity is gone.
 */
package app.express.ongoing.detail

import app.log.logDefault
import com.briletia.passenger.module.brivitia.data.CarPoolEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.AdbGuard

class CarPoolViewTask(
    @JvmField val fragment: DalraVanGoingFragment,
    @JvmField val stage: Int,
    @JvmField val rank: Int,
    @JvmField val carPool: CarPoolEntity?,
    @JvmField val oldRank: Int,
    @JvmField val newRank: Int
) : Runnable {

    override fun run() {
        // Report to the guard for a known state, otherwise drop its reporter
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        if (!fragment.activityGone()) {
            logDefault(
                "t3log_ongoing_DalraVanGoingFragment",
                "showCarPoolView..."
            )
            // Only stage 0 with a rank of 0 or more re-animates the bottom area to the computed
            // top height; for example, stage 1 with rank 0 skips it.
            if (stage == 0 && rank >= 0) {
                fragment.animateBottomHeight(fragment.computeTopHeight(), null)
            }
            fragment.carPoolView?.setData(fragment.orderDetail, fragment.subStatus, carPool)
            // && binds tighter than ||, so a follow-up is posted for stage 0 with rank above 0,
            // stage up to 2 with rank above 2, stage above 2 with rank up to 2, or any rank
            // change. For example, stage 3 with rank 1 posts, while stage 1 with rank 1 and equal
            // ranks does not.
            if (stage == 0 && rank > 0 || stage <= 2 && rank > 2 || stage > 2 && rank <= 2 || oldRank != newRank) {
                fragment.postDelayedConsumer(FragmentTickTwoConsumer(fragment))
            }
        }
    }

}
