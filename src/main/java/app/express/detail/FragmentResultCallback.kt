/*
 * When called with any result, including null, it runs the probe check and then passes its fixed
 * PopInfo to the PopManager singleton's showNext.
 */
package app.express.detail

import app.permission.PopInfo
import app.permission.PopManager
import app.util2.Action1
import probe.ProbeRegistry

/**
 * The result argument is never read. Only the item given at construction decides what showNext
 * receives.
 */
class FragmentResultCallback(private val fragment: DalraVanFragment, private val item: PopInfo) : Action1<Any?> {

    override fun call(result: Any?) {
        // Report to the active probe; an unknown mode drops it.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        fragment.activity
        PopManager.getInstance().showNext(item)
    }
}
