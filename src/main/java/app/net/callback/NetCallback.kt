/*
 * Receives request results per tag; onStart and onComplete default to doing nothing.
 */
package app.net.callback

interface NetCallback<T> {
    fun onStart(tag: String) {}

    fun onSuccess(tag: String, protocolCode: Int, data: T?, message: String)

    fun onError(tag: String, code: Int, message: String)

    fun onComplete(tag: String) {}
}
