/*
 * A ViewFlipper whose click handler turns the clicked view's Int tag into an index and passes that
 * index to the NotifyClickListener set on it. Clicks arrive only from child views that have this
 * banner set as their OnClickListener.
 */
package com.briletia.passenger.business.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper
import guard.PendingRequestHolder

open class NotifyBannerView : ViewFlipper, View.OnClickListener {
    @JvmField
    var notifyListener: NotifyClickListener? = null

    fun setOnNotifyClickListener(listener: NotifyClickListener?) {
        notifyListener = listener
    }

    fun setOnNowGetClickListener(listener: NowGetClickListener?) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onClick(v: View) {
        // Known modes forward to the pending request, any other mode drops it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // The tag must be a non-null Int, because any other tag throws on this cast. The cast
        // happens before the listener check, so it throws even when no listener is set.
        val index = v.tag as Int
        // Without a listener, the click ends here after the tag cast.
        if (notifyListener != null) {
            notifyListener!!.onNotify(index)
        }
    }

    interface NotifyClickListener {
        fun onNotify(index: Int)
    }

    interface NowGetClickListener {

    }
}
