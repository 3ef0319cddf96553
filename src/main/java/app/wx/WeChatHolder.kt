/*
 * Process-wide holder for the WeChat API object and its app id.
 */
package app.wx

import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * 全局持有的微信API对象，为单例对象。
 */
object WeChatHolder {

    var wxApi: IWXAPI? = null

    var wxAppId: String = ""
}
