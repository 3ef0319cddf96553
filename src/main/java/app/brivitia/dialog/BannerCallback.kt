package app.brivitia.dialog

import app.ongoing.express.callback.PriorityOrderListener
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.PriorityOrderEntity

/**
 * Shows the compensation task's equity results in the cancel dialog's message banner.
 */
class BannerCallback(private val dialog: CheckCancelGoingDialog) : PriorityOrderListener {
    override fun onPriorityOrder(source: PriorityOrderEntity?) {
    }

    override fun onExpressEquity(
        startPoi: String?,
        startPoiName: String?,
        destPoiName: String?,
        equity: ExpressEquityEntity?,
        fromMain: Boolean
    ) {
        dialog.msgBannerView.showCompensationBanner(startPoi, startPoiName, destPoiName, equity, fromMain, false, true)
    }
}
