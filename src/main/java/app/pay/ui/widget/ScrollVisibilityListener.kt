/*
 * Scroll listener that shows the layout's scroll bar view once the content has moved down and
 * hides it again at the top. Before each change it settles PendingRequestHolder.
 */
package app.pay.ui.widget

import android.view.View
import androidx.core.widget.NestedScrollView
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

/**
 * 控制页面内scrollView显示
 *
 */
internal class ScrollVisibilityListener(private val layout: PaymentCashierLayout) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // A scrollY of 0 means the top; any positive offset, even 1 pixel, counts as scrolled.
        if (scrollY > 0) {
            // The visibility is written only when it differs from the target, so repeated scroll
            // events at the same state make no view changes.
            if (layout.scrollBarView!!.visibility !== View.VISIBLE) {
                layout.scrollBarView!!.visibility = View.VISIBLE
            }
        } else {
            if (layout.scrollBarView!!.visibility !== View.GONE) {
                layout.scrollBarView!!.visibility = View.GONE
            }
        }
    }
}
