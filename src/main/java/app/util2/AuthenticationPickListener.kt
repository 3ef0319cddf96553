/*
 * Rx consumer that casts each item to Disposable, runs checkMonitor, then calls the listener with
 * true.
 */
package app.util2

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AuthenticationPickListener(val listener:AnimationEndListener?) : Consumer<Any> {
    override fun accept(t: Any?) {
        t as Disposable
        checkMonitor()
        listener?.call(true)
    }
}
