/*
 * Result callback that first settles the pending callback in PendingRequestHolder. If the result
 * is true, it looks up IOrderArouterService through ARouter and opens the order detail. The detail
 * uses the status, order id, tag and progress status given to the constructor.
 */
package app.callback2

import app.callback.ResultCallback
import guard.PendingRequestHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.service.router.IOrderArouterService

class OrderRouteCallback(val currentStatus: Int, val currentOrderId: String, val tag: String, val progressStatus: Int) : ResultCallback<Any?> {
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
        // A null or non-Boolean result throws at this cast. If ARouter returns no service, the ?.
        // call skips opening the detail.
        if(result as Boolean){
            (ARouter.getInstance().navigation(IOrderArouterService::class.java))?.openOrderDetail(this.currentStatus,this.currentOrderId,this.tag,this.progressStatus)
        }
    }
}
