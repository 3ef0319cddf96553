package app.enterprise.home.callback

import probe.Probe

/**
 * 描述：
 * 打印错误及其堆栈
 */
object ErrorLogConsumer2 :
    io.reactivex.functions.Consumer<Any> {
    override fun accept(t: Any?) {
        // A null or non-Throwable value makes this cast throw. The error is printed with its stack
        // trace, not rethrown.
        val error = t as Throwable
        // 探针：模式为 0~4 时记录一次，否则清除记录器
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        error.printStackTrace()
    }
}
