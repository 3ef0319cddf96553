/*
 * Records the on-screen centre of the head car image in the fragment's two-slot location array,
 * working from the image's globally visible rectangle.
 */
package app.express.detail

import android.graphics.Rect
import probe.ProbeRegistry

class CenterPointRunnable(private val fragment: DalraVanFragment) : Runnable {

    override fun run() {
        // Report to the active probe; an unknown mode drops it.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        val rect = Rect()
        fragment.headCarImgView!!.getGlobalVisibleRect(rect)
        // The centre is left plus half the width. For example, left 100 and right 300 give 100 +
        // 200/2 = 200; integer division drops the half on odd widths.
        fragment.location[0] = rect.left + (rect.right - rect.left) / 2
        fragment.location[1] = rect.top + (rect.bottom - rect.top) / 2
        fragment.location[0]
        fragment.location[1]
    }
}
