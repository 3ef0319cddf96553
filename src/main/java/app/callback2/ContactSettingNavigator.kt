/*
 * Result callback that settles the pending callback in PendingRequestHolder and then, if the
 * result is true, navigates to the contact setting route through CommonHelper.
 */
package app.callback2

import app.callback.ResultCallback
import guard.PendingRequestHolder
import app.util.CommonHelper

object ContactSettingNavigator : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // Report to the pending callback for known modes, otherwise drop it
        if(PendingRequestHolder.callback != null){
            when(PendingRequestHolder.mode){
                "0","1","2","3","4" ->{
                    PendingRequestHolder.callback?.report(arrayOf(1))
                }
                else ->{
                    synchronized(PendingRequestHolder.lock){
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        // The result must be a non-null Boolean. False does nothing, and a null or non-Boolean
        // result throws at this cast.
        if((result as Boolean)){
            CommonHelper.navigateTo("/contact/setting")
        }
    }
}
