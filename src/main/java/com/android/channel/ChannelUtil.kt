/*
 * Finds the app's channel string by reading its own installed APK. It first looks for an ID-value
 * entry in the APK signing block, and if that yields nothing it reads a trailer at the end of the
 * file. The result is kept in a field for later calls.
 */
package com.android.channel

import android.content.Context
import base.sdk.channel.reader.ApkChannelReader
import base.sdk.channel.marker.ChannelMarker
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.text.Charsets

/**
 * 应用渠道号工具
 * - 缓存计算结果，避免重复解析
 * - 优先从 v2 签名块读取，其次回退到 v1 尾部注释
 */
object ChannelUtil {
    /**
     * An empty value counts as not yet found, so a call that found nothing runs both lookups again
     * next time.
     */
    private var cachedChannel: String = ""
    /**
     * 应用渠道号
     */
    @JvmStatic
    fun getChannel(context: Context): String {
        var channel = ""
        if (cachedChannel.isNotEmpty()) return cachedChannel
        val apkPath = try {
            // A null applicationInfo or any exception gives an empty path, and then neither lookup
            // reads anything.
            context.applicationInfo?.sourceDir ?: ""
        } catch (ignored: Exception) {
            ""
        }
        if (apkPath.isNotEmpty()) {
            val apkFile = File(apkPath)
            if (apkFile.exists() && apkFile.isFile && apkFile.exists() && apkFile.isFile) {
                // Any failure opening or parsing the signing block gives a null map, which leaves
                // channel empty so the trailer lookup runs.
                val idValueMap: Map<Int, ByteBuffer>? = try {
                    val apkSignBuffer = ApkChannelReader.openSigningBlock(apkFile)
                    ApkChannelReader.readIdValueMap(apkSignBuffer)
                } catch (ignored: Exception) {
                    null
                }
                var channelBuffer: ByteBuffer? = null
                if (idValueMap != null) {
                    // v2 签名块中渠道信息的 ID
                    channelBuffer = idValueMap[1903654775]
                }
                channel = if (channelBuffer != null) {
                    try {
                        // Decodes the entry's bytes from its position to its limit.
                        Charsets.UTF_8.decode(channelBuffer).toString()
                    } catch (ignored: Exception) {
                        ""
                    }
                } else {
                    ""
                }
            }
        }
        if (channel.isEmpty()) {
            val channelApkPath = try {
                context.applicationInfo?.sourceDir ?: ""
            } catch (ignored: Exception) {
                ""
            }
            if (channelApkPath.isNotEmpty()) {
                // Expected tail layout: channel bytes, then a two-byte little-endian length, then
                // the marker bytes. The use block closes the file even when a read throws, and
                // such exceptions reach the caller.
                RandomAccessFile(File(channelApkPath), "r").use { raf ->
                    val magic = ChannelMarker.MAGIC
                    val tail = ByteArray(magic.size)
                    val magicPos = raf.length() - magic.size
                    raf.seek(magicPos)
                    raf.readFully(tail)
                    var match = false
                    if (magic.size == tail.size) {
                        var equals = true
                        var i = 0
                        var j = 0
                        // Stops at the first differing byte, so match is true only when the file's
                        // last bytes equal the marker.
                        while (i < magic.size) {
                            if (magic[i++] != tail[j++]) {
                                equals = false
                                break
                            }
                        }
                        match = equals
                    }
                    if (match) {
                        raf.seek(magicPos - 2)
                        val buf = ByteArray(2)
                        raf.readFully(buf)
                        // Example: for a 10000-byte file and an 8-byte marker, magicPos is 9992,
                        // the bytes 06 00 at 9990–9991 read as 6, and the channel is bytes
                        // 9984–9989. A signed value of 0 or below fails the check and leaves
                        // channel empty.
                        val len = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getShort(0)
                        if (len > 0) {
                            raf.seek(magicPos - 2 - len)
                            val channelBuf = ByteArray(len.toInt())
                            raf.readFully(channelBuf)
                            channel = String(channelBuf, Charsets.UTF_8)
                        }
                    }
                }
            }
        }
        cachedChannel = channel
        return cachedChannel
    }
}
