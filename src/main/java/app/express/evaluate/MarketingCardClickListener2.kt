/*
 * Item click listener for marketing cards on the evaluation screen: it settles the shared
 * PendingRequestHolder state, logs the card's title and link, and opens that link through the
 * fragment's activity.
 */
package app.express.evaluate

import android.text.TextUtils
import android.view.View
import app.adapter.ItemClickListener
import app.log.logDefault
import guard.PendingRequestHolder
import com.briletia.passenger.business.entity.EvaluateMarketingCardsEntity
import com.briletia.passenger.business.webview.ExpressWebJsApi

class MarketingCardClickListener2(private val fragment: ExpressEvaluateFragment) :
    ItemClickListener<EvaluateMarketingCardsEntity.ListBean.ObjValueBean> {
    override fun onItemClick(position: Int, view: View, item: EvaluateMarketingCardsEntity.ListBean.ObjValueBean) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // The log is written before the link check, so cards without a link still leave a trace.
        logDefault(
            "ExpressEvaluateFragment",
            "onClick viewActivity -> title:" + item.title + ", link:" + item.linkUrl
        )

        // An empty or null link skips navigation, so such a tap does nothing beyond the log.
        if (!TextUtils.isEmpty(item.linkUrl))
            ExpressWebJsApi.startUrl(fragment.activity, item.linkUrl)
    }

}
