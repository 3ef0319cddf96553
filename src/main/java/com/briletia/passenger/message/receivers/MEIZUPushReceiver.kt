/*
 * Runs the same guard check as the Huawei receiver on every Meizu push SDK callback, using the
 * shared GuardState fields. Modes "0" to "4" notify the pending callback with a one-element array
 * holding 1. Any other mode, null included, clears the callback under GuardState.lock. Only some
 * handlers forward to the MzPushMessageReceiver base class. The notification arrived, deleted and
 * notify-message callbacks do, and so does the builder update. The registration, subscription,
 * status and message callbacks stop after the check. onRegisterStatus is the only handler here
 * that feeds PushToken, storing the push id as the token and reporting it. A notification click is
 * also handed to the analytics helper.
 */
package com.briletia.passenger.message.receivers

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.push.xg.PushToken
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import guard.GuardState

/**
 * The guard check is repeated word for word in each override, so changing its mode list means
 * editing every handler in this class and in the Huawei receiver.
 */
class MEIZUPushReceiver : MzPushMessageReceiver() {
    /**
     * 通知栏消息到达回调，此时通知尚未显示。
     *
     * @param context
     * @param message 消息内容
     */
    override fun onNotificationArrived(context: Context?, message: MzPushMessage) {
        // Modes "0".."4" notify the pending callback; any other mode drops it.
        if(GuardState.callback != null) {
            // Mode is compared as a string with the literal first. A null or unlisted mode such as
            // "7" takes the clearing branch instead of throwing.
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                // The callback is left in place after notifying, so the next Meizu or Huawei event
                // notifies it again.
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        // The base handler runs only after the callback has been notified or cleared.
        super.onNotificationArrived(context, message)
        var selfDefineContentString = message.selfDefineContentString
        if (!TextUtils.isEmpty(selfDefineContentString) && selfDefineContentString.contains("?")) {
            selfDefineContentString = selfDefineContentString.substring(selfDefineContentString.indexOf("?") + 1)
        }
    }

    /**
     * 通知栏消息点击回调。
     *
     * @param context
     * @param message 消息内容
     */
    override fun onNotificationClicked(context: Context?, message: MzPushMessage) {
        // Analytics tracking runs only when a Context was supplied. It gets the message's custom
        // content, title and content, with null as the last argument.
        context?.run {
            PushAutoTrackHelper.trackMeizuAppOpenNotification(
                message.selfDefineContentString, message.title,
                message.content, null
            )
        }

        // Here the guard check runs after tracking rather than first, and the click is not
        // forwarded to the base class.
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    /**
     * 通知栏消息被删除回调，此时通知被移除。
     *
     * @param context
     * @param message 消息内容
     */
    override fun onNotificationDeleted(context: Context?, message: MzPushMessage?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // A deleted notification is forwarded to the base class after the guard check, even when
        // the message is null.
        super.onNotificationDeleted(context, message)
    }

    override fun onNotifyMessageArrived(context: Context?, message: String?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onNotifyMessageArrived(context, message)
    }

    /**
     * The string-based registration callback does not update PushToken; only onRegisterStatus
     * below does.
     */
    override fun onRegister(context: Context?, registerStatus: String?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    /**
     * registerStatus is declared non-null, so its pushId can be read directly after the guard
     * check.
     */
    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        var pushId = registerStatus.pushId
        val pushToken = PushToken.getInstance()
        // The push id becomes the shared token before reportToken is called on the same singleton.
        // This is the Meizu counterpart of the Huawei onToken.
        pushToken.token = registerStatus.pushId
        PushToken.getInstance().reportToken()
    }

    /**
     * This subscription callback and the status, message and unregister callbacks that follow run
     * only the guard check and never call the base class.
     */
    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    /**
     * 检查通知栏和透传消息开关状态回调
     *
     * @param context
     * @param pushSwitchStatus
     */
    override fun onPushStatus(context: Context?, pushSwitchStatus: PushSwitchStatus?) {
        // The switch-status result itself is not inspected; only the guard check reacts to it.
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onMessage(context: Context?, message: String?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    /**
     * The platformExtra overload behaves exactly like the two-argument onMessage above it.
     */
    override fun onMessage(context: Context?, message: String?, platformExtra: String?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    /**
     * Both unregister callbacks leave PushToken untouched, so a previously reported token stays
     * stored there.
     */
    override fun onUnRegister(context: Context?, unRegisterStatus: Boolean) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    /**
     * This callback receives no Context. It still runs the guard check before letting the base
     * class adjust the builder.
     */
    override fun onUpdateNotificationBuilder(builder: PushNotificationBuilder?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onUpdateNotificationBuilder(builder)
    }


    /**
     * Intent-based messages get the same guard check but are never passed to the base onMessage.
     */
    override fun onMessage(context: Context?, intent: Intent) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
                intent.extras.toString()
                // The early return means a notified callback skips the trailing statement, while
                // the clearing branch falls through to it.
                return
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        intent.extras.toString()
    }

}
