/*
 * Extends ViewFlipper so that the flipper's own width animates to a width recorded for each child
 * whenever it flips. widths holds pixel widths indexed like displayedChild. showNext and
 * showPrevious convert the old and new entries to dp using the window density. animateWidth
 * converts them back to pixels and drives ViewAnimFactory.setWidth with an ObjectAnimator.
 * addresses follows the same index order, so after each flip a FlipListener receives the new
 * position and its address. showNext also reapplies flipIntervalSeconds as the auto-flip interval,
 * and reset cancels the animation, stops flipping and removes every child.
 */
package com.briletia.passenger.module.entrance.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ViewFlipper
import androidx.annotation.Keep
import androidx.core.view.animation.PathInterpolatorCompat
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

open class BubbleViewFlipper(context: Context, attrs: AttributeSet?) :
    ViewFlipper(context, attrs) {
    @JvmField
    var flipListener: FlipListener? = null
    @JvmField
    var itemClickListener: ItemClickListener? = null
    @JvmField
    var closeClickListener: CloseClickListener? = null

    /**
     * Declared before the init block so it already exists when init hands it this view. It is the
     * target of the "width" property animation.
     */
    @JvmField
    val animFactory = ViewAnimFactory()
    /**
     * Only one width animation runs at a time, because animateWidth cancels a started one before
     * replacing this reference.
     */
    @JvmField
    var flipAnimator: ObjectAnimator? = null
    /**
     * Pixel width for each child, indexed like displayedChild. If it is null, or the index is past
     * its end, the width animation is skipped.
     */
    @JvmField
    var widths: IntArray? = null
    /**
     * Matched to children by index. A flip reports an address only when the new index is below the
     * list's size.
     */
    @JvmField
    val addresses: MutableList<AddressEntity> = mutableListOf()
    /**
     * Converted to milliseconds, so 3 becomes 3000, and applied on every showNext. A change
     * therefore takes effect from the next forward flip.
     */
    @JvmField
    var flipIntervalSeconds = 3
    @JvmField
    var context: Context
    @JvmField
    var inflater: LayoutInflater
    /**
     * Window display density, used to turn widths into dp. dpToPx uses the system density, so when
     * both densities are equal a width of 300 px at 3.0 becomes 100 dp and then 300 px again.
     */
    @JvmField
    var density: Float

    init {
        // Guard hook: reports while a known mode is set, otherwise clears the monitor
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // Must be assigned before getScreenDensity runs on the next lines, because that method
        // reads this field.
        this.context = context
        inflater = LayoutInflater.from(context)
        density = getScreenDensity()
        // ViewAnimFactory dereferences its view with !!, so the view has to be set before any
        // width animation starts.
        animFactory.setView(this)
        // With this set to false, children that are GONE are left out of measurement.
        setMeasureAllChildren(false)
    }

    /**
     * Adding 0.5 before truncating rounds positive input to the nearest pixel. For example, 10.3
     * dp at density 3 gives 30.9 + 0.5 = 31.4, which becomes 31.
     */
    fun dpToPx(dp: Float): Int {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    fun updateWidthAnimation() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        val currentIndex = displayedChild
        val currentWidths = widths ?: return

        // An empty array always returns here, since displayedChild is never negative.
        if (currentIndex >= currentWidths.size) return

        val fromWidth: Float
        val toWidth: Float

        // A forward flip that wraps reaches child 0 from the last child, so child 0 starts from
        // the last entry. For example, widths [200, 300, 150] at density 2 with child 0 showing
        // animate from 75 dp to 100 dp.
        if (currentIndex == 0) {
            fromWidth = currentWidths[currentWidths.size - 1] / density
            toWidth = currentWidths[currentIndex] / density
        } else {
            fromWidth = currentWidths[currentIndex - 1] / density
            toWidth = currentWidths[currentIndex] / density
        }

        when
        {
            fromWidth > toWidth -> { // 缩小宽度
                animateWidth(fromWidth, toWidth, 600)
            }
            else -> { // 加宽或恒宽
                animateWidth(fromWidth, toWidth, 600)
            }
        }
    }

    open fun setFlipperVisible(visible: Boolean) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // Uses GONE rather than INVISIBLE, so a hidden flipper takes no layout space.
        if (visible) visibility = View.VISIBLE else visibility = View.GONE
    }


    /**
     * Animates the flipper's width between two dp values.
     */
    open fun animateWidth(widthFrom: Float, widthTo: Float, animationDuration: Int) {
        // Cancelling a started animation first keeps two animators from writing the width at the
        // same time.
        if (flipAnimator?.isStarted == true) {
            flipAnimator?.cancel()
        }

        // Both ends are converted back to pixels, because setWidth writes layoutParams.width in
        // pixels.
        val from = dpToPx(widthFrom)
        val to = dpToPx(widthTo)
        // ObjectAnimator looks up setWidth on ViewAnimFactory by reflection from the name "width".
        // The @Keep on that class keeps the setter from being removed or renamed by code
        // shrinking.
        flipAnimator = ObjectAnimator.ofInt(animFactory, "width", from, to)


        flipAnimator?.apply {
            duration = animationDuration.toLong()
            // Each width change waits 300 ms and then runs for the given duration, which both
            // callers pass as 600 ms.
            startDelay = 300
            // cubic-bezier(0, 0, 0.2, 1) deceleration curve
            interpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.2f, 1.0f)
            start()
            // The listener is added after start(). Its onAnimationStart makes the flipper visible,
            // and the other callbacks only run the GuardState check.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    if (GuardState.monitor != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.monitor = null
                            }
                        }
                    }
                    setFlipperVisible(true)
                }

                override fun onAnimationEnd(animator: Animator) {
                    if (GuardState.monitor != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.monitor = null
                            }
                        }
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    if (GuardState.monitor != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.monitor = null
                            }
                        }
                    }
                }

                override fun onAnimationRepeat(animator: Animator) {
                    if (GuardState.monitor != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.monitor = null
                            }
                        }
                    }
                }
            })
        }

    }

    /**
     * Exposes setWidth and setHeight as animatable setters on the view's layout params. setWidth
     * also requests layout so the new width is applied, while setHeight only changes the params.
     */
    @Keep
    class ViewAnimFactory() {
        private var view: View? = null
        fun setHeight(h: Int) {
            view!!.layoutParams.height = h
        }

        fun setWidth(w: Int) {
            view!!.layoutParams.width = w
            view!!.requestLayout()
        }

        fun setView(view: View?) {
            this.view = view
        }
    }


    override fun showNext() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }

        // Advances displayedChild, wrapping from the last child to 0, before the listener,
        // interval and width steps below read it.
        super.showNext()

        flipListener?.let {
            val position = displayedChild
            if (addresses != null && position < addresses.size) {
                it.onFlipNext(this, position, addresses[position])
            }
        }

        val nextTime = flipIntervalSeconds * 1000
        setFlipInterval(nextTime)
        // Animates from the previous child's recorded width to the new child's width.
        updateWidthAnimation()
    }

    /**
     * Mirrors showNext for the backward step, but leaves the flip interval unchanged and computes
     * the width pair inline.
     */
    override fun showPrevious() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        super.showPrevious()

        flipListener?.let {
            val position = displayedChild
            // As in showNext, the listener is told only when an address exists for the new child.
            if (position < addresses.size) {
                it.onFlipPrevious(this, position, addresses[position])
            }
        }

        val currentWidths = widths
        val currentIndex = displayedChild
        if (currentWidths != null && currentIndex < currentWidths.size) {
            // The last child is entered from child 0, since flipping back wraps around.
            val fromIndex = if (currentIndex == currentWidths.size - 1) 0 else currentIndex + 1
            // For example, with three widths, showing child 1 animates from widths[2], and showing
            // child 2 animates from widths[0].
            animateWidth(currentWidths[fromIndex] / density, currentWidths[currentIndex] / density, 600)
        }
    }

    open fun setOnFlipListener(listener: FlipListener?) {
        this.flipListener = listener
    }

    open fun setOnItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    open fun setOnCloseClickListener(listener: CloseClickListener?) {
        closeClickListener = listener
    }

    /** Starts or stops the flipping now, and sets whether it starts again once attached. */
    fun setAutoFlip(enabled: Boolean) {
        isAutoStart = enabled
        if (enabled) startFlipping() else stopFlipping()
    }

    /** Stops the width animation and lays the flipper out again. */
    fun refresh() {
        flipAnimator?.cancel()
        requestLayout()
    }

    /**
     * Leaves addresses, widths and the listeners untouched, so their entries stay matched by index
     * to whatever children are added next.
     */
    open fun reset() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        flipAnimator?.cancel()
        if (isFlipping) {
            stopFlipping()
        }
        removeAllViews()
    }

    /**
     * position is displayedChild after the flip, and address is the entry in addresses at that
     * index.
     */
    interface FlipListener {
        fun onFlipPrevious(flipper: BubbleViewFlipper, position: Int, address: AddressEntity)
        fun onFlipNext(flipper: BubbleViewFlipper, position: Int, address: AddressEntity)
    }

    /**
     * Declares no methods. A listener set for it is held in itemClickListener.
     */
    interface ItemClickListener {
    }

    /**
     * Declares no methods. A listener set for it is held in closeClickListener.
     */
    interface CloseClickListener {
    }

    /**
     * Open and called from init, so an override runs before any subclass's fields are set. It
     * reads the context field, which init assigns just before this call.
     */
    open fun getScreenDensity(): Float {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.density
    }


}
