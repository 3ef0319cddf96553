/*
 * Runs one shared guard check on every Huawei HMS push callback and then, in most handlers, hands
 * the event on to the PushReceiver base class. The check reads GuardState.mode and
 * GuardState.callback. Mode values "0" to "4" send the callback a one-element array holding 1. Any
 * other mode clears the callback while holding GuardState.lock. The Meizu receiver uses the same
 * fields, so a callback cleared here is gone for both channels. The three-argument onToken also
 * stores the token in the PushToken singleton and reports it.
 */
package com.briletia.passenger.message.receivers

import android.content.Context
import android.os.Bundle
import app.push.xg.PushToken
import com.huawei.hms.support.api.push.PushReceiver
import guard.GuardState

class HUAWEIPushReceiver : PushReceiver() {
    override fun onPushMsg(context: Context?, payload: ByteArray?, bundle: Bundle?): Boolean {
        // Modes "0".."4" notify the pending callback; any other mode drops it.
        if(GuardState.callback != null) {
            // The literal sits on the left of each comparison, so a null mode matches none of them
            // and falls to the clearing branch. For example, mode "5" or null clears the callback,
            // while mode "3" notifies it.
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4" == GuardState.mode) {
                // Notifying does not clear the callback, so each later push event notifies it
                // again until mode leaves "0".."4".
                GuardState.callback.onResult(arrayOf(1))
            } else {
                // The clearing write holds GuardState.lock, the same monitor the Meizu receiver's
                // clearing branches use.
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The guard check finishes before the base handler runs, and the base handler's Boolean is
        // returned unchanged.
        return super.onPushMsg(context, payload, bundle)

    }

    /**
     * Same guard check as the Bundle overload, followed by the base handler, which returns nothing
     * here.
     */
    override fun onPushMsg(context: Context?, payload: ByteArray?, identifier: String?) {
        if(GuardState.callback != null) {
            if("0" == GuardState.mode||"1" == GuardState.mode||"2" == GuardState.mode||"3" == GuardState.mode
                ||"4"== GuardState.mode) {
                GuardState.callback.onResult(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onPushMsg(context, payload, identifier)
    }

    /**
     * Event and push-state callbacks run the guard check first and then always forward to the base
     * class.
     */
    override fun onEvent(context: Context?, event: Event?, bundle: Bundle?) {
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
        super.onEvent(context, event, bundle)
    }

    override fun onPushState(context: Context?, pushState: Boolean) {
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
        super.onPushState(context, pushState)
    }


    /**
     * This overload does not call the base onToken; after the guard check it only updates
     * PushToken.
     */
    override fun onToken(context: Context?, token: String?, extras: Bundle?) {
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
        // The token is assigned to the singleton before reportToken is called on that same
        // instance, and a null token is passed through unchanged.
        PushToken.getInstance().token = token
        PushToken.getInstance().reportToken()
    }

    override fun onToken(context: Context?, token: String?) {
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
        // This overload gives the token only to the base class and never touches PushToken.
        super.onToken(context, token)
    }

}
