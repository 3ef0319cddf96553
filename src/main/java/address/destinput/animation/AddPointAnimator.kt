/*
 * Animates the destination list growing by one row, then inserts the new entry into the
 * DestInputAdapter's items. addPoint returns false while ActivityNavigator reports busy. Otherwise
 * it marks it busy, animates the last row and fades its add-point view, and grows the RecyclerView
 * by pointHeight. When the height animation ends it takes an entity from the AddPointCallback,
 * inserts it before the last item, refreshes the adapter, posts SecondLastRowRunnable and calls
 * onSuccess. Most steps first check PendingRequestHolder: with a callback set, modes "0" to "4"
 * report arrayOf(1), and any other mode clears the callback under PendingRequestHolder.lock.
 */
package address.destinput.animation

import address.select.destinput.adapter.DestInputAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.util.ActivityNavigator
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.entity.DestInputEntity
import com.briletia.passenger.module.view.SmartEditView
import guard.PendingRequestHolder

/**
 * addPoint reads row positions from adapter and looks up their views through layoutManager, so all
 * three constructor values are expected to describe the same list.
 */
class AddPointAnimator(
    val recyclerView: RecyclerView,
    val adapter: DestInputAdapter,
    val layoutManager: LinearLayoutManager
) {
    /**
     * Pixel size of R.dimen.dp_48, read once in init. addPoint uses it both as the end value of
     * the last row's animation and as the RecyclerView's height increase.
     */
    val pointHeight: Int
    /**
     * Built in init from the same three constructor values; addPoint uses only its
     * findFocusedIndex.
     */
    val helper: AddressRowNavigator

    init {
        pointHeight = recyclerView.resources.getDimensionPixelSize(R.dimen.dp_48)
        helper = AddressRowNavigator(recyclerView, adapter, layoutManager)
    }

    companion object {
        @JvmStatic
        fun getAdapter(animator: AddPointAnimator): DestInputAdapter {
            val hasCallback = PendingRequestHolder.callback != null

            if (hasCallback) {
                val guardMode = PendingRequestHolder.mode
                when (guardMode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.callback!!.report(arrayOf(1))
                        return animator.adapter
                    }
                    else -> {
                        // 模式不在列表内时，加锁清空回调
                        synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.callback = null
                        }
                    }
                }
            }

            return animator.adapter
        }
    }

    /**
     * Returns false without animating while ActivityNavigator is busy. Otherwise it returns true
     * as soon as the animations start; the entity is inserted only later, in the height animator's
     * end listener.
     */
    fun addPoint(callback: AddPointCallback): Boolean {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }

        if (ActivityNavigator.isBusy()) {
            return false
        }

        // The mark is set before any animation starts, so another addPoint call returns false
        // while it stays set.
        ActivityNavigator.markBusy()
        val itemCount = adapter.itemCount
        // With an empty adapter, or a last row that is off screen so findViewByPosition gives
        // null, the row animations are skipped and only the height grows.
        if (itemCount > 0) {
            val lastView = layoutManager.findViewByPosition(itemCount - 1)
            if (lastView != null) {
                // Runs from 0 to pointHeight over 240 ms, the same duration as the height
                // animator, so both finish together.
                val animator = ValueAnimator.ofFloat(0.0f, pointHeight.toFloat())
                animator.setDuration(240L)
                animator.addUpdateListener(TranslateYListener(lastView))
                animator.start()
                val viewAddPoint = lastView.findViewById<View>(R.id.view_add_point)
                // The fade runs only when view_add_point is currently shown. AlphaAnimation
                // changes only how the view is drawn, not its visibility field.
                if (viewAddPoint != null && viewAddPoint.visibility == View.VISIBLE) {
                    val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
                    alphaAnimation.duration = 240
                    viewAddPoint.startAnimation(alphaAnimation)
                }
            }
        }
        // Starts from the measured height. For example, 300 px measured with a pointHeight of 144
        // px animates from 300 to 444 px through SmartEditHeightListener.
        val currentHeight = recyclerView.measuredHeight
        val heightAnimator = ValueAnimator.ofInt(currentHeight, pointHeight + currentHeight)
        heightAnimator.addUpdateListener(SmartEditHeightListener(this))
        heightAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val hasCallback2 = PendingRequestHolder.callback != null

                if (hasCallback2) {
                    val guardMode = PendingRequestHolder.mode
                    when (guardMode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                        else -> {
                            // 模式不在列表内时，加锁清空回调
                            synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }

                super.onAnimationEnd(animation)
                val hasCallback3 = PendingRequestHolder.callback != null

                if (hasCallback3) {
                    val guardMode = PendingRequestHolder.mode

                    when (guardMode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                        else -> {
                            // 模式不在列表内时，加锁清空回调
                            synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }

                // Read before the list changes, so i is the focused row's position before
                // insertion; it is handed to SecondLastRowRunnable.
                val i = helper.findFocusedIndex()
                
                // This local shadows the adapter property but holds the same object, because
                // getAdapter always returns animator.adapter.
                val adapter = getAdapter(this@AddPointAnimator)
                // getEntity may return null; then no row is inserted, and onSuccess is still reported.
                val entity = callback.getEntity()
                val hasCallback4 = PendingRequestHolder.callback != null

                if (hasCallback4) {
                    val guardMode = PendingRequestHolder.mode
                    when (guardMode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                        else -> {
                            // 模式不在列表内时，加锁清空回调
                            synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }

                // Both flags are set even when getEntity returned null and nothing is inserted.
                adapter.hideAddPoint = false
                adapter.scrollHandled = true

                if (entity == null) {
                    // Nothing to insert.
                } else if (adapter.items.size > 0) {
                    val list = adapter.items
                    list.add(list.size - 1, entity)
                } else {
                    adapter.items.add(entity)
                }

                // A full refresh, not a single-item notification, so every visible row is rebound.
                adapter.notifyDataSetChanged()
                val hasCallback5 = PendingRequestHolder.callback != null

                if (hasCallback5) {
                    val guardMode = PendingRequestHolder.mode

                    when (guardMode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                        else -> {
                            // 模式不在列表内时，加锁清空回调
                            synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }

                // Delayed 240 ms, the same as the animations, and given the focus index from
                // before insertion.
                this@AddPointAnimator.recyclerView.postDelayed(
                    SecondLastRowRunnable(this@AddPointAnimator, i),
                    240L
                )
                // Called last and synchronously, so the runnable posted above has not yet run when
                // onSuccess executes.
                callback.onSuccess()
            }
        })
        heightAnimator.duration = 240
        heightAnimator.start()
        return true
    }
    
    /**
     * Looks up R.id.smart_edit_view under rootView on every path; findViewById returns null when
     * that subtree has no such view.
     */
    fun findSmartEditView(rootView: View): SmartEditView? {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.callback!!.report(arrayOf(1))
                    return rootView.findViewById(R.id.smart_edit_view)
                }
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }

        return rootView.findViewById(R.id.smart_edit_view)
    }
    /**
     * Supplies the row to add once the height animation ends, and is notified after the insert
     * step.
     */
    interface AddPointCallback {
        fun getEntity(): DestInputEntity ?
        fun onSuccess()
    }
    /**
     * Has no members. RemoveItemAnimatorListener casts it to DestPointInputHolder, so any instance
     * passed there must be that type.
     */
    interface RemoveCallback
}
