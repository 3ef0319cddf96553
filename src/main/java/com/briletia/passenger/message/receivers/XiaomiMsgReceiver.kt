/*
 * Handles Mi push SDK callbacks. Each one first runs the shared PendingRequestHolder guard step: a
 * set guardState is signalled with 1 for modes "0" to "4" and cleared under the lock otherwise.
 * Only registration results do more. A successful "register" command stores its first argument as
 * the registration id, gives it to PushToken, and then has PushToken report it. Command results
 * are also passed to the superclass after the guard step.
 */
package com.briletia.passenger.message.receivers

import android.content.Context
import app.push.xg.PushToken
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import guard.PendingRequestHolder

/**
 * mRegId lives on this receiver instance; only a successful registration sets and reports it.
 */
class XiaomiMsgReceiver : PushMessageReceiver() {
    var mRegId: String? = null

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
        // super is called after the guard step, so the guard runs before the superclass sees the
        // command.
        super.onCommandResult(context, message)
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
        // message!! throws when message is null, after the guard has already run. From here on
        // message is smart-cast to non-null for the reads below.
        message!!.toString()
        val command = message.command
        val arguments = message.commandArguments
        // cmdArg1 is the first command argument, or null when the list is null or empty. A
        // successful register with no arguments therefore sets a null token.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        message.resultCode
        message.reason
        // The id is stored, set as the token and reported only for a "register" command with
        // result code 0, so a failed registration leaves the token already held.
        if ("register" == command && message.resultCode == 0L) {
            mRegId = cmdArg1
            // The token is set before reportToken is called, so the report sees the new id.
            PushToken.getInstance().token = mRegId
            PushToken.getInstance().reportToken()
        }
    }

    /**
     * Pass-through messages run only the guard step.
     */
    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
    }

    /**
     * Clicks run only the guard step.
     */
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
    }

    /**
     * Arrivals run only the guard step.
     */
    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.guardState?.signal(1)
                }
                else -> {
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
        }
    }
}
