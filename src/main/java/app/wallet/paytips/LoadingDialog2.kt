/*
 * Shows a non-cancelable loading dialog with a spinner, a message and a hidden status image, and
 * turns taps near the top corners into callbacks. The constructor builds the whole view, so
 * showLoading and setMessage can be called right away. showLoading stores the top-left callback,
 * sets the text and shows or hides the spinner. dismiss closes the dialog and then stops the
 * spinner. Each of these methods first runs the GuardState check: with a callback set, modes "0"
 * to "4" invoke it with 1 and any other mode clears it under GuardState.lock.
 */
package app.wallet.paytips

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.common.ScreenUtils2
import app.util2.Action1
import com.t3.widget.T3LoadingView
import com.briletia.passenger.wallet.R
import guard.GuardState

/**
 * 加载转圈圈的loading dialog
 *
 */
class LoadingDialog2(context: Context) : Dialog(context) {

    @JvmField
    var tvLoading: TextView? = null
    lateinit var loadingView: T3LoadingView
    lateinit var ivStatus: ImageView
    @JvmField
    var mCallback: Action1<Any?>? = null
    @JvmField
    var mErrorCallback: Action1<Any?>? = null

    init {
        setContentView(R.layout.dialog_payment_loading)

        val window = window
        // A color value of 0 is fully transparent, so only the layout's own drawing shows.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        //半透明
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        val lp = window.attributes
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        // Neither back nor a touch outside closes the dialog; it closes only through dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        ivStatus = findViewById(R.id.iv_status)
        loadingView = findViewById(R.id.lv_loading)
        tvLoading = findViewById(R.id.tv_dialog_loading)
        loadingView.loading(
            Color.parseColor("#80FFFFFF"),
            Color.parseColor("#CCFFFFFF")
        )
        loadingView.setVisibility(View.VISIBLE)
        ivStatus.setVisibility(View.GONE)
    }

    /**
     * @param msg          要显示的信息
     * @param changeAble   是否显示加载动画
     * @param callback     点击左上角区域的回调
     * @param errorCallback 未使用，右上角区域的回调总是被清空
     * @return :          LoadingDialog2
     */
    fun showLoading(
        msg: String?,
        changeAble: Boolean,
        callback: Action1<Any?>?,
        errorCallback: Action1<Any?>?
    ): LoadingDialog2 {
        this.mCallback = callback
        this.mErrorCallback = null
        setMessage(msg)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // changeAble only toggles the spinner; the message stays visible either way.
        loadingView.setVisibility(if (changeAble) View.VISIBLE else View.GONE)
        return this
    }

    fun setMessage(msg: String?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        tvLoading?.text = msg
    }

    override fun dismiss() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.dismiss()
        loadingView.cancel()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val x: Float = event.getRawX()
        val y: Float = event.getRawY()
        val width : Int = ScreenUtils2.getScreenWidth()
        // Raw screen coordinates pick a region. x between 10 and 200 with y between 20 and 200 is
        // the top-left area, and x within 10 to 400 pixels of the right edge at the same height is
        // the top-right area. On a 1080-pixel screen the right area is x 680 to 1070. The left
        // test runs first, so on a screen narrower than 600 pixels, where the areas overlap, a tap
        // in the overlap only fires mCallback.
        if (x > 10F && x < 200F && y > 20F && y < 200F) {
            if (mCallback != null) {
                mCallback!!.call(null)
            }
        } else if (x > width - 400 && x < width - 10 && y > 20F && y < 200F) {
            if (mErrorCallback != null) {
                mErrorCallback!!.call(null)
            }
        }
        // Every event is still passed to Dialog, which does not close the dialog here because
        // outside touches do not cancel it.
        return super.onTouchEvent(event)
    }
}
