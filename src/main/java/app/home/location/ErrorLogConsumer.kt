/*
 * Singleton RxJava Consumer used as an error callback. It casts the received value to a nullable
 * Throwable, so a null value is tolerated.
 */
package app.home.location

import com.briletia.passenger.home.MainActivity
import io.reactivex.functions.Consumer
import guard.GuardState

internal object ErrorLogConsumer : Consumer<Any?> {
    override fun accept(throwable: Any?) {
        val cause = throwable as Throwable?
        // static read, value unused
        MainActivity.zeroFlag
        GuardState.runIfInitialized()
        cause?.message
    }
}
