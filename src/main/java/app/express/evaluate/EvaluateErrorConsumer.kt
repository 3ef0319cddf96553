/*
 * Shared RxJava error consumer that logs the error message under the ExpressEvaluatePresenter tag
 * after the probe check.
 */
package app.express.evaluate

import app.log.logDefault
import io.reactivex.functions.Consumer
import probe.Probe

class EvaluateErrorConsumer private constructor(): Consumer<Throwable> {


    companion object {
        @JvmStatic
        val instance: EvaluateErrorConsumer by lazy {
            EvaluateErrorConsumer()
        }
    }


    override fun accept(throwable: Throwable?) {
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // A null throwable logs an empty string. A throwable whose message is null passes null to
        // logDefault.
        logDefault("ExpressEvaluatePresenter", if (throwable != null) throwable.message else "")
    }


}
