/*
 * A horizontally scrolling banner carousel that wraps a RecyclerView in a FrameLayout and advances
 * by itself one item at a time. Once there are at least two banners, the adapter reports
 * Int.MAX_VALUE items and maps each position onto the banner list by modulo, so the carousel
 * appears to loop without end. setPlaying posts autoScrollRunnable on a Handler, and the runnable
 * smooth-scrolls to the next position and reposts itself while playing is true. Touches, window
 * attach and detach, window visibility and screen-off broadcasts switch playing off or on. The
 * scroll listener keeps currentPosition in step with what is actually visible.
 */
package com.briletia.passenger.baselib.view.scrollbanner

import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.PowerManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.animator.BeepCompletionListener
import app.ui.holder.ItemViewHolder
import com.briletia.componentbusiness.R
import kotlin.math.abs
import guard.GuardState

class ScrollBannerRecyclerView constructor(
    mContext: Context,
    attrs: AttributeSet,
    defStyleAttr: Int
) : FrameLayout(mContext, attrs, defStyleAttr) {

    /**
     * Two-argument constructor used for XML inflation; it passes 0 as the default style attribute.
     */
    constructor(mContext: Context, attrs: AttributeSet) : this(mContext, attrs, 0)

    /**
     * Assigned in init and read through the companion getContext helper when the adapter inflates
     * banner layouts.
     */
    private lateinit var context: Context

    private val recyclerView: RecyclerView

    /**
     * setPlaying reads its itemCount to decide whether auto-scrolling may start.
     */
    private val adapter: BannerAdapter?

    private var downX = 0

    /**
     * Together with downX, holds the touch-down point in pixels, truncated to Int, which each
     * ACTION_MOVE compares against.
     */
    private var downY = 0

    /**
     * Adapter position the carousel is centred on; autoScrollRunnable increments it and the scroll
     * listener resets it to the midpoint of the visible range.
     */
    private var currentPosition = 0

    /**
     * True while an autoScrollRunnable callback is pending, so setPlaying(true) never posts a
     * second one.
     */
    private var playing = false

    /**
     * Backing list for the adapter; null entries are skipped when types are looked up and when
     * views are bound.
     */
    private val banners: MutableList<ScrollBannerInfo?> = ArrayList()

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view; every
     * auto-scroll post and removal goes through it.
     */
    private val handler = Handler()

    private lateinit var screenMonitor: BeepCompletionListener

    private lateinit var screenFilter: IntentFilter

    /**
     * Tracks whether screenMonitor.receiver is registered, so attach never registers it twice and
     * detach never unregisters it when it is not registered.
     */
    private var receiverRegistered = false

    init {
        this.context = mContext
        val density: Float = mContext.resources.displayMetrics.density
        // Nested scrolling is disabled so drags on the carousel are not passed on to a
        // nested-scrolling parent.
        recyclerView = RecyclerView(mContext).apply {
            this.isNestedScrollingEnabled = false
            this.isFocusableInTouchMode = false
        }
        addView(
            recyclerView, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        BannerSnapHelper().attachToRecyclerView(recyclerView)
        // The scroll listener casts this manager to LinearLayoutManager, so it must be one; here 0
        // selects horizontal orientation and false keeps the normal item order.
        val layoutManager = ScrollSpeedLinearLayoutManger(mContext, 0, false).apply {
            this.isSmoothScrollbarEnabled = true
            this.isAutoMeasureEnabled = true
        }
        recyclerView.layoutManager = layoutManager
        adapter = BannerAdapter()
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                checkGuard()
                super.onScrollStateChanged(recyclerView, newState)
                val firstPos =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val lastPos =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                checkGuard()
                // Example: with items 4 and 5 both partly visible, (4 + 5) / 2 = 4, and once the
                // view settles on item 5 alone it becomes 5; integer division leans toward the
                // lower position.
                if (currentPosition != (firstPos + lastPos) / 2) {
                    checkGuard()
                    currentPosition = (firstPos + lastPos) / 2
                }
            }
        })
        screenMonitor = BeepCompletionListener(mContext)
        val screenListener = object : BeepCompletionListener.ScreenStateListener {
            // Screen-off stops auto-scrolling, while screen-on only reports; playing resumes
            // later, on a touch-up, an attach or the window becoming visible.
            override fun onScreenOff() {
                checkGuard()
                setPlaying(false)
            }

            override fun onScreenOn() {
                checkGuard()
            }
        }
        checkGuard()
        screenMonitor.listener = screenListener
        checkGuard()
        // Follow the screen state so the banner stops scrolling while the screen is off
        val filter = IntentFilter()
        // The receiver is registered here rather than on attach, so receiverRegistered starts true
        // and the first onAttachedToWindow skips registration.
        filter.addAction("android.intent.action.SCREEN_ON")
        filter.addAction("android.intent.action.SCREEN_OFF")
        filter.addAction("android.intent.action.USER_PRESENT")
        screenMonitor.context.registerReceiver(screenMonitor.receiver, filter)
        screenFilter = filter
        receiverRegistered = true
        // "power" is the power service name; the listener is given the current screen state once
        // so the view starts in the matching state.
        if ((screenMonitor.context.getSystemService("power") as PowerManager).isScreenOn) {
            screenMonitor.listener?.onScreenOn()
        } else {
            screenMonitor.listener?.onScreenOff()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        checkGuard()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
                setPlaying(false)
            }
            MotionEvent.ACTION_MOVE -> {
                val curX: Int = ev.x.toInt()
                val curY: Int = ev.y.toInt()
                val deltaX = curX - downX
                val deltaY = curY - downY
                // The parent is blocked from intercepting while horizontal motion is more than
                // half the vertical. Example: dx 30, dy 50 gives 60 > 50, so it is blocked; dx 20,
                // dy 50 gives 40 < 50, so the parent may take the vertical scroll.
                parent.requestDisallowInterceptTouchEvent(abs(deltaX) * 2 > abs(deltaY))
                setPlaying(false)
            }
            // Lifting or cancelling resumes auto-scrolling, with the first step coming after 1500
            // ms.
            MotionEvent.ACTION_UP -> setPlaying(true)
            MotionEvent.ACTION_CANCEL -> setPlaying(true)
            else -> {
            }
        }
        // Events still reach the RecyclerView, so manual dragging keeps working while auto-scroll
        // is paused.
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        checkGuard()
        super.onAttachedToWindow()
        // Registers only when an earlier detach has unregistered the receiver.
        if (!receiverRegistered) {
            screenMonitor.context.registerReceiver(screenMonitor.receiver, screenFilter)
            receiverRegistered = true
        }
        setPlaying(true)
    }

    override fun onDetachedFromWindow() {
        checkGuard()
        super.onDetachedFromWindow()
        if (receiverRegistered) {
            screenMonitor.context.unregisterReceiver(screenMonitor.receiver)
            receiverRegistered = false
        }
        setPlaying(false)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        checkGuard()
        // INVISIBLE matches neither branch and leaves the playing state unchanged.
        if (visibility == View.GONE) {
            setPlaying(false)
        } else if (visibility == View.VISIBLE) {
            setPlaying(true)
        }
        super.onWindowVisibilityChanged(visibility)
    }

    @Synchronized
    fun setPlaying(play: Boolean) {
        // Starts only when stopped and the adapter has more than two items, which with this
        // adapter means at least two banners; a single banner gives itemCount 1 and never plays.
        // Repeated calls with the current state do nothing.
        if (!playing && play && adapter != null && adapter.itemCount > 2) {
            handler.postDelayed(autoScrollRunnable, 1500)
            playing = true
        } else if (playing && !play) {
            // Removes every pending callback and message on this handler, not only
            // autoScrollRunnable.
            handler.removeCallbacksAndMessages(null)
            playing = false
        }
    }

    inner class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // Wraps the endless position onto the list; an entry that is null yields the default
            // type 1.
            val p = position % getBanners(this@ScrollBannerRecyclerView).size
            if (getBanners(this@ScrollBannerRecyclerView) != null
                && p < getBanners(this@ScrollBannerRecyclerView).size
                && getBanners(this@ScrollBannerRecyclerView)[p] != null
            ) {
                return getBanners(this@ScrollBannerRecyclerView)[p]!!.bannerType
            }
            return 1
        }

        override fun getItemCount(): Int {
            if (getBanners(this@ScrollBannerRecyclerView) == null) {
                return 0
            } else if (getBanners(this@ScrollBannerRecyclerView).size < 2) {
                return getBanners(this@ScrollBannerRecyclerView).size
            }
            // Example: with 3 banners the count is Int.MAX_VALUE and position 7 shows banner 7 % 3
            // = 1; with 0 or 1 banners the real size is returned.
            return Int.MAX_VALUE
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            checkGuard()
            val p = position % getBanners(this@ScrollBannerRecyclerView).size
            if (p < getBanners(this@ScrollBannerRecyclerView).size) {
                val banner: ScrollBannerInfo? = getBanners(this@ScrollBannerRecyclerView)[p]
                val listener = banner?.listener
                if (banner != null && listener != null) {
                    // The entity is stored as the item view's tag before the listener binds the
                    // view and then its data.
                    holder.itemView.tag = banner.entity
                    listener.bindView(holder.itemView)
                    listener.bindData(banner.entity)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            checkGuard()
            if (getBanners(this@ScrollBannerRecyclerView).size > 0) {
                // Inflates the layout of the first banner whose bannerType equals viewType and
                // binds that banner's data at creation; onBindViewHolder rebinds it for each
                // position.
                for (bannerInfo in getBanners(this@ScrollBannerRecyclerView)) {
                    if (bannerInfo != null && viewType == bannerInfo.bannerType) {
                        val view: View = LayoutInflater.from(getContext(this@ScrollBannerRecyclerView))
                            .inflate(bannerInfo.layputRes, parent, false)
                        val itemHolder = ItemViewHolder(view)
                        val listener = bannerInfo.listener
                        if (listener != null) {
                            listener.bindView(view)
                            listener.bindData(bannerInfo.entity)
                        }
                        return itemHolder
                    }
                }
            }
            // Used when no banner matches the requested type, for example the default type 1.
            return ItemViewHolder(
                LayoutInflater.from(getContext(this@ScrollBannerRecyclerView))
                    .inflate(R.layout.banner_scroll_layout, parent, false)
            )
        }

    }

    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            checkGuard()
            checkGuard()
            // When playing has been switched off, the queue is cleared and the loop ends without
            // reposting.
            if (!playing) {
                getHandler(this@ScrollBannerRecyclerView).removeCallbacksAndMessages(null)
                return
            }
            checkGuard()
            checkGuard()
            // Pre-increment advances the target by one item; after 1500 ms for the first step,
            // each later step follows 3000 ms after the previous call.
            recyclerView.smoothScrollToPosition(++currentPosition)
            getHandler(this@ScrollBannerRecyclerView).postDelayed(this, 3000)
        }
    }

    /**
     * Limits each fling to the neighbouring item instead of letting the default snap travel
     * several items.
     */
    inner class BannerSnapHelper : LinearSnapHelper() {
        override fun findTargetSnapPosition(
            linearLayoutManager: RecyclerView.LayoutManager?,
            velocityX: Int,
            velocityY: Int
        ): Int {
            checkGuard()
            var findTargetSnapPosition: Int = super.findTargetSnapPosition(
                linearLayoutManager, velocityX, velocityY
            )
            val findSnapView = findSnapView(linearLayoutManager)
            // -1 means the base helper found no target, and it is passed back unchanged.
            if (findTargetSnapPosition == -1 || findSnapView == null) {
                return findTargetSnapPosition
            }
            var currentPosition: Int = linearLayoutManager!!.getPosition(findSnapView)
            val linearLayoutManager1 = linearLayoutManager as LinearLayoutManager
            val firstVisibleItemPosition = linearLayoutManager1.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = linearLayoutManager1.findLastVisibleItemPosition()
            // Example: the snapped view is at 10 and items 10 to 11 are visible; a forward fling
            // whose base target is 14 starts from the first visible item, 10, and returns 11. A
            // backward fling with target 6 and items 9 to 10 visible starts from 10 and returns 9.
            if (findTargetSnapPosition < currentPosition) {
                currentPosition = lastVisibleItemPosition
            } else if (findTargetSnapPosition > currentPosition) {
                currentPosition = firstVisibleItemPosition
            }
            findTargetSnapPosition = if (findTargetSnapPosition < currentPosition) {
                currentPosition - 1
            } else if (findTargetSnapPosition > currentPosition) {
                currentPosition + 1
            } else {
                currentPosition
            }
            return findTargetSnapPosition
        }
    }

    companion object {

        const val initialIndex = 0

        // Reports to the guard while its mode is valid, otherwise detaches it
        private fun checkGuard() {
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        // Once cleared, the null check above makes every later call return at once
                        // until reporter is assigned again.
                        GuardState.reporter = null
                    }
                }
            }
        }

        /**
         * These companion helpers call checkGuard and then return the given view's handler,
         * banners or context to the inner classes.
         */
        private fun getHandler(view: ScrollBannerRecyclerView): Handler {
            checkGuard()
            return view.handler
        }

        private fun getBanners(view: ScrollBannerRecyclerView): MutableList<ScrollBannerInfo?> {
            checkGuard()
            return view.banners
        }

        private fun getContext(view: ScrollBannerRecyclerView): Context {
            checkGuard()
            return view.context
        }
    }
}
