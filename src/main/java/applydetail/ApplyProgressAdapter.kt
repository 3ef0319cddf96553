/*
 * Renders an approval progress list in which each row is one group of ApplyProgressSubEntity
 * records. The first record's level is written out in Chinese numerals, and its approvalStatus
 * picks the row's icon, text colour and status label; the whole group is shown in a nested
 * three-column grid. Rows should be loaded through replaceData, because it also stores groups,
 * which decides which row is last and so hides the connecting line. readOnly and applyType are
 * read at bind time, so changes reach only rows bound afterwards.
 */
package applydetail

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.enterprise.sort2.ChineseNumerals
import com.briletia.passenger.module.enterprise.data.entity.ApplyProgressSubEntity
import com.briletia.passenger.module.entrance.R

/**
 * Each list item is the list of records for one approval level; the adapter starts with an empty
 * list and inflates R.layout.item_applydetail_verify for every row.
 */
class ApplyProgressAdapter(context: Context) : ListAdapter2<List<ApplyProgressSubEntity>>(
    context, ArrayList(), R.layout.item_applydetail_verify
) {
    // 是否只读
    var readOnly: Boolean = false
    // 详情 list
    var groups: List<List<ApplyProgressSubEntity>> = ArrayList()
    // 申请单 - 类型 【用于特殊处理 已失效状态】
    var applyType: Int = 0

    override fun convert(viewHolder: SimpleViewHolder?, viewType: Int, position: Int, itemData: List<ApplyProgressSubEntity>?) {
        // This cast throws if the holder is null, whereas a null itemData is passed on and treated
        // as an empty group.
        val holder: SimpleViewHolder = viewHolder as SimpleViewHolder
        bindProgress(holder,position,itemData)
    }

    override fun replaceData(data: List<List<ApplyProgressSubEntity>>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
        // groups is kept equal to items so that the last-row checks, which read groups.size and
        // items.size, agree.
        this.groups = data
    }

    fun bindProgress(holder: SimpleViewHolder, position: Int, item: List<ApplyProgressSubEntity>?) {

        // A null group is handled like an empty one: icon and content are hidden and the nested
        // grid gets no cells.
        val mData = item ?: ArrayList()

        // tv_status is hidden first on every bind, so a recycled holder never keeps it; only the
        // read-only applyType 6 cases show it again.
        holder.findView<View>(R.id.tv_status).visibility = View.GONE

        if (mData.isNotEmpty()) {

            // 当前状态
            val status = mData[0].approvalStatus

            // 层级
            val level = mData[0].level

            //组装显示
            val levelJs = if (level == 0) {
                "零"
            } else {

                // Builds the numeral right to left in four-digit sections, prepending each
                // section's text and big unit.
                val levelBuilder = StringBuilder()
                var needZero = false
                var section = level
                var secIndex = 0

                while (section > 0) {

                    // Example: for level 10005 the first pass takes section 5 with bigUnits[0],
                    // and the second takes section 1 with bigUnits[1].
                    val sectionValue = section % 10000
                    // 补零
                    if (needZero) {
                        // Set when the lower section was 1 to 999, so for 10005 digits[0] is
                        // placed between the text of 1 and that of 5.
                        levelBuilder.insert(0, ChineseNumerals.digits[0])
                    }

                    val zero = sectionValue == 0
                    val secStr = ChineseNumerals.parseSection(sectionValue)
                    // A section that is all zeros gets no big unit.
                    val sectionUnit = if (zero) "" else ChineseNumerals.bigUnits[secIndex]

                    levelBuilder.insert(0, sectionUnit)
                    levelBuilder.insert(0, secStr)

                    needZero = (sectionValue < 1000 && sectionValue > 0)
                    section /= 10000
                    secIndex++
                }

                var levelStr: String = levelBuilder.toString()
                // If parseSection renders 15 as "一十五", this drops the leading character to give
                // "十五"; the length limit keeps the rule to short results.
                if ((levelStr.length == 2 || levelStr.length == 3) && levelStr.contains("一十")) {
                    levelStr = levelStr.substring(1, levelStr.length)
                }
                // Longer results that still begin with "一十" lose only that first "一".
                if (levelStr.indexOf("一十") == 0) {
                    levelStr = levelStr.replaceFirst("一十".toRegex(), "十")
                }

                levelStr
            }
            //第*级
            var contentTxt: String = String.format(context.resources.getString(R.string.apply_detail_progress_level), levelJs)

            // Reset on every bind because an earlier empty group may have hidden these views on
            // the same recycled holder.
            holder.findView<View>(R.id.recyclerView_sub).visibility = View.VISIBLE
            holder.findView<View>(R.id.iv_status).visibility = View.VISIBLE
            holder.findView<View>(R.id.tv_content).visibility = View.VISIBLE
            // The text colour is reset too, since holders are reused and only some statuses set their own.
            holder.setTextColor2(R.id.tv_content, context.resources.getColor(R.color.text_black))
            if (readOnly) {
                val txt = when (status) {
                    0 -> {
                        // 审批中
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_doing))
                        holder.setTextColor2(R.id.tv_content, context.resources.getColor(R.color.color_ff8533))
                        // For applyType 6, a pending row is drawn as failed: error icon, tv_status
                        // shown, black text and no nested grid, while the label stays "审批中".
                        if (applyType == 6) {
                            holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_error))
                            holder.findView<View>(R.id.tv_status).visibility = View.VISIBLE
                            holder.setTextColor2(R.id.tv_content, context.resources.getColor(R.color.black))
                            holder.findView<View>(R.id.recyclerView_sub).visibility = View.GONE
                        }
                        "审批中"
                    }
                    1 -> {
                        // 审批通过
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_ok))
                        // For applyType 6, a passed row at the last position gets the error icon
                        // and tv_status; every other passed row is reset to the ok icon.
                        if (applyType == 6 && position == items.size - 1) {
                            holder.findView<View>(R.id.tv_status).visibility = View.VISIBLE
                            holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_error))
                        } else {
                            holder.findView<View>(R.id.tv_status).visibility = View.GONE
                            holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_ok))
                        }
                        "审批通过"
                    }
                    2 -> {
                        // 已驳回
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_error))
                        "已驳回"
                    }
                    3 -> {
                        // 已取消
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_error))
                        "已取消"
                    }
                    4 -> {
                        // 已使用
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_ok))
                        "已使用"
                    }
                    5 -> {
                        // 已失效
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_error))
                        "已失效"
                    }
                    else -> ""
                }

                // Any status outside 0 to 5 adds nothing, leaving only the level text.
                contentTxt += txt
                holder.setText2(R.id.tv_content, contentTxt)
            } else {
                // The editable table maps codes differently: 1 and 2 show an error, 3 shows ok,
                // and 5 shows the wait icon with grey text. Any status with no branch keeps the
                // icon from the recycled holder.
                when (status) {
                    0 -> {
                        // 审批中 - 橙色
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_doing))
                        holder.setTextColor2(R.id.tv_content, context.resources.getColor(R.color.color_ff8533))
                    }
                    1 -> {
                        // 未通过
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_error))
                    }
                    2 -> {
                        // 长期有效-拒绝
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_error))
                    }
                    3 -> {
                        // 通过
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_ok))
                    }
                    // Status 4 leaves the icon as the recycled holder had it.
                    4 -> {
                        // 取消 - 不改图标和颜色
                    }
                    5 -> {
                        // 待审批 - 灰色
                        holder.setImageDrawable2(R.id.iv_status, context.resources.getDrawable(R.drawable.icon_status_wait))
                        holder.setTextColor2(R.id.tv_content, context.resources.getColor(R.color.txt_color_A5A7AD))
                    }

                }

                // The label comes from string resources and is appended after the formatted level
                // text.
                val sb = StringBuilder(contentTxt)
                var txt: String? = null
                when (status) {
                    0 -> txt = context.getString(R.string.apply_detail_status_doing)
                    1 -> txt = context.getString(R.string.apply_detail_status_no_pass)
                    2 -> txt = context.getString(R.string.apply_detail_status_long_no_pass)
                    3 -> txt = context.getString(R.string.apply_detail_status_pass)
                    4 -> txt = context.getString(R.string.apply_detail_status_cancel)
                    5 -> txt = context.getString(R.string.apply_detail_status_wait)
                }
                sb.append(txt)
                contentTxt = sb.toString()
                holder.setText2(R.id.tv_content, contentTxt)
            }
        } else {
            // For an empty group only the icon and text are hidden; the progress line and nested
            // grid below are still updated.
            holder.findView<View>(R.id.iv_status).visibility = View.GONE

            holder.findView<View>(R.id.tv_content).visibility = View.GONE
        }

        // Only the row at groups.size - 1 hides the connector; with 3 groups, that is position 2.
        if (groups.size - 1 == position) {
            holder.setVisibility2(R.id.view_progress_line, View.GONE)
        } else {
            holder.setVisibility2(R.id.view_progress_line, View.VISIBLE)
        }
        // Each bind creates a new ApplyProgressAdapter2, with the current readOnly, and a new
        // 3-column GridLayoutManager, then fills the grid with this group's records.
        val recyclerView = holder.findView<View>(R.id.recyclerView_sub) as RecyclerView
        val adapter = ApplyProgressAdapter2(context, readOnly)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        adapter.items.clear()
        adapter.items.addAll(mData)
        adapter.notifyDataSetChanged()

    }
}
