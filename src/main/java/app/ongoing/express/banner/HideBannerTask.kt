/*
 * Runnable that, after the GuardState check, hides the banner it was built with. It keeps a
 * reference to that banner until it is discarded.
 */
package app.ongoing.express.banner

import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.detail.ongoing.banner.BaseBannerView
import guard.GuardState

class HideBannerTask(val banner: BaseBannerView) : Runnable {
    override fun run() {
        // 守护状态校验：模式有效时上报，否则清空
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        ViewUtils2.setVisible(banner, false)
    }

}
