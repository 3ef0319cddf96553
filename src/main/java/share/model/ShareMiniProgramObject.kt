/*
 * Holds the fields of a mini program share, which WeChatShareHandler.onShareLink reads.
 */
package share.model

class ShareMiniProgramObject @JvmOverloads constructor(
    /**
     * 路径
     */
    val path: String,
    /**
     * 用户名 原始ID
     */
    val userName: String,
    val fallbackUrl: String?,
    val webpageUrl: String?,
    /**
     * 0：正式版，1：调试版：2：体验版
     */
    val miniProgramType : Int
) : ShareObject()
