package app.belrilin

import android.widget.ImageView
import io.reactivex.functions.Predicate
import probe.ProbeRegistry

val NON_NULL_VIEW_PREDICATE: Predicate<ImageView> = Predicate { drop ->
    // report to the registered probe, or drop the probe when the mode is unknown
    if (ProbeRegistry.probe != null) {
        when (ProbeRegistry.mode) {
            "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
            else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
        }
    }
    // Filters out null views so later stages only receive a real ImageView.
    drop != null
}
