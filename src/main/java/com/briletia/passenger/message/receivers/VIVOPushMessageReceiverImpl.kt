/*
 * Handles vivo push SDK callbacks for a clicked notification and a received registration id by
 * running only the shared PendingRequestHolder guard step. With guardState set, modes "0" to "4"
 * signal it with 1, and any other mode clears it under the lock.
 */
package com.briletia.passenger.message.receivers

import android.content.Context
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import guard.PendingRequestHolder

class VIVOPushMessageReceiverImpl : OpenClientPushMessageReceiver() {
    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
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
     * The regId is not stored or reported here, unlike in the Mi receiver.
     */
    override fun onReceiveRegId(context: Context?, regId: String?) {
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
