/*
 * Handles a tap on a verification-method icon. It first settles the guard callback shared through
 * PendingRequestHolder.GuardState, then passes the chosen entry's type to the fragment, and last
 * reports the click to Sensors analytics.
 */
package f.k.d.q.g.realname

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.usercenter.person.realname.VerifyGuideFragment
import guard.PendingRequestHolder

/**
 * finalI is the entry's index in the fragment's certification supports list, fixed when the
 * listener is built.
 */
class IconEntryClickOne(private val fragment: VerifyGuideFragment,private val finalI: Int) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Known modes notify the pending callback, any other mode drops it
        val preClickListener = PendingRequestHolder.GuardState.callback
        if (preClickListener != null){
            val currentInteractiveLabels = PendingRequestHolder.GuardState.mode
            if (currentInteractiveLabels == null || currentInteractiveLabels !in listOf("0","1","2","3","4")){
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }else{
                preClickListener.dispatch(1)
            }
        }
        // The list is read again at click time, so finalI must still be in range or this throws.
        fragment.setVerifyMethod(VerifyGuideFragment.getCertificationSupports(fragment)[finalI].type)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
