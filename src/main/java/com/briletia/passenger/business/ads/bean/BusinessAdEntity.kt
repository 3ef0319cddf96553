/*
 * A serializable ad record holding an identifier, an image URL, a target URL, four integer type
 * codes that default to 0 and optional extension data with coupons; its toString first runs the
 * GuardState probe check and then renders only uuid, imageUrl and adUrl.
 */
package com.briletia.passenger.business.ads.bean

import androidx.annotation.Keep
import guard.GuardState
import java.io.Serializable

@Keep
class BusinessAdEntity : Serializable {

    /**
     * 弹窗广告的UUID
     */
    var uuid: String? = null

    /**
     * 图片URL
     */
    var imageUrl: String? = null

    /**
     * 广告URL
     */
    var adUrl: String? = null

    var type = 0

    var popupType = 0

    var popupAdType = 0

    var userType = 0

    /**
     * 扩展字段，含优惠券列表
     */
    var extensionData: AdExtraDataEntity? = null

    override fun toString(): String {
        // 模式有效时上报探针，否则清空探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        return "BusinessAdEntity{" +
                "uuid='" + uuid + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", adUrl='" + adUrl + '\'' +
                '}'
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized instances readable while the field layout
         * stays compatible; changing it makes previously serialized forms fail to deserialize.
         */
        private const val serialVersionUID = -1070971410408757627L
    }
}
