package com.briletia.passenger.share.platform

/**
 * Where a share goes. ShareBuilder picks the WeChat scene by ordinal: WX (0) is a chat,
 * WX_TIME_LINE (1) is Moments, so those two must stay first and in this order.
 */
enum class ShareMediaType {
    WX,
    WX_TIME_LINE,
    QQ_FRIEND,
    QQ_ZONE,
    WEI_BO,
    ALIPAY,
    SMS,
    DOWNLOAD
}
