package share.model

import android.graphics.Bitmap

/**
 * 图片分享类
 */
class ShareImageObject : ShareObject() {
    /**
     * 图片路径
     */
    var imagePath: String? = null

    /**
     * 图片bitmap
     */
    var bitmap: Bitmap? = null
}
