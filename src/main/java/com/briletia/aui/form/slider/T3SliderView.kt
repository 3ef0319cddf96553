/*
 * A compound slider that inflates a layout holding two T3SeekBars, one of them inside a Group, and
 * limits both to thumb-only touch-downs. Assigning type switches which of the two is visible, and
 * getCurrentSeekBar uses the same type to pick the matching bar.
 */
package com.briletia.aui.form.slider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import com.briletia.aui.form.R

class T3SliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Until type is assigned, visibility comes from the layout, because the initial 0 does not run
     * the setter. Values outside the three constants change nothing.
     */
    var type = 0
        set(value) {
            field = value
            when (field) {
                TYPE_ONLY_SEEKBAR-> {
                    pureSeekBar.visibility = View.VISIBLE
                    minSliderGroup.visibility = View.GONE
                }
                TYPE_ONLY_SLIDER-> {
                    pureSeekBar.visibility = View.GONE
                    minSliderGroup.visibility = View.VISIBLE
                }
                TYPE_ALL-> {
                    pureSeekBar.visibility = View.VISIBLE
                    minSliderGroup.visibility = View.VISIBLE
                }
            }
        }

    private lateinit var pureSeekBar: T3SeekBar
    private lateinit var minSliderGroup: Group
    private lateinit var minSeekBar: T3SeekBar

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_aui_slider,
            this
        )
        pureSeekBar = findViewById(R.id.pureSeekBar)
        minSliderGroup = findViewById(R.id.group_minSlider)
        minSeekBar = findViewById(R.id.minSeekBar)
        pureSeekBar.thumbTouchOnly = true
        minSeekBar.thumbTouchOnly = true
    }

    /**
     * TYPE_ALL and TYPE_ONLY_SEEKBAR both yield pureSeekBar.
     */
    fun getCurrentSeekBar() = if (type == TYPE_ONLY_SLIDER) minSeekBar else pureSeekBar

    companion object {
        const val TYPE_ALL = -1
        const val TYPE_ONLY_SEEKBAR = 0
        const val TYPE_ONLY_SLIDER = 1
    }
}
