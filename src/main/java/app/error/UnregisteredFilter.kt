/*
 * Lets a subscriber through only if it has no entry in EventBus.subscriptions.
 */
package app.error

import io.reactivex.functions.Predicate

object UnregisteredFilter : Predicate<Any> {
    override fun test(o: Any): Boolean {
        return EventBus.subscriptions[o] == null
    }
}
