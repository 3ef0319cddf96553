/*
 * Holds a web link share's URL and extra info, plus mutable flags.
 */
package share.model

/**
 * 微信分享Web超链接
 */
class ShareWebObject(
    /**
     * 超链接
     */
    val webpageUrl: String?,
    /**
     * 额外信息
     */
    val extraInfo: String?
) : ShareObject() {
    var flags = 0
}
