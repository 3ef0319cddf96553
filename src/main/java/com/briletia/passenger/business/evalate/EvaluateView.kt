/*
 * Shows one rating card with a star bar, a grid of tag labels and a comment box. It works in
 * either an editable mode (EVALUATE) or a read-only mode (MODIFY_EVALUATE) that shows earlier text
 * instead of the input box. The init block binds the views and hands this card to its layout
 * manager, rating listener and arrow listener. Labels come either from setData, which splits a
 * stored ';'-joined tag string, or from setMap followed by showLabelsForStar, which picks a list
 * per score. selectList is the state shared by the adapter, commitContent and the companion
 * accessors, and commitContent rejoins the selected labels in the same ';' format.
 */
package com.briletia.passenger.business.evalate

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.business.evaluate.EvaluateGridLayoutManager
import app.business.evaluate.EvaluateViewClickListener
import app.passenger.component.business.evaluate.RatingChangeListener
import app.business.evaluate.SelectItemClickListener
import com.briletia.componentbusiness.R
import com.briletia.passenger.baselib.data.entity.EvaluateBlackConfigEntity
import com.briletia.passenger.baselib.data.entity.EvaluateViewEntity
import com.briletia.passenger.baselib.data.entity.T3EvaluateLabelEntity
import com.briletia.passenger.baselib.data.entity.T3EvaluateSelectEntity
import guard.GuardState
import java.util.regex.Pattern

class EvaluateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var titleView: TextView? = null
    private var bottomShadow: View? = null
    private var recyclerView: RecyclerView? = null
    private var ratingBar: T3RatingBar? = null
    var arrowView: ImageView? = null
    private var commentEdit //用户评价评论框
            : EditText? = null
    private var alreadyCommentText //已经评论过的内容，包括用户评论的文字和用户点击的双标签
            : TextView? = null
    private var selectList: MutableList<T3EvaluateSelectEntity>? = null //双标签所有的标签
    private var adapter: LabelAdapter? = null
    /**
     * Decides editable or read-only behaviour. Change it through setEvaluateType so that
     * visibilities are reapplied and rows rebound.
     */
    private var evaluateType =
        EvaluateType.EVALUATE
    /**
     * Drives the title in setSourceType and is copied unchanged into the evaluateType of every
     * commitContent result.
     */
    private var sourceType = 1
    var listener: EvaluateListener? = null
    private var blackListLayout: LinearLayout? = null
    private var blackListBtn: ImageView? = null
    private var blackListText: TextView? = null
    /**
     * Holds the last entity passed to setData. In read-only mode, setRecyclerViewVisible reads its
     * comment and tag to hide parts that are empty.
     */
    private var viewEntity: EvaluateViewEntity? = null
    /**
     * Maps a score to its label list. setMap fills it and showLabelsForStar reads it.
     */
    private var labelMap: HashMap<Int, MutableList<T3EvaluateSelectEntity>>? = null
    private var blackConfig: EvaluateBlackConfigEntity? = null
    private var showBlackList = true //default
    /**
     * Prepending "" turns the editable text into a String. Unlike commitContent, the result is not
     * trimmed.
     */
    val commentText: String
        get() = "" + commentEdit!!.text

    /**
     * Builds a new entity on each read. Selected labels are joined in list order, e.g. selected
     * "A" and "C" give ";A;C", and dropping the leading separator leaves "A;C".
     */
    val commitContent: EvaluateViewEntity
        get() {
            val entity =
                EvaluateViewEntity()
            var label = java.lang.StringBuilder()
            if (selectList != null) {
                selectList!!.forEach {
                    if (it.isSelect) {
                        label.append(";").append(it.labelName)
                    }
                }
            }
            // trim with it <= ' ' removes every leading or trailing character up to the space,
            // control characters included.
            entity.comment = commentEdit!!.text.toString().trim { it <= ' ' }
            // The first character is removed only when something was appended. With no selection
            // the tag is an empty string, and deleteCharAt(0) on an empty builder would throw.
            if (!TextUtils.isEmpty(label)) {
                label = label.deleteCharAt(0)
            }
            entity.evaluateTag = label.toString()
            entity.evaluateType = sourceType
            entity.score = ratingBar!!.currentValue.toInt()
            return entity
        }

    fun setBlockAvailable(available: Boolean) {
    }

    fun setBlockHint(hint: String?) {
    }

    fun setSourceType(
        sourceType: Int,
        listener: EvaluateListener?
    ) {
        this.sourceType = sourceType
        // Any value other than 1 or 2, such as 0 or 3, falls through to the car title. titleView
        // is bound in init, so this is usable right after construction.
        if (sourceType == 1) {
            titleView!!.setText(R.string.driver)
        } else if (sourceType == 2) {
            titleView!!.setText(R.string.platform)
        } else {
            titleView!!.setText(R.string.car)
        }
        this.listener = listener
    }

    /**
     * Rebinds every label row, then shows the bottom shadow only for more than two labels: 3
     * labels show it, 2 or 0 hide it.
     */
    fun refreshList() {
        // This is the same GuardState monitor check as in init. Modes "0" to "4" report and any
        // other mode clears the monitor.
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        adapter!!.notifyDataSetChanged()
        if (adapter!!.getItemCount() > 2) {
            bottomShadow!!.visibility = VISIBLE
        } else {
            bottomShadow!!.visibility = GONE
        }
    }

    /**
     * Editable mode hides the arrow, enables star clicks and shows the comment box only while the
     * label list is visible. Read-only mode shows the arrow, locks the stars and shows the earlier
     * comment text instead. Because both modes copy the list's current visibility, call
     * setRecyclerViewVisible first when both change.
     */
    fun applyEvaluateType() {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        if (evaluateType === EvaluateType.EVALUATE) {
            arrowView!!.visibility = GONE
            ratingBar!!.setmClickable(true)
            commentEdit!!.visibility = if (recyclerView!!.visibility == VISIBLE) VISIBLE else GONE
            alreadyCommentText!!.visibility = GONE
        } else {
            arrowView!!.visibility = VISIBLE
            ratingBar!!.setmClickable(false)
            alreadyCommentText!!.visibility = if (recyclerView!!.visibility == VISIBLE) VISIBLE else GONE
            commentEdit!!.visibility = GONE
        }
        refreshList()
    }

    fun setMap(map: HashMap<Int, List<T3EvaluateLabelEntity.LabelContentEntity?>?>?) {
        // labelMap is replaced before the null check, so a null map clears earlier labels instead
        // of keeping them.
        labelMap = HashMap()
        if (map == null) {
            return
        }
        for ((key, value) in map) {
            val list = ArrayList<T3EvaluateSelectEntity>()
            // A null list for a score is stored as an empty list, so showLabelsForStar then shows
            // no rows rather than a null list.
            if (value != null) {
                for (i in value.indices) {
                    // A null element inside a list throws here because of the !! operator.
                    val entity = T3EvaluateSelectEntity(value[i]!!)
                    list.add(entity)
                }
            }
            labelMap!![key] = list
        }
    }

    fun setEvaluateType(type: EvaluateType) {
        // The new type takes effect at once: visibilities are reapplied and every row is rebound
        // with the matching background.
        evaluateType = type
        applyEvaluateType()
    }

    fun setData(viewEntity: EvaluateViewEntity?) {
        this.viewEntity = viewEntity
        // With a null entity the stored entity is cleared, but the star bar, labels and texts keep
        // their previous content.
        if (viewEntity == null) {
            return
        }
        ratingBar!!.setStar(viewEntity.score)
        // Same splitting rules as String.split: trailing empty tags are dropped
        val tags = Pattern.compile(";").split(viewEntity.evaluateTag)
        selectList = ArrayList()
        for (tag in tags) {
            // Empty pieces are skipped, e.g. from a leading or doubled ';', so no blank label
            // appears: "a;;b" yields only "a" and "b".
            if (TextUtils.isEmpty(tag)) continue
            val entity =
                T3EvaluateSelectEntity(tag)
            selectList!!.add(entity)
        }
        alreadyCommentText!!.text = viewEntity.comment
        // The comment box is overwritten only when there is text, so an empty stored comment keeps
        // whatever is already typed.
        if (!TextUtils.isEmpty(this.viewEntity!!.comment)) {
            commentEdit!!.setText(this.viewEntity!!.comment)
        }
        refreshList()
        // The section opens only for an entity with evaluateType 1 and at least one tag. Otherwise
        // it collapses, which in edit mode also hides the comment box.
        if (viewEntity.evaluateType == 1 && selectList!!.size > 0) {
            setRecyclerViewVisible(true)
        } else {
            setRecyclerViewVisible(false)
        }
    }

    /**
     * Expands or collapses the label section and flips the arrow icon. The arrow's tag mirrors the
     * state as 1 when open and 0 when closed.
     */
    fun setRecyclerViewVisible(visible: Boolean) {
        recyclerView!!.visibility = if (visible) VISIBLE else GONE
        if (evaluateType === EvaluateType.EVALUATE) {
            commentEdit!!.visibility = if (visible) VISIBLE else GONE
            alreadyCommentText!!.visibility = GONE
            if (!visible) {
                // Collapsing in edit mode hides the black-list row. Expanding never shows it here.
                blackListLayout!!.visibility = GONE
            }
        } else {
            alreadyCommentText!!.visibility = if (visible) VISIBLE else GONE
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            // In read-only mode an open section still hides whatever has no data. A missing entity
            // hides both the text and the list, an empty comment hides the text, and an empty tag
            // string hides the list.
            if (visible) {
                if (viewEntity == null) {
                    alreadyCommentText!!.visibility = GONE
                    recyclerView!!.visibility = GONE
                } else {
                    if (TextUtils.isEmpty(viewEntity!!.comment)) {
                        alreadyCommentText!!.visibility = GONE
                    }
                    if (TextUtils.isEmpty(viewEntity!!.evaluateTag)) {
                        recyclerView!!.visibility = GONE
                    }
                }
            }
            commentEdit!!.visibility = GONE
        }
        arrowView!!.setImageResource(if (visible) R.drawable.common_icon_upmore else R.drawable.common_icon_downmore)
        arrowView!!.tag = if (visible) 1 else 0
    }

    fun setVisibleTitle(visibility: Int) {
        // Only sourceType 1 applies the requested visibility. Other sources keep their current
        // title visibility.
        if (sourceType == 1) {
            titleView!!.visibility = visibility
        }
    }

    fun setStar(star: Int) {
        ratingBar!!.setStar(star)
    }

    /**
     * Shows the labels set through setMap for the given score; a score without labels empties the list.
     */
    fun showLabelsForStar(star: Int) {
        // selectList now shares the list stored in labelMap rather than a copy, so state kept in
        // its entities stays with that score. A score that is missing gives null and zero rows.
        selectList = labelMap?.get(star)
        refreshList()
        setRecyclerViewVisible(true)
    }

    fun setCommentText(text: String?) {
        commentEdit!!.setText(text)
    }

    fun setCommentClickListener(clickListener: OnClickListener?) {
        // Focus is turned off even when the listener is null, so the box can no longer take
        // keyboard focus after any call.
        commentEdit!!.isFocusable = false
        if (clickListener != null) {
            commentEdit!!.setOnClickListener(clickListener)
        }
    }

    fun setBlackBtnClickListener(clickListener: OnClickListener?) {
        if (clickListener != null) {
            blackListBtn!!.setOnClickListener(clickListener)
        }
    }

    fun setEvaluateBlackConfigEntity(blackConfig: EvaluateBlackConfigEntity?) {
        this.blackConfig = blackConfig
    }

    fun setShowBlackListLayout(showBlackListLayout: Boolean) {
        this.showBlackList = showBlackListLayout
    }

    fun setIsSecondModyfy(secondModyfy: Boolean) {
    }

    fun setBlackBtnBackgroud(enable: Boolean) {
        blackListBtn!!.setImageResource(if (enable) R.drawable.common_icon_choose else R.drawable.common_icon_unchoose)
    }

    fun setBlackBtnBackground(enable: Boolean) {
        blackListBtn!!.setImageResource(if (enable) R.drawable.common_icon_choose else R.drawable.common_icon_unchoose)
    }

    /**
     * Reads the outer selectList and evaluateType directly. Call refreshList after changing either
     * so the rows match.
     */
    inner class LabelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
        /** The view this adapter belongs to (for the label click listener). */
        val evaluateView: EvaluateView get() = this@EvaluateView

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.flex_box_item, parent, false)
            return LabelViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            val viewHolder = holder as LabelViewHolder
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            viewHolder.textView.text = selectList!![position].labelName
            // Edit mode shows selection through the background, while read-only mode uses one
            // committed style for every row. Text colour follows isSelect in both modes.
            if (evaluateType === EvaluateType.EVALUATE) {
                viewHolder.textView
                    .setBackgroundResource(if (selectList!![position].isSelect) R.drawable.corner_bg_selected else R.drawable.corner_bg)
            } else {
                viewHolder.textView.setBackgroundResource(R.drawable.corner_bg_already_commit)
            }
            viewHolder.textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selectList!![position].isSelect) R.color.color_main_FF8533 else R.color.color_text_777A84
                )
            )
        }

        override fun getItemCount(): Int {
            // A null selectList counts as zero rows. This happens before any data is set or for a
            // score with no entry in labelMap.
            return if (selectList == null) 0 else selectList!!.size
        }

        /**
         * Each holder gets its own SelectItemClickListener when it is created. labelAdapter
         * reaches the owning adapter and, through its evaluateView, this card.
         */
        inner class LabelViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            val labelAdapter: LabelAdapter get() = this@LabelAdapter
            var textView: TextView

            init {
                textView = view.findViewById(R.id.flex_item)
                textView.setOnClickListener(SelectItemClickListener(this))
            }
        }
    }

    companion object {
        /** Accessors for the label click listener. */
        @JvmStatic
        fun getEvaluateType(view: EvaluateView): EvaluateType = view.evaluateType

        @JvmStatic
        fun getSelectList(view: EvaluateView): MutableList<T3EvaluateSelectEntity> = view.selectList!!
    }

    interface EvaluateListener {
        fun onEvaluateViewClick(view: View)
    }
    /**
     * EVALUATE lets the user edit stars, labels and comment. MODIFY_EVALUATE shows earlier values
     * read-only.
     */
    enum class EvaluateType {
        EVALUATE, MODIFY_EVALUATE
    }

    /**
     * This block runs after all the property initializers above, so every bound view replaces a
     * null default. Steps that touch views must stay below the findViewById calls.
     */
    init {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        LayoutInflater.from(
            context
        ).inflate(R.layout.item_evaluate_view, this)
        titleView =
            findViewById<View>(R.id.`object`) as TextView
        bottomShadow = findViewById(R.id.bottom_white_shadow)
        bottomShadow!!.visibility = GONE
        recyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.isNestedScrollingEnabled = false
        ratingBar =
            findViewById<View>(R.id.ratingbar) as T3RatingBar
        arrowView = findViewById<View>(R.id.iv_arrow) as ImageView
        ratingBar =
            findViewById<View>(R.id.ratingbar) as T3RatingBar
        commentEdit = findViewById<View>(R.id.et_comment) as EditText
        blackListLayout = findViewById<View>(R.id.black_list_layout) as LinearLayout
        blackListBtn = findViewById<View>(R.id.black_list_btn) as ImageView
        blackListText = findViewById<View>(R.id.black_list_txt) as TextView
        blackListLayout!!.visibility = GONE
        arrowView!!.tag = 0
        alreadyCommentText =
            findViewById<View>(R.id.already_comment_content) as TextView
        // The layout manager receives this card and the value 2. The adapter is attached after it
        // so the list lays out through it.
        recyclerView!!.layoutManager = EvaluateGridLayoutManager(this, context, 2)
        adapter = LabelAdapter()
        recyclerView!!.setAdapter(adapter)
        // The rating and arrow listeners are given the card itself rather than a callback.
        ratingBar!!.setOnRatingChangeListener(RatingChangeListener(this))
        arrowView!!.setOnClickListener(EvaluateViewClickListener(this))
        // The card starts collapsed with arrow tag 0. applyEvaluateType then hides the comment
        // box, because the list is hidden, and rebinds the still-empty list, which also hides the
        // shadow.
        setRecyclerViewVisible(false)
        applyEvaluateType()
        recyclerView!!.isFocusable = false
    }
}
