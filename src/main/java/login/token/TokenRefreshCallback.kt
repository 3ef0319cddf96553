/*
 * Handles the response of a token refresh and decides what happens to the requests queued on the
 * shared TokenRefresher while the token was invalid. A response carrying both a new token and a
 * refresh token saves them and replays every queued request through refresher.dispatch. Any other
 * outcome calls cancelPending, which fails every registered request and empties the queue.
 * onComplete then resets refresher.refreshing, and, as in the other callbacks, each method first
 * runs the ProbeRegistry check.
 */
package login.token

import android.text.TextUtils
import app.net.callback.NetCallback
import app.callback2.ServiceRouter
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.entity.T3TokenErrorInfo
import org.json.JSONObject
import probe.ProbeRegistry

/**
 * Token 刷新回调
 */
open class TokenRefreshCallback(val refresher: TokenRefresher) : NetCallback<String> {
    override fun onStart(requestId: String) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
    }

    override fun onSuccess(requestId: String, code: Int, data: String?, message: String) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        val info = data
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // Anything short of code 200 with a body, parseable JSON and two non-empty tokens ends in
        // cancelPending. For example, {"token":"a"} gives an empty refreshToken under optString
        // and so cancels.
        if (200 == code && info != null) {
            try {
                val json = JSONObject(info)
                val newToken = json.optString("token")
                val refreshToken = json.optString("refreshToken")

                if (!TextUtils.isEmpty(newToken) && !TextUtils.isEmpty(refreshToken)) {
                    // The response supplies only token and refreshToken, so the third value comes
                    // from ServiceRouter.getLoginToken().
                    LoginRouterServiceImpl.getInstance()!!
                        .saveCredentials(newToken, refreshToken, ServiceRouter.getLoginToken())

                    // The pending list is synchronized, but iterating it is not atomic, so the
                    // walk holds the list's own lock and requests queued meanwhile wait for it. Each
                    // request is removed before it is re-dispatched, so a replay that fails again
                    // and re-queues itself is not sent twice in this loop.
                    val pending = refresher.getPending()
                    synchronized(pending) {
                        val iterator = pending.iterator()
                        var tokenErrorInfo: T3TokenErrorInfo<*>
                        while (iterator.hasNext()) {
                            tokenErrorInfo = iterator.next()
                            iterator.remove()
                            // Each entry is re-sent with its original base URL, protocol, callback
                            // and observable, so the caller's own callback receives the replayed
                            // result.
                            refresher.dispatch(
                                tokenErrorInfo.baseUrl,
                                tokenErrorInfo.modelProtocol,
                                tokenErrorInfo.netResponse,
                                tokenErrorInfo.observableNet
                            )
                        }
                    }
                } else {
                    refresher.cancelPending(this, requestId)
                }
            } catch (e: Exception) {
                refresher.cancelPending(this, requestId)
            }
        } else {
            refresher.cancelPending(this, requestId)
        }
    }

    override fun onError(requestId: String, code: Int, message: String) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // cancelPending itself reports -1004 to every registered callback. Skipping that code
        // stops this callback, if registered, from starting a second cancel while the first is
        // still running.
        if (code != -1004) {
            refresher.cancelPending(this, requestId)
        }
    }

    override fun onComplete(requestId: String) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // Resets the refresher's shared volatile flag once this refresh request completes.
        refresher.refreshing = false
    }
}
