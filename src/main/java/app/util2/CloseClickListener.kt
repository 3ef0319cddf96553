/*
 * Rx consumer that casts each item to Disposable, runs checkMonitor, then shows the fragment's
 * loading view with empty text.
 */
package app.util2

import app.ui.loading.BaseLoadingFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CloseClickListener(val fragment: BaseLoadingFragment?) : Consumer<Any>{
    override fun accept(t: Any) {
        t as Disposable
        checkMonitor()
        fragment?.showLoadingWithText("")
    }
}
