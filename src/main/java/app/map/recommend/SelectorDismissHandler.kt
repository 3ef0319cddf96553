package app.map.recommend

import app.map.layout.BlockSpotImageDialog
import guard.PendingRequestHolder

/**
 * Shared singleton dismiss callback for the spot image dialog; its only work is dispatching or
 * dropping the pending request.
 */
object SelectorDismissHandler : BlockSpotImageDialog.SelectionCallback {
    override fun onSelectorDismissed() {
        // Dispatches the pending request while the mode is known, otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
    }
}
