/*
 * Entry point for raw push payloads. dispatchRawPush parses the payload data into a
 * PushContentInfo and drops it unless isKnownPushType accepts its type. It caches the info with
 * storePushInfo, then posts a PushTipRunnable to the main executor. storePushInfo keeps only types
 * 14, 17 and 19: it puts them at the head of PushJumpManager's saved message list under the
 * manager's lock and can also forward them to the express router service.
 */
package app.socket.push

import f.j.init.AppContext
import app.common.AppCommonUtils
import app.core.payload.Payload
import app.push.jump.PushJumpManager
import app.push.jump.PushTipRunnable
import app.push.jump.ViewSwipeHelper
import app.router.RouterBody
import app.router.Router
import app.threading.ThreadPools
import app.util2.PassengerUtils
import app.util2.parsePushContent
import app.util2.PreferenceStore
import com.briletia.passenger.message.entity.PushContentInfo
import com.briletia.passenger.service.router.IExpressArouterService
import guard.Guard

/**
 * 推送分发器
 */
class PushDispatcher {
    companion object {

        /** 推送类型列表 */
        @JvmField
        var pushTypes = intArrayOf(
            1, 2, 3, 4, 6, 5, 10001, 10002, 10003, 7, 8, 9, 10, 11, 14, 90, 10006, 8211, 15, 3305,
            8212, 4001, 17, 18, 1000, 3012, 3013, 2013, 3011, 50001, 1501, 19, 3020, 3021
        )

        @JvmField
        var cachedInfo: PreferenceStore? = null

        /** 缓存推送内容 */
        @JvmStatic
        fun storePushInfo(info: PushContentInfo, saveToRouter: Boolean) {
            if (Guard.hook != null) {
                when (Guard.mode) {
                    "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                    else -> synchronized(Guard.lock) { Guard.hook = null }
                }
            }
            val type = info.type
            // Any other type is not stored, even one that isKnownPushType accepts, such as 18 or
            // 1000.
            if (type == 14 || type == 17 || type == 19) {
                var manager = PushJumpManager.getInstance()
                if (Guard.hook != null) {
                    when (Guard.mode) {
                        "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                        else -> synchronized(Guard.lock) { Guard.hook = null }
                    }
                }
                // Holding manager.lock makes take, read, prepend and save one step. Without it,
                // two concurrent pushes could each read the old list and overwrite the other's
                // insert.
                synchronized(manager.lock) {
                    manager.takeMessage(manager.getOrderKey(info), info.type)
                    var messages = manager.getPushMessages()
                    // A null list from the manager counts as empty, so the first cached push
                    // starts a one-element list.
                    if (messages == null) {
                        messages = ArrayList()
                    }
                    // Index 0 keeps the newest push at the front of the saved list.
                    messages.add(0, info)
                    manager.saveMessages(messages)
                    // dispatchRawPush passes true, so raw pushes of these types are also posted to
                    // IExpressArouterService under KEY_XIN_GE_PUSH_OTHER_HANDLE.
                    if (saveToRouter) {
                        val body = RouterBody("KEY_XIN_GE_PUSH_OTHER_HANDLE", info)
                        Router.post(IExpressArouterService::class.java, body)
                    }
                }
            }
        }

        /** 分发原始推送消息 */
        @JvmStatic
        fun dispatchRawPush(body: Payload) {
            if (Guard.hook != null) {
                when (Guard.mode) {
                    "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                    else -> synchronized(Guard.lock) { Guard.hook = null }
                }
            }
            // The parsed type decides the rest of this method. For example, type 18 passes the
            // filter but is not cached, while type 14 is cached, forwarded and then shown.
            val info = PassengerUtils.parsePushContent(AppCommonUtils.toStringOrEmpty(body.data))
            // Unknown types return here, before any caching or UI work.
            if (!isKnownPushType(info.type)) return

            storePushInfo(info, true)

            val extra = AppCommonUtils.toStringOrEmpty(body.extra)
            val detail = AppCommonUtils.toStringOrEmpty(body.detail)
            val pairSwipeHelper = ViewSwipeHelper()
            val ctx = AppContext.getContext()
            if (Guard.hook != null) {
                when (Guard.mode) {
                    "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                    else -> synchronized(Guard.lock) { Guard.hook = null }
                }
            }
            // The tip runs after storePushInfo has already saved the message, and each dispatch
            // gets a fresh ViewSwipeHelper.
            ThreadPools.getInstance().getMainExecutor().execute(
                PushTipRunnable(pairSwipeHelper, ctx, info, extra, detail)
            )
        }

        /** 判断推送类型是否合法 */
        @JvmStatic
        fun isKnownPushType(type: Int): Boolean {
            if (Guard.hook != null) {
                when (Guard.mode) {
                    "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                    else -> synchronized(Guard.lock) { Guard.hook = null }
                }
            }
            // Accepts exactly fifteen codes. For example, 17 returns true, while 1, 2 and 10001,
            // which appear in pushTypes, return false.
            return type == 17
                    || type == 18
                    || type == 19
                    || type == 14
                    || type == 15
                    || type == 1000
                    || type == 1501
                    || type == 2013
                    || type == 10006
                    || type == 50001
                    || type == 3011
                    || type == 3012
                    || type == 3013
                    || type == 3020
                    || type == 3021
        }
    }
}
