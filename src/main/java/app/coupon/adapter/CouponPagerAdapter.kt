/*
 * Shows pages from a list of views that are built in advance. Each page's key object is the view
 * itself: instantiateItem adds the view to the container and returns it, isViewFromObject compares
 * by identity, and destroyItem removes the view at that position again. The page count always
 * equals the size of pageViews.
 */
package app.coupon.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import guard.PendingRequestHolder

open class CouponPagerAdapter : PagerAdapter() {

    /**
     * Each entry must be a separate view with no parent, because instantiateItem adds it to the
     * container directly. As with any PagerAdapter, changes to this list need
     * notifyDataSetChanged.
     */
    var pageViews: MutableList<View> = ArrayList()

    override fun getCount(): Int {
        return pageViews.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Notify the pending guard, or clear it when its mode is not recognised
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // Identity comparison is enough because instantiateItem returns the very view it attached.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // Indexing throws if position is beyond pageViews, so the list must not shrink while the
        // pager still shows its pages.
        var view = pageViews[position]
        container.addView(view)
        return pageViews[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        container.removeView(pageViews[position])
    }
}
