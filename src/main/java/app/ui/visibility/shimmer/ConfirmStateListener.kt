package app.ui.visibility.shimmer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.visibility.Showable

/**
 * Skeleton screen of a list: while shown, the list draws frozenCount placeholder rows of the given
 * layout (each in a ShimmerViewHolder) in place of its adapter's rows; hide puts the adapter back.
 */
class ConfirmStateListener(private val recyclerView: RecyclerView) {
    var adapter: RecyclerView.Adapter<*>? = null

    @LayoutRes
    var layout = 0
    private var shimmer = true
    private var frozen = true
    private var count = 10
    private var angle = 20
    private var duration = 1000

    fun setSkeleton(shimmer: Boolean) {
        this.shimmer = shimmer
    }

    /** A frozen skeleton takes no touches. */
    fun setFrozenView(frozen: Boolean) {
        this.frozen = frozen
    }

    fun setShimmerAngle(angle: Int) {
        this.angle = angle
    }

    fun setFrozenCount(count: Int) {
        this.count = count
    }

    fun setShimmerDuration(duration: Int) {
        this.duration = duration
    }

    /** The skeleton screen, built and shown on first read. */
    val skeletonScreenInternal: Showable by lazy { SkeletonScreen().also { it.show() } }

    private inner class SkeletonScreen : Showable {
        private val rows = object : RecyclerView.Adapter<ShimmerViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ShimmerViewHolder(LayoutInflater.from(parent.context), parent, layout)

            override fun onBindViewHolder(holder: ShimmerViewHolder, position: Int) {
                holder.itemView.isEnabled = !frozen
            }

            override fun getItemCount() = count
        }

        override fun show() {
            recyclerView.adapter = rows
        }

        override fun hide() {
            recyclerView.adapter = adapter
        }
    }
}
