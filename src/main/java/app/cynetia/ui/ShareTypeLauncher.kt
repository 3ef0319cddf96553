/*
 * Asks the server which share platforms an order supports and opens the share dialog with them.
 * fetchShareTypes sends the order UUID to the share type list endpoint. On a 200 reply with a
 * nonempty body it parses a list of ShareTypeEntity, maps shareType 1 to SMS and 2 to WeChat, and
 * builds the ShareEntity map. It then shows ShareDialogFragment with a SharePlatformHandler bound
 * to that map. An empty body, a non-200 code or a list with no known type ends without a dialog,
 * and in those cases the result callback is never reached.
 */
package app.cynetia.ui

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.callback.ResultCallback
import guard.GuardState
import app.log.logDefault
import app.log.logWithStackInfo
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.share.ShareDialogFragment
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.google.gson.reflect.TypeToken
import com.t3.common.utils.LogType
import com.briletia.passenger.share.platform.ShareMediaType
import com.briletia.passenger.cynetia.entity.ShareEntity
import com.briletia.passenger.cynetia.entity.ShareTypeEntity
import java.util.Objects

class ShareTypeLauncher {

    companion object {
        /**
         * A plain public field, so Java code can read or replace it directly; getInstance fills it
         * on first use.
         */
        @JvmField var instance: ShareTypeLauncher? = null

        @JvmStatic
        fun getInstance(): ShareTypeLauncher {
            // Created on the first call and reused on every later call.
            if (instance == null) instance = ShareTypeLauncher()
            return instance!!
        }
    }

    /**
     * The callback is only passed on to SharePlatformHandler, which calls it with true on cancel;
     * nothing in this method calls it.
     */
    fun fetchShareTypes(activity: Activity, orderUuid: String, callback: ResultCallback<Boolean>?) {
        // Each guard block notifies the guard callback for a known mode, otherwise clears the callback.
        if (GuardState.callback != null) {
            val mode = GuardState.mode
            if (mode != null && mode in setOf("0", "1", "2", "3", "4")) GuardState.callback?.onStateChanged(arrayOf(1))
            else synchronized(GuardState.lock) { GuardState.callback = null }
        }
        // The request map holds the endpoint path and one key/value pair carrying the order UUID.
        val netMap = CommonHelper.newModelNetMap(
            "passenger/v1/route/shareTypeList", "orderUuid", orderUuid
        )
        NetRequestHandler.getProvider(null).request(netMap, object : NetCallback<String> {
            override fun onStart(tag: String) { if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } } }
            override fun onComplete(tag: String) { if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } } }
            // Failures are only logged at error level with stack info; the user sees nothing and
            // no dialog opens.
            override fun onError(tag: String, code: Int, msg: String) { if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }; logWithStackInfo("SHARE", "code = $code   data = $msg", LogType.LEVEL_ERROR) }

            override fun onSuccess(tag: String, code: Int, data: String?, msg: String) {
                if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
                if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
                // A non-200 code logs the same message as an empty body, then passes through
                // onError so it is also logged with its code.
                if (code == 200) {
                    if (!TextUtils.isEmpty(data)) {
                        // The parse result is forced non-null, so a body that parses to null
                        // throws inside this callback.
                        val entities: List<ShareTypeEntity> = JsonUtils2.fromJsonType(data!!, object : TypeToken<List<ShareTypeEntity>>() {}.getType())!!
                        val platforms = ArrayList<ShareMediaType>()
                        val shareMap = HashMap<ShareMediaType, ShareEntity>()
                        // Duplicate types are not merged. Two shareType 2 entries give platforms
                        // [WX, WX], while the map keeps only the second entity.
                        var i = 0
                        while (i < entities.size) {
                            val entity = entities[i]
                            // An SMS entry carries only the order UUID and hasContact, because SMS
                            // sharing always goes through CyneTiaActivity.
                            if (entity.shareType == 1) {
                                val mediaType = ShareMediaType.SMS
                                platforms.add(mediaType)
                                val shareEntity = ShareEntity().apply { this.orderUuid = orderUuid; this.hasContact = entity.hasContact }
                                shareMap[mediaType] = shareEntity
                            } else if (entity.shareType == 2) {
                                val mediaType = ShareMediaType.WX
                                platforms.add(mediaType)
                                // A WeChat entry also carries the title, subtitle, icon, url and
                                // callType that the direct web share in SharePlatformHandler
                                // reads.
                                val shareEntity = ShareEntity(entity.title, entity.subtitle, entity.icon, entity.url).apply { this.orderUuid = orderUuid; this.callType = entity.callType; this.hasContact = entity.hasContact }
                                shareMap[mediaType] = shareEntity
                            }
                            ++i
                        }
                        // If no entry had shareType 1 or 2, for example only 3, the method ends
                        // here without a dialog or a log line.
                        if (platforms.size > 0) {
                            if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
                            Objects.requireNonNull(this@ShareTypeLauncher)
                            if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
                            // The dialog needs supportFragmentManager, so a plain Activity gets no
                            // dialog, yet the method still returns as if it had been handled.
                            if (activity is AppCompatActivity) {
                                if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
                                val dialog = ShareDialogFragment.Factory2.create()
                                // The listener is set before show, so any platform tapped in the
                                // dialog reaches the handler and its map.
                                dialog.listener = SharePlatformHandler(this@ShareTypeLauncher, shareMap, activity, dialog, callback)
                                dialog.show(activity.supportFragmentManager, "SHARE_DIALOG", platforms)
                            }
                            return
                        }
                    } else logDefault("SHARE", "分享类型为空")
                } else { logDefault("SHARE", "分享类型为空"); onError(tag, code, msg) }
            }
        })
    }
}
