/*
 * Full-screen, non-cancelable loading dialog that wraps a T3LoadingView, optionally with a mask
 * view and a message. The views are inflated and looked up at construction, so showLoading may be
 * called before onCreate. onCreate then installs them and sets up the window. dismissLoading
 * closes the dialog and also stops the ball animation.
 */
package com.t3.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

class T3DialogLoading(context: Context) : Dialog(context, R.style.DialogLoadingStyle) {

    private var tbLoading: T3LoadingView? = null
    private var tvLoading: TextView? = null
    private var viewLoading: View? = null
    private val contentView: View

    /**
     * White and translucent white balls are used with the text variant; the orange pair is used
     * with the plain one.
     */
    private val leftDefaultColor = Color.WHITE

    private val rightDefaultColor = Color.parseColor("#80ffffff")

    private val leftBallColor = Color.parseColor("#ff8633")

    private val rightBallColor = Color.parseColor("#ffb458")

    fun dismissLoading() {
        dismiss()
        tbLoading?.cancel()
    }

    init {
        contentView = View.inflate(context, R.layout.dialog_simple_loading, null)
        tbLoading = contentView.findViewById(R.id.lv_loading)
        viewLoading = contentView.findViewById(R.id.view_dialog_loading)
        tvLoading = contentView.findViewById(R.id.tv_dialog_loading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.apply {
            // The light status bar flag together with a transparent status bar color lets the
            // dialog draw behind the status bar with dark icons.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
        }
        setContentView(contentView)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Neither back presses nor outside touches close it, so callers must call dismissLoading.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun showLoading() {
        // T3LoadingView.loading ignores new colors while its animation runs, so switching variants
        // without dismissing first keeps the old colors.
        tbLoading?.loading(leftBallColor, rightBallColor)
        viewLoading?.visibility = View.GONE
        tvLoading?.visibility = View.GONE
        show()
    }

    fun showLoading(text: String?) {
        tbLoading?.loading(leftDefaultColor, rightDefaultColor)
        viewLoading?.visibility = View.VISIBLE
        tvLoading?.visibility = View.VISIBLE
        // Null or empty text leaves the previous message, or the layout's own text, in place.
        if (!text.isNullOrEmpty()) tvLoading?.text = text
        show()
    }
}
