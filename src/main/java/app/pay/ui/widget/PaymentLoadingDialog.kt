/*
 * A non-cancelable, full-width dialog that shows a loading spinner and a message. It also reacts
 * to taps in two corner regions. init inflates the layout, sets up the window and starts the
 * spinner. showLoading stores the two tap actions and sets the text, and onTouchEvent later
 * invokes those actions by raw screen position. dismiss stops the spinner after closing. Most
 * entry points first settle PendingRequestHolder.
 */
package app.pay.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ScreenUtils2
import app.util2.Action1
import com.t3.widget.T3LoadingView
import com.briletia.passenger.pay.R
import guard.PendingRequestHolder

/**
 * loading状态
 */
@SuppressLint("CheckResult")
internal class PaymentLoadingDialog(context: Context) : Dialog(context) {
    /**
     * Filled from the inflated layout in init; it starts hidden and nothing in this class shows it
     * again.
     */
    var statusImage: ImageView? = null
    var loadingView: T3LoadingView? = null
    var loadingText: TextView? = null
    // 点击结果dialog左上角的action
    var leftTapAction: Action1<Any>? = null
    // 点击结果dialog右上角的action
    var rightTapAction: Action1<Any>? = null

    /**
     * The content view must be set before the findViewById calls below, or they return null and
     * the !! accesses throw.
     */
    init {
        setContentView(R.layout.pay_dialog_payment_loading)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The window fills the screen width but only wraps its content in height.
        window!!.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // The flags field is assigned, not combined with the flags added above.
        window!!.attributes.flags =
            WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        // With both calls set to false, neither the back key nor an outside tap closes the dialog;
        // callers must call dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)//外部点击

        statusImage = findViewById(R.id.iv_status)
        loadingView = findViewById(R.id.lv_loading)
        loadingText = findViewById(R.id.tv_dialog_loading)
        // Starts the spinner in two semi-transparent whites, about 50% and 80% opaque, with the
        // spinner visible and the status image hidden.
        loadingView!!.loading(Color.parseColor("#80FFFFFF"), Color.parseColor("#CCFFFFFF"))
        loadingView!!.visibility = View.VISIBLE
        statusImage!!.visibility = View.GONE
    }

    /**
     * 设置加载文案、是否显示loading及左上角点击回调
     */
    fun showLoading(loadingMessage: String, showLoadingView: Boolean,
                    leftTapAction: Action1<Any>, rightTapAction: Action1<Any>?): PaymentLoadingDialog {
        // The left action is required here, but it is stored in a nullable field; a null right
        // action leaves the right corner inert.
        this.leftTapAction = leftTapAction
        this.rightTapAction = rightTapAction
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        loadingText?.text = loadingMessage
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Passing false hides only the spinner; the message text stays visible.
        loadingView!!.visibility = if (showLoadingView) View.VISIBLE else View.GONE

        // Returns the same dialog so a caller can chain show() onto it.
        return this
    }

    override fun dismiss() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        super.dismiss()
        // The spinner is cancelled after the window is dismissed.
        loadingView?.cancel()
    }

    // 右上角点击魔术区域 ！！！
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Raw coordinates are screen pixels, so the regions below do not depend on where the
        // dialog sits.
        val _x = event.rawX
        val _y = event.rawY
        val screenWidth = ScreenUtils2.getScreenWidth()
        // 点击区域：左上角
        if (_x > 10 && _x < 200 && _y > 20 && _y < 200) {
            leftTapAction?.run { call(null) }
            // 点击区域：右上角; 边界自定义;
        } else if (_x > (screenWidth - 400) && _x < (screenWidth - 10) && _y > 20 && _y < 200) {
            rightTapAction?.run { call(null) }
        }
        // The result always comes from super, so the corner actions never mark the event as
        // consumed, and they fire for every touch event type inside a region.
        return super.onTouchEvent(event)
    }
}
