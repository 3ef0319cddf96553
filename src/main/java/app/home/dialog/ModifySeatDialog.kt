/*
 * Shows a bottom sheet that tells a carpool passenger about a seat change. All setup happens in
 * init. It inflates the layout, tints the close icon and finds the four views, then renders
 * data.content with its numbers colored orange. It records the "C_Modifyup" event and binds the
 * rule, close and know buttons to their listeners. The view fields are nullable because each
 * lookup may find nothing, and the same nullable values are passed on to the span and click
 * helpers.
 */
package app.home.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.dialog.BaseBottomSheetDialog
import app.common.AppCommonUtils
import app.util2.SpanBuilder
import app.util2.StringUtils
import app.util2.ViewUtils2
import com.briletia.home.R
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import guard.PendingRequestHolder

/**
 *拼车>>改签弹窗
 */
class ModifySeatDialog constructor(context: Context, val data: SocketDataEntity) : BaseBottomSheetDialog(context) {
    var closeBtn: View? = null
    var contentTv: TextView? = null
    var ruleBtn: View? = null
    var knowBtn: View? = null

    init {
        // The layout must be set first, since every findViewById below searches it.
        setContentView(R.layout.car_pool_modify_seat_dialog)
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        // The safe call leaves the icon untinted if close_iv is absent.
        findViewById<ImageView>(R.id.close_iv)?.setColorFilter(AppCommonUtils.getAppColor(R.color.color_A5A7AD))
        closeBtn = findViewById(R.id.close_btn)
        contentTv = findViewById(R.id.content_tv)
        ruleBtn = findViewById(R.id.rule_btn)
        knowBtn = findViewById(R.id.know_btn)
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        val spanBuilder = SpanBuilder(data.content)
        // The numbers that StringUtils.findNumbers pulls from the same content string are the
        // parts given the orange color.
        spanBuilder.colorList(AppCommonUtils.getAppColor(R.color.color_FF8533),StringUtils.findNumbers(data.content))
        spanBuilder.applyTo(contentTv)
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        // The event fires when the dialog is constructed, not when it is shown. Building the
        // dialog without showing it still records the event.
        trackEvent("C_Modifyup")

        ViewUtils2.setOnClick(ruleBtn, OrderRuleClickListener(this))
        ViewUtils2.setOnClick(closeBtn, DismissClickListener(this))
        ViewUtils2.setOnClick(knowBtn, KnowClickListener(this))
    }

    /**
     * Public, so other code can send further events through the same path. The pending check runs
     * before every event.
     */
    fun trackEvent(eventName: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        SensorAnalyticsAPI.instance
        // Sends the event with no properties, passing false and then true as the two flags.
        SensorAnalyticsAPI.SingletonHolder.instance.trackEvent(eventName, null, false, true)
    }

}
