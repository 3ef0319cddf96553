/*
 * Listens to the banner ViewPager. Every callback polls the shared Monitor state, but only a page
 * selection does more. On selection it reads that page's title and jump URL by the same index and
 * hands them to the owner ColorResolver for a one-time exposure track and, when enabled, a
 * side-screen exposure report.
 */
package app.home.negative.binding

import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import monitor.Monitor

/**
 * @Description: ColorResolver 页面滑动监听
 */
internal open class BannerPageListener(
    val owner: ColorResolver,
    val allAdTitles: List<String>,
    val allAdJumpUrls: List<String>,
    val kpListInitSize: Int
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        pollMonitor()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        pollMonitor()
    }

    override fun onPageSelected(position: Int) {
        pollMonitor()
        // Both lists are indexed by page position, so each needs an entry for every page or this
        // throws.
        val adTitle = allAdTitles[position]
        val adPageUrl = allAdJumpUrls[position]
        val colorResolver = owner

        pollMonitor()
        owner.trackExposureOnce(adPageUrl, "0199.004.015.001",
            colorResolver.formatPositionCode(kpListInitSize + 1, position + 1),
            "4", adTitle)
        // 埋点

        pollMonitor()
        colorResolver.run {
            if (enabled) {
                val title = if (TextUtils.isEmpty(adTitle)) "" else adTitle
                this@BannerPageListener.pollMonitor()
                // The slot passed is kpListInitSize + 1, the same first value given to
                // formatPositionCode above.
                reportSideScreenExpose("轮播广告", this@BannerPageListener.kpListInitSize + 1, title)
            }
        }
    }

    // 已知模式下更新任务，否则清空任务
    private fun pollMonitor() {
        if (Monitor.task != null) {
            // Modes "0" to "4" call update with a single 1; any other mode clears the task under
            // Monitor.lock, so later polls do nothing until it is set again.
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.task.update(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.task = null }
            }
        }
    }
}
