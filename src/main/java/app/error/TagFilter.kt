/*
 * Passes only messages whose code equals the tag given at construction.
 */
package app.error

import io.reactivex.functions.Predicate

class TagFilter(private val tag: Int) : Predicate<Message> {
    override fun test(message: Message): Boolean {
        return message.code == tag
    }
}
