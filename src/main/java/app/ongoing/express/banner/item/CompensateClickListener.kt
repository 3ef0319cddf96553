/*
 * On tap, after the GuardState check, posts a KEY_SHOW_COMPENSATE_DIALOG body carrying the equity
 * entity to ExpressServiceImpl through Router.
 */
package app.ongoing.express.banner.item

import android.view.View
import app.express.service.ExpressServiceImpl
import app.router.RouterBody
import app.router.Router
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import guard.GuardState

class CompensateClickListener(val entity: ExpressEquityEntity?) : View.OnClickListener {
    override fun onClick(view: View) {
        // 守护状态校验：模式有效时上报，否则清空
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // The assertion throws on a null entity. CompensateBannerView only attaches this listener
        // when its entity is non-null.
        Router.post(
            ExpressServiceImpl::class.java,
            RouterBody("KEY_SHOW_COMPENSATE_DIALOG", entity!!)
        )
    }
}
