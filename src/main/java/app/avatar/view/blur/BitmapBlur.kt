/*
 * Makes a blurred copy of a bitmap by shrinking it by an integer factor and then running a stack
 * blur on a mutable copy. The blur first passes over each row, writing the red, green and blue
 * averages into separate channel arrays. It then passes over each column, writing the averages
 * back into the packed pixel array. Both passes reuse one ring buffer of radius*2+1 RGB entries
 * and one limits array. The alpha byte of every pixel is kept unchanged.
 */
package app.avatar.view.blur

import android.graphics.Bitmap
import probe.ProbeState
import kotlin.math.abs

object BitmapBlur {
    // Downscales the source by [scale] and applies a stack blur of [radius]; returns null when radius < 1
    @JvmStatic
    fun blur(source: Bitmap, scale: Int, radius: Int): Bitmap? {
        // Stays null when radius is below 1, because the blur block is then skipped.
        var blurred: Bitmap? = null
        // Report to the registered listener for known modes, otherwise unregister it
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener?.report(1)
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        // Integer division: scale 1 keeps the size, while a scale larger than either side gives a
        // zero dimension, which createScaledBitmap rejects; scale 0 throws ArithmeticException.
        val scaled = Bitmap.createScaledBitmap(source, source.width / scale, source.height / scale, false)
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener?.report(1)
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        // A mutable copy is needed because setPixels writes into it at the end.
        val copy = scaled.copy(scaled.config, true)
        if (radius >= 1) {
            val width = copy.width
            val height = copy.height
            val size = width * height
            val pixels = IntArray(size)
            copy.getPixels(pixels, 0, width, 0, 0, width, height)
            val maxX = width - 1
            val maxY = height - 1
            // Window length; radius 15 gives 31.
            val div = radius + radius + 1
            val reds = IntArray(size)
            val greens = IntArray(size)
            val blues = IntArray(size)
            val limits = IntArray(Math.max(width, height))
            // half equals radius+1, so divSum is (radius+1)^2, the total of the triangular weights
            // 1..radius+1..1; radius 15 gives 16*16 = 256.
            val half = (div + 1) shr 1
            val divSum = half * half
            val tableSize = divSum * 256
            // The largest weighted sum is 255*divSum, so 256*divSum entries cover every index;
            // divTable turns a weighted sum into its average without dividing, e.g. 65535 / 256 =
            // 255.
            val divTable = IntArray(tableSize)
            for (i in 0 until tableSize) {
                divTable[i] = i / divSum
            }
            // Ring buffer with the RGB of the pixels currently inside the window.
            val stack = Array(div) { IntArray(3) }
            val weightBase = radius + 1
            var index = 0
            var rowStart = 0

            // Horizontal pass
            for (y in 0 until height) {
                var redSum = 0
                var greenSum = 0
                var blueSum = 0
                var redOut = 0
                var greenOut = 0
                var blueOut = 0
                var redIn = 0
                var greenIn = 0
                var blueIn = 0
                // Primes the window: offsets before 0 are clamped to the first pixel of the row
                // and offsets past maxX to the last. Entries at i <= 0 feed the Out sums and
                // entries at i > 0 feed the In sums.
                for (i in -radius..radius) {
                    val pixel = pixels[Math.min(maxX, Math.max(i, 0)) + index]
                    val entry = stack[i + radius]
                    entry[0] = (pixel and 0xff0000) shr 16
                    entry[1] = (pixel and 0xff00) shr 8
                    entry[2] = pixel and 0xff
                    // The centre gets weight radius+1 and each window edge gets 1.
                    val weight = weightBase - abs(i)
                    redSum += entry[0] * weight
                    greenSum += entry[1] * weight
                    blueSum += entry[2] * weight
                    if (i > 0) {
                        redIn += entry[0]
                        greenIn += entry[1]
                        blueIn += entry[2]
                    } else {
                        redOut += entry[0]
                        greenOut += entry[1]
                        blueOut += entry[2]
                    }
                }
                var stackPointer = radius
                for (x in 0 until width) {
                    // Writes the average for x before the window slides one pixel to the right.
                    reds[index] = divTable[redSum]
                    greens[index] = divTable[greenSum]
                    blues[index] = divTable[blueSum]
                    // Removing Out takes one weight unit from every pixel at or left of centre, so
                    // the triangle shifts right.
                    redSum -= redOut
                    greenSum -= greenOut
                    blueSum -= blueOut
                    // Slot of the oldest, leftmost pixel, which the incoming pixel overwrites.
                    var entry = stack[(stackPointer - radius + div) % div]
                    redOut -= entry[0]
                    greenOut -= entry[1]
                    blueOut -= entry[2]
                    if (y == 0) {
                        // Clamped index of the pixel entering at x+radius+1; it depends only on x,
                        // so it is computed on the first row and reused for all later rows.
                        limits[x] = Math.min(x + radius + 1, maxX)
                    }
                    val pixel = pixels[rowStart + limits[x]]
                    entry[0] = (pixel and 0xff0000) shr 16
                    entry[1] = (pixel and 0xff00) shr 8
                    entry[2] = pixel and 0xff
                    redIn += entry[0]
                    greenIn += entry[1]
                    blueIn += entry[2]
                    // Adding In gives every right-half pixel one more unit, including the new
                    // pixel at weight 1.
                    redSum += redIn
                    greenSum += greenIn
                    blueSum += blueIn
                    stackPointer = (stackPointer + 1) % div
                    // The new centre moves from the In half to the Out half.
                    entry = stack[stackPointer % div]
                    redOut += entry[0]
                    greenOut += entry[1]
                    blueOut += entry[2]
                    redIn -= entry[0]
                    greenIn -= entry[1]
                    blueIn -= entry[2]
                    index++
                }
                rowStart += width
            }

            // Vertical pass
            for (x in 0 until width) {
                var redSum = 0
                var greenSum = 0
                var blueSum = 0
                var redOut = 0
                var greenOut = 0
                var blueOut = 0
                var redIn = 0
                var greenIn = 0
                var blueIn = 0
                // Starts radius rows above the top; max(0, offset) clamps those rows to row 0.
                var offset = -radius * width
                for (i in -radius..radius) {
                    val position = Math.max(0, offset) + x
                    val entry = stack[i + radius]
                    entry[0] = reds[position]
                    entry[1] = greens[position]
                    entry[2] = blues[position]
                    val weight = weightBase - abs(i)
                    redSum += reds[position] * weight
                    greenSum += greens[position] * weight
                    blueSum += blues[position] * weight
                    if (i > 0) {
                        redIn += entry[0]
                        greenIn += entry[1]
                        blueIn += entry[2]
                    } else {
                        redOut += entry[0]
                        greenOut += entry[1]
                        blueOut += entry[2]
                    }
                    // Offset stops growing at the last row, so in a short image the lower window
                    // entries repeat that row.
                    if (i < maxY) {
                        offset += width
                    }
                }
                var stackPointer = radius
                var target = x
                for (y in 0 until height) {
                    // Keeps the original alpha byte and replaces RGB with the vertical averages of
                    // the row-blurred channels.
                    pixels[target] = (pixels[target] and 0xffffff.inv()) or (divTable[redSum] shl 16) or (divTable[greenSum] shl 8) or divTable[blueSum]
                    redSum -= redOut
                    greenSum -= greenOut
                    blueSum -= blueOut
                    var entry = stack[(stackPointer - radius + div) % div]
                    redOut -= entry[0]
                    greenOut -= entry[1]
                    blueOut -= entry[2]
                    if (x == 0) {
                        // Row offset of the pixel entering at y+radius+1, clamped to the last row
                        // and computed only on the first column.
                        limits[y] = Math.min(y + weightBase, maxY) * width
                    }
                    val next = limits[y] + x
                    entry[0] = reds[next]
                    entry[1] = greens[next]
                    entry[2] = blues[next]
                    redIn += entry[0]
                    greenIn += entry[1]
                    blueIn += entry[2]
                    redSum += redIn
                    greenSum += greenIn
                    blueSum += blueIn
                    stackPointer = (stackPointer + 1) % div
                    entry = stack[stackPointer]
                    redOut += entry[0]
                    greenOut += entry[1]
                    blueOut += entry[2]
                    redIn -= entry[0]
                    greenIn -= entry[1]
                    blueIn -= entry[2]
                    target += width
                }
            }
            copy.setPixels(pixels, 0, width, 0, 0, width, height)
            blurred = copy
        }
        // createScaledBitmap can return the source itself when the size is unchanged; only a newly
        // made bitmap is recycled, so the caller's bitmap stays usable.
        if (scaled !== source) {
            scaled.recycle()
        }
        return blurred
    }
}
