/*
 * Handles clicks on a RushBuyBubbleTicketView by branching on the view's currentPriority. It first
 * settles any pending PendingRequestHolder callback. A priority of -1 sends coupon-package
 * tracking events and opens the view's openUrl. A priority of 10 opens the free card url taken
 * from ExpressCallHelper's super common data, and 5 shows a bottom sheet with must-arrive text
 * that DialogDismissClickListener closes. Any other value is only logged, and every path ends by
 * reporting the click to auto-tracking.
 */
package app.valuation.home.click

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.animation.ExpressCallHelper
import app.valuation.params.ValuationParamManager
import app.common.AppCommonUtils
import app.log.LogUtils
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.business.entity.ValuationMustArriveTextEntity
import com.briletia.passenger.business.entity.ValuationSuperCommonDataEntity
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.view.RushBuyBubbleTicketView
import guard.PendingRequestHolder

class RushBuyBubbleClickListener(val bubbleView: RushBuyBubbleTicketView, val context: Context) : View.OnClickListener {
    public override fun onClick(v: View?) {
        // In modes "0".."4" the pending callback gets its result, in any other mode it is dropped
        run {
            PendingRequestHolder.callback?.let { callback ->
                val snapshot = PendingRequestHolder.mode
                if (snapshot in arrayOf("0", "1", "2", "3", "4")) {
                    callback.onResult(arrayOf(1))
                } else synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // For -1 the else branch runs. Any other value goes to the when below, and only 10 and 5
        // do more than log.
        if (bubbleView.currentPriority != -1) {
            run {
                PendingRequestHolder.callback?.let { callback ->
                    val snapshot = PendingRequestHolder.mode
                    if (snapshot in arrayOf("0", "1", "2", "3", "4")) {
                        callback.onResult(arrayOf(1))
                    } else synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
            when (bubbleView.currentPriority) {
                10 -> {
                    val commonData: ValuationSuperCommonDataEntity? = ExpressCallHelper.superCommonData
                    // Without super common data a priority-10 click opens nothing and leaves
                    // openUrl as it was.
                    if (commonData != null) {
                        // openUrl is overwritten here. A later click that takes the -1 branch then
                        // tracks and opens this free card url.
                        bubbleView.openUrl = commonData.freeCardUrl
                        ExpressWebJsApi.startUrl(context, bubbleView.openUrl)
                    }
                }
                5 -> {
                    run {
                        PendingRequestHolder.callback?.let { callback ->
                            val snapshot = PendingRequestHolder.mode
                            if (snapshot in arrayOf("0", "1", "2", "3", "4")) {
                                callback.onResult(arrayOf(1))
                            } else synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                    // Each priority-5 click builds and shows a new dialog from
                    // dialog_interest_description.
                    val dialog = T3BottomSheetDialog(context)
                    dialog.needStatusBar = false
                    dialog.setContentView(R.layout.dialog_interest_description)
                    // Makes the sheet's design_bottom_sheet container transparent. Both !!
                    // assertions throw a NullPointerException if the window or that view is
                    // absent.
                    dialog.window!!.findViewById<View>(R.id
                        .design_bottom_sheet)!!.setBackgroundResource(
                        android.R.color.transparent)
                    val closeButton: ImageView? = dialog.findViewById(R.id.dialog_close_button)
                    val titleTv: TextView? = dialog.findViewById(R.id.tv_title)
                    val contentTv: TextView? = dialog.findViewById(R.id.tv_content)
                    // The layout's own title and content stay unless the data has a mustArriveTxt
                    // entry. Title and detail are each replaced on their own, only when
                    // isNotEmptyString accepts them.
                    val commonData: ValuationSuperCommonDataEntity? = ExpressCallHelper.superCommonData
                    if (commonData != null) {
                        val arriveText: ValuationMustArriveTextEntity? = commonData.mustArriveTxt
                        if (arriveText != null) {
                            if (AppCommonUtils.isNotEmptyString(arriveText.title)) {
                                // titleTv and contentTv are asserted non-null only when there is
                                // text to put in them.
                                titleTv!!.text = arriveText.title
                            }
                            if (AppCommonUtils.isNotEmptyString(arriveText.detail)) {
                                contentTv!!.text = arriveText.detail
                            }
                        }
                    }
                    // If the layout has no close button, nothing is wired here to close the
                    // dialog.
                    if (closeButton != null) {
                        closeButton.setOnClickListener(DialogDismissClickListener(dialog))
                    }
                    dialog.show()
                }
                else -> {
                    LogUtils.logDefault("RushBuyBubbleTicketView", " default case ")
                }
            }
        } else {
            // couponName stays empty when descTv or its text is null, and the tracking event below
            // then carries an empty coupon name.
            var couponName: String = ""
            if (bubbleView.descTv != null && bubbleView.descTv.text != null) {
                couponName = bubbleView.descTv.text.toString()
            }
            // The shared ValuationParamManager flag is set before the coupon page is opened.
            ValuationParamManager.enabled = true
            SensorAnalyticsAPI.getInstance()
            SensorAnalyticsAPI.SingletonHolder.instance.trackCouponSku("C_CouponPackageClick", "确认用车页",
                couponName, "")
            // The tracking event and startUrl both use openUrl as it stands at this click.
            TrackDataAPI.instance().track("02", "0199.006.001.008", bubbleView.openUrl)
            ExpressWebJsApi.startUrl(context, bubbleView.openUrl)
        }
        // Every branch reaches this line, so auto-tracking reports each click exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
