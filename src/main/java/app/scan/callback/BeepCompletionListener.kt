/*
 * Rewinds a MediaPlayer to position zero when playback completes, after checking the shared
 * GuardState callback. The callback is read once into a local value, so if another thread clears
 * it during the call, this call still uses the value it read.
 */
package app.scan.callback

import android.media.MediaPlayer
import guard.GuardState

object BeepCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        CaptureFragment.INITIAL_STATE.let {
            // Known modes notify the pending callback, any other mode drops it
            GuardState.let { guardState ->
            val callback2 = guardState.callback
                if (callback2 != null) {
                    when (guardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            callback2.onStateChanged(arrayOf(1))
                            // The early return skips the shared seekTo at the end, so this branch
                            // rewinds on its own.
                            player.seekTo(0)
                            return
                    }
                        else ->
                            synchronized(guardState.lock) {
                                guardState.callback = null
                            }
                    }
                }
            }
            player.seekTo(0)
        }
    }
}
