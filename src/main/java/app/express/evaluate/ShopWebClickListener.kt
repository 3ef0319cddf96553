/*
 * Opens the member web shop in a fragment when clicked. The URL is the member web base followed by
 * shop?areaCode=<adCode>&cityCode=<value>, built with raw appends and no URL encoding. The city
 * value comes from dataManager.cityName, falling back first to the evaluate helper, then to shared
 * preferences. The click is tracked last.
 */
package app.express.evaluate

import android.content.Context
import android.view.View
import app.util2.ViewUtils2
import app.common.AppCommonUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.webview.ExpressWebJsApi

class ShopWebClickListener(
    private val view: ExpressEvaluateFragment
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        hideHolder()

        val builder = StringBuilder(AppCommonUtils.getMemberWebUrl())
        builder.append("shop").append("?areaCode=")
            .append(view.presenter.dataManager?.adCode)
            .append("&cityCode=")
        val presenter = view.presenter
        // cityName is used as the cityCode value, and is empty when there is no dataManager.
        var cityCode = if (presenter.dataManager != null) {
            presenter.dataManager?.cityName
        } else ""
        if (cityCode.isNullOrEmpty()) {
            // Fall back to the helper, then to the cached value in shared preferences
            val helper = presenter.evaluateHelper
            // When a helper exists, its result is used even if it is empty; shared preferences are
            // read only when there is no helper and the view has an activity.
            if (helper != null) {
                cityCode = helper.getStringOr("CITY_CODE", "")
            } else if (presenter.view != null && presenter.view?.activity != null) {
                // The stored preference string is passed through ViewUtils2.encrypt before it is
                // appended.
                cityCode = ViewUtils2.encrypt(
                    presenter.view?.activity?.getSharedPreferences(
                        "t3_passanger",
                        Context.MODE_PRIVATE
                    )?.getString("String-CITY_CODE", "")!!
                )
            }
        }
        builder.append(cityCode)
        ExpressWebJsApi.startFragmentUrl(view, builder.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
    }
}
