/*
 * A simpler FrameLayout button with only a text label and a two-ball loading indicator, built the
 * same way: the constructor reads the LoadingButton styleable, inflates loading_btn_layout and
 * passes the enable attribute to setEnabled, which maps it to ENABLE or UN_ENABLE through
 * setBtnState. Only setBtnState changes visibility, clickability and background, and it skips a
 * repeat of the current state, while setOnClickListener sets clickability again from btnState.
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
import guard.GuardState

/**
 * 带有加载状态功能的button
 */
open class PurpleLoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var loadingText: TextView
    @JvmField
    var loadingView: T3TwoBallLoading
    /**
     * NULL at start ensures the setEnabled call in the constructor always applies its state.
     */
    @JvmField
    var btnState = LoadingBtnState.NULL

     init {
        // 已有回调时：状态码已知则通知回调，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        val ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        val text = ta.getString(R.styleable.LoadingButton_loading_btn_text)
        val enable = ta.getBoolean(R.styleable.LoadingButton_loading_btn_enable, false)
        // Read as pixels and applied with COMPLEX_UNIT_PX, so the 16dp default is converted once
        // and not scaled again.
        val textSize = ta.getDimension(R.styleable.LoadingButton_loading_btn_text_size,
                ScreenUtils2.dpToPx(context, 16f).toFloat())
        ta.recycle()

        // Inflating with this as root attaches the label and the loading indicator directly to the
        // button.
        LayoutInflater.from(context).inflate(R.layout.loading_btn_layout, this)
        loadingText = findViewById(R.id.loading_text)
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        loadingView = findViewById(R.id.loading)
        if (!TextUtils.isEmpty(text)) {
            loadingText.text = text
        }
        // Routed through the overridden setEnabled; with no attribute, the default false gives
        // UN_ENABLE.
        setEnabled(enable)
    }

    fun getText() : String {
        return loadingText.text.toString()
    }

     fun setBtnState(state: LoadingBtnState) {
        // A call with the current state returns at once, so showLoadingAndVisible is not called
        // again during LOADING.
        if (btnState === state) return
        btnState = state
        when (state) {
            LoadingBtnState.ENABLE -> {
                loadingView.hideLoadingAndGone()
                loadingText.visibility = View.VISIBLE
                loadingText.setTextColor(Color.WHITE)
                isClickable = true
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
            // Text color is left unchanged; only the label is hidden while the indicator shows.
            LoadingBtnState.LOADING -> {
                loadingView.showLoadingAndVisible()
                loadingText.visibility = View.GONE
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
            else -> {
                // Reached for UN_ENABLE and NULL, giving the disabled background and no clicks.
                loadingView.hideLoadingAndGone()
                loadingText.visibility = View.VISIBLE
                loadingText.setTextColor(Color.parseColor("#FFFFFF"))
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_unenabled_bg)
            }
        }
    }

    /**
     * Does not call super.setEnabled; the state shows only through setBtnState.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            setBtnState(LoadingBtnState.ENABLE)
        } else {
            setBtnState(LoadingBtnState.UN_ENABLE)
        }
    }

    /**
     * Setting a listener turns clickable on in super, so it is set again here to match the
     * current btnState; only the ENABLE state allows clicks.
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
     * Passed to TextView.setTextColor(Int), so the argument is a color value.
     */
    fun setTextColor(id: Int) {
        loadingText.setTextColor(id)
    }

    /**
     * Has only four states, so there is no pay status view to drive.
     */
    enum class LoadingBtnState {
        NULL, UN_ENABLE, ENABLE, LOADING
    }

}
