/*
 * Handles the result of registering a device with XG push for the account held by the helper. A
 * failure is only logged with the account and error code. On success the token is stored under
 * "xg_token" in PreferenceStore, and the helper's account is then bound to the device.
 */
package app.push.xg

import app.log.logDefault
import app.util2.PreferenceStore
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager

class RegisterCallback(val helper: XgPushHelper) : XGIOperateCallback {

    override fun onFail(`object`: Any?, `int`: Int, s: String?) {
        logDefault(
            "XGPushHelper",
            "account : " + helper.account + ", register push failed. token : " + `object` + "-------errCode:" + `int`
        )
    }

    override fun onSuccess(`object`: Any?, `int`: Int) {
        logDefault(
            "XGPushHelper",
            "account : " + helper.account + ", register push success. token : " + `object` + "， ---------flag : " + `int`
        )
        // A null token skips storing, but the account bind below still runs.
        if (`object` != null) {
            PreferenceStore().putString("xg_token", `object`.toString())
        }
        // context and account are read from the helper when the callback fires, so they reflect
        // its latest init call.
        val context = helper.context
        XGPushManager.bindAccount(context, helper.account, object : XGIOperateCallback {
            override fun onFail(any: Any?, i: Int, s: String?) {
                logDefault(
                    "XGPushHelper",
                    "bindAccount : " + helper.account + ", onFail "
                )
            }

            override fun onSuccess(any: Any?, i: Int) {
                logDefault(
                    "XGPushHelper",
                    "bindAccount : " + helper.account + ", onSuccess "
                )
            }
        })
    }
}
