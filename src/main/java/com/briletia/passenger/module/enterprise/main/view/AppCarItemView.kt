/*
 * A labeled row whose label, hint and optional icon come from XML attributes. Both constructors
 * call initView, which reads the attributes before it inflates apply_car_item, so the values are
 * ready when the child views are bound. After that, setValue fills the value field.
 * PendingRequestHolder is checked three times during initView, and each check either posts the
 * held request or clears it.
 */
package com.briletia.passenger.module.enterprise.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.briletia.passenger.module.entrance.R
import guard.PendingRequestHolder

class AppCarItemView : FrameLayout {
    var label: String? = null
    var hint: String? = null
    /**
     * Holds the drawable resource id from the index attribute. It is 0 when the attribute is
     * unset, and then the icon stays hidden.
     */
    var index = 0
    lateinit var labelText: TextView
    lateinit var valueText: TextView
    lateinit var indexImage: ImageView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    fun initView(context: Context, attrs: AttributeSet?) {
        // Posts the pending request for states "0" to "4", otherwise clears it
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // Same check as above. If the earlier block cleared the request, request is now null and
        // this block does nothing.
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // If attrs is null, as when the view is built in code, label and hint stay null and index
        // stays 0.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppCarItemView, 0, 0)
            label = typedArray.getString(R.styleable.AppCarItemView_label)
            hint = typedArray.getString(R.styleable.AppCarItemView_hint)
            index = typedArray.getResourceId(R.styleable.AppCarItemView_index, 0)
            // recycle returns the TypedArray to the system pool, so it must come after the last
            // read from it.
            typedArray.recycle()
        }
        val view = LayoutInflater.from(context).inflate(R.layout.apply_car_item, this)
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        labelText = view.findViewById(R.id.text_label)
        valueText = view.findViewById(R.id.text_value)
        indexImage = view.findViewById(R.id.image_index)
        labelText.text = label
        valueText.hint = hint
        // The icon is shown only for a positive resource id. Otherwise it keeps the visibility set
        // in the layout.
        if (index > 0) {
            indexImage.visibility = View.VISIBLE
            indexImage.setImageResource(index)
        }
    }

    /**
     * initView must have run first, because valueText is lateinit. Passing null empties the text,
     * so the hint shows instead.
     */
    fun setValue(value: String?) {
        valueText.text = value
    }
}
