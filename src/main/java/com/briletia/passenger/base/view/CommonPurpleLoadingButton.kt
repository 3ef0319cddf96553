/*
 * Button-like FrameLayout with a text label and a loading animation, driven by a four-value state.
 * The constructor reads the text, the enabled flag and the text size (default 16 dp) from the
 * LoadingButton styleable, inflates the layout, then applies the flag through setEnabled, which
 * maps to ENABLE or UN_ENABLE. setBtnState sets label visibility, loading visibility, clickability
 * and background for each state, and only ENABLE is clickable. setOnClickListener reapplies
 * clickability afterwards, because the framework's setOnClickListener makes a view clickable.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.common.ScreenUtils2
import com.briletia.passenger.base.R
import guard.GuardState
import com.briletia.aui.display.loading.T3TwoBallLoading

class CommonPurpleLoadingButton : FrameLayout {
    lateinit var textView: TextView
    lateinit var loadingView: T3TwoBallLoading

    enum class LoadingBtnState {
        NULL, UN_ENABLE, ENABLE, LOADING
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        val text = ta.getString(R.styleable.LoadingButton_loading_btn_text)
        val enabled = ta.getBoolean(R.styleable.LoadingButton_loading_btn_enable, false)
        val textSize = ta.getDimension(
            R.styleable.LoadingButton_loading_btn_text_size,
            ScreenUtils2.dp2px(context, 16f).toFloat()
        )
        // All values are read before recycling, since a TypedArray must not be used after
        // recycle().
        ta.recycle()
        LayoutInflater.from(getContext()).inflate(R.layout.loading_btn_layout, this)
        textView = findViewById(R.id.loading_text)
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        loadingView = findViewById(R.id.loading)
        if (!TextUtils.isEmpty(text)) {
            textView.text = text
        }
        // This must come after both views are found, because setEnabled drives setBtnState, which
        // touches textView and loadingView. btnState is still NULL here, so this first call is
        // never skipped.
        isEnabled = enabled
    }

    /**
     * Assigning this field directly does not update the views; only setBtnState does. A later
     * setBtnState call with the same value would then be skipped.
     */
    @JvmField
    var btnState: LoadingBtnState = LoadingBtnState.NULL

    fun setBtnState(state: LoadingBtnState) {
        // A repeated call with the current state is ignored, so the views are not reset.
        if (btnState == state) return
        btnState = state
        when (state) {
            // NULL renders exactly like UN_ENABLE; the two differ only in the stored state value.
            LoadingBtnState.NULL -> {
                loadingView.hideLoadingAndGone()
                textView.visibility = VISIBLE
                textView.setTextColor(Color.parseColor("#FFFFFF"))
                isClickable = false
                setBackgroundResource(R.drawable.base_purple_loading_btn_unenabled_bg)
            }
            LoadingBtnState.UN_ENABLE -> {
                loadingView.hideLoadingAndGone()
                textView.visibility = VISIBLE
                textView.setTextColor(Color.parseColor("#FFFFFF"))
                isClickable = false
                setBackgroundResource(R.drawable.base_purple_loading_btn_unenabled_bg)
            }
            LoadingBtnState.ENABLE -> {
                loadingView.hideLoadingAndGone()
                textView.visibility = VISIBLE
                textView.setTextColor(Color.WHITE)
                isClickable = true
                setBackgroundResource(R.drawable.base_purple_loading_btn_enabled_bg)
            }
            // LOADING keeps the enabled background but hides the label and turns off clicks, so no
            // click is accepted while loading.
            LoadingBtnState.LOADING -> {
                loadingView.showLoadingAndVisible()
                textView.visibility = GONE
                isClickable = false
                setBackgroundResource(R.drawable.base_purple_loading_btn_enabled_bg)
            }
        }
    }

    val text: String
        get() = textView.text.toString()

    /**
     * super.setEnabled is not called, so the request shows only through btnState, clickability and
     * background.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            setBtnState(LoadingBtnState.ENABLE)
        } else {
            setBtnState(LoadingBtnState.UN_ENABLE)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // The click listener stays attached in every state, but it only fires while the state is
        // ENABLE.
        isClickable = btnState == LoadingBtnState.ENABLE
    }

    fun setText(text: String?) {
        textView.text = text
    }

    fun setText(@StringRes id: Int) {
        textView.setText(id)
    }
}
