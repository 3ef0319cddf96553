package com.briletia.passenger.business.evalate

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.business.evaluate.RatingBarClickListener

/**
 * A row of five stars holding a rating (0 to 5, in halves when halfStar is on); tapping a star
 * sets the rating while the bar is selectable.
 */
class T3RatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnRatingChangeListener {
        fun onStarChange(star: Float)
    }

    var selectable = true
    var halfStar = false
    var clickCount = 0
    var listener: OnRatingChangeListener? = null

    /** The rating shown. */
    var currentValue = 0f
        private set

    init {
        orientation = HORIZONTAL
        val size = (28 * resources.displayMetrics.density).toInt()
        for (i in 0 until STAR_COUNT) {
            val star = ImageView(context)
            star.setOnClickListener(RatingBarClickListener(this))
            addView(star, LayoutParams(size, size))
        }
        setStar(0)
    }

    fun setmClickable(clickable: Boolean) {
        selectable = clickable
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    fun setStar(star: Number) {
        currentValue = star.toFloat().coerceIn(0f, STAR_COUNT.toFloat())
        for (i in 0 until childCount) {
            val image = getChildAt(i) as ImageView
            image.setImageDrawable(
                when {
                    currentValue >= i + 1 -> star(true)
                    currentValue >= i + 0.5f -> halfStarDrawable()
                    else -> star(false)
                }
            )
        }
    }

    private fun star(on: Boolean): Drawable? = ContextCompat.getDrawable(
        context, if (on) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
    )

    // An empty star under the left half of a full one.
    private fun halfStarDrawable(): Drawable {
        val half = ClipDrawable(star(true), Gravity.START, ClipDrawable.HORIZONTAL)
        half.level = 5000
        return LayerDrawable(arrayOf(star(false), half))
    }

    private companion object {
        const val STAR_COUNT = 5
    }
}
