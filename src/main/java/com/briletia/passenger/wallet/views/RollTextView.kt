/*
 * Draws a numeric string as vertically rolling digit columns that each settle on one of the text's
 * characters. startRolling derives a speed for each column from its digit, records the characters
 * and the dot position, and starts an endlessly repeating animator. On every frame, the animator's
 * listener moves each column's offset by its speed and invalidates the view. onDraw measures the
 * fonts once, then paints a strip of digits per column that ends in the target digit, marks a
 * column finished once its last row reaches the baseline, and stops the animator after the final
 * column settles. The last two characters use a separate bold paint whose color and size come from
 * the styled attributes read in init.
 */
package com.briletia.passenger.wallet.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import app.common.ScreenUtils2
import com.briletia.passenger.wallet.R
import guard.GuardState

@SuppressLint("AppCompatCustomView")
class RollTextView(context: Context, attrs: AttributeSet?, defStyle: Int) : TextView(context, attrs, defStyle) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * When true the dot moves with its column offset while rolling; otherwise it is drawn with no
     * offset.
     */
    private var pointAnimation = false
    /**
     * Rows are drawn for j from 1 to maxLine - 1, so the default gives seven rows per column, the
     * last one holding the target digit.
     */
    private var maxLine = 8
    private lateinit var mainPaint: Paint
    private lateinit var boldPaint: Paint
    private var baseline = 0
    private var decimalColor = 0
    private var decimalSize = 0
    private var digitWidth = 0f
    private var boldDigitWidth = 0f
    private var dotWidth = 0f
    /**
     * Per-column vertical shift in pixels; the listener subtracts the column speed each frame, so
     * it only becomes more negative.
     */
    private lateinit var offsets: IntArray
    /**
     * Per-column phase: 0 rolling, 1 just stopped, 2 already drawn at rest.
     */
    private lateinit var states: IntArray
    private lateinit var speeds: IntArray
    private lateinit var text: String
    private var length = 0
    /**
     * Index of the last '.' in the text, or -1 when there is none; the x-position helpers lay out
     * columns around it.
     */
    private var dotIndex = -1
    private var animating = true
    private lateinit var chars: ArrayList<Char>
    private val animator = ValueAnimator.ofFloat(0f, 1f)
    private var measuredHeight = 0
    private var needsInit = true

    // Reports to the registered hook while the mode is known, otherwise drops the hook.
    private fun checkHook() {
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.hook.report(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.hook = null
            }
        }
    }

    /**
     * Rebuilds the offset, state and speed arrays for the current text. Mode 2 gives every column
     * 15, mode 1 makes later columns faster (15, 16, ...), and mode 0 makes them slower (20, 19,
     * ...). Any other mode leaves all speeds at zero.
     */
    fun setSpeeds(mode: Int) {
        text = this.getText().toString()
        offsets = IntArray(text.length)
        states = IntArray(text.length)
        speeds = IntArray(text.length)
        when (mode) {
            2 -> for (i in text.indices) speeds[i] = 15
            1 -> for (i in text.indices) speeds[i] = 15 + i
            0 -> for (i in text.indices) speeds[i] = 20 - i
            else -> {
            }
        }
    }

    /**
     * Keeps the caller's array as speeds and sizes offsets and states to it, so its length must
     * match the text for onDraw's indexing.
     */
    fun setSpeeds(values: IntArray) {
        text = this.getText().toString()
        offsets = IntArray(values.size)
        states = IntArray(values.size)
        speeds = values
    }

    fun startRolling() {
        checkHook()
        val text = this.getText().toString()
        if (TextUtils.isEmpty(text)) {
            return
        }
        val tempSpeeds = IntArray(text.length)

        // Smaller digits roll faster; the dot stays in place.
        for (i in text.indices) {
            val c = text[i]
            tempSpeeds[i] = if (c == '.') {
                0
            } else {
                // For example, '3' gives 12 pixels per frame and '9' gives 6.
                15 - (c - '0')
            }
        }

        this.setSpeeds(tempSpeeds)
        checkHook()
        // Removes earlier listeners so that the listener added below is the only one advancing
        // offsets.
        stopRolling()
        this.text = this.getText().toString()
        length = this.text.length
        val newText = this.text
        dotIndex = -1
        val c = ArrayList<Char>()

        for (i in 0 until newText.length) {
            val value = newText[i]
            c.add(value)
            if (value == '.') {
                dotIndex = i
            }
        }

        chars = c
        animating = true
        checkHook()
        // Repeats every second without end; the animation ends only through stopRolling, once
        // onDraw sees all columns settled or once animating is false.
        animator.cancel()
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener(updateListener)
        animator.start()
    }

    fun drawChar(canvas: Canvas, s: String, x: Float, y: Float, p: Paint) {
        checkHook()
        // Skips glyphs lying more than one view height above or below the view.
        if (y < -measuredHeight || y > measuredHeight * 2) return
        canvas.drawText(s + "", x, y, p)
    }

    /**
     * Example: with digitWidth 20, dotWidth 8 and dotIndex 2, column 1 sits at 20 and column 4 at
     * 20*3+8 = 68, because only one slot after the dot is dot-sized.
     */
    fun getColumnX(i: Int): Int {
        if (i <= dotIndex || dotIndex == -1) {
            return (digitWidth * i).toInt()
        }
        return (digitWidth * (i - 1) + dotWidth).toInt()
    }

    /**
     * Positions the two bold trailing columns: the first column after the dot starts right after
     * the dot, and the second starts one bold digit further. Other indexes use the same layout as
     * getColumnX.
     */
    fun getDigitX(i: Int): Int {
        return if (i == dotIndex + 1) {
            (digitWidth * (i - 1) + dotWidth).toInt()
        } else if (i == dotIndex + 2) {
            (digitWidth * (i - 2) + dotWidth + boldDigitWidth).toInt()
        } else if (i <= dotIndex || dotIndex == -1) {
            (digitWidth * i).toInt()
        } else {
            (digitWidth * (i - 1) + dotWidth).toInt()
        }
    }

    /**
     * Returns the digit shown val rows above the target: for a digit char it is (digit - val % 10)
     * wrapped into 0..9, so '3' with val 5 gives 8. Any other char comes back as its unchanged
     * code, which onDraw treats as the dot.
     */
    fun getDigitValue(c: Int, `val`: Int): Int {
        var c = c
        if (c >= 48 && c <= 57) {
            c -= 48
            if (`val` == 0) {
                return c
            }
            c -= `val` % 10
            if (c < 0) {
                c += 10
            }
        }
        return c
    }


    fun stopRolling() {
        checkHook()
        animator.removeAllUpdateListeners()
        animator.cancel()
    }


    public override fun onDetachedFromWindow() {
        checkHook()
        super.onDetachedFromWindow()
        stopRolling()
        checkHook()
        // Clearing the flag makes a pending listener callback stop the animator instead of
        // advancing offsets.
        animating = false
        stopRolling()
    }

    public override fun onDraw(canvas: Canvas) {
        checkHook()
        // Font metrics and widths are taken on the first draw, after the view has been measured.
        if (needsInit) {
            needsInit = false
            super.onDraw(canvas)
            mainPaint = getPaint()
            val fm = mainPaint.fontMetricsInt
            measuredHeight = getMeasuredHeight()
            // Centers the text vertically: height 60, top -28 and bottom 8 give (60 - 8 - 28)/2 +
            // 28 = 40.
            baseline = (measuredHeight - fm.bottom + fm.top) / 2 - fm.top
            val r = FloatArray(4)
            // The width of one '9' serves as the width of every digit slot.
            this.mainPaint.getTextWidths("9999", r)
            digitWidth = r[0]
            dotWidth = mainPaint.measureText(".")
            invalidate()
            boldPaint = Paint()
            boldPaint.color = decimalColor
            boldPaint.textSize = decimalSize.toFloat()
            boldPaint.typeface = Typeface.DEFAULT_BOLD
            boldPaint.getTextWidths("9999", r)
            boldDigitWidth = r[0]
        }
        checkHook()

        for (i in 0 until length) {
            for (j in 1 until maxLine) {
                // The bottom row carries the target digit, so a column stops once that row has
                // moved up to the baseline. A column with zero speed, such as the dot, stops at
                // once.
                if (j == maxLine - 1 && (offsets[i] + baseline * j <= baseline || speeds[i] == 0)) {
                    speeds[i] = 0
                    states[i] = 1
                    var stopped = 0

                    for (k in 0 until length) {
                        stopped += states[k]
                    }

                    // Columns already at rest count 2 and this one counts 1, so the sum equals
                    // length*2-1 only when this is the last column to stop; with three columns,
                    // 2+2+1 = 5.
                    if (stopped == length * 2 - 1) {
                        stopRolling()
                        invalidate()
                        animating = false
                    }
                }

                if (states[i] == 0) {
                    getDigitValue(chars[i].code, maxLine - j - 1)
                    if (getDigitValue(chars[i].code, maxLine - j - 1) >= 0 && getDigitValue(chars[i].code, maxLine - j - 1) <= 9) {
                        // All but the last two characters use the main paint and the column
                        // layout; the last two use the bold paint.
                        if (i != length - 1 && i != length - 2) {
                            drawChar(canvas, getDigitValue(chars[i].code, maxLine - j - 1).toString() + "", getColumnX(i).toFloat(), (baseline * j + offsets[i]).toFloat(), mainPaint)
                        } else {
                            drawChar(canvas, getDigitValue(chars[i].code, maxLine - j - 1).toString() + "", getDigitX(i).toFloat(), (baseline * j + offsets[i]).toFloat(), boldPaint)
                        }
                    } else {
                        var currentOffsets = 0
                        if (pointAnimation) {
                            currentOffsets = offsets[i]
                        }
                        drawChar(canvas, ".", getColumnX(i).toFloat(), (baseline * j + currentOffsets).toFloat(), mainPaint)
                    }
                } else if (states[i] == 1) {
                    // Moves the column to phase 2, so this branch draws the settled character only
                    // once.
                    states[i]++
                    if (i != length - 1 && i != length - 2) {
                        drawChar(canvas, chars[i].toString() + "", getColumnX(i).toFloat(), baseline.toFloat(), mainPaint)
                    } else {
                        drawChar(canvas, chars[i].toString() + "", getDigitX(i).toFloat(), baseline.toFloat(), boldPaint)
                    }
                }
            }
        }
    }

    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        checkHook()
        checkHook()
        if (animating) {
            for (i in 0 until length) {
                checkHook()
                // Offsets fall every frame, moving each strip upward by its speed in pixels.
                offsets[i] = offsets[i] - speeds[i]
            }
            checkHook()
            invalidate()
        } else {
            checkHook()
            stopRolling()
        }
    }

    fun setMaxLine(maxLine: Int) {
        this.maxLine = maxLine
    }

    fun setPointAnimation(pointAnimation: Boolean) {
        this.pointAnimation = pointAnimation
    }

    /**
     * Reads the decimal color and size, defaulting to white and to 14sp converted to pixels.
     */
    init {
        checkHook()
        val a = context.obtainStyledAttributes(attrs, R.styleable.RollTextView)
        decimalColor = a.getColor(R.styleable.RollTextView_decimalColor, Color.parseColor("#ffffff"))
        decimalSize = a.getDimension(R.styleable.RollTextView_decimalSize, ScreenUtils2.spToPx(context, 14f).toFloat()).toInt()
        a.recycle()
    }
}
