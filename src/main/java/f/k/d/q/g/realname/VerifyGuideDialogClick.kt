/*
 * Opens AuthenticationMethodDialog when tapped. It settles the shared PendingRequestHolder guard
 * callback twice, shows the dialog through the fragment's fragmentManager with an empty argument
 * Bundle under the tag "show", and then reports the click to Sensors analytics.
 */
package f.k.d.q.g.realname

import android.os.Bundle
import android.view.View
import app.usercenter.authdialog.AuthenticationMethodDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.usercenter.person.realname.VerifyGuideFragment
import guard.PendingRequestHolder

class VerifyGuideDialogClick(private val fragment: VerifyGuideFragment) : View.OnClickListener {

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

        val certificationType =  AuthenticationMethodDialog.DEFAULT_VALUE

        // This second check reads the callback again. If the first check cleared it, nothing
        // happens here.
        val listener = PendingRequestHolder.GuardState.callback
        if (listener != null){
            val currentInteractiveLabels = PendingRequestHolder.GuardState.mode
            if (currentInteractiveLabels == null || currentInteractiveLabels !in listOf("0","1","2","3","4")){
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }else{
                listener.dispatch(1)
            }
        }
        // The Bundle is left empty, so the dialog receives no values through its arguments.
        val ks = Bundle()
        val dialog = AuthenticationMethodDialog()
        dialog.arguments = ks
        // The !! throws if the fragment has no fragmentManager. The show call is made before the
        // click is tracked.
        dialog.show(fragment.fragmentManager!!, "show")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
