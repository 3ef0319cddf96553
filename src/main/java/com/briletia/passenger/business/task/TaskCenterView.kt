/*
 * Renders a task card: a title with an optional info icon that routes to a web page, a subtitle, a
 * countdown, a rule reminder and a horizontal row of sub-task nodes joined by a progress bar.
 * setData is the entry point. It hides the view for missing or invalid data; otherwise it fills
 * the header, calls updateCountdown and then setSubTaskData. setSubTaskData computes itemWidth
 * before handing the list to the adapter, because new holders read that width when they are
 * created. The countdown timer is rebuilt on attach and cleared on detach, and one lazily loaded
 * beat animation is shared by every lit node.
 */
package com.briletia.passenger.business.task

import android.content.Context
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.recycler.BaseListAdapter
import app.business.cache.TaskCenterAttachListener
import app.business.cache.TaskCountdownTimer
import app.ui.text.SpanBuilder
import app.common.AppCommonUtils
import app.log.logErrorStack
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentbusiness.R

/**
 * Every constructor calls initViews, so the lateinit views are bound before setData can be called.
 */
class TaskCenterView : LinearLayout {
    private lateinit var titleView: TextView
    private lateinit var titleInfoIcon: ImageView
    private lateinit var subtitleView: TextView
    private var countdownView :TaskCenterCountdownView? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var remindView: TextView
    private var adapter: BaseListAdapter<SubTask>? = null
    var beatAnimation: Animation? = null
    /**
     * A single listener instance is shared by all lit cells, so it can be removed from a recycled
     * cell by reference.
     */
    private val beatAttachListener = TaskCenterAttachListener(this)
    /**
     * Holds the one-based position of the first lit node: 0 when no node is lit, and -1 before any
     * list has been set.
     */
    private var currentIndex = -1
    /**
     * Pixel width of each node cell, written in setSubTaskData and read in onCreateViewHolder.
     */
    private var itemWidth:Float = 0.toFloat()
    /**
     * Kept so that updateCountdown can recompute the remaining time on a later attach.
     */
    private var taskEntity:TaskCenterEntity? = null

    companion object {
        const val INITIAL_FLAG = 0
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * A null or empty list returns without touching the progress bar or the adapter, so earlier
     * content stays.
     */
    private fun setSubTaskData(subTaskList: List<SubTask>?) {
        subTaskList?.run {
            if (this.isNotEmpty()) {
                // 找到 “点亮” 节点
                val totalSize = subTaskList.size
                // Only the first node for which isPointIng is true counts as lit; later ones are
                // ignored here.
                var pointIndex = -1
                for (index in 0 until totalSize) {
                    if (this[index].isPointIng()) {
                        pointIndex = index
                        break
                    }
                }
                // 实际 index
                currentIndex = pointIndex + 1
                // 计算 item_List view 宽度
                val totalWidth = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.dp_32)
                // Up to five nodes share the width evenly, so 1000 px and 4 nodes give 250 px
                // each. More nodes divide by 5.343, so 1000 px gives about 187 px cells and the
                // rest scroll.
                itemWidth =if (totalSize > 5) (totalWidth / 5.343).toFloat() else totalWidth / totalSize .toFloat()
                val maxProgress = totalSize - 1
                // 如果只有一个节点则不显示进度条
                if (maxProgress > 0) {
                    progressBar.visibility = View.VISIBLE
                    // 设置 “点亮” 节点 居中
                    (progressBar.layoutParams as RelativeLayout.LayoutParams).leftMargin = (itemWidth / 2).toInt()
                    // 设置进度条宽度和最大值
                    (progressBar.layoutParams as RelativeLayout.LayoutParams).width = (itemWidth *maxProgress).toInt()
                    // The max equals the pixel width, so progress is counted in pixels.
                    progressBar.max = (itemWidth * maxProgress).toInt()
                    //设置进度
                    if (currentIndex > 1) {
                        // With itemWidth 250 and the third node lit, progress is 250*2 = 500 and
                        // the bar reaches that node's center. For currentIndex 0 or 1 no progress
                        // is assigned here.
                        progressBar.progress = itemWidth.toInt() * (currentIndex-1)
                    }
                    val hsv = findViewById<HorizontalScrollView>(R.id.hsv)
                    // Posting delays the scroll until after layout. If node 7 is lit, the view
                    // scrolls to itemWidth*5, so node 6 sits at the left edge and the lit node is
                    // second.
                    hsv.post {
                        if (currentIndex >5) {
                            hsv.smoothScrollTo((itemWidth * (currentIndex - 2)).toInt(), 0)
                        }
                    }
                } else {
                    progressBar.visibility = View.GONE
                }
                // This is set after itemWidth so that holders created from it get the new width.
                adapter?.setItems(subTaskList)
            }
        }
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_task_center, this)
        titleView = findViewById(R.id.tv_title)
        titleInfoIcon = findViewById(R.id.tv_title_info)
        subtitleView = findViewById(R.id.tv_subtitle)
        countdownView = findViewById(R.id.tv_countdown_time)
        progressBar = findViewById(R.id.progressBar)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler)
        recyclerView.isNestedScrollingEnabled = false
        // The recycler never scrolls itself; horizontal movement comes only from the hsv scroll
        // view driven in setSubTaskData.
        recyclerView.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean = false
            override fun canScrollVertically(): Boolean = false
        }
        adapter = object : BaseListAdapter<SubTask>(context) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val holder = BaseViewHolder(inflater.inflate(R.layout.item_task_center, parent, false), false)
                // A cell's width is fixed from itemWidth when its holder is created.
                holder.getView<View>(R.id.cl)!!.layoutParams.width = itemWidth.toInt()
                return holder
            }

            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                val holder = viewHolder as BaseViewHolder
                getItem(position)?.let {
                    val iconView = holder.getView<ImageView>(R.id.iv_icon)
                    //奖励信息图标
                    val rewardImage = it.rewardImage
                    // A non-empty rewardImage is loaded remotely. Otherwise coupon and
                    // activity-change rewards get local drawables, and any other type leaves the
                    // image view as it was.
                    if (TextUtils.isEmpty(rewardImage)) {
                        if (it.isCouponReward()) {
                            iconView.setImageResource(R.drawable.ic_task_coupon_pic)
                        } else if (it.isActivityChangeReward()) {
                            iconView.setImageResource(R.drawable.ic_task_activity_pic)
                        }
                    } else {
                        AppCommonUtils.loadImageDefault(this@TaskCenterView.context, rewardImage, iconView)
                    }
                    //标题信息
                    holder.getView<TextView>(R.id.tv_top)
                        .text = rewardNameDescSpannable(it.rewardName)
                    //底部子标题信息
                    val subTaskName = holder.getView<TextView>(R.id.tv_bottom)
                    subTaskName.text = it.taskSubName
                    val layoutParams = subTaskName!!.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        // Activity-change rewards use a dp_1 bottom margin; all other nodes use
                        // dp_3.
                        layoutParams.bottomMargin =
                            this@TaskCenterView.context.resources.getDimensionPixelOffset(if (it.isActivityChangeReward()) R.dimen.dp_1 else R.dimen.dp_3)
                    }
                    val clImageView = holder.getView<View>(R.id.cl_icon)
                    //奖励遮罩显示
                    clImageView!!.alpha = if (it.isPicMask()) 0.4f else 1f
                    //呼吸
                    if (it.isPointIng()) {
                        startBeatAnimation(clImageView!!)
                    } else {
                        clImageView.removeOnAttachStateChangeListener(beatAttachListener)
                        clImageView.clearAnimation()
                    }
                    //图标状态图片信息
                    val statusImage = holder.getView<ImageView>(R.id.iv_status)
                    // The order of checks matters: a node that matches isPointWithMask gets level
                    // 1 even if it is also lit. A node matching none of the three checks keeps its
                    // previous level.
                    if (it.isPointWithMask()) {
                        statusImage.setImageLevel(1)
                    } else if (it.isPointIng()) {
                        statusImage.setImageLevel(2)
                    } else if (it.isPointComplete()) {
                        statusImage.setImageLevel(3)
                    }
                    //状态信息
                    val statusTextView = holder.getView<TextView>(R.id.tv_status_and_get)
                    statusTextView.text = it.uiBtnDesc
                    statusTextView!!.alpha = if (it.isBtnMask()) 0.4f else 1f
                }
            }
        }
        adapter?.detectChanges = false
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        remindView = findViewById(R.id.tv_remind)
    }

    /**
     * endCountdown is the time left when currentRealtime was taken. With endCountdown 60000,
     * currentRealtime 1000000 and now 1015000, 45000 is shown. A null currentRealtime means no
     * time is subtracted.
     */
    private fun updateCountdown() {
        if (countdownView != null && taskEntity != null) {
            if ((taskEntity?.endCountdown ?: 0L) <= 0) {
                countdownView?.visibility = View.GONE
            } else {
                countdownView?.visibility = VISIBLE
                val realTime = SystemClock.elapsedRealtime()
                val offsetTime = realTime - (taskEntity?.currentRealtime ?:realTime)
                val thisTimeLeft = (taskEntity?.endCountdown ?: 0L) - offsetTime
                countdownView?.showRemainingTime(thisTimeLeft)
                // The timer ticks the time down each second; an expired one shows 0 at once.
                countdownView?.clearCountDownTimer()
                // The old timer is cleared first, so at most one timer drives this view.
                countdownView?.countDownTimer = TaskCountdownTimer(countdownView!!, thisTimeLeft, 1000).start()
            }
        }
    }

    override fun onAttachedToWindow() {
        // Rerunning this on attach subtracts the time spent detached, since elapsedRealtime keeps
        // advancing.
        updateCountdown()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Stops the timer from ticking while the view is off-window.
        countdownView?.clearCountDownTimer()
        super.onDetachedFromWindow()
    }

    fun setData(entity: TaskCenterEntity?) {
        // A null or invalid entity only hides the view; taskEntity and the row keep their earlier
        // values.
        if (entity == null || !entity.isValid()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        taskEntity = entity
        // The shared beat animation is cancelled before nodes are rebound, and lit nodes restart
        // it in onBindViewHolder.
        beatAnimation?.cancel()
        titleView.text = entity.taskTitle
        if (TextUtils.isEmpty(entity.taskDescUrl)) {
            titleInfoIcon.visibility = GONE
        } else {
            titleInfoIcon.visibility = VISIBLE
            titleInfoIcon.setOnClickListener {
                // The route receives the description URL as the "url" string extra.
                ARouter.getInstance().build("/t3go_web_view/home").withString("url", entity.taskDescUrl)
                    .navigation()
            }
        }
        subtitleView.text = entity.taskDesc
        updateCountdown()
        //规则说明
        if (TextUtils.isEmpty(entity.bizRuleDesc)) {
            remindView.visibility = View.GONE
        } else {
            remindView.visibility = View.VISIBLE
            remindView.text = entity.bizRuleDesc
        }
        //具体激励节点任务列表
        try {
            // Failures while laying out the node row are logged, and the header set above stays
            // visible.
            setSubTaskData(entity.subTaskList)
        } catch (e: Exception) {
            Log.getStackTraceString(e)
            logErrorStack("TaskCenterView", e)
        }
    }

    // 奖励名称中两个 # 之间的部分单独设置字号
    private fun rewardNameDescSpannable(rewardName: String?): SpannableStringBuilder {
        // A split needs a # that is not the first character plus a different last #. "A#B#C"
        // becomes "A", then "B" with appendSize(8, true), then "C".
        if (!TextUtils.isEmpty(rewardName) && rewardName!!.indexOf("#") > 0) {
            val indexOf = rewardName.indexOf("#")
            val lastIndexOf = rewardName.lastIndexOf("#")
            if (indexOf < lastIndexOf) {
                val builder = SpanBuilder.of(rewardName.substring(0, indexOf))
                builder.append(rewardName.substring(indexOf + 1, lastIndexOf))
                builder.appendSize(8, true)
                builder.append(rewardName.substring(lastIndexOf + 1))
                return builder.build
            }
        }
        // Names with no #, a single #, or a leading # are shown unchanged, # signs included.
        return SpanBuilder.of(rewardName).build
    }

    private fun startBeatAnimation(view: View) {
        // The animation is loaded once and the same instance is started on every lit cell.
        if (beatAnimation == null) {
            beatAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_task_beat)
        }
        // One shared attach listener restores the beat on reattach; it is added once per cell and
        // removed when the cell is bound to a node that is not lit.
        view.removeOnAttachStateChangeListener(beatAttachListener)
        // Removing before adding keeps a cell from holding the listener twice when it is rebound.
        view.addOnAttachStateChangeListener(beatAttachListener)
        view.startAnimation(beatAnimation)
    }
}
