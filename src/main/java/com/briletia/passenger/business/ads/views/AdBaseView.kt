/*
 * A FrameLayout that shows one full-size ad image and, depending on layout type and position, a
 * tappable overlay. bindAd stores its inputs, clears all children and rebuilds. The image loaded
 * through ImageLoader2 goes in first. After it comes either a bottom-centered inflated button for
 * layoutType 1, or, for positions 1 and 2, an 84dp bottom tap strip plus an optional extra view
 * stacked above it. Click listeners are built with this view, so they can read position,
 * layoutType and imageUrl from it. Pixel sizes are computed once from the application context in
 * the companion object.
 */
package com.briletia.passenger.business.ads.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.briletia.componentbusiness.R
import guard.GuardState
import app.image.ImageLoader2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import f.j.init.AppContext
import app.common.ScreenUtils2
import app.ads.click.AdBaseClickListener
import app.ads.click.AdBaseSkipListener
import app.ads.click.AdBaseTapListener

open class AdBaseView : FrameLayout {
    var imageUrl: String? = null
    var layoutType: Int = 0
    var imageView: ImageView? = null
    var extraView: View? = null

    /**
     * 当前广告的位置
     */
    var position: Int = 0

    /**
     * 广告点击事件监听
     */
    var adClickListener: AdClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * @param layoutType 布局样式，为 1 时显示按钮
     * @param extraView 仅在非按钮样式且位置为 1 或 2 时添加
     */
    fun bindAd(
        position: Int,
        layoutType: Int,
        extraView: View?,
        imageUrl: String?
    ) {
        this.position = position
        this.layoutType = layoutType
        this.extraView = extraView
        this.imageUrl = imageUrl
        // 模式有效时上报探针，否则清空探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Removing all children first makes bindAd repeatable: a second call replaces the previous
        // image, button and overlays instead of stacking new ones on top.
        removeAllViews()
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        val imageParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = imageParams
        this.imageView = imageView
        // DiskCacheStrategy.ALL keeps both the source data and the transformed image in Glide's
        // disk cache; a null imageUrl is handed to the loader as is.
        ImageLoader2.with(context)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
        // Index 0 keeps the image beneath every view added after it.
        addView(imageView, 0)
        if (layoutType == 1) {
            val button =
                LayoutInflater.from(context).inflate(R.layout.view_ads_btn, null)
            val buttonParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            buttonParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            buttonParams.bottomMargin = buttonBottomMargin
            button.layoutParams = buttonParams
            button.setOnClickListener(AdBaseTapListener(this))
            addView(button)
        } else {
            // Any layoutType other than 1 combined with a position other than 1 or 2 gets no
            // clickable overlay, so only the image is shown.
            if (this.position == 1 || this.position == 2) {
                val adTapView = View(context)
                var params =
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomViewHeight)
                params.gravity = Gravity.BOTTOM
                adTapView.layoutParams = params
                adTapView.setOnClickListener(AdBaseClickListener(this))
                addView(adTapView)
                extraView?.let {
                    params =
                        LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    params.gravity = Gravity.BOTTOM
                    // The bottom margin is the strip height plus the side padding, about 84dp +
                    // 12dp = 96dp, so the extra view sits just above the tap strip rather than
                    // over it.
                    params.bottomMargin = bottomViewHeight + sidePadding
                    params.leftMargin = sidePadding
                    params.rightMargin = sidePadding
                    // The params given here replace any layout params the extra view already had,
                    // and addView rejects a view that still has another parent.
                    addView(it, params)
                    extraView?.setOnClickListener(AdBaseSkipListener(this))
                }
            }
        }
    }

    interface AdClickListener

    /**
     * These values are read from AppContext when the companion is first initialised, so AppContext
     * must already hold a context before AdBaseView is first used.
     */
    companion object {
        @JvmField
        val sidePadding: Int =
            ScreenUtils2.dpToPx(AppContext.getContext(), 12f)

        @JvmField
        val bottomViewHeight: Int =
            ScreenUtils2.dpToPx(AppContext.getContext(), 84f)

        @JvmField
        val buttonBottomMargin: Int =
            ScreenUtils2.dpToPx(AppContext.getContext(), 22f)
    }
}
