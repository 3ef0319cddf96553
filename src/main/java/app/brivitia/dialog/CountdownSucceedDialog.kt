/*
 * Shows a fixed-width success dialog that ignores outside taps and closes itself after a
 * ten-second countdown. The init block fills the title and content, labels the button with 10,
 * logs an analytics event, and then starts a one-second timer. Each tick relabels the button, and
 * the finish callback dismisses the dialog. The button can also dismiss early, and any dismissal
 * disposes and clears the timer.
 */
package app.brivitia.dialog

import android.content.Context
import android.widget.TextView
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.R
import app.common.AppCommonUtils
import app.util2.TimerObserver
import app.util2.ViewUtils2
import java.util.concurrent.TimeUnit

open class CountdownSucceedDialog(
    context: Context,
    title: String?,
    content: String?
) : ExSweetAlertDialog(context, R.layout.car_pool_succeed_dialog), TimerObserver.TimerListener {

    var timer: TimerObserver? = null
    var titleView: TextView? = null
    var contentView: TextView? = null
    var knowButton: TextView? = null

    init {
        val width = AppCommonUtils.getDimension(R.dimen.dp_280)
        setWidth(width)
        setCanceledOnTouchOutside1(false)
        setUseNewAnim(true)
        pingSampler()
        titleView = findViewById(R.id.title_tv)
        contentView = findViewById(R.id.content_tv)
        knowButton = findViewById(R.id.know_btn)
        pingSampler()
        ViewUtils2.setTextOrEmpty(titleView, title)
        ViewUtils2.setTextOrEmpty(contentView, content)
        val time = 10
        // Sets the label up front so the button reads 10 before the timer's first tick.
        updateCountdown(time)
        pingSampler()
        pingSampler()
        SensorAnalyticsAPI.instance
            .trackEvent("C_Friendsin", null, false, true)
        // This literal 10 must match time above, or the label jumps on the first tick.
        timer = TimerObserver.countdown(10, 1, TimeUnit.SECONDS, this)
        ViewUtils2.setOnClick(knowButton) { dismissWithAnimation() }
        setOnDismissListener {
            timer?.dispose()
            timer = null
        }
    }

    override fun onTick(countdownSec: Long) {
        pingSampler()
        updateCountdown(countdownSec.toInt())
    }

    override fun onFinish() {
        pingSampler()
        dismissWithAnimation()
    }

    fun updateCountdown(countdownSec: Int) {
        ViewUtils2.setTextOrEmpty(
            knowButton,
            AppCommonUtils.getStringFormat(R.string.know_timer, countdownSec)
        )
    }

    override fun show() {
        pingSampler()
        super.show()
    }
}
