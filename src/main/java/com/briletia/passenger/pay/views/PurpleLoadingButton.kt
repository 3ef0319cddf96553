/*
 * Draws a button whose look and clickability follow a LoadingBtnState: either a label on a
 * disabled or enabled background, or a loading animation shown in place of the label. Attributes
 * from the LoadingButton styleable set the initial text, text size and enabled flag. The enabled
 * flag goes through the overridden setEnabled into setBtnState, which is where visibility, text
 * color, background and isClickable change. setOnClickListener then applies the clickable rule
 * again, because attaching a listener can turn clicks back on.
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
import guard.PendingRequestHolder
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.passenger.pay.R

class PurpleLoadingButton @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr){

    /**
     * 按钮状态枚举，对应：不可点击、可点击、加载中
     */
    enum class LoadingBtnState {
        //默认状态，等同不可点击
        NULL,

        //不可点击
        UN_ENABLE,

        //可点击
        ENABLE,

        //加载中，不可点击
        LOADING
    }

    var state: LoadingBtnState = LoadingBtnState.NULL
    lateinit var textView: TextView
    lateinit var loadingView: T3TwoBallLoading

    init{
        checkPendingRequest()
        val array = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        val text = array.getString(R.styleable.LoadingButton_loading_btn_text)
        val enable = array.getBoolean(R.styleable.LoadingButton_loading_btn_enable, false)
        // The default is 16dp converted to pixels, which is why the size is applied with
        // COMPLEX_UNIT_PX below.
        val textSize = array.getDimension(R.styleable.LoadingButton_loading_btn_text_size, ScreenUtils2.dp2px(context, 16f).toFloat())
        array.recycle()
        LayoutInflater.from(this.getContext()).inflate(R.layout.loading_btn_layout, this)
        textView = findViewById(R.id.loading_text)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        loadingView = findViewById(R.id.loading)
        if (!TextUtils.isEmpty(text)) textView.setText(text)
        // This calls the override below. Since state starts as NULL and both ENABLE and UN_ENABLE
        // differ from it, the matching styling is applied here.
        isEnabled = enable
    }

    // 存在挂起请求时：状态为 "0"~"4" 则派发，否则加锁清除
    private fun checkPendingRequest() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    fun getText(): String {
        return textView.text.toString()
    }

    /**
     * 设置按钮的状态，以决定加载动画是否显示、是否可点击以及按钮背景色
     */
    fun setBtnState(btnState: LoadingBtnState){
        // Unchanged states return at once, so repeated calls neither touch the loading view again
        // nor overwrite a color set through setTextColor.
        if (state == btnState) return
        state = btnState
        when(state){
            LoadingBtnState.NULL, LoadingBtnState.UN_ENABLE -> {
                loadingView.hideLoadingAndGone()
                textView.visibility = View.VISIBLE
                textView.setTextColor(Color.parseColor("#FFFFFF"))
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_unenabled_bg)
            }

            LoadingBtnState.ENABLE -> {
                loadingView.hideLoadingAndGone()
                textView.visibility = View.VISIBLE
                textView.setTextColor(Color.WHITE)
                isClickable = true
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }

            LoadingBtnState.LOADING -> {
                loadingView.showLoadingAndVisible()
                textView.visibility = View.GONE
                isClickable = false
                setBackgroundResource(R.drawable.purple_loading_btn_enabled_bg)
            }
        }
    }

    // This does not call super, so View's own enabled flag is left unchanged. Clicks are governed
    // through isClickable in setBtnState.
    override fun setEnabled(enabled: Boolean){
        if(enabled) setBtnState(LoadingBtnState.ENABLE)
        else setBtnState(LoadingBtnState.UN_ENABLE)
    }

    override fun setOnClickListener(onClickListener: OnClickListener?){
        // super.setOnClickListener turns clickable back on, so it is set again below to match the
        // current state: only ENABLE allows clicks.
        super.setOnClickListener(onClickListener)
        this.isClickable = state == LoadingBtnState.ENABLE
    }

    fun setText(text: String){
        textView.text = text
    }

    fun setText(@StringRes id: Int){
        textView.setText(id)
    }

    // The color lasts until the next state change, because NULL, UN_ENABLE and ENABLE each reset
    // the label to white.
    fun setTextColor(color: Int){
        textView.setTextColor(color)
    }
}
