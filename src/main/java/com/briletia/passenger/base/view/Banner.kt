package com.briletia.passenger.base.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.common.listener.BannerIndicatorClickListener
import app.common.listener.BannerItemClickListener
import app.common.listener.IndexCallback

/**
 * Looping image carousel: a BannerViewPager with one page per image (plus a copy of the last image
 * before the first and of the first after the last), dot indicators, and auto play every delayTime
 * ms while attached and not touched. Pages are made and filled by the image loader.
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val viewPager = BannerViewPager(context)
    private val indicators = LinearLayout(context)
    private val clickListener = BannerClickListener(this)
    private val pages = ArrayList<View>()
    private var images: List<*> = emptyList<Any>()
    private var imageLoader: ImageLoaderInterface<*>? = null
    private var bannerListener: IndexCallback? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var delayTime = 2000
    private var started = false
    private val autoPlay = object : Runnable {
        override fun run() {
            if (count > 1) {
                viewPager.currentItem = viewPager.currentItem + 1
                postDelayed(this, delayTime.toLong())
            }
        }
    }

    private val count get() = images.size

    /** Holds the banner for the item and indicator click listeners. */
    class BannerClickListener(val banner: Banner) {
        fun onItemClick(position: Int) {
            banner.bannerListener?.onIndexChanged(position)
        }

        fun onIndicatorClick(index: Int) {
            banner.viewPager.currentItem = index + 1
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val dp = resources.displayMetrics.density
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        lp.bottomMargin = (8 * dp).toInt()
        addView(indicators, lp)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                pageChangeListener?.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                for (i in 0 until indicators.childCount) {
                    indicators.getChildAt(i).alpha = if (i == toRealPosition(position)) 1f else 0.4f
                }
                pageChangeListener?.onPageSelected(toRealPosition(position))
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Leaving a copy page jumps to the real page it copies, so the loop has no end.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    if (viewPager.currentItem == 0) viewPager.setCurrentItem(count, false)
                    else if (viewPager.currentItem == count + 1) viewPager.setCurrentItem(1, false)
                }
                pageChangeListener?.onPageScrollStateChanged(state)
            }
        })
    }

    fun setDelayTime(delayTime: Int) {
        this.delayTime = delayTime
    }

    fun setImageLoader(imageLoader: ImageLoaderInterface<*>) {
        this.imageLoader = imageLoader
    }

    fun setImages(images: List<*>) {
        this.images = images
    }

    fun setOnBannerListener(listener: IndexCallback) {
        bannerListener = listener
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        pageChangeListener = listener
    }

    /** Pager position to image index: with 3 images, pager 0 is image 2 and pager 4 is image 0. */
    fun toRealPosition(position: Int): Int {
        if (count == 0) return 0
        if (count == 1) return 0
        return (position - 1 + count) % count
    }

    /** (Re)builds the pages and indicators from the current images and starts auto play. */
    fun start() {
        removeCallbacks(autoPlay)
        pages.clear()
        indicators.removeAllViews()
        @Suppress("UNCHECKED_CAST")
        val loader = imageLoader as ImageLoaderInterface<View>?
        if (loader != null && count > 0) {
            val pageCount = if (count > 1) count + 2 else 1
            for (i in 0 until pageCount) {
                val page = loader.createImageView(context)
                loader.displayImage(context, images[toRealPosition(i)], page)
                page.setOnClickListener(BannerItemClickListener(clickListener, i))
                pages.add(page)
            }
            if (count > 1) addIndicators()
        }
        viewPager.adapter = PagesAdapter()
        if (count > 1) viewPager.setCurrentItem(1, false)
        started = true
        if (count > 1) postDelayed(autoPlay, delayTime.toLong())
    }

    private fun addIndicators() {
        val size = (6 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xFFFFFFFF.toInt())
            }
            dot.alpha = if (i == 0) 1f else 0.4f
            val lp = LinearLayout.LayoutParams(size, size)
            lp.leftMargin = size / 2
            lp.rightMargin = size / 2
            dot.setOnClickListener(BannerIndicatorClickListener(clickListener, i))
            indicators.addView(dot, lp)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Auto play pauses while a finger is down and resumes after it lifts.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> removeCallbacks(autoPlay)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (started && count > 1) {
                removeCallbacks(autoPlay)
                postDelayed(autoPlay, delayTime.toLong())
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (started && count > 1) {
            removeCallbacks(autoPlay)
            postDelayed(autoPlay, delayTime.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoPlay)
        super.onDetachedFromWindow()
    }

    private inner class PagesAdapter : PagerAdapter() {
        override fun getCount() = pages.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = pages[position]
            (page.parent as? ViewGroup)?.removeView(page)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object {
        /** The item listener, or null when no banner listener is set. */
        @JvmStatic
        fun getItemClickListener(banner: Banner): BannerClickListener? =
            if (banner.bannerListener != null) banner.clickListener else null

        @JvmStatic
        fun getIndicatorListener(banner: Banner): BannerClickListener = banner.clickListener
    }
}
