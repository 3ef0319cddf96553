/*
 * RxJava error handler for the city search filter: it runs the EventProbe check and then reads the
 * throwable's message without using it.
 */
package app.selectcity.ui

import app.selectcity.ui.EventProbe.State.callback
import app.selectcity.ui.EventProbe.State.lock
import app.selectcity.ui.EventProbe.State.mode
import io.reactivex.functions.Consumer

/**
 * 异常消费者，仅读取异常信息
 */
object ErrorLogConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // 探针：模式为 0~4 时通知回调，否则清除回调
        callback?.let {
            if (mode in listOf("0", "1", "2", "3", "4")) {
                it.onEvent(arrayOf(1))
            } else {
                synchronized(lock) {
                    callback = null
                }
            }
        }
        // The error is swallowed here, so a failed filter leaves the list as it was.
        throwable?.message
    }
}
