/*
 * Single-method interface that supplies a NetRequest, which may be null; it can be written as a
 * Kotlin lambda.
 */
package app.net.callback

fun interface RequestProvider {
    fun getRequest(): NetRequest?
}
