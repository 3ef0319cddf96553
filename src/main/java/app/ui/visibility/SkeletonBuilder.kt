package app.ui.visibility

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Builds a loading skeleton for a view: the skeleton layout takes the view's place in its parent
 * while shown, and the view is put back on hide.
 */
class SkeletonBuilder(private val target: View?) {
    @LayoutRes
    private var layoutRes = 0

    /** Shimmer duration in ms. */
    var duration = 1000

    fun load(@LayoutRes layoutRes: Int): SkeletonBuilder {
        this.layoutRes = layoutRes
        return this
    }

    /** Creates the skeleton and shows it at once. */
    fun show(): Showable {
        val skeleton = ViewSkeleton(target, layoutRes)
        skeleton.show()
        return skeleton
    }

    private class ViewSkeleton(private val target: View?, @LayoutRes private val layoutRes: Int) : Showable {
        private var skeletonView: View? = null

        override fun show() {
            val view = target ?: return
            val parent = view.parent as? ViewGroup ?: return
            val skeleton = skeletonView
                ?: LayoutInflater.from(view.context).inflate(layoutRes, parent, false).also { skeletonView = it }
            val index = parent.indexOfChild(view)
            parent.removeView(view)
            parent.addView(skeleton, index, view.layoutParams)
        }

        override fun hide() {
            val view = target ?: return
            val skeleton = skeletonView ?: return
            val parent = skeleton.parent as? ViewGroup ?: return
            val index = parent.indexOfChild(skeleton)
            parent.removeView(skeleton)
            parent.addView(view, index, skeleton.layoutParams)
        }
    }
}
