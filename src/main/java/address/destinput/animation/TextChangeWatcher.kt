/*
 * Base TextWatcher whose beforeTextChanged and onTextChanged only run the shared guard check;
 * subclasses still have to supply afterTextChanged, where any real text handling goes.
 */
package address.destinput.animation

import android.text.TextWatcher
import guard.GuardState

abstract class TextChangeWatcher : TextWatcher {

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    // Pass the shared guard state on, or clear it when its mode is unknown
    if (GuardState.pending != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.pending = null
        }
      }
    }
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    // Same guard check as in beforeTextChanged; a subclass that overrides this without calling
    // super skips it.
    if (GuardState.pending != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.pending = null
        }
      }
    }
  }
}
