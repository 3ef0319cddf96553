/*
 * Ends a failed bank card verification by running the probe check on the thread that reported the
 * error. It then posts the presenter's onVerifyFinished call to the main looper, so that call runs
 * on the UI thread whichever thread delivered the throwable.
 */
package app.bankcard.ocr

import android.os.Handler
import android.os.Looper
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter
import io.reactivex.functions.Consumer
import probe.Probe

class BankcardErrorConsumer(private val presenter: VerifyBankCardPresenter) : Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    // 探针：模式为 "0"~"4" 时上报，其余情况清除探针
    if (Probe.sink != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
        else -> synchronized(Probe.lock) { Probe.sink = null }
      }
    }
    // The throwable is not inspected: every error ends the same way.
    Handler(Looper.getMainLooper()).post {
      presenter.onVerifyFinished()
    }
  }
}
