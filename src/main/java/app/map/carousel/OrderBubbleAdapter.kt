/*
 * Builds one map marker bubble and fills it with trip progress text. The bubble is inflated once,
 * and its child views are looked up when the object is built, so every update method edits the
 * same view that getInfoWindow returns. That view holds a pickup panel and an on-board panel;
 * switchPanel and setBoardState show one, hide the other, then fill it. The pickup panel has a
 * plain mode (updatePickupInfo) and a relay mode (updateRelayInfo), and each mode hides the
 * other's child views. Distances are shown with one decimal and the fee with two.
 */
package app.map.carousel

import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.common.AppCommonUtils
import f.j.init.AppContext
import app.map.marker.MapMarker
import app.log.logDefault
import app.util2.PassengerUtils
import app.util2.createTextBundle
import guard.PendingRequestHolder
import app.util2.ViewUtils2
import com.t3.common.map.T3Map
import com.briletia.componnetmaplib.R
import java.util.Locale

/**
 * Every marker that uses one instance of this adapter gets the same bubble view, so a separate
 * instance is needed for each bubble that must show different text.
 */
open class OrderBubbleAdapter : T3Map.ImageInfoWindowAdapter {
    /**
     * It is inflated with a null parent from the application context. All fields below are child
     * lookups inside it, made once here, so they stay bound to this exact view.
     */
    var mBubbleView: View =
        LayoutInflater.from(AppContext.getContext()).inflate(R.layout.sctx_order_bubble_view, null)
    // 接车布局
    var mPickupView: View = mBubbleView.findViewById(R.id.pickup_view)
    var mPickupTime: TextView = mPickupView.findViewById(R.id.pickup_time)
    var mPickupDistance: TextView = mPickupView.findViewById(R.id.pickup_distance)
    var mPickupDivider: View = mPickupView.findViewById(R.id.pickup_divider_line)
    /**
     * The relay row is shown only by updateRelayInfo and hidden again by updatePickupInfo.
     */
    var mPickupRelayLayout : View = mPickupView.findViewById(R.id.pickup_relay_ll)
    var mPickupRelayTitle : TextView = mPickupView.findViewById(R.id.pickup_relay_title)
    var mPickupRelaySubtitle : TextView = mPickupView.findViewById(R.id.pickup_relay_subtitle)
    // 运输布局
    var mOnBoardView: View = mBubbleView.findViewById(R.id.on_board_view)
    /**
     * The three on-board labels are filled by showFeeInfo, and setBoardState also fills distance
     * and time.
     */
    var mBoardFee: TextView = mOnBoardView.findViewById(R.id.board_fee)
    var mBoardDistance: TextView = mOnBoardView.findViewById(R.id.board_distance)
    var mBoardTime: TextView = mOnBoardView.findViewById(R.id.board_time)
    var mBoardView: View = mOnBoardView.findViewById(R.id.board_view)
    var mBoardLayout: View = mOnBoardView.findViewById(R.id.board_layout)


    /**
     * The marker argument is ignored and the shared bubble is returned, carrying whatever text the
     * last update method set.
     */
    override fun getInfoWindow(marker: MapMarker?): View {
       return mBubbleView
    }

    /**
     * No separate contents view is supplied here.
     */
    override fun getInfoContents(marker: MapMarker?): View? {
        return null
    }

    /**
     * Returns the same 1000 for every marker.
     */
    override fun getInfoWindowUpdateTime(): Long {
        return 1000
    }

    /**
     * Each of the three values is applied on its own. A value of -1 or less leaves its label with
     * the text it already had, so callers can update just one field.
     */
    fun showFeeInfo(
        distance: Double,
        time: Long,
        fee: Double
    ) {
        PendingRequestHolder.show()
        // The style calls come after each piece of text they go with: the label at 14 and black,
        // the number at 16, orange and bold, then the unit at 14 and black.
        if (distance > -1) {
            var spanTextBuilder = PassengerUtils.createTextBundle(AppCommonUtils.getStringRes(R.string.bubble_diatance_from_end))
            spanTextBuilder.absoluteSize(14, true)
            spanTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.black)
            )
            // One decimal with spaces on both sides, for example a distance of 3.46 becomes " 3.5
            // ".
            spanTextBuilder.appendText(String.format(Locale.CHINA," %.01f ", distance))
            spanTextBuilder.absoluteSize(16, true)
            spanTextBuilder.color(
                AppCommonUtils.getAppColor( R.color.text_orange)
            )
            spanTextBuilder.bold()
            spanTextBuilder.appendText(AppCommonUtils.getStringRes(R.string.bubble_kilometre))
            spanTextBuilder.absoluteSize(14, true)
            spanTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.black)
            )
            spanTextBuilder.applyTo(mBoardDistance)
        }
        if (time > -1) {
            var spanTextBuilder = PassengerUtils.createTextBundle(AppCommonUtils.getStringRes(R.string.bubble_expect))
            spanTextBuilder.absoluteSize(14, true)
            spanTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.black)
            )
            // The time is a Long, so it is printed as a whole number with a space on each side,
            // for example " 12 ".
            spanTextBuilder.appendText(" $time ")
            spanTextBuilder.absoluteSize(16, true)
            spanTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.text_orange)
            )
            spanTextBuilder.bold()
            spanTextBuilder.appendText(AppCommonUtils.getStringRes(R.string.bubble_time_2))
            spanTextBuilder.absoluteSize(14, true)
            spanTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.black)
            )
            spanTextBuilder.applyTo(mBoardTime)
        }
        // The fee starts the text with no label in front. For example 12.5 becomes " 12.50 " in
        // orange, then the currency unit in black at 14.
        if (fee > -1) {
            var spanTextBuilder =
                PassengerUtils.createTextBundle(String.format(Locale.CHINA, " %.02f ", fee))
            spanTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.text_orange)
            )
            spanTextBuilder.bold()
            spanTextBuilder.absoluteSize(16, true)
            spanTextBuilder.appendText(AppCommonUtils.getStringRes(R.string.yuan))
            spanTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.black)
            )
            spanTextBuilder.absoluteSize(14, true)
            spanTextBuilder.applyTo(mBoardFee)
        }
    }

    /**
     * The on-board branch passes -1.0 as the fee, so the fee label keeps the value from an earlier
     * showFeeInfo call.
     */
    open fun switchPanel(distance: Double, time: Long, isOnBoard: Boolean) {
        PendingRequestHolder.show()
        if (isOnBoard) {
            if (ViewUtils2.isVisible(mPickupView)) {
                mPickupView.visibility = View.GONE
            }
            if (!ViewUtils2.isVisible(mOnBoardView)) {
                mOnBoardView.visibility = View.VISIBLE
            }
            showFeeInfo(distance, time,  -1.0)
        } else {
            if (!ViewUtils2.isVisible(mPickupView)) {
                mPickupView.visibility = View.VISIBLE
            }
            if (ViewUtils2.isVisible(mOnBoardView)) {
                mOnBoardView.visibility = View.GONE
            }
            // Showing the pickup panel first does not mean it stays visible: updatePickupInfo
            // hides it again when the car is close or the time is small.
            updatePickupInfo(distance,time)
        }
    }

    /**
     * When on board, the distance and time text below is built the same way as in showFeeInfo. A
     * format change has to be made in both places to keep the two paths the same.
     */
    open fun setBoardState(
        distance: Double,
        time: Long,
        isOnBoard: Boolean,
        fee: SpannableString?
    ) {
        PendingRequestHolder.show()
        if (isOnBoard) {
            if (ViewUtils2.isVisible(mPickupView)) {
                mPickupView.visibility = View.GONE
            }
            if (!ViewUtils2.isVisible(mOnBoardView)) {
                mOnBoardView.visibility = View.VISIBLE
            }
            PendingRequestHolder.show()
            // Same sentinel rule as showFeeInfo: -1 or less skips the label and keeps its old
            // text.
            if (distance > -1) {
                var spanTextBuilder = PassengerUtils.createTextBundle(AppCommonUtils.getStringRes(R.string.bubble_diatance_from_end))
                spanTextBuilder.absoluteSize(14, true)
                spanTextBuilder.color(
                    AppCommonUtils.getAppColor(R.color.black)
                )
                spanTextBuilder.appendText(String.format(Locale.CHINA," %.01f ", distance))
                spanTextBuilder.absoluteSize(16, true)
                spanTextBuilder.color(
                    AppCommonUtils.getAppColor( R.color.text_orange)
                )
                spanTextBuilder.bold()
                spanTextBuilder.appendText(AppCommonUtils.getStringRes(R.string.bubble_kilometre))
                spanTextBuilder.absoluteSize(14, true)
                spanTextBuilder.color(
                    AppCommonUtils.getAppColor(R.color.black)
                )
                spanTextBuilder.applyTo(mBoardDistance)
            }
            if (time > -1) {
                var spanTextBuilder = PassengerUtils.createTextBundle(AppCommonUtils.getStringRes(R.string.bubble_expect))
                spanTextBuilder.absoluteSize(14, true)
                spanTextBuilder.color(
                    AppCommonUtils.getAppColor(R.color.black)
                )
                spanTextBuilder.appendText(" $time ")
                spanTextBuilder.absoluteSize(16, true)
                spanTextBuilder.color(
                    AppCommonUtils.getAppColor(R.color.text_orange)
                )
                spanTextBuilder.bold()
                spanTextBuilder.appendText(AppCommonUtils.getStringRes(R.string.bubble_time_2))
                spanTextBuilder.absoluteSize(14, true)
                spanTextBuilder.color(
                    AppCommonUtils.getAppColor(R.color.black)
                )
                spanTextBuilder.applyTo(mBoardTime)
            }
            var fee1: String? = null
            if (!TextUtils.isEmpty(fee1)) {
                mBoardFee.text = fee1
            }
        } else {
            if (!ViewUtils2.isVisible(mPickupView)) {
                mPickupView.visibility = View.VISIBLE
            }
            if (ViewUtils2.isVisible(mOnBoardView)) {
                mOnBoardView.visibility = View.GONE
            }
            // Same pickup path as switchPanel, with the same thresholds.
            updatePickupInfo(distance,time)
        }
    }

    fun updatePickupInfo(distance: Double, time: Long) {
        PendingRequestHolder.show()
        // The relay layout belongs to updateRelayInfo. Hiding it here, and re-showing the time,
        // distance and divider below, undoes the changes that mode makes to the shared pickup
        // view.
        if (ViewUtils2.isVisible(mPickupRelayLayout)) {
            mPickupRelayLayout.visibility = View.GONE
        }
        logDefault("SCTX", "更新接乘信息 distance = $distance   time = $time")
        // distance is in kilometres; hide the bubble when closer than 100 m or at most 1 minute away
        if (distance * 1000 < 100 || time <= 1) {
            // For example, 0.08 km gives 80, which is under 100, so the panel is hidden. A
            // distance of 2.0 with a time of 1 is hidden too. The relay row was already hidden
            // above, so nothing of the pickup panel remains.
            if (ViewUtils2.isVisible(mPickupView)) {
                mPickupView.visibility = View.GONE
            }
        } else {
            if (!ViewUtils2.isVisible(mPickupView)) {
                mPickupView.visibility = View.VISIBLE
            }
            // These three views may have been hidden by updateRelayInfo. They must be shown again,
            // or the plain pickup text would be set on views that are hidden.
            if (!ViewUtils2.isVisible(mPickupTime)){
                mPickupTime.visibility = View.VISIBLE
            }
            if (!ViewUtils2.isVisible(mPickupDistance)){
                mPickupDistance.visibility = View.VISIBLE
            }
            if (!ViewUtils2.isVisible(mPickupDivider)){
                mPickupDivider.visibility = View.VISIBLE
            }
            // The label and number styling matches the on-board distance. Only the label resource
            // and the target view differ.
            var spanTextBuilder = PassengerUtils.createTextBundle(AppCommonUtils.getStringRes(R.string.bubble_diatance))
            spanTextBuilder.absoluteSize(14, true)
            spanTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.black)
            )
            spanTextBuilder.appendText(String.format(Locale.CHINA," %.01f ", distance))
            spanTextBuilder.absoluteSize(16, true)
            spanTextBuilder.color(
                AppCommonUtils.getAppColor( R.color.text_orange)
            )
            spanTextBuilder.bold()
            spanTextBuilder.appendText(AppCommonUtils.getStringRes(R.string.bubble_kilometre))
            spanTextBuilder.absoluteSize(14, true)
            spanTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.black)
            )
            spanTextBuilder.applyTo(mPickupDistance)
            var dateTime: String
            // Values above 10 are shown one lower: 15 shows 14, while 10 shows 10. So 10 and 11
            // both show 10.
            var t = if (time > 10) time - 1 else time
            // The newline puts the number above the unit label, which is then drawn smaller (10)
            // and grey.
            dateTime = t.toString()+"\n"

            var timeTextBuilder = PassengerUtils.createTextBundle(dateTime)
            timeTextBuilder.absoluteSize(16, true)
            timeTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.text_orange)
            )
            timeTextBuilder.bold()

            timeTextBuilder.appendText(AppCommonUtils.getStringRes(R.string.bubble_time_2))
            timeTextBuilder.absoluteSize(10, true)
            timeTextBuilder.color(
                AppCommonUtils.getAppColor(R.color.color_text_A5A7AD)
            )
            timeTextBuilder.applyTo(mPickupTime)
        }
    }

    /**
     * The method first forces the pickup panel on and the on-board panel off. The same distance
     * and time thresholds as updatePickupInfo may then hide the pickup panel again.
     */
    open fun updateRelayInfo(distance: Double, time: Long) {
        PendingRequestHolder.show()
        if (!ViewUtils2.isVisible(mPickupView)){
            mPickupView.visibility = View.VISIBLE
        }
        if(ViewUtils2.isVisible(mOnBoardView)){
            mOnBoardView.visibility = View.GONE
        }
        PendingRequestHolder.show()
        // For example, 0.05 km gives 50, which is under 100, so the whole pickup panel is hidden
        // and the relay row keeps whatever visibility it had.
        if (distance * 1000 < 100 || time <= 1) {
            if (ViewUtils2.isVisible(mPickupView)) {
                mPickupView.visibility  = View.GONE
            }
        } else {
            if (!ViewUtils2.isVisible(mPickupView)) {
                mPickupView.visibility  = View.VISIBLE
            }
            // Relay mode shows only its own row and hides the time, distance and divider that
            // updatePickupInfo shows. Switching between the two methods swaps these sets back and
            // forth.
            if (!ViewUtils2.isVisible(mPickupRelayLayout)) {
                mPickupRelayLayout.visibility  = View.VISIBLE
            }
            if (ViewUtils2.isVisible(mPickupTime)){
                mPickupTime.visibility  = View.GONE
            }
            if (ViewUtils2.isVisible(mPickupDistance)){
                mPickupDistance.visibility  = View.GONE
            }
            if (ViewUtils2.isVisible(mPickupDivider)){
                mPickupDivider.visibility  = View.GONE
            }
            // Uses the same adjustment as updatePickupInfo, for example 12 becomes 11 and 8 stays
            // 8.
            var t = if (time > 10) time-1 else time
            // All of the text goes into one line at size 10: a grey label, the orange bold
            // distance, a grey unit, the orange bold time, then a grey time label.
            var titleSpan = PassengerUtils.createTextBundle(AppCommonUtils.getStringRes(R.string.bubble_diatance))
            titleSpan.absoluteSize(10, true)
            titleSpan.color(AppCommonUtils.getAppColor(R.color.color_A5A7AD))
            // Unlike the other formats, there are no spaces around the number: 2.46 becomes "2.5".
            titleSpan.appendText(String.format(Locale.CHINA,"%.01f",distance))
            titleSpan.absoluteSize(10, true)
            titleSpan.color(
                AppCommonUtils.getAppColor(R.color.text_orange)
            )
            titleSpan.bold()
            titleSpan.appendText(AppCommonUtils.getStringRes(R.string.bubble_kilometre2))
            titleSpan.absoluteSize(10, true)
            titleSpan.color(AppCommonUtils.getAppColor(R.color.color_A5A7AD))
            titleSpan.appendText("${t}")
            titleSpan.absoluteSize(10, true)
            titleSpan.color(
                AppCommonUtils.getAppColor(R.color.text_orange)
            )
            titleSpan.bold()
            titleSpan.appendText(AppCommonUtils.getStringRes(R.string.bubble_time_2))
            titleSpan.absoluteSize(10, true)
            titleSpan.color(AppCommonUtils.getAppColor(R.color.color_text_A5A7AD))
            // Only the subtitle is written; the relay title keeps its text.
            titleSpan.applyTo(mPickupRelaySubtitle)

        }
    }
}
