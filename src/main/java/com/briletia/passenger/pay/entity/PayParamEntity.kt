package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import guard.PendingRequestHolder

@Keep
class PayParamEntity : BaseEntity() {
    var payType = 0
    var payForOtherType = 0
    var sdk: String? = null
    var cmbMiniAppId: String? = null
    @get:JvmName("isNoSecret")
    var noSecret = false // 浦发备用支付密码(false：备用支付密码 ；true：免备用支付密码交易)
        get() {
            // while a request is pending in a known state it is reported, otherwise it is dropped
            if (PendingRequestHolder.pending != null) {
                // Any other mode, null included, falls through to clear the pending request, so
                // later reads skip this check.
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.report(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }
    /**
     * Gson fills this field from either "settlementID" or "settlementId" in the JSON.
     */
    @SerializedName(value = "settlementID", alternate = ["settlementId"])
    var settlementID: String? = null // 结算id
}
