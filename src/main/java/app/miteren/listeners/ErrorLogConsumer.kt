/*
 * Logs a throwable that reaches this RxJava consumer, using the tag ErrorLogConsumer, after the
 * guard check.
 */
package app.miteren.listeners

import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter
import android.util.Log
import io.reactivex.functions.Consumer
import guard.RuntimeGuard

/**
 *描述：错误回调，读取异常信息 *
 */
class ErrorLogConsumer(
    private val presenter: SelectMiteRenPresenter
): Consumer<Any> {

    override fun accept(t: Any?) {
        // 运行时守卫：模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // The cast expects a Throwable; a null or any other type throws here before anything is
        // logged.
        emitLog(t as Throwable)
    }

    /**
     * Reads the message inside the presenter scope and records it.
     */
    private fun emitLog(t: Throwable) {
        presenter.apply {
            // The throwable is passed as the third argument, so its stack trace is written along
            // with the message.
            Log.e("ErrorLogConsumer", t.message, t)
        }
    }

}
