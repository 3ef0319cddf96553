/*
 * When the countdown completes, logs the event and cancels the network request tagged with the
 * owner's requestTag.
 */
package app.shell.ad

import app.log.logWithDefaultType
import app.net.client.NetRequestHandler
import io.reactivex.functions.Action

class CountdownFinishAction(owner: AdRequest) : Action {
    val requestService: AdRequest = owner

    override fun run() {
        logWithDefaultType("GetAdService", "倒计时完毕事件处理")
        NetRequestHandler.getInstance(null).cancel(requestService.requestTag)
    }
}
