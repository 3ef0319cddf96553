/*
 * Dismisses the bottom sheet as soon as a finger goes down on the touch_outside view.
 */
package app.client.ui.module.valuation.home.notpay

import android.view.MotionEvent
import android.view.View
import probe.Probe

class TouchOutsideListener constructor(@JvmField val fragment: NotPayOrderFragment) : View.OnTouchListener {

  override fun onTouch(view: View?, event: MotionEvent?): Boolean {
    // Report to the probe hook in modes "0".."4", otherwise detach it
    if (Probe.hook != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
        else -> synchronized(Probe.lock) {
          Probe.hook = null
        }
      }
    }
    // The event!! assertion throws on a null event. Only ACTION_DOWN dismisses, and returning
    // false leaves the touch unconsumed so other handlers still receive it.
    if (event!!.action == MotionEvent.ACTION_DOWN) {
      fragment.dismiss()
    }
    return false
  }
}
