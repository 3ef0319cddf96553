/*
 * Forwards a tap on one flipper item to the flipper's listener with the index fixed at
 * construction, skips that call when no listener is set, and always reports the click to
 * auto-tracking.
 */
package app.ui.decoration

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.view.TextViewFlipper

class TextFlipperClickListener(val mTextViewFlipper: TextViewFlipper, val mIndex: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        hitProbe()

        val listener = mTextViewFlipper.listener


        if (listener != null) {
            listener.onItemClick(mIndex)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
