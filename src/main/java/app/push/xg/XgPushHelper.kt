/*
 * Sets up XG push for the app and registers the device, binding a user account when one is given.
 * getInstance lazily creates one shared helper. init stores the application context and then takes
 * one of two paths: anonymous registration when the account is empty, or vendor channel setup plus
 * registration through RegisterCallback. RegisterCallback later reads context and account back
 * from this helper, so init must run first. removeReceiver unregisters the device.
 */
package app.push.xg

import android.content.Context
import android.text.TextUtils
import app.log.logDefault
import app.util2.PreferenceStore
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager

class XgPushHelper {

    companion object {
        /**
         * Volatile, so that a helper created in getInstance on one thread is fully visible to
         * others. The getter is named instanceOrNull for Java so that it does not clash with
         * getInstance.
         */
        @Volatile
        @get:JvmName("instanceOrNull")
        var instance: XgPushHelper? = null
        var initCount = 0

        /**
         * Double-checked locking. The outer check skips the lock once the helper exists. The inner
         * check stops two threads that both saw null from each creating a helper.
         */
        fun getInstance(): XgPushHelper {
            if (instance == null) {
                synchronized(XgPushHelper::class.java) {
                    if (instance == null) {
                        instance = XgPushHelper()
                    }
                }
            }
            return instance!!
        }
    }
  
    /**
     * Application context set by init and read later by both registration callbacks.
     */
    var context: Context? = null
    /**
     * null after an init with an empty account, otherwise the last non-empty account passed to
     * init.
     */
    var account: String? = null

    /** Stops receiving pushes on this device, as at logout. */
    fun removeReceiver(context: Context?) {
        if (context == null) {
            return
        }
        XGPushManager.unregisterPush(context.applicationContext)
    }

    fun init(context: Context?, account: String?) {
        if (context == null) {
            return
        }
        // The application context is stored so that this long-lived helper holds no activity.
        this.context = context.applicationContext

        // isEmpty treats null and "" alike. For example, init(ctx, "") takes this anonymous path
        // and clears account.
        if (TextUtils.isEmpty(account)) {
            this.account = null
            XGPushManager.cancelAllNotifaction(this.context)
            XGPushConfig.enableOppoNotification(this.context, true)
            val context = this.context
            XGPushManager.registerPush(context, object : XGIOperateCallback {
                override fun onFail(any: Any?, i: Int, s: String?) {
                    logDefault("XGPushHelper", "not account register push failed. token : $any-------errCode:$i")
                }

                override fun onSuccess(any: Any?, i: Int) {
                    logDefault("XGPushHelper", "not account register push success. token : $any---------flag : $i")
                    if (any != null) {
                        // Uses the same key as RegisterCallback, so the last successful
                        // registration's token wins.
                        PreferenceStore().putString("xg_token", any.toString())
                    }
                    val context = this@XgPushHelper.context
                    // On this branch account is cleared, so it is only non-empty if a later
                    // non-empty init stored one.
                    val account = this@XgPushHelper.account
                    if (!TextUtils.isEmpty(account)) {
                    XGPushManager.bindAccount(context, account, object : XGIOperateCallback {
                        override fun onFail(any: Any?, i: Int, s: String?) {
                            logDefault("XGPushHelper", "bindAccount : ${this@XgPushHelper.account}, onFail ")
                        }

                        override fun onSuccess(any: Any?, i: Int) {
                            logDefault("XGPushHelper", "bindAccount : ${this@XgPushHelper.account}, onSuccess ")
                        }
                    })
                    }
                }
            })
        } else {
            // Vendor channel IDs and keys are set before registerPush below, so the registration
            // uses them.
            this.account = account
            XGPushConfig.enableOtherPush(this.context, true)
            XGPushConfig.setMzPushAppId(this.context, "YOUR_MEIZU_PUSH_APP_ID")
            XGPushConfig.setMzPushAppKey(this.context, "YOUR_MEIZU_PUSH_APP_KEY")
            XGPushConfig.setMiPushAppId(this.context, "YOUR_MI_PUSH_APP_ID")
            XGPushConfig.setMiPushAppKey(this.context, "YOUR_MI_PUSH_APP_KEY")
            XGPushConfig.setOppoPushAppId(this.context, "YOUR_OPPO_PUSH_APP_ID")
            XGPushConfig.setOppoPushAppKey(this.context, "YOUR_OPPO_PUSH_APP_KEY")
            XGPushConfig.enableOtherPush(this.context, true)
            // This always holds here, because account was just set from a non-empty value.
            if (!TextUtils.isEmpty(this.account)) {
                val context = this.context
                if (context != null) {
                    XGPushManager.cancelAllNotifaction(context)
                    XGPushConfig.enableOppoNotification(this.context, true)
                    val context2 = this.context
                    // Binding happens only after registration succeeds, using whatever account is
                    // current when the callback runs.
                    XGPushManager.registerPush(context2, RegisterCallback(this))
                }
            }
        }
    }
}
