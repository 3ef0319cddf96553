/*
 * Drives the pin container's height from an integer ValueAnimator. Each frame writes the animated
 * height into the given layout params and reapplies them to animationsLayout. When the value
 * equals targetHeight, the map is told to place its center point using pinWidth and targetHeight.
 * The guard step runs first on every frame.
 */
package app.home.anim

import android.animation.ValueAnimator
import android.widget.RelativeLayout
import guard.PendingRequestHolder

/**
 * 大头针高度动画监听器
 *
 * 监听属性值更新并设置布局高度。高度达到目标高度时，设置地图大头针的锚点位置。
 *
 * @param mapFragment 地图 Fragment 引用
 * @param layoutParams 要设置高度的布局参数
 * @param targetHeight 动画目标高度
 * @param pinWidth 大头针视图宽度
 */
class PinHeightAnimatorListener(
    private val mapFragment: HomeMapFragment,
    private val layoutParams: RelativeLayout.LayoutParams,
    private val targetHeight: Int,
    private val pinWidth: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        val mapFragment = mapFragment
        val layoutWrapper = layoutParams
        val targetHeight = targetHeight
        val pinWidth = pinWidth
        // 有挂起的守卫时按模式通知，否则清空
        if (PendingRequestHolder.pendingGuard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
            }
        }
        // animatedValue must be an Int, as from ValueAnimator.ofInt; a float animator throws
        // ClassCastException here.
        val height = animation!!.animatedValue as Int
        layoutWrapper.height = height
        // Reassigning the same params object is what makes the view pick up the new height.
        mapFragment.animationsLayout!!.layoutParams = layoutWrapper
        // The check is exact equality; an ofInt animation from 0 to 120 with a target of 120
        // matches on its final frame.
        if (height == targetHeight) {
            mapFragment.map!!.setPointToCenter(pinWidth, targetHeight)
        }
    }
}
