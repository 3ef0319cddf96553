/*
 * Delivers the stored items to the callback as a code-0 success tagged "history" when run.
 */
package app.home.business

import app.net.callback.NetCallback

class HistoryCallbackTask(owner: RecomDestBubbleCallback, val callback: NetCallback<Any>, val requestTag: String, val items: List<*>?) :
        Runnable {
  override fun run() {
    checkGuard()
    callback.onSuccess(requestTag, 0, items, "history")
  }
}
