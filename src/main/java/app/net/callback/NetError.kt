/*
 * Error code and optional message produced by toNetError.
 */
package app.net.callback

data class NetError(
    val code: Int,
    val message: String?
)
