/*
 * Handles the four callbacks of a safe-location view for the ongoing fragment. A location click
 * finishes the fragment after its animation, and a safety click opens the safety center through
 * the fragment helper. The deny and sure clicks report false and true to the presenter's
 * reportDrink. Each callback starts with the same guard check before acting.
 */
package app.express.ongoing.detail

import android.view.View
import app.express.detail.DalraVanFragment
import app.log.logDefault
import com.briletia.aui.display.scroller.VerticalTipsEntity
import com.briletia.passenger.business.safe.SafeLocationView
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.AdbGuard

open class SafeLocationListener(@JvmField val fragment: DalraVanGoingFragment) :
    SafeLocationView.ISafeLocationListener {

    override fun onClickLocation() {
        // Report to the guard for a known state, otherwise drop its reporter
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        // Finishing goes through a static method on the fragment class that takes this listener's
        // fragment.
        DalraVanGoingFragment.finishAfterAnimation(fragment)
    }

    override fun onClickSafe() {
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        logDefault("t3log_ongoing_DalraVanGoingFragment", "click safeView.")
        // When the helper is null, the click is only logged. The cast to DalraVanFragment throws a
        // ClassCastException if the helper is of any other type.
        if (DalraVanGoingFragment.getFragmentHelper(fragment) != null) {
            val helper = DalraVanGoingFragment.getFragmentHelper(fragment)
            // 跳转安全页面
            (helper as DalraVanFragment).openSafetyCenter()
        }
    }

    override fun onDenyClick(targetView: View?, verticalTipsEntity: VerticalTipsEntity?) {
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        // Both deny and sure ignore their view and tips-entity arguments; only the boolean passed
        // to reportDrink differs.
        fragment.presenter.reportDrink(false)
    }

    override fun onSureClick(targetView: View?, verticalTipsEntity: VerticalTipsEntity?) {
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        fragment.presenter.reportDrink(true)
    }
}
