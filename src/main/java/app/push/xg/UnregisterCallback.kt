/*
 * Logs the result of an XG push operation. The helper argument is neither kept nor used.
 */
package app.push.xg

import app.log.logDefault
import com.tencent.android.tpush.XGIOperateCallback

class UnregisterCallback(helper: XgPushHelper) : XGIOperateCallback {

    override fun onFail(o: Any?, i: Int, s: String?) {
        logDefault("XGPushHelper", "delete account failed. i : $i, s : $s")
    }

    override fun onSuccess(o: Any?, i: Int) {
        logDefault("XGPushHelper", "delete account success")
    }
}
