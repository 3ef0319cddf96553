/*
 * A FrameLayout button that holds a text label, a two-ball loading indicator and a
 * PayStatusLoadView, and switches among them with one state machine. The constructor reads the
 * text, the enabled flag and the text size from the LoadingButton styleable, then passes the flag
 * to setEnabled, which maps it to ENABLE or UN_ENABLE through setBtnState. Only setBtnState
 * changes visibility, animations, clickability and background, and it ignores a repeat of the
 * current state. setOnClickListener applies clickability from btnState again, so attaching a
 * listener cannot make a button that is not in ENABLE clickable.
 */
package com.briletia.passenger.baselib.view.button

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.common.ScreenUtils2
import com.briletia.componentbusiness.R
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.passenger.baselib.view.PayStatusLoadView
import guard.GuardState

/**
 * 带有加载状态功能的button
 */
open class PayLoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var loadingText: TextView
    @JvmField
    var loadingView: T3TwoBallLoading
    @JvmField
    var payStatusLoadView: PayStatusLoadView
    /**
     * Starts as NULL so that the first setBtnState call, made from the constructor through
     * isEnabled, is never skipped by the same-state check.
     */
    @JvmField
    var btnState = LoadingBtnState.NULL
    @JvmField
    var statusTextContainer: View

     init {
        // 已有回调时：状态码已知则通知回调，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    // Only clearing the callback is done under GuardState.lock; the dispatch
                    // branch takes no lock.
                    GuardState.callback = null
                }
            }
        }

        val ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        val text = ta.getString(R.styleable.LoadingButton_loading_btn_text)
        val enable = ta.getBoolean(R.styleable.LoadingButton_loading_btn_enable, false)
        // The default is 16dp converted to pixels, and the size is applied with COMPLEX_UNIT_PX
        // below, so both the attribute value and the default are used as raw pixels and are not
        // scaled again.
        val textSize = ta.getDimension(R.styleable.LoadingButton_loading_btn_text_size,
                ScreenUtils2.dpToPx(context, 16f).toFloat())
        ta.recycle()

        // Passing this as root attaches the inflated children directly to this FrameLayout, which
        // is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.pay_loading_btn_layout, this)
        loadingText = findViewById(R.id.loading_text)
         statusTextContainer = findViewById(R.id.ll_status_text)
         payStatusLoadView = findViewById(R.id.payStatusLoadView)
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        loadingView = findViewById(R.id.loading)

        if (!TextUtils.isEmpty(text)) {
            loadingText.text = text
        }
        // Goes through the overridden setEnabled, so the enable attribute, which defaults to
        // false, becomes ENABLE or UN_ENABLE and sets the initial look.
        isEnabled = enable
    }

    fun getText() : String {
        return loadingText.text.toString()
    }

     fun setBtnState(state: LoadingBtnState) {
        // Repeating the current state does nothing; calling PAY_LOADING twice, for example, does
        // not restart payStatusLoadView.startLoading.
        if (btnState === state) return
        btnState = state
        when (state) {
            LoadingBtnState.ENABLE -> {
                loadingView.hideLoadingAndGone();
                statusTextContainer.visibility = View.VISIBLE;
                loadingText.visibility = View.VISIBLE;
                payStatusLoadView.visibility = View.GONE;
                payStatusLoadView.showEmpty()
                loadingText.setTextColor(Color.WHITE)
                isClickable = true
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
            // Hides the whole status text container but leaves loadingText visibility and text
            // color as they were.
            LoadingBtnState.LOADING -> {
                loadingView.showLoadingAndVisible()
                statusTextContainer.visibility = View.GONE;
                payStatusLoadView.visibility = View.GONE;
                payStatusLoadView.showEmpty()
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
            // Both PAY states keep the enabled background but block clicks while payStatusLoadView
            // animates; the text color is not set here, so the last color stays.
            LoadingBtnState.PAY_LOADING -> {

                loadingView.hideLoadingAndGone();
                statusTextContainer.visibility = View.VISIBLE;
                payStatusLoadView.visibility = View.VISIBLE;
                payStatusLoadView.startLoading()
                loadingText.visibility = View.VISIBLE;
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
            LoadingBtnState.PAY_LOADING_SUCCESS -> {
                loadingView.hideLoadingAndGone();
                statusTextContainer.visibility = View.VISIBLE;
                payStatusLoadView.visibility = View.VISIBLE;
                payStatusLoadView.playSuccessAnimation()
                loadingText.visibility = View.VISIBLE;
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
            else -> {
                loadingView.hideLoadingAndGone();
                statusTextContainer.visibility = View.VISIBLE;
                loadingText.visibility = View.VISIBLE;
                payStatusLoadView.visibility = View.GONE;
                payStatusLoadView.showEmpty()
                loadingText.setTextColor(Color.parseColor("#FFFFFF"))
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_unenabled_bg)
            }
        }
    }

    /**
     * super.setEnabled is not called, so the enabled state shows only through btnState,
     * clickability and background.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            setBtnState(LoadingBtnState.ENABLE)
        } else {
            setBtnState(LoadingBtnState.UN_ENABLE)
        }
    }

    /**
     * super.setOnClickListener makes the view clickable, so clickability is set again afterwards to
     * match the current btnState; only the ENABLE state allows clicks.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        isClickable = btnState === LoadingBtnState.ENABLE
    }

    fun setText(text: String?) {
        loadingText.text = text
    }

    fun setText(@StringRes id: Int) {
        loadingText.setText(id)
    }

    /**
     * The argument goes to TextView.setTextColor(Int), which reads it as a color value.
     */
    fun setTextColor(id: Int) {
        loadingText.setTextColor(id)
    }

    /**
     * NULL is only the starting value; passing it to setBtnState later takes the else branch, the
     * same as UN_ENABLE.
     */
    enum class LoadingBtnState {
        NULL, UN_ENABLE, ENABLE, LOADING,PAY_LOADING,PAY_LOADING_SUCCESS
    }

}
