/*
 * Runnable that, when run, does the shared guard check and then forwards its position, cityInfo
 * and cityCode to the callback's onTextChanged.
 */
package address.destinput.animation

import guard.GuardState
import app.passenger.address.select.SelectDestCallback
import com.briletia.passenger.module.entity.CityInfo

open class CityCallbackTask(
  val position: Int,
  val cityInfo: CityInfo?,
  val cityCode: String?,
  val callback: SelectionMarker?,
) : Runnable {
  override fun run() {
    // Pass the shared guard state on, or clear it when its mode is unknown
    if (GuardState.pending != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.pending = null
        }
      }
    }

    // With a null callback nothing is sent; any other callback must be a SelectDestCallback, or
    // the cast throws ClassCastException.
    callback?.let {
      (it as SelectDestCallback).onTextChanged(this.position, cityInfo, cityCode)
    }
  }
}
