/*
 * Shows a countdown dialog with a total wait in minutes and a remaining time refreshed every
 * second. The init block renders the initial remaining time, then starts a TimerObserver countdown
 * with this dialog as its listener. onTick rewrites the count text, and onFinish dismisses the
 * dialog with animation. A DismissReleaser holding this dialog is set as the dismiss listener.
 */
package app.brivitia.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.common.AppCommonUtils
import app.log.formatMinutesSeconds
import app.util2.TimerObserver
import app.util2.ViewUtils2
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.R
import java.util.concurrent.TimeUnit

class WaitDialog(context: Context, totalMillis: Long, countdownMillis: Long) : ExSweetAlertDialog(context, R.layout.privilege_free_wait_dialog), TimerObserver.TimerListener  {

    lateinit var subTitleView: TextView
    lateinit var countTimeView: TextView
    lateinit var knowButton: View
    lateinit var closeButton: View

    var timer: TimerObserver? = null

    init {
        setWidth(AppCommonUtils.getDimension(R.dimen.dp_280))
        setCanceledOnTouchOutside1(false)
        setUseNewAnim(true)
        subTitleView = findViewById(R.id.sub_title_tv)
        countTimeView = findViewById(R.id.count_time_tv)
        knowButton = findViewById(R.id.know_btn)
        closeButton = findViewById(R.id.close_btn)

        // Total minutes come from integer division, so 150000 ms shows as 2.
        ViewUtils2.setTextOrEmpty(subTitleView, AppCommonUtils.getStringFormat(R.string.privilege_free_wait_dialog_tips, totalMillis.toInt()/1000/60))
        // The text is drawn right away so the count is filled before any tick arrives.
        updateCountText(countdownMillis)
        timer = TimerObserver.countdown(countdownMillis, 1000, TimeUnit.MILLISECONDS, this)

        // The know button gets the cancel listener and the close button the confirm listener.
        ViewUtils2.setOnClick(knowButton, CancelClickListener(this))
        ViewUtils2.setOnClick(closeButton, ConfirmClickListener(this))

        setOnDismissListener(DismissReleaser(this))
    }

    override fun onTick(millisUntilFinished: Long) {
        updateCountText(millisUntilFinished.toInt().toLong())
    }

    override fun onFinish() {
        dismissWithAnimation()
    }

    fun updateCountText(millis: Long){
        // The milliseconds are formatted as minutes and seconds, then placed into the count string
        // resource.
        val countTime = millis.formatMinutesSeconds()
        ViewUtils2.setTextOrEmpty(countTimeView, AppCommonUtils.getStringFormat(R.string.privilege_free_wait_count, countTime))
    }

    override fun show() {
        super.show()
    }
}
