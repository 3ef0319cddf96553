/*
 * Logs map-move errors under the HomePresenter tag using the throwable's string form rather than
 * its stack.
 */
package app.home.business

import app.log.logDefault
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * 错误处理
 */
object MoveErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        GuardState.notifyOrReset(1)
        logDefault("HomePresenter", "locationToMoveMap->error:${it}")
    }

}
