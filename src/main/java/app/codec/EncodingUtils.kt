package app.codec

import app.common.AppCommonUtils

/**
 * Text form of bytes for the analytics reports: lower-case hex, two characters a byte.
 */
object EncodingUtils {
    @JvmStatic
    fun encode(bytes: ByteArray): String = AppCommonUtils.bytesToHex(bytes)
}
