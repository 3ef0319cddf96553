/*
 * A top banner that inflates its layout when constructed and finds a text view, a guide button and
 * a close button. Both buttons use click listeners built with this banner, so those handlers can
 * reach the banner and its current notice. setNotice stores the entity and shows its
 * guidePageEntranceContent as the banner text.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.passenger.listener.NoPassGuideClickListener
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.NoPassGuideEntity
import guard.GuardState

open class NoPassGuideBanner @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var contentText: TextView
    lateinit var guideButton: Button
    lateinit var closeButton: ImageView
    @JvmField
    var notice: NoPassGuideEntity? = null

    /**
     * The views are inflated at construction, so the lateinit fields are ready before setNotice
     * can run.
     */
    init {
        initViews()
    }

    fun initViews() {
        // 模式为 0~4 时上报，否则清空 handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The inflated children attach directly to this banner, which the findViewById calls need.
        inflate(context, R.layout.nopass_guide_top_banner, this)
        contentText = findViewById<View>(R.id.nopass_content_tv) as TextView
        guideButton = findViewById<View>(R.id.btn_nopass_guide) as Button
        closeButton = findViewById<View>(R.id.close_nopass_guide) as ImageView
        guideButton.setOnClickListener(NoPassGuideClickListener(this))
        closeButton.setOnClickListener(NoPassGuideClickListener(this))
    }

    fun setNotice(value: NoPassGuideEntity?) {
        notice = value
        // A null notice clears the stored entity but leaves the previous text showing.
        if(value == null){
            return
        }
        contentText.setText(value.guidePageEntranceContent)
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }
}
