/*
 * Button-like container that shows an enabled, disabled or loading look, chosen through
 * setBtnState. init reads styling attributes, using the companion resource ids as defaults,
 * inflates its layout into itself and binds the title, subtitle and ball views. Assigning
 * isEnabled at the end goes through setEnabled into setBtnState, which applies the first look.
 * Text, sizes and colors live in fields and are pushed to the views on each state change. LOADING
 * hides both labels and starts the T3LoadingView animator.
 */
package com.briletia.aui.display.loading

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.common.AppCommonUtils.spToPx
import com.briletia.aui.display.R

open class T3LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var enabled = false
    private var typeface: Typeface? = null
    /**
     * Starts as NULL, so the first setBtnState to ENABLE or UN_ENABLE from init is never skipped
     * by the same-state check.
     */
    private var state: LoadingBtnState = LoadingBtnState.NULL
    private var text: String? = null
    private var textSize: Int = 0
    private var textColor: Int = 0
    private var textColorDisable: Int = 0
    /**
     * Public subtitle; a new value appears after updateSubText or the next state change.
     */
    var subText: String? = null
    private var subTextSize: Int = 0
    private var subTextColor: Int = 0
    private var subTextColorDisable: Int = 0
    /**
     * background is shown in ENABLE and LOADING, backgroundDisable in NULL and UN_ENABLE.
     */
    private var background: Drawable? = null
    private var backgroundDisable: Drawable? = null

    /**
     * Ball colors handed to the ball view each time LOADING starts its animator.
     */
    private var leftBallColor: Int = Color.GRAY
    private var rightBallColor: Int = Color.WHITE

    private lateinit var rootLayout: ConstraintLayout
    private lateinit var textView: TextView
    private lateinit var subTextView: TextView
    private lateinit var ballView: T3LoadingView

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.T3LoadingButton)
        enabled = array.getBoolean(R.styleable.T3LoadingButton_btn_enable, true)
        text = array.getString(R.styleable.T3LoadingButton_btn_text)
        textSize = array.getDimensionPixelSize(R.styleable.T3LoadingButton_btn_textSize, spToPx(
            context,
            16f
        ))
        textColor = array.getColor(R.styleable.T3LoadingButton_btn_textColor, ContextCompat.getColor(context, textColorRes))
        textColorDisable = array.getColor(R.styleable.T3LoadingButton_btn_textColorDisable, ContextCompat.getColor(context, textColorDisabledRes))
        subText = array.getString(R.styleable.T3LoadingButton_btn_subText)
        subTextSize =array.getDimensionPixelSize(R.styleable.T3LoadingButton_btn_subTextSize, spToPx(context, 12f))
        subTextColor =array.getColor(R.styleable.T3LoadingButton_btn_subTextColor, ContextCompat.getColor(context, textColorRes))
        subTextColorDisable =array.getColor(R.styleable.T3LoadingButton_btn_subTextColorDisable, ContextCompat.getColor(context, textColorDisabledRes))

        leftBallColor = array.getColor(R.styleable.T3LoadingButton_btn_leftBallColor, leftBallColor)
        rightBallColor = array.getColor(R.styleable.T3LoadingButton_btn_rightBallColor, rightBallColor)
        // If the attribute is absent, the drawable falls back to the companion resource ids.
        background = array.getDrawable(R.styleable.T3LoadingButton_btn_background) ?: ContextCompat.getDrawable(context, bgEnabledRes)
        backgroundDisable = array.getDrawable(R.styleable.T3LoadingButton_btn_backgroundDisable) ?: ContextCompat.getDrawable(context, bgDisabledRes)
        array.recycle()

        val layout = LayoutInflater.from(context)
        // Inflating with this as root attaches the layout's children to the button, so the
        // findViewById calls below find them.
        layout.inflate(R.layout.layout_aui_t3_loading_btn, this)

        rootLayout = findViewById(R.id.t3_loading_btn_root)
        textView = findViewById(R.id.t3_loading_btn_text)
        subTextView = findViewById(R.id.t3_loading_btn_sub_text)

        rootLayout.background = background

        // An empty or missing btn_text leaves whatever text the layout defines.
        if (!text.isNullOrEmpty()) {
            textView.text = text
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        textView.setTextColor(textColor)

        updateSubText()
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize.toFloat())
        subTextView.setTextColor(subTextColor)

        // ballView must be bound before isEnabled is set: setEnabled reaches setBtnState, which
        // reads ballView.ballAnimator, and an unbound lateinit would throw.
        ballView = findViewById(R.id.t3_loading_btn_view)
        isEnabled = enabled
    }

    /**
     * Null or empty subText hides the subtitle with GONE, so it takes no layout space; otherwise
     * it is shown with the current value.
     */
    fun updateSubText() {
        if (!TextUtils.isEmpty(subText)) {
            subTextView.text = subText
            subTextView.visibility = View.VISIBLE
        } else {
            subTextView.text = ""
            subTextView.visibility = View.GONE
        }
    }
    /** Button text used by setBtnState. */
    var btnText: String?
        get() = text
        set(value) {
            // Only stores the value. setBtnState copies it into the title view, so it appears on
            // the next change to a different state.
            text = value
        }

    /** The view showing the button text. */
    val titleView: TextView
        get() = textView

    fun getBtnBackground(): Drawable? {
        return background
    }

    /**
     * Reads the view's current text, which may be the layout's own text when btn_text was not
     * given and btnText is still null.
     */
    fun getText(): String {
        return textView.text.toString()
    }

    /**
     * Returns the enabled text color, even while the button shows its disabled look.
     */
    fun getTextColor(): Int {
        return textColor
    }

    fun getTextSize(): Int {
        return textSize
    }

    var textStyle: Typeface?
        get() = typeface
        set(value) {
            typeface = value
            textView.typeface = value
        }

    fun setBtnState(state: LoadingBtnState) {
        // Asking for the current state again does nothing. Text changes made through btnText or
        // subText are not re-applied here until the state differs.
        if (this.state == state) {
            return
        }

        this.state = state

        // Text and size are re-applied on every state change; a null text shows as empty.
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

        subTextView.text = subText
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize.toFloat())

        when (state) {
            LoadingBtnState.ENABLE -> {
                // The ball animation is stopped before the ball view is hidden, so it does not
                // keep redrawing a hidden view.
                if (ballView.ballAnimator.isRunning) {
                    ballView.ballAnimator.cancel()
                }
                ballView.visibility = View.GONE
                textView.visibility = View.VISIBLE
                textView.setTextColor(textColor)

                if (!TextUtils.isEmpty(subText)) {
                    subTextView.visibility = View.VISIBLE
                } else {
                    subTextView.visibility = View.GONE
                }
                subTextView.setTextColor(subTextColor)

                isClickable = true
                rootLayout.background = background
            }
            // NULL and UN_ENABLE share the disabled look: disabled colors and background, not
            // clickable.
            LoadingBtnState.NULL, LoadingBtnState.UN_ENABLE -> {
                if (ballView.ballAnimator.isRunning) {
                    ballView.ballAnimator.cancel()
                }
                ballView.visibility = View.GONE

                textView.visibility = View.VISIBLE
                textView.setTextColor(textColorDisable)

                if (!TextUtils.isEmpty(subText)) {
                    subTextView.visibility = View.VISIBLE
                } else {
                    subTextView.visibility = View.GONE
                }
                subTextView.setTextColor(subTextColorDisable)

                isClickable = false
                rootLayout.background = backgroundDisable
            }
            LoadingBtnState.LOADING -> {
                ballView.visibility = View.VISIBLE

                // The colors are copied only when starting, so a change to the ball colors during
                // a running animation is not picked up.
                if (!ballView.ballAnimator.isRunning) {
                    ballView.leftBallColor = leftBallColor
                    ballView.rightBallColor = rightBallColor
                    ballView.ballAnimator.start()
                }

                // INVISIBLE rather than GONE keeps the labels' space, so the button keeps its size
                // while the balls are shown.
                textView.visibility = View.INVISIBLE
                subTextView.visibility = View.INVISIBLE

                isClickable = false
                // The enabled background stays during loading; only clicks are turned off.
                rootLayout.background = background
            }
        }
    }

    /**
     * Maps the flag onto setBtnState: true gives ENABLE and false gives UN_ENABLE.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            setBtnState(LoadingBtnState.ENABLE)
        } else {
            setBtnState(LoadingBtnState.UN_ENABLE)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // Makes the view clickable whatever state it is in; the next setBtnState sets clickability
        // again from the state.
        isClickable = true
    }


    companion object {
        /**
         * Fallback drawable and color resources used by init when the matching attributes are
         * absent.
         */
        val bgEnabledRes = R.drawable.bg_aui_loading_btn_enabled
        val bgDisabledRes = R.drawable.bg_aui_loading_btn_unenabled
        val textColorRes = R.color.aui_base_white_color_ffffff
        val textColorDisabledRes = R.color.aui_dark_level5_color_d2d3d6
    }

    enum class LoadingBtnState {
        NULL,
        UN_ENABLE,
        ENABLE,
        LOADING
    }
}
