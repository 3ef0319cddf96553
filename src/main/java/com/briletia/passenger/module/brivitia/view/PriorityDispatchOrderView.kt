/*
 * Shows a member privilege card for priority dispatch. The initializer inflates the card layout
 * into this RelativeLayout and stores each child view in a lateinit field. setMemberVipData then
 * sets text and visibility from a MemberVipPrivilegeEntity. Its last step calls setMatchColors,
 * which picks the background, icon, button shape and text colors from the grade. The source value
 * decides both which header is shown and, through the forced grade 200, which style is used, so
 * those two parts of the card always agree.
 */
package com.briletia.passenger.module.brivitia.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.MemberVipPrivilegeEntity
import com.bumptech.glide.Glide
import guard.GuardState

class PriorityDispatchOrderView constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    /**
     * DEFAULT_SOURCE (0) is compared with both source and priorityOrderFlag, so changing it
     * changes both checks.
     */
    companion object {
        /** 默认来源 */
        const val DEFAULT_SOURCE = 0
    }

    /**
     * Every lateinit view field is assigned in the initializer, so it can be read as soon as the
     * constructor returns.
     */
    lateinit var bgLayout: RelativeLayout

    lateinit var nameLayout: RelativeLayout
    lateinit var memberIcon: ImageView
    lateinit var nameText: TextView

    lateinit var payIcon: ImageView

    lateinit var actionButton: TextView

    lateinit var tipsText: TextView

    lateinit var effectText: TextView

    lateinit var remainCountText: TextView

    init {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // the findViewById calls below search the inflated children.
        val view =
            LayoutInflater
                .from(context)
                .inflate(R.layout.lay_express_member_vip_receive_order, this)

        // 状态为 0~4 时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        bgLayout = view.findViewById(R.id.rl_member_vip_order_bg)
        nameLayout = view.findViewById(R.id.rl_member_vip_order_name)
        memberIcon = view.findViewById(R.id.iv_member_vip_order_icon)
        nameText = view.findViewById(R.id.tv_member_vip_order_name)
        payIcon = view.findViewById(R.id.iv_pay_order_icon)
        actionButton = view.findViewById(R.id.tv_member_vip_order_btn)
        tipsText = view.findViewById(R.id.tv_member_vip_order_tips)
        effectText = view.findViewById(R.id.tv_member_vip_order_effect)
        remainCountText = view.findViewById(R.id.tv_member_vip_order_remainum)
    }

    /**
     * 设置颜色
     */
    private fun setMatchColors(memberData: MemberVipPrivilegeEntity?) {
        // A null entity returns before anything is changed, so the card keeps its previous
        // styling.
        memberData ?: return
        var grade = memberData.grade
        // Any non-default source replaces the real grade with 200. For example, grade 3 with
        // source 1 gets the pay background, icon, button and colors instead of gold.
        if (memberData.source != DEFAULT_SOURCE) {
            //非默认来源不区分等级
            grade = 200
        }
        val url = memberData.sourcePic
        // Glide loads sourcePic into payIcon for every source and shows icon_member_pay if the
        // load fails; the request is tied to this view.
        val options =
            Glide.with(this).load(url).error(R.drawable.icon_member_pay)
        options.into(payIcon)
        val bgRes: Int
        // Grades 1 to 6 each have their own background, and 100 shares grade 6's. Grade 200 gets
        // the pay background, and any other value (0, 7, negative) falls back to grade 1's.
        bgRes = when (grade) {
            1 -> {
                com.briletia.componentbusiness.R.drawable.bg_vipcentre_public
            }
            2 -> {
                com.briletia.componentbusiness.R.drawable.bg_vipcentre_silver
            }
            3 -> {
                com.briletia.componentbusiness.R.drawable.bg_vipcentre_glod
            }
            4 -> {
                com.briletia.componentbusiness.R.drawable.bg_vipcentre_platinum
            }
            5 -> {
                com.briletia.componentbusiness.R.drawable.bg_vipcentre_centurion
            }
            6 -> {
                com.briletia.componentbusiness.R.drawable.bg_vipcentre_blackdiamond
            }
            100 -> {
                //背景与6一致
                com.briletia.componentbusiness.R.drawable.bg_vipcentre_blackdiamond
            }
            200 -> {
                com.briletia.componentbusiness.R.drawable.bg_vipcentre_pay
            }
            else -> {
                com.briletia.componentbusiness.R.drawable.bg_vipcentre_public
            }
        }
        bgLayout.setBackgroundResource(bgRes)
        val memberIconRes: Int
        // The icon mapping follows the same case set as the background: 100 reuses 6, and unknown
        // grades get the common icon.
        memberIconRes = when (grade) {
            1 -> {
                com.briletia.componentbusiness.R.drawable.icon_member_common
            }
            2 -> {
                com.briletia.componentbusiness.R.drawable.icon_member_silver
            }
            3 -> {
                com.briletia.componentbusiness.R.drawable.icon_member_gold
            }
            4 -> {
                com.briletia.componentbusiness.R.drawable.icon_member_platinum
            }
            5 -> {
                com.briletia.componentbusiness.R.drawable.icon_member_blackgold
            }
            6 -> {
                com.briletia.componentbusiness.R.drawable.icon_member_diamond
            }
            100 -> {
                //图标与6一致
                com.briletia.componentbusiness.R.drawable.icon_member_diamond
            }
            200 -> {
                com.briletia.componentbusiness.R.drawable.icon_member_pay
            }
            else -> {
                com.briletia.componentbusiness.R.drawable.icon_member_common
            }
        }
        memberIcon.setImageResource(memberIconRes)

        val actionBgColorRes: Int
        // The button shape uses the same mapping, so the button always matches the card's grade.
        actionBgColorRes = when (grade) {
            1 -> {
                com.briletia.componentbusiness.R.drawable.express_shape_member_common_corner
            }
            2 -> {
                com.briletia.componentbusiness.R.drawable.express_shape_member_silver_corner
            }
            3 -> {
                com.briletia.componentbusiness.R.drawable.express_shape_member_glod_corner
            }
            4 -> {
                com.briletia.componentbusiness.R.drawable.express_shape_member_platinum_corner
            }
            5 -> {
                com.briletia.componentbusiness.R.drawable.express_shape_member_centurion_corner
            }
            6 -> {
                com.briletia.componentbusiness.R.drawable.express_shape_member_blackdiamond_corner
            }
            100 -> {
                //按钮背景与6一致
                com.briletia.componentbusiness.R.drawable.express_shape_member_blackdiamond_corner
            }
            200 -> {
                com.briletia.componentbusiness.R.drawable.express_shape_member_pay_corner
            }
            else -> {
                com.briletia.componentbusiness.R.drawable.express_shape_member_common_corner
            }
        }
        actionButton.setBackgroundResource(actionBgColorRes)

        // Text colors fall into four groups: grade 5; grades 6 and 100; grade 200; and all others,
        // including 1 to 4. Every branch sets all four views, so a reused card never keeps colors
        // from an earlier grade.
        if (grade == 5) {
            remainCountText.setTextColor(ContextCompat.getColor(context, R.color.color_E4BC7F))
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.color_242220))
            tipsText.setTextColor(ContextCompat.getColor(context, R.color.color_E4BC7F))
            effectText.setTextColor(ContextCompat.getColor(context, R.color.color_E4BC7F))
        } else if (grade == 6 || grade==100) {
            remainCountText.setTextColor(ContextCompat.getColor(context, R.color.white))
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.color_242220))
            tipsText.setTextColor(ContextCompat.getColor(context, R.color.white))
            effectText.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else if (grade == 200) {
            remainCountText.setTextColor(ContextCompat.getColor(context, R.color.color_FFEDD9))
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            tipsText.setTextColor(ContextCompat.getColor(context, R.color.white))
            effectText.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            remainCountText.setTextColor(ContextCompat.getColor(context, R.color.color_4A4C5C))
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            tipsText.setTextColor(ContextCompat.getColor(context, R.color.color_1D1F33))
            effectText.setTextColor(ContextCompat.getColor(context, R.color.color_text_1D2232))
        }
    }

    /**
     * Public entry point. It sets content and visibility first, then calls setMatchColors last so
     * the styling uses the same entity.
     */
    fun setMemberVipData(memberData: MemberVipPrivilegeEntity) {
        // The background is made visible on every call, so the caller does not need to show it
        // first.
        bgLayout.visibility = View.VISIBLE
        val source = memberData.source
        var nameStr = memberData.gradeName
        // If gradeName is empty, nameText keeps whatever text it had before. Otherwise replace
        // removes every occurrence of the R.string.vip text from the name.
        if (!TextUtils.isEmpty(nameStr)) {
            if (nameStr.contains(context.getString(R.string.vip))) {
                nameStr = nameStr.replace(context.getString(R.string.vip), "")
            }
            nameText.text = nameStr
        }
        // The default source shows the name row and hides payIcon; any other source does the
        // opposite, matching the grade 200 styling.
        if (source == DEFAULT_SOURCE) {
            nameLayout.visibility = View.VISIBLE
            payIcon.visibility = View.GONE
        } else {
            nameLayout.visibility = View.GONE
            payIcon.visibility = View.VISIBLE
        }
        var tips: String
        // A flag of 0 shows sourceDesc, or the priority_sendorder string when sourceDesc is empty.
        // Any other flag value shows the effect string.
        tips = if (memberData.priorityOrderFlag == DEFAULT_SOURCE) {
            val sourceDesc = memberData.sourceDesc
            if (TextUtils.isEmpty(sourceDesc)) {
                context.getString(R.string.priority_sendorder)
            } else {
                sourceDesc
            }
        } else {
            context.getString(R.string.express_member_sendorder_effect)
        }
        tipsText.text = tips
        // The count needs all three conditions. For example, availableCount 3, isLimitNumber 1 and
        // flag 0 formats remain_count with 3. An availableCount of 0 or a flag of 1 hides it.
        if (memberData.availableCount > 0 && memberData.isLimitNumber == 1 && memberData.priorityOrderFlag == DEFAULT_SOURCE) {
            remainCountText.visibility = View.VISIBLE
            remainCountText.text = String.format(
                context.getString(R.string.remain_count),
                memberData.availableCount
            )
        } else {
            remainCountText.visibility = View.GONE
        }

        // Only a flag of exactly 1 swaps the button for effectText. Any other value, including 0
        // and 2, shows the button; a flag of 2 therefore shows the effect tips text together with
        // the button.
        if (memberData.priorityOrderFlag == 1){
             effectText.visibility = View.VISIBLE
            actionButton.visibility = View.GONE
        }else{
            effectText.visibility = View.GONE
            actionButton.visibility = View.VISIBLE
        }

        setMatchColors(memberData)
    }
}
