/*
 * Builds a confirm dialog with an optional title, a confirm button and a countdown line, then
 * starts a ConfirmCountDownTimer that ticks every second for timeMillis. The timer calls back
 * through the companion's refreshTime and getListener, so updateTimeText redraws the line on each
 * tick and the listener runs when time is up. The confirm button instead cancels the timer and
 * dismisses without running the listener. The template is split on its %s markers and cached the
 * first time it yields at least three pieces.
 */
package app.valuation.dialog

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.business.view.CommonTimeShowView
import com.briletia.passenger.module.valuation.R
import app.common.AppCommonUtils
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.createTextBundle
import app.express.call.callback.ActionRunner

/**
 * Description:确认、带倒计时的dialog
 */
class ConfirmWithTimeDialog(
    context: Context,
    title: String?,
    templateText: String?,
    okStr: String?,
    label: String?,
    timeMillis: Long,
    onDialogFinishListener: ConfirmWithTimeDialog.OnConfirmListener?,
) : ExSweetAlertDialog(context, R.layout.layout_confirm_with_time),
    CommonTimeShowView.OnTimeFinishedListener {

    lateinit var timeView: TextView
    var timeTemplate: String? = null
    var label: String? = null
    var prefixText: String? = null

    var middleText: String? = null

    var suffixText: String? = null

    /**
     * Set once the template has been split, so later ticks reuse prefixText, middleText and
     * suffixText instead of splitting again.
     */
    var templateParsed = false

    var listener: OnConfirmListener? = null

    var timer: CountDownTimer? = null


    init {
        val titleView = findViewById<View>(R.id.dialog_title)
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(title)) {
            setText(R.id.dialog_title, title)
        }
        timeTemplate = templateText
        this.label = label
        timeView = findViewById(R.id.dialog_time_show)
        updateTimeText(timeMillis)
        timeView.visibility = if (TextUtils.isEmpty(templateText)) View.GONE else View.VISIBLE
        setText(R.id.tv_dialog_confirm, okStr)
        findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener(
            DialogConfirmListener(
                this
            )
        )
        // This is set before the timer starts because Android's CountDownTimer calls onFinish
        // directly from start when the time is not positive.
        this.listener = onDialogFinishListener
        timer = ConfirmCountDownTimer(this, timeMillis, 1000)
        timer?.start()
    }


    fun updateTimeText(timeMs: Long) {
        // The modulo drops whole hours, so 3,725,000 ms gives minutes 2 and seconds 5.
        val minutes = ((timeMs % (60 * 60 * 1000)) / (60 * 1000)).toInt()
        val seconds = ((timeMs % (60 * 1000)) / 1000).toInt()
        // Without a template nothing is shown or updated
        if (!templateParsed && timeTemplate == null) {
            return
        }
        if (!templateParsed && timeTemplate != null && timeTemplate!!.contains(target)) {
            // Trailing empty pieces are removed, so a template that ends in %s, such as a%sb%s,
            // leaves two pieces and stays unparsed. In that case the raw template text is shown on
            // every tick.
            val splits: Array<String?> =
                timeTemplate!!.split(target).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (splits.size >= 3) {
                templateParsed = true
                prefixText = splits[0]
                middleText = splits[1]
                val sb = StringBuilder()
                // Pieces after the third are joined together, so any markers after the second are
                // removed rather than filled in.
                for (ii in 2 until splits.size) {
                    sb.append(splits[ii])
                }
                suffixText = sb.toString()
            }
        }
        val time = StringBuilder()
        if (minutes == 0) {
            time.append(seconds).append("秒")
        } else {
            CommonHelper.appendMixedParts(time, minutes, "分", seconds, "秒")
        }

        if (templateParsed) {
            // The first marker takes label and the second takes the formatted time. The color
            // calls alternate between two resources around the five pieces: prefix, label, middle,
            // time and suffix.
            val f = PassengerUtils.createTextBundle(prefixText!!)
            f.color(AppCommonUtils.getAppColor(R.color.color_777A84))
            f.appendText(label)
            f.color(AppCommonUtils.getAppColor(R.color.color_FF8533))
            f.appendText(middleText!!)
            f.color(AppCommonUtils.getAppColor(R.color.color_777A84))
            f.appendText(time.toString())
            f.color(AppCommonUtils.getAppColor(R.color.color_FF8533))
            f.appendText(suffixText!!)
            f.color(AppCommonUtils.getAppColor(R.color.color_777A84))
            f.applyTo(timeView)
        } else {
            timeView.text = timeTemplate
        }

    }

    /**
     * Unlike ConfirmCountDownTimer.onFinish, this runs the listener before dismissing and uses the
     * animated dismiss. The listener must also be an ActionRunner for the cast to work.
     */
    override fun onTimeFinished() {
        if (listener != null) {
            //当前倒计时结束，回调到监听
            (listener as ActionRunner).execute()
            dismissWithAnimation()
        }
    }


    interface OnConfirmListener {
        fun execute()
    }

    companion object {

        @JvmStatic
        fun refreshTime(dialog: ConfirmWithTimeDialog, timeMillis: Long) {
            dialog.updateTimeText(timeMillis)
        }


        @JvmStatic
        fun getListener(dialog: ConfirmWithTimeDialog): OnConfirmListener? {
            return dialog.listener
        }

        private const val target = "%s"
    }
}
