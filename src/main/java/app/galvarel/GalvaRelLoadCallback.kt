/*
 * Receives the result of loading contacts for the dialog and, on code 200, decrypts the contacts'
 * mobile numbers and puts them into the dialog's adapter. Every callback first runs the same
 * Monitor step: while a listener is set, modes "0" to "4" send it event 1 and any other mode
 * clears it under Monitor.lock. onSuccess repeats that step four times. onStart, onComplete and
 * onError do nothing beyond that step, so a failed load leaves the list as it was.
 */
package app.galvarel

import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.business.galvarel.GalvaRelDialog
import app.net.callback.NetCallback
import app.util2.MobileCryptoUtils
import monitor.Monitor

class GalvaRelLoadCallback
//加载联系人返回
    (private val dialog: GalvaRelDialog) : NetCallback<T3ContactEntity> {

    override fun onSuccess(tag: String, code: Int, data: T3ContactEntity?, msg: String) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        val entityInfo = data as T3ContactEntity?
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }

        // Any other code skips the decryption and the list update entirely, and this method does
        // not pass it on to onError.
        if (code == 200) {
            val normalOrderUuid = GalvaRelDialog.orderUuid
            if (Monitor.listener != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                    else -> synchronized(Monitor.lock) {
                        Monitor.listener = null
                    }
                }
            }
            if (Monitor.listener != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                    else -> synchronized(Monitor.lock) {
                        Monitor.listener = null
                    }
                }
            }

            // Inside run, adapter resolves to the dialog's adapter, and decryptContactMobiles
            // receives entityInfo even when it is null, before the null checks below.
            dialog.run {
                MobileCryptoUtils.decryptContactMobiles(entityInfo)
                // The list is replaced only when it has at least one entry, so an empty or missing
                // list keeps whatever rows the adapter already showed.
                if (entityInfo != null && entityInfo.list != null && entityInfo.list!!.isNotEmpty()) {
                    //展示联系人
                    adapter.replaceData(entityInfo.list)
                }
            }
        }

    }

    override fun onComplete(s: String) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
    }

    override fun onStart(s: String) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
    }

}
