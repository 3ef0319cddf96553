/*
 * Consumer that takes a nullable Throwable and neither logs nor rethrows it; a non-null value that
 * is not a Throwable makes the cast throw.
 */
package app.enterprise.home.callback

import probe.Probe

/**
 * 描述：
 * 忽略错误（可为空），仅读取错误信息
 */
object NullableErrorConsumer :
    io.reactivex.functions.Consumer<Any?> {
    override fun accept(t: Any?) {
        val error = t as Throwable?
        // 探针：模式为 0~4 时记录一次，否则清除记录器
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // The message is read and discarded, and a null error skips the read.
        error?.message
    }
}
