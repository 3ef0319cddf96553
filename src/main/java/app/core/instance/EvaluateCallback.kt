/*
 * Handles the result of the evaluation request made for EvaluateDialogFragment, using the entity
 * captured when the request was started. The dialog is dismissed first on every result. A success
 * with code 200 and a non-null entity sends the user to an app market and then finishes the host
 * Activity. Every other result goes through onError, which also finishes the host and logs the
 * code and message.
 */
package app.core.instance

import com.t3.common.utils.LogType
import com.briletia.passenger.market.entity.EvaluateCheckEntity
import guard.PendingRequestHolder
import app.log.logWithStackInfo
import app.net.callback.NetCallback
import app.order.util.ActivityNavigator

/**
 * A null entity makes even a 200 response fall through to onError.
 */
class EvaluateCallback(@JvmField val owner: EvaluateDialogFragment, @JvmField val entity: EvaluateCheckEntity?) : NetCallback<Any> {

    override fun onError(tag: String, code: Int, message: String) {
        val guardCallback = PendingRequestHolder.GuardState.callback
        if (guardCallback != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { guardCallback.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
        owner.dismiss()
        EvaluateDialogFragment.finishHostActivity(owner)
        logWithStackInfo("EvaluateDialogFragment", "code = $code   data = $message", LogType.LEVEL_ERROR)
    }

    override fun onSuccess(tag: String, protocolCode: Int, data: Any?, message: String) {
        val guardCallback = PendingRequestHolder.GuardState.callback
        if (guardCallback != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { guardCallback.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
        owner.dismiss()
        // Example: protocolCode 500 skips this block and reaches onError at the end, which
        // dismisses again and finishes the host.
        if (protocolCode == 200) {
            val ec = entity
            if (ec != null) {
                val marketList = ec.getApplicationMarketList()
                if (marketList != null && !marketList.isEmpty()) {
                    // Try each listed market; fall back to the default one if none opens.
                    var launched = false
                    val it = marketList.iterator()
                    while (it.hasNext()) {
                        val appMarket = it.next()
                        // Stops at the first URL that launchMarket reports as opened. For example,
                        // with [a, b], if a fails and b opens, the fallback below is not reached.
                        if (ActivityNavigator.launchMarket(owner.context, appMarket.getPackageUrl())) {
                            launched = true
                            break
                        }
                    }
                    if (!launched) {
                        ActivityNavigator.launchMarket(owner.context, "")
                    }
                    // The host is finished whether or not any market opened.
                    EvaluateDialogFragment.finishHostActivity(owner)
                } else {
                    ActivityNavigator.launchMarket(owner.context, "")
                    EvaluateDialogFragment.finishHostActivity(owner)
                }
                return
            }
        }
        // protocolCode is passed to onError as the error code, so the log shows it as code.
        onError(tag, protocolCode, message)
    }

    override fun onComplete(tag: String) {
        val guardCallback = PendingRequestHolder.GuardState.callback
        // Apart from the guard check, this callback does nothing on completion or start.
        if (guardCallback != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { guardCallback.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
    }

    override fun onStart(tag: String) {
        val guardCallback = PendingRequestHolder.GuardState.callback
        if (guardCallback != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { guardCallback.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
    }
}
