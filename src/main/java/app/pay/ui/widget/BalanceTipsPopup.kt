/*
 * Shows a balance tip in a popup window above an anchor view. The constructor inflates the layout,
 * makes the root and tip backgrounds transparent, wires the close button and measures the content.
 * setTips replaces the text and re-measures. showAbove then uses the stored size to centre the
 * popup over the anchor and to place the pointer triangle. Each entry point first settles the
 * shared pending request.
 */
package app.pay.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import com.briletia.passenger.pay.R

open class BalanceTipsPopup(context: Context) : PopupWindow(context) {

    /**
     * Measured content size in pixels. It is refreshed by updateSize, and showAbove positions the
     * popup with whatever size was last measured.
     */
    var popupHeight = 0
    var popupWidth = 0
    var rootView: View
    var tipsLayout: LinearLayout
    var closeButton: RelativeLayout
    var tipsText: TextView
    var triangleView: View

    init {
        // 存在待处理请求时：状态为 0~4 则发送，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val contentView = View.inflate(context, R.layout.pay_layout_balance_tips, null)
        this.rootView = contentView
        val tipsLayout = contentView.findViewById<LinearLayout>(R.id.ll_tips)
        this.tipsLayout = tipsLayout
        closeButton = contentView.findViewById<RelativeLayout>(R.id.btn_close)
        tipsText = contentView.findViewById<TextView>(R.id.tv_tips)
        triangleView = contentView.findViewById<View>(R.id.tv_triangle)
        setContentView(contentView)
        if (contentView.background != null) {
            contentView.background.alpha = 0
        }
        if (tipsLayout.background != null) {
            tipsLayout.background.alpha = 0
        }
        closeButton.setOnClickListener(
            TipsCloseListener(this)
        )
        setFocusable(true)
        setBackgroundDrawable(ColorDrawable(0))
        setOutsideTouchable(false)
        updateSize()
    }

    fun updateSize() {
        // Passing 0 for both specs means MeasureSpec UNSPECIFIED, so the root reports its natural
        // content size.
        rootView.measure(0, 0)
        popupHeight = rootView.measuredHeight
        popupWidth = rootView.measuredWidth
    }

    open fun showAbove(anchor: View) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // Centres the popup horizontally on the anchor and places its bottom 9dp below the
        // anchor's top. For example, an anchor at x=100 with width 40 and a popup 200 wide give x
        // = 100 + 20 - 100 = 20.
        val x = location[0] + (anchor.width / 2) - (popupWidth / 2)
        val y = (location[1] - popupHeight) + AppCommonUtils.dpToPx(9f)
        // Gravity 0 makes x and y offsets from the top-left of the screen.
        showAtLocation(anchor, 0, x, y)
        // With a negative x, the triangle goes to the anchor's on-screen centre, shifted left by
        // 12dp. This matches the popup's own coordinates only if the popup starts at screen x 0.
        // For example, an anchor at 10 with width 40 gives 30 - 12dp.
        if (x < 0) {
            triangleView.setTranslationX((location[0] + (anchor.width / 2)).toFloat() - AppCommonUtils.dpToPx(12f))
        } else {
            triangleView.setTranslationX((popupWidth / 2).toFloat() - AppCommonUtils.dpToPx(12f))
        }
    }

    open fun setTips(text: String?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Null or empty text leaves both the previous tip and the measured size unchanged.
        if (TextUtils.isEmpty(text)) {
            return
        }
        tipsText.text = text
        // Re-measures so the next showAbove uses the new text's size; a popup already showing is
        // not moved.
        updateSize()
    }
}
