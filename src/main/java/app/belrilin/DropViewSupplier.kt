package app.belrilin

import android.widget.ImageView
import com.briletia.passenger.baselib.view.birthday.BelriLinLayout
import io.reactivex.functions.Function
import probe.ProbeRegistry

/**
 * Turns each drop index into a pooled ImageView; the index is not used.
 */
class DropViewSupplier(@JvmField val layout: BelriLinLayout) : Function<Int, ImageView> {
    override fun apply(integer: Int): ImageView {
        // report to the registered probe, or drop the probe when the mode is unknown
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // Drops are reused from the pool rather than created per index, and must be released after
        // use.
        return layout.dropPool.acquire()!!
    }
}
