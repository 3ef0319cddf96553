/*
 * Wraps an AddressEditTextView with a clear button, a tips text and a cover view, all inflated
 * from one layout. Text is written through setEllipsizedText, which shortens it when the field is
 * unfocused or disabled and raises ignoreChange first. setEditable switches between an editable
 * field and a cover that routes taps to SmartEditClickListener. Listener objects from
 * app.address.listeners are given this instance, so they can reach its public fields. A runnable
 * is posted by postHideDelayed and removed by cancelPendingHide, and animateTipsOut runs once each
 * time needsAnimation is set.
 */
package com.briletia.passenger.module.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.address.listeners.EditHintRevealRunnable
import app.address.listeners.SmartEditClearClickListener
import app.address.listeners.SmartEditClickListener
import app.address.listeners.SmartEditFocusListener
import app.address.listeners.TextViewAlphaListener
import app.address.listeners.ViewTranslationAnimListener
import probe.CallProbe
import com.briletia.componentaddressselect.R

/**
 * 输入框控件
 */
open class SmartEditView : FrameLayout {

    /**
     * Assigned in initView, which the constructor calls, so it is set before any other method
     * runs.
     */
    lateinit var editText :AddressEditTextView
    /**
     * Gate for animateTipsOut: true allows one run, which sets it back to false.
     */
    @JvmField
    var needsAnimation = false
    lateinit var clearView :ImageView
    lateinit var tipsView:TextView
    /**
     * Set to true by setEllipsizedText and lowered only through setIgnoreChange.
     */
    @JvmField
    var ignoreChange = false
    @JvmField
    var checkListener: CheckListener? = null
    /**
     * Filled by the overridden setOnClickListener instead of registering on this FrameLayout.
     */
    @JvmField
    var clickListener : OnClickListener? = null
    /**
     * Holds only the last posted runnable; each postHideDelayed call replaces it.
     */
    @JvmField
    var hideRunnable : Runnable? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     */
    @JvmField
    val handler = Handler()

     constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    //初始化视图，设置清除点击
    fun initView(context: Context) {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        LayoutInflater.from(context).inflate(R.layout.smart_edit_text, this, true)
        editText = findViewById(R.id.edit_input)
        clearView = findViewById(R.id.image_clear)
        tipsView = findViewById(R.id.text_tips)
        // The clear listener gets this view, so it can reach editText and the other fields.
        clearView.setOnClickListener(SmartEditClearClickListener(this))
    }

    //输入框获取焦点
     fun requestEditFocus() {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        editText!!.requestFocus()
    }

    /**
     * 显示文本省略号计算
     * @param text
     * @param maxWidth
     */
    fun setEllipsizedText(text: CharSequence?, maxWidth: Int) {
      // Example: unfocused, maxWidth 200 and text wider than 200 px measured with the edit text's
      // paint gives text cut at the end with an ellipsis, whose "…" is then swapped for three
      // dots. Focused and enabled text is set unchanged. Null or empty text while unfocused
      // becomes "".
      var tipsText = text
      if (!editText.hasFocus() || !editText.isEnabled()) {
          val textPaint = editText.paint
          if (CallProbe.callback != null) {
              when (CallProbe.mode) {
                  "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                  else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
              }
          }
          tipsText = if (!TextUtils.isEmpty(tipsText)) {
              TextUtils.replace(TextUtils.ellipsize(tipsText, textPaint, maxWidth.toFloat(), TextUtils.TruncateAt.END), arrayOf<String?>("…"), arrayOf<String?>("..."))
          } else {
              ""
          }
      }
      // Raised before setText so that anything reading ignoreChange sees the write as
      // programmatic.
      ignoreChange = true
      editText.setText(tipsText)
      // The cursor moves to the end only when the field is focused and enabled; null text skips
      // it.
      if (editText.hasFocus() && tipsText != null && editText.isEnabled()) {
          editText.setSelection(tipsText.length)
      }
    }

    //光标移至文字末尾
     fun moveCursorToEnd() {
        // A disabled field keeps its selection unchanged.
        if (!editText.isEnabled()) {
            return
        }
        val text = getText()
        if (text != null) {
            editText.setSelection(text.length)
        }
    }

    //获取文本
    fun getText(): String? {
        // Returns null only when the edit text's text is null.
        return if (editText!!.text != null) editText!!.text.toString() else null
    }

    //是否获取焦点
    override fun hasFocus(): Boolean {
        // Reports focus of the inner edit text instead of this FrameLayout.
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        return editText!!.hasFocus()
    }

    //输入框是否可编辑
    fun setEditable(isEditable: Boolean) {
        // Enabled and both focusable flags change together, so a non-editable field cannot take
        // focus by touch or keyboard.
        editText!!.isEnabled = isEditable
        editText!!.isFocusableInTouchMode = isEditable
        editText!!.isFocusable = isEditable
        val coverView = findViewById<View>(R.id.view_cover)
        //不可编辑时显示遮罩并拦截点击
        if (!isEditable) {
            // While not editable, the visible cover takes taps and hands them to a listener built
            // with this view.
            coverView.setOnClickListener(SmartEditClickListener(this))
            coverView.visibility = VISIBLE
        } else {
            coverView.setOnClickListener(null)
            coverView.visibility = GONE
        }
    }

    //设置提示信息
    fun setHint(text: String?) {
        editText!!.hint = text
    }

    /**
     * 移除文字改变监听
     * @param ingore
     */
    fun setIgnoreChange(ingore: Boolean) {
        ignoreChange = ingore
    }

    /**
     * 编辑框输入文字改变监听
     * @param listener
     */
    fun setOnCheckListener(listener: CheckListener?) {
        checkListener = listener
    }

    //输入框点击
    override fun setOnClickListener(l: OnClickListener?) {
        // Not passed to super, so this FrameLayout's own click dispatch never calls it; it only
        // runs if code reading clickListener calls it.
        clickListener = l
    }

    //输入框焦点监听
    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        // Set on the inner edit text, wrapping the caller's listener together with this view.
        editText!!.onFocusChangeListener = SmartEditFocusListener(this, onFocusChangeListener)
    }

    fun postHideDelayed() {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        hideRunnable = EditHintRevealRunnable(this)
        // A zero delay still runs the runnable on a later looper pass, not inside this call.
        handler.postDelayed(hideRunnable!!, 0)
    }

    //提示语动画收起：视图平移复位，文字渐隐
     fun animateTipsOut(more: View?, view: TextView?) {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        // Returns without animating unless needsAnimation was set since the last run.
        if (!needsAnimation) {
            return
        }
        needsAnimation = false
        val group = AnimatorSet()
        // Moves from the current translationY back to 0 over 280 ms; for example -40 slides to 0
        // while the text fades from alpha 1 to 0 over the same time. Both arguments must be
        // non-null.
        val moveUp = ValueAnimator.ofFloat(more!!.translationY, 0f)
        moveUp.duration = 280
        moveUp.addUpdateListener(ViewTranslationAnimListener(more))
        val hide = ValueAnimator.ofFloat(1f, 0f)
        hide.duration = 280
        hide.addUpdateListener(TextViewAlphaListener(view!!))
        // Both animators start together and, with equal durations, finish together.
        group.playTogether(moveUp, hide)
        group.start()
    }

    //取消延时行为
    fun cancelPendingHide() {
        if (CallProbe.callback != null) {
            when (CallProbe.mode) {
                "0", "1", "2", "3", "4" -> CallProbe.callback.report(arrayOf(1))
                else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
            }
        }
        if (hideRunnable != null) {
            // Removes only the runnable stored last; hideRunnable itself is kept.
            handler.removeCallbacks(hideRunnable!!)
        }
    }

    /**
     * Declares no methods.
     */
    interface CheckListener

    companion object {
        const val DEFAULT_STATE = 0
    }
}
