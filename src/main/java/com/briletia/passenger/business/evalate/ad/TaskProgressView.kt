/*
 * Shows a row of task stages with a progress bar sized to the stages already done, and scrolls
 * sideways when there are many of them. After the first global layout, populateStages places one
 * pooled item view for each entry of stageInfos. bindItem fills each item and aligns its parts by
 * whether it is first, last or in between. updateProgressBar then sizes the filled bar from how
 * many stages at the start are done. Fewer than two stages hide the view, two or three are spread
 * over the view's own width, and four or more are chained end to end in a wrap-content container.
 * Item views are reused through itemViews, so their layout rules and margin are reset each time
 * they are bound.
 */
package com.briletia.passenger.business.evalate.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.FloatRange
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.TaskEntity
import guard.GuardState
import kotlin.math.max
import kotlin.math.min

open class TaskProgressView : HorizontalScrollView {

    companion object {
        /**
         * Dimension resource for the width of the first and last items; the four-or-more case of
         * updateProgressBar also uses it to measure progress.
         */
        @DimenRes
        @JvmField
        val ITEM_SIDE_WIDTH = R.dimen.dp_57

        /**
         * Dimension resource for the width of every item between the first and the last, also used
         * to measure progress when there are four or more stages.
         */
        @DimenRes
        @JvmField
        val ITEM_CENTER_WIDTH = R.dimen.dp_96
    }

    /**
     * Holds the stage item views; a wrap-content width makes it scroll when there are four or more
     * stages, and otherwise its width is fixed to progressWidth.
     */
    lateinit var container: RelativeLayout
    /**
     * Full-length track of the progress bar; its width is set to progressWidth, so its parent must
     * be a FrameLayout.
     */
    lateinit var totalProgressView: View
    /**
     * Filled part of the bar, whose FrameLayout width is set to the done share of progressWidth.
     */
    lateinit var showProgressView: View

    /**
     * Pool of every item view inflated so far; a view is free to reuse once
     * container.removeAllViews has detached it.
     */
    @JvmField
    var itemViews = mutableListOf<View>()

    /**
     * Stage data read by populateStages and updateProgressBar; it must be set before the first
     * global layout, or that pass returns without drawing anything.
     */
    @JvmField
    var stageInfos: List<TaskEntity.ExtraTaskEntity.StageInfo>? = null

    /**
     * Pixel length of the whole bar: setProgress scales against it, and it is rewritten for every
     * layout in populateStages or updateProgressBar.
     */
    @JvmField
    var progressWidth: Int = 0

    /**
     * Only read to decide whether populateStages scrolls to keep the end of the filled bar in
     * view.
     */
    @JvmField
    var stageLevel: Int = 0

    /**
     * Returns the last pooled view that has no parent, or inflates a new one and adds it to the
     * pool.
     */
    private fun getItemView(): View {
        var itemView: View? = null
        itemViews.forEach {
            if (it.parent == null) {
                itemView = it
            }
        }

        // Inflating with container as the root but not attaching gives the view
        // RelativeLayout.LayoutParams, which populateStages casts to.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(
                R.layout.item_evaluate_task,
                container,
                false
            ).also {
                // The holder stored in the tag is how bindItem finds the child views; a view
                // without it is left unbound.
                it.tag = ItemHolder(it)

                itemViews.add(it)
            }
        }

        return itemView!!
    }

    /**
     * Counts zero when stageInfos is null, so the size checks below need no null handling.
     */
    private fun getListSize() = stageInfos.let { it?.size ?: 0 }
    /**
     * Sets the filled width as a share of progressWidth after clamping to 0..1; for example -0.5
     * becomes 0 and 0.5 on a 600 px track gives 300 px. A zero progressWidth skips the update.
     */
    private fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        if (showProgressView == null || progressWidth <= 0) {
            return
        }

        val finalProgress = min(1.0F, max(progress, 0.0F))

        val lp = showProgressView.layoutParams as FrameLayout.LayoutParams

        lp.width = (finalProgress * progressWidth).toInt()

        showProgressView.requestLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,defStyleAttr) {
        initView()
    }

    fun initView() {
        // report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Turns off the overscroll glow when the stage row is scrolled.
        overScrollMode = OVER_SCROLL_NEVER

        val view = LayoutInflater.from(context).inflate(
            R.layout.view_task_progress,
            this,
            true
        ) as FrameLayout

        container = view.findViewById(R.id.task_list_container)
        totalProgressView = view.findViewById(R.id.task_total_progress)
        showProgressView = view.findViewById(R.id.task_show_progress)

        // Items are placed once the view has a width, because populateStages reads width when
        // there are two or three stages.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // report to the guard callback for a known mode, otherwise release it
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // Removed first so later layout passes don't rebuild the items again.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                populateStages()
            }
        })
    }

    /**
     * Builds the items in three cases by stage count and ends by setting the bar through
     * updateProgressBar.
     */
    open fun populateStages() {
        // report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Null or empty data leaves the current items and visibility as they are.
        if (stageInfos == null || stageInfos?.size == 0) {
            return
        }

        // Detaches the old items so getItemView can hand them out again.
        container.removeAllViews()

        // With exactly one stage the container has already been emptied and the view is hidden.
        if (getListSize() < 2) {
            visibility = View.GONE
        } else if (getListSize() < 4) {
            visibility = View.VISIBLE

            // The container spans the view's width less a dp_32 dimension, and the bar takes the
            // same length.
            val measureWidth = width - resources.getDimensionPixelSize(R.dimen.dp_32)

            (container.layoutParams as FrameLayout.LayoutParams).width =
                measureWidth
            progressWidth = measureWidth

            (totalProgressView.layoutParams as FrameLayout.LayoutParams).width = progressWidth

            stageInfos?.forEachIndexed { index, stageInfo ->
                if (index == getListSize() - 1) {
                    // The last stage is marked so bindItem gives it the last-stage icon and margin
                    // unless it is done.
                    stageInfo.isLast = true
                }

                val view = getItemView()

                val lp = view.layoutParams as RelativeLayout.LayoutParams
                // Pooled views keep the rules from their last use, so they are cleared before the
                // new alignment is added.
                clearRules(lp)
                when (index) {
                    0 -> {
                        // 左
                        bindItem(view, 1, stageInfo)

                        lp.addRule(RelativeLayout.ALIGN_PARENT_START)
                        lp.addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                    // With three stages index 1 is the only middle item, centred between the two
                    // ends.
                    getListSize() - 1 -> {
                        bindItem(view, 2, stageInfo)

                        lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                        lp.addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                    else -> {
                        bindItem(view, 3, stageInfo)

                        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                }

                container.addView(view, lp)
            }

            updateProgressBar()
            container.requestLayout()

        } else {
            visibility = View.VISIBLE

            (container.layoutParams as FrameLayout.LayoutParams).width =
                ViewGroup.LayoutParams.WRAP_CONTENT

            stageInfos?.forEachIndexed { index, extraTaskEntity ->
                if (index == getListSize() - 1) {
                    extraTaskEntity.isLast = true
                }

                val view = getItemView()

                when (index) {
                    0 -> {
                        // 左
                        bindItem(view, 1, extraTaskEntity)
                    }
                    getListSize() - 1 -> {
                        bindItem(view, 2, extraTaskEntity)
                    }
                    else -> {
                        bindItem(view, 3, extraTaskEntity)
                    }
                }

                // Each item gets an id derived from this view's hash code plus its index, so the
                // next item can refer to it with END_OF.
                view.id = hashCode() + index

                val lp = view.layoutParams as RelativeLayout.LayoutParams
                clearRules(lp)

                lp.addRule(RelativeLayout.CENTER_VERTICAL)
                if (index > 0) {
                    // Places item i after item i-1, e.g. item 2 after the view whose id is
                    // hashCode() + 1.
                    lp.addRule(RelativeLayout.END_OF, hashCode() + index - 1)
                }

                container.addView(view, lp)
            }
            updateProgressBar()
            container.requestLayout()
        }

        // Posted so the scroll runs after the new layout is measured; scrolling to the filled
        // width minus half the view width puts the bar's end at the centre, e.g. 600 - 400 / 2 =
        // 400.
        if (stageLevel >= 3) {
            post {
                // keep the current progress in view
                smoothScrollTo(showProgressView.width - width / 2, 0)
            }
        }

    }

    /**
     * Removes every rule verb the params hold, so a reused view keeps none of its old alignment;
     * null is ignored.
     */
    fun clearRules(lp: RelativeLayout.LayoutParams?) {
        // report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (lp != null) {

            for (i in 0 until lp.rules.size) {
                lp.removeRule(i)
            }
        }
    }

    /**
     * stageType 1 means first item, 2 means last, and anything else means a middle item; each sets
     * the item width and aligns the icon, title and description.
     */
    fun bindItem(
        view: View?,
        stageType: Int,
        stageInfo: TaskEntity.ExtraTaskEntity.StageInfo
    ) {
        // report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (view != null) {
            val tag = view.tag
            if (tag is ItemHolder) {
                tag.titleView.text = String.format(
                    resources.getString(R.string.task_item_title),
                    stageInfo.progressNum.toString()
                )
                tag.descView.text = stageInfo.rewardDesc

                val iconLp = tag.iconView.layoutParams as RelativeLayout.LayoutParams
                clearRules(iconLp)
                // Reset because only the last-stage style sets this margin and the view may be
                // reused.
                iconLp.marginEnd = 0

                val titleLp = tag.titleView.layoutParams as RelativeLayout.LayoutParams
                clearRules(titleLp)

                val descLp = tag.descView.layoutParams as RelativeLayout.LayoutParams
                clearRules(descLp)

                when (stageType) {
                    1 -> {
                        tag.itemRoot.layoutParams.width = resources.getDimensionPixelSize(
                            ITEM_SIDE_WIDTH
                        )
                        tag.itemRoot.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                        iconLp.addRule(RelativeLayout.ALIGN_PARENT_START)
                        iconLp.addRule(RelativeLayout.CENTER_VERTICAL)

                        titleLp.addRule(RelativeLayout.ALIGN_PARENT_START)
                        titleLp.addRule(RelativeLayout.ABOVE, tag.iconView.id)

                        descLp.addRule(RelativeLayout.ALIGN_PARENT_START)
                        descLp.addRule(RelativeLayout.BELOW, tag.iconView.id)

                    }
                    2 -> {
                        tag.itemRoot.layoutParams.width = resources.getDimensionPixelSize(
                            ITEM_SIDE_WIDTH
                        )
                        tag.itemRoot.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                        iconLp.addRule(RelativeLayout.ALIGN_PARENT_END)
                        iconLp.addRule(RelativeLayout.CENTER_VERTICAL)

                        titleLp.addRule(RelativeLayout.ALIGN_PARENT_END)
                        titleLp.addRule(RelativeLayout.ABOVE, tag.iconView.id)

                        descLp.addRule(RelativeLayout.ALIGN_PARENT_END)
                        descLp.addRule(RelativeLayout.BELOW, tag.iconView.id)
                    }
                    else -> {
                        tag.itemRoot.layoutParams.width = resources.getDimensionPixelSize(
                            ITEM_CENTER_WIDTH
                        )
                        tag.itemRoot.layoutParams.height =
                            ViewGroup.LayoutParams.MATCH_PARENT

                        iconLp.addRule(RelativeLayout.CENTER_IN_PARENT)

                        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        titleLp.addRule(RelativeLayout.ABOVE, tag.iconView.id)

                        descLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        descLp.addRule(RelativeLayout.BELOW, tag.iconView.id)
                    }
                }

                // 完成状态的根据 stageInfo.isDone, 判断样式
                if (stageInfo.isDone) {
                    tag.iconView.setImageResource(R.drawable.eva_task_completed)
                    tag.descView.setTextColor(resources.getColor(R.color.color_FA5A5A))
                } else if (stageInfo.isLast) {
                    tag.iconView.setImageResource(R.drawable.eva_task_last)
                    iconLp.marginEnd = resources.getDimensionPixelSize(R.dimen.dp_m_2)
                    tag.descView.setTextColor(resources.getColor(R.color.color_662E08))
                } else {
                    tag.iconView.setImageResource(R.drawable.shape_circle_f8cbd3_stroke_4)
                    tag.descView.setTextColor(resources.getColor(R.color.color_662E08))
                }
                view.requestLayout()
            }
        }
    }

    /**
     * Finds how many stages at the start are done, turns that into a share or pixel width, and
     * pulls it back by half a step when the next stage to show hasn't started.
     */
    fun updateProgressBar() {
        // report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (stageInfos == null || stageInfos!!.size <= 1) {
            // 一个以下不做处理
            return
        }

        // count the leading completed stages
        var lastDonePosition = 0
        // Stops at the first stage that isn't done, so [done, not done, done] counts 1.
        for (stage in stageInfos!!) {
            if (!stage.isDone) {
                break
            }

            lastDonePosition++

        }

        if (getListSize() == 2) {
            // Two stages: one done gives 0.5; if stage 2 hasn't started it drops by 0.5 to 0. None
            // done gives -0.5, clamped to 0.
            var progress = lastDonePosition / getListSize().toFloat()

            // The stage right after the done run, capped at the last one, decides whether progress
            // is pulled back.
            val showIndex = min(lastDonePosition + 1, getListSize())
            if (!stageInfos!![showIndex - 1].isStarted) {
                progress = progress - 1.0F / (getListSize() - 1) * 0.5F
            }
            setProgress(progress)
        } else if (getListSize() == 3) {
            // Three stages use fixed points so the bar reaches the centre item at 0.5; one done
            // gives 0.25, or 0 if stage 2 hasn't started.
            var progress = when (lastDonePosition) {
                0 -> 0F
                1 -> 0.25F
                2 -> 0.75F
                3 -> 1F
                else -> 0F
            }

            val showIndex = min(lastDonePosition + 1, getListSize())
            if (!stageInfos!![showIndex - 1].isStarted) {
                progress = progress - 1.0F / (getListSize() - 1) * 0.5F
            }

            setProgress(progress)
        } else {
            val startOffset = resources.getDimensionPixelOffset(
                ITEM_SIDE_WIDTH
            ) * 2

            val itemWidth = resources.getDimensionPixelOffset(
                ITEM_CENTER_WIDTH
            )

            // With side width S and centre width C, five stages give a bar of 2S + 3C.
            progressWidth = startOffset + (getListSize() - 2) * itemWidth

            (totalProgressView.layoutParams as FrameLayout.LayoutParams).width = progressWidth

            val progressLp = showProgressView.layoutParams as FrameLayout.LayoutParams

            var progress = 0
            // Adds S for the first item and C for each later done one; two done gives S + C. The
            // last item counts S only when every stage is done.
            for (index in 0 until lastDonePosition) {
                progress += if (index == 0 || index == getListSize() - 1) {
                    resources.getDimensionPixelOffset(
                        ITEM_SIDE_WIDTH
                    )
                } else {
                    resources.getDimensionPixelOffset(
                        ITEM_CENTER_WIDTH
                    )
                }
            }

            val showIndex = min(lastDonePosition + 1, getListSize())
            if (!stageInfos!![showIndex - 1].isStarted) {
                // If the next stage hasn't started, pull back by S when it is the second stage, so
                // one done gives 0; otherwise by C / 2, so two done gives S + C / 2.
                progress -= if (showIndex == 2) {
                    resources.getDimensionPixelOffset(
                        ITEM_SIDE_WIDTH
                    )
                } else {
                    //half

                    resources.getDimensionPixelOffset(
                        ITEM_CENTER_WIDTH
                    ) / 2
                }
            }

            progressLp.width = progress
            showProgressView.requestLayout()
        }
    }

    /**
     * Kept in each item's tag so the title, description and icon are looked up only once per
     * inflated view.
     */
    open class ItemHolder constructor(@JvmField val itemRoot: View) {
        @JvmField
        val titleView: TextView = itemRoot.findViewById(R.id.item_task_title)
        @JvmField
        val descView: TextView = itemRoot.findViewById(R.id.item_task_des)
        @JvmField
        val iconView: ImageView = itemRoot.findViewById(R.id.item_task_icon)
    }

}
