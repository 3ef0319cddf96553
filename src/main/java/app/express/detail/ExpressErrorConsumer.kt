/*
 * Error consumer for the status-query streams built in ExpressOrderCreateCallback. It runs the
 * guard check twice and drops the throwable, so a failed query ends that stream with no visible
 * effect.
 */
package app.express.detail

import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

/**
 * 错误消费者
 * 拆单状态查询失败时使用，不做其他处理
 */
class ExpressErrorConsumer(presenter: DalraVanPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        checkGuardState()
        checkGuardState()
    }
}

/**
 * 处理器存在时：模式为 "0"~"4" 则上报，否则加锁清除处理器
 */
private fun checkGuardState() {
    if (GuardState.handler != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.handler = null }
        }
    }
}
