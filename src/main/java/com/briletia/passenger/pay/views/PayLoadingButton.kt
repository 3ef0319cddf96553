/*
 * A pay button that switches between disabled, enabled, spinner-loading, pay-loading and
 * pay-success looks through one stored state. setBtnState is the single place that sets the
 * visibility of the spinner, label block and status indicator, as well as the background and
 * clickability. setEnabled and setOnClickListener both work through the stored btnState. The
 * constructor reads the label text, enabled flag and text size from the LoadingButton styleable,
 * then applies the first state through isEnabled. The label and subtitle can be changed apart from
 * the state.
 */
package com.briletia.passenger.pay.views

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
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.passenger.pay.R
import guard.GuardState

class PayLoadingButton : FrameLayout {

    private lateinit var loadingView: T3TwoBallLoading
    private lateinit var loadingText: TextView
    private lateinit var subTitleView: TextView
    private lateinit var statusTextLayout:View
    private lateinit var payStatusLoadView: PayStatusLoadView
    /**
     * Starts as NULL, so the first setEnabled call from the constructor always differs from it and
     * applies its visuals.
     */
    private lateinit var btnState: LoadingBtnState

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        btnState = LoadingBtnState.NULL
        notifyGuard()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        val text = typedArray.getString(R.styleable.LoadingButton_loading_btn_text)
        val enable = typedArray.getBoolean(R.styleable.LoadingButton_loading_btn_enable, false)
        // getDimension returns pixels, so the 16dp fallback is converted with dp2px. The size is
        // later applied with COMPLEX_UNIT_PX so that it is not scaled twice.
        val textSize = typedArray.getDimension(
            R.styleable.LoadingButton_loading_btn_text_size,
            ScreenUtils2.dp2px(
                context,
                16f
            ).toFloat()
        )
        // The TypedArray is recycled once every attribute has been read, so no styleable value may
        // be read after this line.
        typedArray.recycle()
        LayoutInflater.from(getContext()).inflate(R.layout.pay_loading_status_btn_layout, this)
        loadingText=findViewById(R.id.loading_text)
        subTitleView = findViewById(R.id.tv_subtitle)
        subTitleView.visibility = View.GONE
        statusTextLayout=findViewById(R.id.ll_status_text)
        payStatusLoadView=findViewById(R.id.payStatusLoadView)
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        loadingView = findViewById(R.id.loading)
        // A missing or empty attribute keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(text)) {
            loadingText.text = text
        }
        // This goes through the overridden setEnabled, so it sets the ENABLE or UN_ENABLE state.
        // It needs the layout views found above to exist already.
        isEnabled = enable
    }

    /**
     * Passes a value to the shared guard callback, or clears the callback when the mode is not recognised.
     */
    private fun notifyGuard() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onValues(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    val text: String
        get() = loadingText.text.toString()

    fun setBtnState(state: LoadingBtnState?) {
        // A call with the current state returns early, so repeating a state does not reset the
        // indicators or background. Past this check the state must be non-null, because null fails
        // the !! below.
        if (btnState === state) {
            return
        }
        btnState = state!!
        when (state) {
            LoadingBtnState.LOADING -> {
                // Only LOADING hides the label block, leaving the spinner alone on the enabled
                // background.
                loadingView.showLoadingAndVisible()
                statusTextLayout.visibility = View.GONE
                payStatusLoadView.visibility = View.GONE
                payStatusLoadView.showIdle()
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
            LoadingBtnState.ENABLE -> {
                loadingView.hideLoadingAndGone()
                statusTextLayout.visibility = View.VISIBLE
                subTitleView.visibility = View.GONE
                loadingText.visibility = View.VISIBLE
                payStatusLoadView.visibility = View.GONE
                payStatusLoadView.showIdle()
                loadingText.setTextColor(Color.WHITE)
                isClickable = true
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
            // NULL and UN_ENABLE look the same: the label is shown, the status indicator is reset
            // to idle, the unenabled background is used and clicks are off.
            LoadingBtnState.NULL, LoadingBtnState.UN_ENABLE -> {
                loadingView.hideLoadingAndGone()
                statusTextLayout.visibility = View.VISIBLE
                subTitleView.visibility = View.GONE
                loadingText.visibility = View.VISIBLE
                payStatusLoadView.visibility = View.GONE
                payStatusLoadView.showIdle()
                loadingText.setTextColor(Color.parseColor("#FFFFFF"))
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_unenabled_bg)
            }
            // Both pay states keep the label and show payStatusLoadView beside it. They differ
            // only in whether it shows success or the in-progress indicator, and the button stays
            // unclickable in both.
            LoadingBtnState.PAY_LOADING_SUCCESS -> {
                loadingView.hideLoadingAndGone()
                statusTextLayout.visibility = View.VISIBLE
                subTitleView.visibility = View.GONE
                payStatusLoadView.visibility = View.VISIBLE
                payStatusLoadView.showLoadSuccess()
                loadingText.visibility = View.VISIBLE
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
            LoadingBtnState.PAY_LOADING->{
                loadingView.hideLoadingAndGone()
                statusTextLayout.visibility = View.VISIBLE
                subTitleView.visibility = View.GONE
                payStatusLoadView.visibility = View.VISIBLE
                payStatusLoadView.showLoading()
                loadingText.visibility = View.VISIBLE
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
        }
    }

    /**
     * super.setEnabled is not called, so View.isEnabled stays unchanged. The only effect is the
     * state switch with its visuals and clickability.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            setBtnState(LoadingBtnState.ENABLE)
        } else {
            setBtnState(LoadingBtnState.UN_ENABLE)
        }
    }

    /**
     * Attaching a listener keeps the clickability of the current btnState: only ENABLE allows
     * clicks.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // View.setOnClickListener turns clickability on, so it is reset here from btnState.
        // Otherwise a listener attached while loading or disabled would make the button tappable.
        isClickable = btnState === LoadingBtnState.ENABLE
    }


    /**
     * 设置小标题
     */
    fun setSubTitle(text: String?) {
        // Null or empty text hides the subtitle. Note that every state change in setBtnState hides
        // it again.
        if (TextUtils.isEmpty(text)) {
            subTitleView.text = ""
            subTitleView.visibility = View.GONE
        } else {
            subTitleView.text = text
            subTitleView.visibility = View.VISIBLE
        }
    }

    /**
     * Changing the label does not touch btnState. The text stays across state changes, because
     * setBtnState never sets it.
     */
    fun setText(text: String?) {
        loadingText.text = text
    }

    /**
     * A colour set here lasts only until the next switch to ENABLE, NULL or UN_ENABLE, each of
     * which sets the label to white.
     */
    fun setTextColor(textColor: Int) {
        loadingText.setTextColor(textColor)
    }

    fun setText(@StringRes text: Int) {
        loadingText.setText(text)
    }

    enum class LoadingBtnState {
        NULL, UN_ENABLE, ENABLE, LOADING, PAY_LOADING, PAY_LOADING_SUCCESS
    }
}
