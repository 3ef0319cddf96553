/*
 * Keeps pushed order messages as one list stored under a single PreferenceStore key and routes a
 * push to an order screen through ARouter. saveMessages, removeMessage and takeMessage work on
 * that list as a whole: they read it, edit it while holding `lock`, and write it back. Messages
 * are matched by getOrderKey, which uses orderId or else routePlanId. handleCancelPush picks the
 * elderly detail page, a recall page or the plain order detail page, and it falls back to
 * jumpToOrderDetail. Each public method except the getters starts with the same ProbeHub check.
 */
package app.push.jump

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.message.entity.PushContentInfo
import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.PassengerUtils
import app.util2.PreferenceStore
import app.util2.StringUtils
import probe.ProbeHub
import app.util2.showShortText

/**
 * 推送跳转管理器
 * 处理所有与推送跳转相关的逻辑
 */
class PushJumpManager {

    companion object {

        @Volatile
        @JvmField
        var instance: PushJumpManager? = null

        /**
         * Double-checked locking: the class monitor is taken only while the instance is still
         * null, and the second check stops two threads from each creating one.
         */
        fun getInstance(): PushJumpManager {
            if (instance == null) {
                synchronized(PushJumpManager::class.java) {
                    if (instance == null) instance = PushJumpManager()
                }
            }
            return instance!!
        }
    }

    /**
     * Guards the read-edit-write of the stored list, so concurrent removeMessage and takeMessage
     * calls cannot overwrite each other's result.
     */
    val lock = Any()
    /**
     * Created on first use by getStore.
     */
    private var store: PreferenceStore? = null

    /**
     * 获取所有推送消息
     */
    fun getPushMessages(): MutableList<PushContentInfo>? {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson can rebuild a
        // list of PushContentInfo and not of raw maps.
        return getStore().getList(
            "XIN_GE_PUSH_MSG_INFO",
            object : TypeToken<MutableList<PushContentInfo>>() {}.type
        )
    }

    /**
     * 获取订单key
     */
    fun getOrderKey(info: PushContentInfo?): String {
        // A null message, or one with neither id, yields an empty key, which removeMessage and
        // takeMessage treat as "no match".
        if (info == null) return ""
        
        val orderId = info.orderId
        return if (AppCommonUtils.isEmptyString(orderId)) {
            info.routePlanId ?: ""
        } else orderId
    }

    fun getStore(): PreferenceStore {
        if (store == null) {
            store = PreferenceStore()
        }
        return store!!
    }

    /**
     * 保存推送消息列表
     */
    fun saveMessages(messages: List<PushContentInfo>) {
        // 探针：模式有效时上报，否则清除上报器
        if (ProbeHub.reporter != null) {
            // In modes "0" to "4" the reporter gets an array holding 1. Any other mode, null
            // included, clears the reporter under ProbeHub.lock, so later calls skip this block.
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.reporter!!.report(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.reporter = null }
            }
        }
        getStore().putList("XIN_GE_PUSH_MSG_INFO", messages)
    }

    /**
     * 移除消息
     */
    fun removeMessage(orderKey: String?) {
        // 探针：模式有效时上报，否则清除上报器
        if (ProbeHub.reporter != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.reporter!!.report(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.reporter = null }
            }
        }
        // The probe check runs before the lock is taken. An empty key returns inside the lock
        // without touching storage.
        synchronized(lock) {
            if (AppCommonUtils.isEmptyString(orderKey)) return
            val messages= getPushMessages()
            if (messages == null || AppCommonUtils.isEmptyCollection(messages)) return
            val iterator= messages.iterator()
            // Removes every message whose key matches, not only the first, using the iterator so
            // removal during the loop is allowed.
            while (iterator.hasNext()) {
                val messageInfo= iterator.next()
                if (messageInfo != null && StringUtils.isEqual(getOrderKey(messageInfo), orderKey))  iterator.remove()
            }
            // Writes the list back even when nothing matched.
            saveMessages(messages)
        }
    }

    /**
     * 根据订单ID和类型取出消息（找到后从列表中移除）
     */
    fun takeMessage(orderKey: String?, vararg types: Int?): PushContentInfo? {
        // 探针：模式有效时上报，否则清除上报器
        if (ProbeHub.reporter != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.reporter!!.report(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.reporter = null }
            }
        }
        
        // Unlike removeMessage, an empty key is rejected before the lock is taken.
        if (AppCommonUtils.isEmptyString(orderKey)) return null
        synchronized(lock) {
        val messages = getPushMessages() ?: return null
        if (AppCommonUtils.isEmptyCollection(messages)) return null
        
        for (messageInfo in messages) {
            if (messageInfo == null) continue
            
            if (StringUtils.isEqual(getOrderKey(messageInfo), orderKey)) {
                // Passing no types accepts any type. Otherwise the message's type must be one of
                // them: takeMessage("A", 15) returns the first message keyed "A" whose type is 15.
                if (AppCommonUtils.isEmptyArray(types) ||
                    AppCommonUtils.asListOrEmpty(*types)
                        .contains(messageInfo.type)) {
                    // Only the first match is removed. Returning right after the removal means the
                    // for-loop never advances over a changed list.
                    messages.remove(messageInfo)
                    saveMessages(messages)
                    return messageInfo
                }
            }
        }
        }
        return null
    }

    /**
     * 处理取消订单推送
     */
    fun handleCancelPush(info: PushContentInfo?) {
        // 探针：模式有效时上报，否则清除上报器
        if (ProbeHub.reporter != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.reporter!!.report(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.reporter = null }
            }
        }
        // The probe check has already run even when the message is null.
        if (info == null) return
        
        // For type 15 the probe check runs a second time below.
        if (info.type == 15) { // 订单取消推送
            // 探针：模式有效时上报，否则清除上报器
            if (ProbeHub.reporter != null) {
                when (ProbeHub.mode) {
                    "0", "1", "2", "3", "4" -> ProbeHub.reporter!!.report(arrayOf(1))
                    else -> synchronized(ProbeHub.lock) { ProbeHub.reporter = null }
                }
            }
            val orderKey = getOrderKey(info)
            val carType = CarType.getCarType(info.typeModule)
            
            // Elderly orders go straight to their detail page with type 0 and ignore the recall
            // flag.
            if (info.serviceModel == 2) {
                // 适老化版订单
                logDefault("PushJumpManager", "handleOrderCancelJump, jump elderly_order_detail")
                ARouter.getInstance()
                    .build("/elderly_order_detail/home")
                    .withSerializable("CAR_TYPE", carType)
                    .withString("ORDER_ID", orderKey)
                    .withInt("type", 0)
                    .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
                    .navigation()
            } else {
                // With no orderId and no routePlanId there is no page to open, so only a toast is
                // shown.
                if (AppCommonUtils.isNotEmptyString(orderKey)) {
                    val recallRe = getStore()
                        .getStringOr("CANCEL_ORDER_RECALL_RE" + orderKey, "")

                    // The flag is stored per order key. If it is missing, empty or "0", it is
                    // written as "0" and the recall page opens. Any other stored value sends the
                    // user to the order detail page.
                    if (AppCommonUtils.isEmptyString(recallRe) || "0" == recallRe) {
                        getStore()
                            .putString("CANCEL_ORDER_RECALL_RE" + orderKey, "0")
                        
                        // typeTrip 8 selects the chartered recall route, and "/home" is appended
                        // to either path.
                        val path = if (info.typeTrip == 8)
                            "/chareted_order_recall_activity"
                        else
                            "/order_recall_activity"

                        logDefault("PushJumpManager", "handleOrderCancelJump, jump $path")
                        ARouter.getInstance()
                            .build(path + "/home")
                            .withSerializable("CAR_TYPE", carType)
                            .withString("ORDER_ID", orderKey)
                            .withTransition(R.anim.slide_in_bottom, R.anim.anim_no)
                            .navigation()
                    } else {
                        jumpToOrderDetail(info)
                    }
                } else {
                    PassengerUtils.showShortText("无效订单")
                }
            }
        } else {
            jumpToOrderDetail(info)
        }
    }

    /**
     * 跳转到订单详情页
     */
    fun jumpToOrderDetail(info: PushContentInfo) {
        // 探针：模式有效时上报，否则清除上报器
        if (ProbeHub.reporter != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.reporter!!.report(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.reporter = null }
            }
        }
        logDefault("PushJumpManager", "handleOrderDetailJump, [type] : ${info.type}")
        // The car type and order key are worked out again from the message, so this method can be
        // called directly without handleCancelPush.
        ARouter.getInstance()
            .build("/order_detail/home")
            .withSerializable("CAR_TYPE", CarType.getCarType(info.typeModule))
            .withString("ORDER_ID", getOrderKey(info))
            .withTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
            .navigation()
    }
}
