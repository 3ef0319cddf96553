/*
 * Logs every error stack it receives under the HomePresenter tag; one shared object serves all
 * subscribers.
 */
package app.home.business

import app.log.logErrorStack
import io.reactivex.functions.Consumer
import guard.GuardState

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        GuardState.notifyOrReset(1)
        logErrorStack("HomePresenter", throwable)
    }
}
