package share.model

/**
 * 文字分享类
 */
class ShareTextObject : ShareObject()
