package app.express.evaluate

import android.view.View
import app.adapter.ItemClickListener
import app.config.ApiConfig
import app.log.logDefault
import com.briletia.passenger.business.entity.EvaluateMarketingCardsEntity
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate

/**
 * Click listener for marketing cards in the evaluation sub-page.
 *
 *   - data is Any → cast to EvaluateMarketingCardsEntity.ListBean.ObjValueBean
 *   - log title and link
 *   - if linkUrl is non-empty:
 *       strip leading "/" if present, build full URL as:
 *         base web url + relativePath + "&routeUuid=" + delegate.orderUuid
 *       call ExpressWebJsApi.startUrl(activity, url)
 */
class MarketingCardClickListener(
    val fragment: ExpressEvaluateFragment,
) : ItemClickListener<EvaluateMarketingCardsEntity.ListBean.ObjValueBean> {

    override fun onItemClick(position: Int, view: View, data: EvaluateMarketingCardsEntity.ListBean.ObjValueBean?) {
        // The cast throws if data is null or another type, so the adapter must pass ObjValueBean
        // items.
        val cardInfo = data as EvaluateMarketingCardsEntity.ListBean.ObjValueBean
        touchTracker()

        logDefault(
            "ExpressEvaluateFragment",
            "onClick viewCustomerService -> title:${cardInfo.title}, link:${cardInfo.linkUrl}",
        )

        var linkUrl = cardInfo.linkUrl
        if (!linkUrl.isNullOrEmpty()) {
            // Strip leading "/" from path if present
            if (linkUrl.startsWith("/")) {
                linkUrl = if (linkUrl.length > 1) linkUrl.substring(1) else ""
            }

            // Throws unless the fragment's extendDelegate is an DalraVanDelegate.
            val detailDelegate = fragment.extendDelegate as DalraVanDelegate
            val absoluteUrl = "${ApiConfig.current.webBaseUrl}$linkUrl&routeUuid=${detailDelegate.orderUuid}"

            ExpressWebJsApi.startUrl(fragment.activity, absoluteUrl)
        }
    }
}
