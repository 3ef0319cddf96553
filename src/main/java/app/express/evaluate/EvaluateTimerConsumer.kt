/*
 * RxJava consumer that ignores the emitted value and, after the probe check, moves the presenter's
 * map center using the fixed arguments 120 and 380.
 */
package app.express.evaluate

import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import io.reactivex.functions.Consumer
import probe.Probe

class EvaluateTimerConsumer(private val presenter: ExpressEvaluatePresenter): Consumer<Long?> {


    override fun accept(t: Long?) {
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // Precondition: presenter.mapView must be non-null whenever a value arrives, otherwise the
        // !! throws NullPointerException.
        presenter.mapView!!.moveMapCenter(120, 380)
    }


}
