/*
 * The enterprise car-use rules panel: a tab layout, a two-column grid of rule cards, and empty and
 * error placeholders. The constructor sets up the grid with spacing, an adapter, a span-size
 * lookup and a refresh action, each built with this view. showRules merges direct and apply scenes
 * into one list sorted by creation time, adds an introduction card and a blank card at the end,
 * and hands the list to the adapter. The static getters in the companion give access to adapter
 * and callBack from outside, and each of them also checks PendingRequestHolder.
 */
package com.briletia.passenger.module.enterprise.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.common.listener.GridSpacingDecoration
import enterprise.main.rule.click.EnterpriseRuleAdapter
import app.enterprise.rule.binding.EnterpriseRuleSpanSizeLookup
import app.enterprise.rule.binding.EnterpriseRuleClickListener
import app.enterprise.rule.binding.RuleClickListener
import app.enterprise.sort2.CreateTimeComparator
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.module.enterprise.data.entity.AllSceneListEntity
import com.briletia.passenger.module.enterprise.data.entity.ApplySceneEntity
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseRuleUIEntity
import com.briletia.passenger.module.enterprise.view.T3SlideTabLayout4Enterprise
import com.briletia.passenger.module.entrance.R
import guard.PendingRequestHolder
import java.util.Collections

/**
 * 用车规则面板
 */
class EnterpriseRuleView : ConstraintLayout {

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun getAdapter(view: EnterpriseRuleView): EnterpriseRuleAdapter? {
            // Posts the pending request for states "0" to "4", otherwise clears it
            if (PendingRequestHolder.request != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.request = null
                    }
                }
            }
            // The constructor assigns this, but the property is public, so it can be replaced or
            // set to null later.
            return view.adapter
        }

        @JvmStatic
        fun getCallBack(view: EnterpriseRuleView): RuleCallBack? {
            if (PendingRequestHolder.request != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.request = null
                    }
                }
            }
            return view.callBack
        }
    }

    /**
     * departmentEntities and selectedDepartment are never assigned in this class, so callers must
     * set them. getDepartmentEntityList returns the list as it is.
     */
    var departmentEntities: MutableList<DepartmentEntity>? = null
    var selectedDepartment: DepartmentEntity? = null
    var adapter: EnterpriseRuleAdapter? = null
    lateinit var tabLayout: T3SlideTabLayout4Enterprise
    lateinit var emptyImage: ImageView
    lateinit var emptyText: TextView
    lateinit var errorLayout: ViewGroup
    lateinit var errorImage: ImageView
    @JvmField
    var callBack: RuleCallBack? = null
    lateinit var ruleList: RecyclerView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_enterprise_use_car_rule, this)
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        tabLayout = view.findViewById(R.id.tab_layout)

        emptyImage = view.findViewById(R.id.iv_empty_rule)
        emptyText = view.findViewById(R.id.tv_empty_rule)
        errorImage = view.findViewById(R.id.iv_rule_request_error)
        errorLayout = view.findViewById(R.id.ll_rule_request_error)

        ruleList = view.findViewById(R.id.rule_rv)
        // The gaps passed to GridSpacingDecoration are keyed by name: 8 dp to the right and 12 dp
        // below each item, converted to pixels for the screen.
        val spacingDecoration = HashMap<String, Int>()
        spacingDecoration["right_decoration"] = ScreenUtils2.dpToPixels(context, 8.0f)
        spacingDecoration["bottom_decoration"] = ScreenUtils2.dpToPixels(context, 12.0f)
        ruleList.addItemDecoration(GridSpacingDecoration(spacingDecoration))

        // The adapter starts with an empty list, and showRules replaces it later. The rule click
        // listener is built with this view.
        adapter = EnterpriseRuleAdapter(context, ArrayList(),
                EnterpriseRuleClickListener(this))
        ruleList.adapter = adapter

        // Each row has two spans. EnterpriseRuleSpanSizeLookup, built with this view, decides how
        // many spans each item takes.
        var layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        var lookup = EnterpriseRuleSpanSizeLookup(this)
        layoutManager.spanSizeLookup = lookup
        ruleList.layoutManager = layoutManager

        // The refresh text gets a RuleClickListener built with this view.
        view.findViewById<View>(R.id.tv_rule_click_refresh).setOnClickListener(RuleClickListener(this))

    }

    /**
     * Either argument may be null. A null source counts as empty, and so does a source whose list
     * is empty.
     */
    fun showRules(applyData: ListEntity<ApplySceneEntity>?, directData: AllSceneListEntity?) {
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }

        // The error views are hidden first, so every call to showRules leaves them gone, whichever
        // branch runs.
        errorImage.visibility = View.GONE
        errorLayout.visibility = View.GONE
        val applyEmpty = applyData?.let { AppCommonUtils.isEmptyCollection(it.list) }
                ?: true
        val directEmpty = directData?.let { AppCommonUtils.isEmptyCollection(it.sceneList) }
                ?: true
        // The list is hidden only when both sources are empty. In that case the adapter keeps its
        // earlier rules.
        if (applyEmpty && directEmpty) {
            ruleList.visibility = View.GONE
            emptyImage.visibility = View.VISIBLE
            emptyText.visibility = View.VISIBLE
        } else {
            ruleList.visibility = View.VISIBLE
            emptyImage.visibility = View.GONE
            emptyText.visibility = View.GONE
            // If adapter is null, nothing is rebuilt, although the list has already been made
            // visible.
            adapter?.let {
                if (PendingRequestHolder.request != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.request = null
                        }
                    }
                }
                // Card types used here: 0 for a direct scene, 1 for an apply scene, 2 for the
                // introduction and 3 for the blank card at the end.
                val rules = mutableListOf<EnterpriseRuleUIEntity>()
                directData?.let {
                    if (AppCommonUtils.isNotEmptyCollection(it.sceneList)) {
                        // The !! is reached only after the non-empty check above has passed.
                        for (direct in it.sceneList!!) {
                            val entity = EnterpriseRuleUIEntity()
                            entity.setType(0)
                            entity.setSceneName(direct.mySceneName)
                            entity.setSceneId(direct.sceneId)
                            entity.setIconUrl(direct.sceneIconUrl)
                            entity.setDirectSceneEntity(direct)
                            entity.setCreateTime(direct.createTime)
                            rules.add(entity)
                        }
                    }
                }
                // Apply scenes are added after direct scenes. Collections.sort is stable, so this
                // order survives only for entries the comparator treats as equal.
                applyData?.let {
                    if (AppCommonUtils.isNotEmptyCollection(it.list)) {
                        for (apply in it.list!!) {
                            val entity = EnterpriseRuleUIEntity()
                            entity.setType(1)
                            entity.setSceneName(apply.mySceneName)
                            entity.setSceneId(apply.sceneId)
                            entity.setIconUrl(apply.sceneIconUrl)
                            entity.setApplySceneEntity(apply)
                            entity.setCreateTime(apply.createTime)
                            rules.add(entity)
                        }
                    }
                }
                if (PendingRequestHolder.request != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.request = null
                        }
                    }
                }

//                适用规则
                Collections.sort(rules, CreateTimeComparator())
//                说明书
                val introduction = EnterpriseRuleUIEntity()
                // Added after the sort, so the introduction is always second to last. It carries
                // only a name, taken from enterprise_right_introduce.
                introduction.setType(2)

                introduction.setSceneName(context.getString(R.string.enterprise_right_introduce))
                rules.add(introduction)
//                空白
                val blank = EnterpriseRuleUIEntity()
                // The blank card is always last and sets no name or scene fields.
                blank.setType(3)
                rules.add(blank)

                // Replaces the adapter's whole list, then redraws every item. For example, 2
                // direct scenes and 1 apply scene give 5 entries.
                it.rules = rules
                it.notifyDataSetChanged()
            }
        }
    }


    /**
     * Supplied through setCallBack or the callBack field. Nothing in this class calls
     * handleRuleUi.
     */
    interface RuleCallBack {
        /** A rule was tapped; k holds the departments it applies to. */
        fun handleRuleUi(entity: EnterpriseRuleUIEntity?, k: MutableList<DepartmentEntity?>)
    }

    /**
     * Returns the same list object, not a copy, typed as a read-only List.
     */
    fun getDepartmentEntityList(): List<DepartmentEntity>? {
        return departmentEntities
    }

    fun setCallBack(callBack: RuleCallBack?) {
        this.callBack = callBack
    }

}
