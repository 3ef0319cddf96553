/*
 * Shows a task card with a title, a countdown, a progress bar and a horizontal strip of stage
 * items that can end in an award item. showMarketMaterial stores the entity, fills the text views
 * and calls setStages. setStages works out the scale, the spacing, each stage's progress
 * percentage and the current stage index, then hands the list to the adapter. When an item is
 * bound, the adapter reads that shared state through the companion accessors, may start lottery
 * entry animations and, for the current stage, calls updateProgress, which posts a delayed
 * runnable that carries a progress animator. The stopped and autoStart flags decide whether those
 * animations run: refresh sets stopped, and detaching clears it, removes the pending runnable and
 * stops the countdown.
 */
package com.briletia.passenger.business.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.BaseListAdapter
import app.passenger.listener.AnimationVisibilityListener
import app.passenger.listener.AttachAnimationListener
import app.passenger.listener.MarketItemScrollRunnable
import app.passenger.listener.MarketProgressListener
import app.ui.text.SpanBuilder
import app.common.ScreenUtils2
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.evalate.ad.CountdownView
import com.briletia.passenger.business.market.MarketEntity
import com.bumptech.glide.Glide
import guard.GuardState
import java.util.ArrayList
import java.util.WeakHashMap

/**
 * 使用目的:市场模块
 */
class MarketView : LinearLayout {

    /**
     * Both constructors reach the init block, so the child layout is inflated and the view fields
     * are filled before any caller can use them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var titleView: TextView? = null
    /**
     * Filled with the entity's economizeMoney turned to a string through its setText.
     */
    var subtitleView: RollNumberTextView? = null
    var countdownView: CountdownView? = null
    var tipView: TextView? = null
    var detailView: TextView? = null
    var progressBar: ProgressBar? = null
    var recyclerView: RecyclerView? = null

    /**
     * Holds the stage list plus the optional award item. View types 0, 1 and 2 choose the start,
     * end and award layouts, and they come from StageInfo.viewType as setStages leaves it.
     */
    var stageAdapter: BaseListAdapter<MarketEntity.StageInfo>? = null
    /**
     * Loaded once and reused for every shake. Each startShakeAnimation call replaces its listener.
     */
    var shakeAnimation: Animation? = null
    /**
     * One instance is shared by all beat views, so the cancel in refresh affects every view
     * playing it.
     */
    var beatAnimation: Animation? = null
    var marketEntity: MarketEntity? = null
    /**
     * Read together with stopped. When either is true, binding plays the lottery animations and
     * updateProgress animates the bar.
     */
    var autoStart = false
    /**
     * Set to true by refresh and reset to false on detach, so the animations run only on binds
     * after a refresh while the view stays attached.
     */
    var stopped = false
    /**
     * The runnable that updateProgress posts on recyclerView. It is kept so that a newer post or a
     * detach can remove it.
     */
    var pendingRunnable: Runnable? = null
    /**
     * Item icons are shrunk by this ratio only when it lies strictly between 0 and 1. The value 1
     * means no shrink.
     */
    var scale = 1F
    /**
     * Holds -1 until setStages runs. After that it is the position of the first stage whose
     * rewardStatus is 0, or the last non-award position if no stage has that status.
     */
    var stageIndex = -1
    /**
     * Tells whether the stage at stageIndex has rewardStatus 1. When it is false, both location
     * getters step back one position.
     */
    var lastRewarded = false
    /**
     * Extra pixels that the item decoration adds on the inner sides of the items. It can be
     * negative when the row is wider than the available width.
     */
    var spacing = 0
    /**
     * Keyed by view, so a repeated call for the same view can find and remove the listener it
     * registered before, leaving at most one from each map on a view.
     */
    private val beatAttachListeners = WeakHashMap<View, View.OnAttachStateChangeListener>()
    private val lotteryAttachListeners = WeakHashMap<View, View.OnAttachStateChangeListener>()


    /**
     * The fields are declared above this block, so their null initializers run first and
     * initView's assignments survive. Moving the block above the fields would let them reset to
     * null afterwards.
     */
    init {
        initView()
    }

    fun getDimenPixelSize(@DimenRes dimenId: Int): Int {
        // Returns -1 instead of a size if resources is null.
        return resources?.getDimensionPixelSize(dimenId) ?: -1
    }

    fun isTaskDone(): Boolean {
        guard()
        // Only taskStatus 2 counts as done. With no entity this returns false.
        return marketEntity?.taskStatus == 2
    }

    /**
     * Uses stageIndex when lastRewarded is true, otherwise the position before it, and returns the
     * window coordinates of that item's anim_container center. Example: stageIndex 2 with
     * lastRewarded false gives position 1; a 60×60 container at (100, 40) gives [130, 70]. Returns
     * null when there is no layout manager, the index is out of range, or no view is laid out
     * there.
     */
    fun getCurrentStageCenterLocation(): IntArray? {
        val recyclerView = recyclerView
        val layoutManager = recyclerView?.layoutManager ?: return null
        val stageLocation = IntArray(2)
        var index = stageIndex
        if (!lastRewarded) {
            --index
        }
        if (index in 0 until recyclerView.childCount) {
            val stageView = layoutManager.findViewByPosition(index)
            val stageAnimView: View? = stageView?.findViewById(R.id.anim_container)
            if (stageAnimView != null) {
                stageAnimView.getLocationInWindow(stageLocation)
                stageLocation[0] += stageAnimView.width / 2
                stageLocation[1] += stageAnimView.height / 2
                return stageLocation
            }
        }
        return null
    }

    /**
     * Works like getCurrentStageCenterLocation but one position further on. With stageIndex 2,
     * position 2 is used when lastRewarded is false and position 3 when it is true.
     */
    fun getNextStageCenterLocation(): IntArray? {
        val recyclerView = recyclerView
        val layoutManager = recyclerView?.layoutManager ?: return null
        val stageLocation = IntArray(2)
        var index = stageIndex
        if (!lastRewarded) {
            --index
        }
        ++index
        if (index in 0 until recyclerView.childCount) {
            val stageView = layoutManager.findViewByPosition(index)
            val stageAnimView: View? = stageView?.findViewById(R.id.anim_container)
            if (stageAnimView != null) {
                stageAnimView.getLocationInWindow(stageLocation)
                stageLocation[0] += stageAnimView.width / 2
                stageLocation[1] += stageAnimView.height / 2
                return stageLocation
            }
        }
        return null
    }

    /**
     * Runs from init. It inflates the layout, binds the fields, fixes the layout manager, and
     * attaches the adapter and the item decoration.
     */
    fun initView() {
        guard()
        LayoutInflater.from(context).inflate(R.layout.view_market, this)
        titleView = findViewById(R.id.tv_title)
        subtitleView = findViewById(R.id.tv_subtitle)//类型为RollNumberTextView
        tipView = findViewById(R.id.tv_tip)
        countdownView = findViewById(R.id.tv_countdown_time)
        detailView = findViewById(R.id.tv_detail)

        progressBar = findViewById(R.id.progressBar)

        recyclerView = findViewById(R.id.recycler)
        recyclerView?.apply {
            // Scrolling is switched off in both directions, so the whole row must fit on screen;
            // setStages gets it to fit through scale and spacing.
            isNestedScrollingEnabled = false

            layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    guard()
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    guard()
                    return false
                }
            }
        }

        stageAdapter = object : BaseListAdapter<MarketEntity.StageInfo>(context) {

            // Read once when the adapter is created. They are used to move scaled views back down
            // so that they stay aligned with the unscaled layout.
            private val dp7: Int = getDimenPixelSizeOf(this@MarketView, R.dimen.dp_7)
            private val dp22: Int = getDimenPixelSizeOf(this@MarketView, R.dimen.dp_22)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                guard()
                guard()
                var holder: BaseViewHolder? = null
                // Only view types 0, 1 and 2 create a holder. Any other type leaves holder null,
                // and the final !! throws.
                if (viewType == 0) {
                    holder = BaseViewHolder(
                            inflater.inflate(R.layout.item_market_start, parent, false), false)
                    if (getScale(this@MarketView) > 0 && getScale(this@MarketView) < 1) {
                        val animContainer = holder.getView<View>(R.id.anim_container)
                        animContainer!!.scaleX = getScale(this@MarketView)
                        animContainer!!.scaleY = getScale(this@MarketView)
                    }
                }
                if (viewType == 1) {
                    holder = BaseViewHolder(
                            inflater.inflate(R.layout.item_market_end, parent, false), false)
                    if (getScale(this@MarketView) > 0 && getScale(this@MarketView) < 1) {
                        val animContainer = holder.getView<View>(R.id.anim_container)
                        animContainer!!.scaleX = getScale(this@MarketView)
                        animContainer!!.scaleY = getScale(this@MarketView)
                        // Scaling pivots on the view center, so a shrunk container is moved down
                        // by half of the lost height. Example: scale 0.8 and dp7 = 21 px give a
                        // translationY of 0.2 × 21 / 2 = 2.1 px.
                        animContainer!!.translationY = (1f - getScale(this@MarketView)) * dp7 / 2f
                    }
                }
                if (viewType == 2) {
                    holder = BaseViewHolder(
                            inflater.inflate(R.layout.item_market_award, parent, false), false)
                    if (getScale(this@MarketView) > 0 && getScale(this@MarketView) < 1) {
                        val iconView = holder.getView<View>(R.id.iv_icon)
                        iconView!!.scaleX = getScale(this@MarketView)
                        iconView!!.scaleY = getScale(this@MarketView)
                        iconView!!.translationY = (1f - getScale(this@MarketView)) * dp22 / 2f
                    }
                }
                return holder!!
            }

            override fun getItemViewType(position: Int): Int {
                // Throws if the item at this position is null.
                return getItem(position)!!.viewType
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                guard()
                guard()
                val viewHolder = holder as BaseViewHolder
                val item = getItem(position)
                item?.let {
                    guard()
                    // Read on every bind, so a change to the task status shows up after the next
                    // rebind.
                    val taskDone = isTaskDone()
                    if (it.viewType == 2) {
                        val iconView: ImageView = viewHolder.getView(R.id.iv_icon) as ImageView
                        // Glide loads the image only while the context is an Activity that is not
                        // destroyed. Otherwise the icon keeps whatever image the recycled holder
                        // already had.
                        if (this@MarketView.context is Activity && !(this@MarketView.context as Activity).isDestroyed) {
                            Glide.with(this@MarketView.context)
                                    .load(it.imgLinkUrl)
                                    .into(iconView)
                        }
                        val statusView: ImageView = viewHolder.getView(R.id.iv_status) as ImageView
                        // The image level is 2 when the task is done and 1 otherwise.
                        statusView.setImageLevel(if (taskDone) 2 else 1)
                        val descView: TextView = viewHolder.getView(R.id.tv_desc) as TextView
                        descView.text = Html.fromHtml(it.behaviorStageTitle)
                        descView.visibility = if (TextUtils.isEmpty(it.behaviorStageTitle)) View.INVISIBLE else View.VISIBLE

                        val descTipView: TextView = viewHolder.getView(R.id.tv_desc_tip) as TextView
                        val markerView: TextView = viewHolder.getView(R.id.tv_marker) as TextView
                        // The subtitle goes to the marker when the task is done and to the
                        // description tip when it is not. The unused view is set to INVISIBLE, so
                        // the layout keeps its space.
                        if (taskDone) {
                            descTipView.visibility = View.INVISIBLE
                            markerView.visibility = if (TextUtils.isEmpty(it.subStageTitle)) View.INVISIBLE else View.VISIBLE
                            markerView.text = it.subStageTitle
                        } else {
                            markerView.visibility = View.INVISIBLE
                            descTipView.visibility = if (TextUtils.isEmpty(it.subStageTitle)) View.INVISIBLE else View.VISIBLE
                            descTipView.text = it.subStageTitle
                        }

                    } else {
                        val iconView = viewHolder.getView(R.id.iv_icon) as ImageView
                        if (this@MarketView.context is Activity && !(this@MarketView.context as Activity).isDestroyed) {
                            Glide.with(this@MarketView.context).load(it.imgLinkUrl)
                                    .placeholder(R.drawable.icon_box)
                                    .error(R.drawable.icon_box)
                                    .into(iconView)
                        }

                        val statusView = viewHolder.getView(R.id.tv_status) as TextView
                        val discountView = viewHolder.getView(R.id.tv_discount) as TextView
                        discountView.text = formatWithPlaceholders(it.rewardMoneyShow)
                        statusView.text = this@MarketView.context.getString(R.string.task_status_1,
                                if (it.rewardCount > 1) "X" + it.rewardCount else "")
                        // Chooses the status image level and the alpha. A stage that has been
                        // rewarded gets 3 at alpha 1, or 5 at alpha 0.3 when the task is done. An
                        // unrewarded current stage gets 2 at alpha 0.6, or 4 at alpha 0.3. Any
                        // other unrewarded stage gets 1 at alpha 0.3.
                        var status = if (taskDone) 5 else 3
                        var alpha = if (taskDone) 0.3f else 1f
                        if (it.rewardStatus == 0) {
                            status = if (getStageIndex(this@MarketView) == position) {
                                alpha = if (!taskDone) 0.6f else 0.3f
                                if (taskDone) 4 else 2
                            } else {
                                alpha = 0.3f
                                1
                            }
                            statusView.setText(R.string.task_status_2)
                        }

                        val descView = viewHolder.getView(R.id.tv_desc) as TextView
                        descView.text = Html.fromHtml(it.behaviorStageTitle)
                        descView.alpha = if (taskDone) 0.3f else 1f

                        viewHolder.getView<View>(R.id.iv_lottery).alpha = alpha
                        viewHolder.getView<View>(R.id.tv_lottery_tip).alpha = alpha
                        // The cover takes the complementary alpha. For example, alpha 0.6 on the
                        // lottery views gives 0.4 on the cover.
                        viewHolder.getView<View>(R.id.view_cover).alpha = 1f - alpha

                        val statusView1 = viewHolder.getView(R.id.iv_status) as ImageView
                        statusView1.setImageLevel(status)
                        val markerView = viewHolder.getView(R.id.tv_marker) as TextView
                        markerView.visibility = if (TextUtils.isEmpty(it.subStageTitle)) View.INVISIBLE else View.VISIBLE
                        markerView.text = it.subStageTitle
                        markerView.alpha = if (taskDone) 0.3f else 1f
                        when (it.lotteryStatus) {
                            // This branch does not set iv_lottery's visibility itself; that is
                            // left to playEnterAnimation. If neither stopped nor autoStart is
                            // true, the icon keeps the visibility it already had.
                            1, 2 -> {
                                viewHolder.getView<View>(R.id.tv_lottery_tip).visibility = View.INVISIBLE
                                playEnterAnimation(this@MarketView, viewHolder.getView(R.id.iv_lottery))
                            }
                            3 -> {
                                viewHolder.getView<View>(R.id.tv_lottery_tip).visibility = View.VISIBLE
                                viewHolder.getView<View>(R.id.iv_lottery).visibility = View.INVISIBLE
                            }
                            else -> {
                                viewHolder.getView<View>(R.id.tv_lottery_tip).visibility = View.INVISIBLE
                                viewHolder.getView<View>(R.id.iv_lottery).visibility = View.INVISIBLE
                            }
                        }

                        // Only the bind of the current stage starts the progress update, with a
                        // 600 ms delay. Each rebind of that position starts it again.
                        if (position == getStageIndex(this@MarketView)) {
                            updateProgress(this@MarketView, 600L)
                        }
                    }
                }
            }
        }

        // Every item gets itemBorder on both sides, and spacing is added on the inner sides only.
        // Example: with a 4 px border and spacing 20, the first item gets 4/24, middle items 24/24
        // and the last item 24/4. A single item takes the first branch.
        val itemBorder = getDimenPixelSize(R.dimen.dp_4)
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View,
                                        parent: RecyclerView, state: RecyclerView.State) {
                val count = parent.adapter!!.itemCount
                val position = parent.getChildAdapterPosition(view)
                when {
                    position == 0 -> {
                        outRect.left = itemBorder
                        outRect.right = itemBorder + getSpacing(this@MarketView)
                    }
                    position == count - 1 -> {
                        outRect.left = itemBorder + getSpacing(this@MarketView)
                        outRect.right = itemBorder
                    }
                    else -> {
                        outRect.left = itemBorder + getSpacing(this@MarketView)
                        outRect.right = itemBorder + getSpacing(this@MarketView)
                    }
                }
            }
        })
        stageAdapter?.detectChanges = false
        recyclerView?.adapter = stageAdapter
    }

    //将富文本的内容，进行格式化
    private fun formatWithPlaceholders(input: String?): CharSequence {
        guard()
        guard()
        return if (!input.isNullOrEmpty() && input.indexOf("#")>0) {
            val firstIndex = input.indexOf("#")
            val secondIndex = input.lastIndexOf("#")
            if (firstIndex < secondIndex) {
                val spanBuilder = SpanBuilder.of(input.substring(0, firstIndex))
                spanBuilder.append(input.substring(firstIndex + 1, secondIndex))
                spanBuilder.appendSize(8, true) //设置字号
                spanBuilder.append(input.substring(secondIndex + 1))
                spanBuilder.build
            } else {
                SpanBuilder.of(input).build
            }
        }
        else{
            SpanBuilder.of(input).build
        }
    }


    /**
     * Shows the task card: its title, detail, saved money and business tip, the stage row, and the
     * countdown to the task's end.
     */
    fun showMarketMaterial(entity: MarketEntity) {
        marketEntity = entity
        titleView?.text = entity.taskShowTitle
        detailView?.text = entity.titleDetails
        subtitleView?.setText(entity.economizeMoney.toString())
        tipView?.text = entity.bizTypeShow
        setStages(entity.stageInfo, entity.lastReward)
        updateCountdown()
    }

    /**
     * Copies the list so that adding the award leaves the caller's list unchanged, although
     * viewType and progress are still written on the caller's items. The row length is one stage,
     * one gap and then a stage for each further stage beyond the second, plus the award width if
     * there is one. Example in px, with stage 56, gap 60 and award 70, for four stages: length is
     * 228 and gapLength is 170. With an award, length is 298 and gapLength is 235, because the
     * award branch replaces gapLength.
     */
    fun setStages(stageList: List<MarketEntity.StageInfo>? , awardInfo: MarketEntity.StageInfo?) {
        // Returns early without touching the adapter, scale or stageIndex, so the earlier items
        // stay on screen.
        if (stageList.isNullOrEmpty()) {
            return
        }
        val list: MutableList<MarketEntity.StageInfo> = ArrayList()
        list.addAll(stageList)
        val width = (ScreenUtils2.getScreenWidth() - getDimenPixelSize(R.dimen.dp_40)).toFloat()
        val stageWidth = getDimenPixelSize(R.dimen.dp_56)
        val stageGap = getDimenPixelSize(R.dimen.dp_60)
        val awardWidth = getDimenPixelSize(R.dimen.aui_dp_70)
        var length = 0
        var gapLength = 0f
        val stageCount: Int = stageList.size
        if (stageCount > 1) {
            // Only the last stage is set to type 1. Every other stage keeps the viewType it
            // arrived with.
            stageList[stageCount - 1].viewType = 1
            length = stageWidth + stageGap + stageWidth * (stageCount - 2)
            gapLength = (length - (stageWidth + stageGap) / 2).toFloat()
        } else {
            length = stageWidth
        }
        if (awardInfo != null) {
            awardInfo.viewType = 2
            length += awardWidth
            gapLength = (length - (awardWidth + stageWidth) / 2).toFloat()
            list.add(awardInfo)
        }
        val oldScale = scale
        if (length != 0 && length > width) {
            // Shrinks the items only when the row is wider than the screen. The scale is reset to 1
            // otherwise, so a later narrower list does not keep an earlier shrink.
            scale = width / length
        } else {
            scale = 1F
        }
        if (scale != oldScale) {
            // Holders take the scale when they are created, so setting the adapter again drops
            // the ones built with the old scale.
            recyclerView?.adapter = stageAdapter
        }
        if (list.size > 1) {
            // Shares the leftover width over two sides of each inner gap. Example: width 400,
            // length 298 and 5 items give 102 / 8 = 12.75, truncated to 12. With a single item,
            // spacing keeps its earlier value.
            spacing = ((width - length) / ((list.size - 1) * 2)).toInt()
        }
        var lastRewardedPosition = -1
        var rewarded = false
        var fresh = false
        var itemPosition = 0
        // Turns each item's distance along the row into a percentage of gapLength. With gapLength
        // 170, the type 0 stage at position 1 gets 5600 / 170, which gives 32. The type 1 stage at
        // position 3 gets 100 × (168 + 30 − 28) / 170 = 100. The award gets 100. When gapLength is
        // 0, progress is left as it was.
        for (stage in list) {
            val viewType = stage.viewType
            if (viewType == 0) {
                if (gapLength != 0f) {
                    stage.progress = (100 * itemPosition * stageWidth / gapLength).toInt()
                }
            } else if (viewType == 1) {
                if (gapLength != 0f) {
                    stage.progress = (100 * (itemPosition * stageWidth + stageGap / 2 - stageWidth / 2) / gapLength).toInt()
                }
            } else if (viewType == 2) {
                stage.progress = 100
            }
            ++itemPosition
            // The loop ends at the award, so the award never counts toward stageIndex or
            // lastRewarded.
            if (viewType == 2) {
                break
            }
            // Steps forward through the stages until it reaches the first one with rewardStatus 0.
            // Example: statuses [1, 1, 0, 0] give stageIndex 2 with lastRewarded false, and [1, 1,
            // 1] give stageIndex 2 with lastRewarded true.
            if (!fresh) {
                ++lastRewardedPosition
                rewarded = stage.rewardStatus == 1
                if (stage.rewardStatus == 0) {
                    fresh = true
                }
            }
        }
        stageIndex = lastRewardedPosition
        lastRewarded = rewarded
        // Items are handed over last because binding reads scale, spacing and stageIndex, which
        // must already be set.
        stageAdapter?.setItems(list)
    }

    /**
     * Sets stopped so that the following full rebind plays the lottery animations, and
     * updateProgress animates again for the current stage.
     */
    fun refresh() {
        guard()
        stopped = true
        beatAnimation?.cancel()
        if (stageAdapter != null) {
            stageAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Drops the reference to pendingRunnable without removing its callback. The attach listener
     * replaces any earlier one on the same view and puts beatAnimation back when the view is
     * reattached with no animation set.
     */
    fun startBeatAnimation(view: View?) {
        guard()
        pendingRunnable = null
        view ?: return
        if (beatAnimation == null) {
            beatAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_market_beat)
        }
        beatAttachListeners.remove(view)?.let { view.removeOnAttachStateChangeListener(it) }
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                guard()
                if (view.animation == null) {
                    guard()
                    view.animation = beatAnimation
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                guard()
            }
        }
        beatAttachListeners[view] = attachListener
        view.addOnAttachStateChangeListener(attachListener)
        view.startAnimation(beatAnimation)
    }

    /**
     * 刷新倒计时
     */
    fun updateCountdown() {
        guard()
        val entity = marketEntity
        val countdownView = countdownView
        if (countdownView != null && entity != null) {
            if (isTaskDone() || entity.taskEndTime <= 0) {
                countdownView.visibility = View.GONE
            } else {
                countdownView.visibility = View.VISIBLE
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val currentTime = elapsedRealtime - entity.currentRealtime
                val duration = entity.taskEndTime - currentTime
                countdownView.restartWithDuration(duration)
            }
        }
    }

    /**
     * Without a shake view it goes straight to the beat; without a beat view it does nothing.
     * Because the shake animation is shared and its listener is replaced, only the beat view from
     * the latest call starts beating when a shake ends. The attach listener starts the beat if the
     * shake view is reattached with no animation running.
     */
    fun startShakeAnimation(beatView: View?, shakeView: View?) {
        guard()
        if (shakeView == null) {
            startBeatAnimation(beatView)
            return
        }
        beatView ?: return
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_market_shake)
        }
        shakeAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                guard()
            }

            override fun onAnimationEnd(animation: Animation) {
                guard()
                startBeatAnimationOf(this@MarketView, beatView)
            }

            override fun onAnimationRepeat(animation: Animation) {
                guard()
            }
        })
        shakeView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                guard()
                if (shakeView.animation == null) {
                    startBeatAnimationOf(this@MarketView, beatView)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                guard()
            }
        })
        shakeView.startAnimation(shakeAnimation)
    }

    override fun onAttachedToWindow() {
        guard()
        // Recomputes the remaining time from the clock each time the view is attached.
        updateCountdown()
        if (titleView != null) {
            titleView!!.isSelected = true//设置文本选中状态
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        guard()
        // Clears stopped, so later binds play no animations until refresh is called again. It also
        // removes the posted runnable and stops the countdown so that neither keeps running while
        // the view is detached.
        stopped = false
        if (pendingRunnable != null) {
            recyclerView?.removeCallbacks(pendingRunnable)
        }
        if (countdownView != null) {
            countdownView!!.stopCountdown()
        }
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        guard()
        // Returning true on every ACTION_DOWN takes the whole gesture from the children, so the
        // stage items never receive touches.
        return ev.action == MotionEvent.ACTION_DOWN || super.onInterceptTouchEvent(ev)
    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        private val GUARD_MODES = setOf("0", "1", "2", "3", "4")

        // 模式有效时通知回调，否则在锁内清除回调
        @JvmStatic
        private fun guard() {
            val callback = GuardState.callback
                ?: return

            val mode = GuardState.mode
            if (mode in GUARD_MODES) {
                callback.onGuard(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        @JvmStatic
        fun getDimenPixelSizeOf(view: MarketView, dimenId: Int): Int {
            guard()
            return view.getDimenPixelSize(dimenId)
        }

        @JvmStatic
        fun getScale(view: MarketView): Float {
            guard()
            return view.scale
        }

        @JvmStatic
        fun getStageIndex(view: MarketView): Int {
            guard()
            return view.stageIndex
        }

        @JvmStatic
        fun playEnterAnimation(view: MarketView, iconView: View?) {
            guard()
            guard()
            if (iconView == null) {
                return
            }
            if (view.stopped || view.autoStart) {
                if (view.isTaskDone()) {
                    iconView.visibility = View.VISIBLE
                } else {
                    val animation = AnimationUtils.loadAnimation(view.context, R.anim.anim_market_lottery)
                    val attachListener = AttachAnimationListener(view, animation)
                    view.lotteryAttachListeners.put(iconView, attachListener)?.let { iconView.removeOnAttachStateChangeListener(it) }
                    iconView.addOnAttachStateChangeListener(attachListener)
                    animation.setAnimationListener(AnimationVisibilityListener(view, iconView))
                    iconView.startAnimation(animation)
                }
            }
        }

        @JvmStatic
        fun updateProgress(view: MarketView, delay: Long) {
            guard()
            guard()
            if (view.recyclerView == null) {
                return
            }
            val recyclerView = view.recyclerView
            val stageAdapter = view.stageAdapter
            val itemCount = stageAdapter!!.itemCount
            val index: Int = view.stageIndex
            if (itemCount >= 1 && index in 0 until itemCount) {
                var prevStage: MarketEntity.StageInfo? = null
                if (index > 0) {
                    prevStage = stageAdapter.getItem(index - 1)
                }
                val stage = stageAdapter.getItem(index)
                var prevValue = prevStage?.progress ?: 0
                var value = stage?.progress ?: 0
                if (prevValue < 0) {
                    prevValue = 0
                }
                if (value > 100) {
                    value = 100
                }
                if (prevValue >= value) {
                    view.progressBar?.progress = value
                } else {
                    view.progressBar?.progress = prevValue
                }
                if (view.isTaskDone()) {
                    view.progressBar?.progress = 0
                    view.progressBar?.secondaryProgress = if (view.lastRewarded) value else prevValue
                } else {
                    view.progressBar?.secondaryProgress = 0
                    if (view.stopped || view.autoStart) {
                        // The animator runs from the previous value to the current one over 600
                        // ms, after a 600 ms start delay.
                        val duration: Long = 600
                        val animator: ValueAnimator = ValueAnimator.ofInt(prevValue, value).setDuration(duration)
                        animator.startDelay = duration
                        animator.addUpdateListener(MarketProgressListener(view))
                        // Removes an earlier posted runnable, so only the most recent post can
                        // run.
                        if (view.pendingRunnable != null) {
                            animator.cancel()
                            recyclerView!!.removeCallbacks(view.pendingRunnable)
                        }
                        view.pendingRunnable = MarketItemScrollRunnable(view, index, animator)
                        // Posted after delay plus duration. For the 600 ms delay used when
                        // binding, that is 1200 ms.
                        recyclerView!!.postDelayed(view.pendingRunnable, delay + duration)
                    }
                }
            }
        }

        @JvmStatic
        fun getSpacing(view: MarketView): Int {
            guard()
            return view.spacing
        }

        @JvmStatic
        fun startBeatAnimationOf(view: MarketView, beatView: View?) {
            guard()
            view.startBeatAnimation(beatView)
        }
    }
}
