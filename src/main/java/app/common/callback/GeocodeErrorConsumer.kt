/*
 * An RxJava error consumer for a geocode lookup. It logs the failure and hands the literal text
 * null to the optional callback, so that callback still receives a value instead of nothing.
 */
package app.common.callback

import app.log.LogUtils as LogUtil
import io.reactivex.functions.Consumer
import guard.GuardState

class GeocodeErrorConsumer(val callback: GenericCallback<String>?) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        LogUtil.d("EnterpriseNetProvider", "checkUseCar.geocodeSearch->fail")
        // When no callback was supplied, the log line is the only effect.
        callback?.onResult("null")
    }

}
