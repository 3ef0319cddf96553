/*
 * Shows a mixed list of travel entries in a RecyclerView, where each entity's type chooses one of
 * four holder kinds and only the approval card gets filled in. getItemViewType passes the type to
 * onCreateViewHolder, which maps 0, 1 and 2 to fixed layouts and every other value to an image
 * layout. onBindViewHolder then builds that card's route title, time range, status button and a
 * count-and-quota line from the entity's approval data. The travels field is read again on every
 * call, and a null list shows as no rows.
 */
package enterprise.main.rule.click

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.enterprise.rule.holder.ButtonCardViewHolder
import app.enterprise.rule.holder.ImageViewHolder
import app.enterprise.rule.holder.TextCardViewHolder
import app.enterprise.rule.holder.TravelIconViewHolder
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseTravelEntity
import com.briletia.passenger.module.entrance.R
import java.math.BigDecimal
import java.text.SimpleDateFormat

class EnterpriseTravelAdapter(
    val context: Context,
    var travels: MutableList<EnterpriseTravelEntity>?,
    val listener: TravelSelectListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Keeps the base adapter's default type when the list is null or empty or the entry is
        // null; otherwise the entity's type field decides.
        var result = super.getItemViewType(position)

        travels?.let {
            if (it.isNotEmpty()) {
                val entity = it[position]
                entity?.let {
                    result = entity.type
                }
            }
        }

        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder

        // Types 0, 1 and 2 each get their own layout; any other value, negative ones included,
        // gets the image layout.
        when (viewType) {
            0 -> {
                viewHolder = ButtonCardViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_enterprise_approve_use_car, parent, false
                    )
                )
            }
            1 -> {
                viewHolder = TravelIconViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_enterprise_travel_use_car_going, parent, false
                    )
                )
            }
            2 -> {
                viewHolder = TextCardViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_enterprise_travel_use_car, parent, false
                    )
                )
            }
            else -> {
                viewHolder = ImageViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_enterprise_resource_bit, parent, false
                    )
                )
            }
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return travels?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        travels?.let {
            // The size check keeps a stale position from indexing past the end of a list that has
            // shrunk.
            if (!it.isNullOrEmpty() && it.size > position) {
                val entity = it[position]
                entity?.let {

                    when (holder) {
                        is ButtonCardViewHolder -> {
                            val approveSceneEntity = entity.approveAndSceneEntity
                            // This returns from the whole onBindViewHolder, not just this branch.
                            // A card without approval data is cleared before returning.
                            if (approveSceneEntity == null) {
                                holder.titleView.text = ""
                                holder.timeView.text = ""
                                holder.buttonView.text = ""
                                holder.descView.text = ""
                                holder.itemView.setOnClickListener(null)
                                return
                            }

                            // An empty or null address at either end is replaced by the same fixed
                            // placeholder, so the title always has text on both sides of the dash.
                            val startAddr = if (TextUtils.isEmpty(approveSceneEntity.orgAddress))
                                "未申报用车地点"
                            else
                                approveSceneEntity.orgAddress

                            val endAddr = if (TextUtils.isEmpty(approveSceneEntity.destAddress))
                                "未申报用车地点"
                            else
                                approveSceneEntity.destAddress

                            val sb = StringBuilder()
                            holder.titleView.text = sb.append(startAddr).append("-").append(endAddr)

                            // Both timestamps must be non-zero, and if either is 0 the whole range
                            // becomes a placeholder. SimpleDateFormat.format receives each Long as
                            // a Number and treats it as epoch milliseconds in the device's default
                            // time zone and locale, giving month/day hour:minute on each side.
                            if (approveSceneEntity.dateTimeFrom != 0L && approveSceneEntity.dateTimeTo != 0L) {
                                val startTime = approveSceneEntity.dateTimeFrom
                                val endTime = approveSceneEntity.dateTimeTo
                                val simpleDateFormat = SimpleDateFormat("MM/dd HH:mm")
                                holder.timeView.text =
                                    simpleDateFormat.format(startTime) + " - " + simpleDateFormat.format(endTime)
                            } else {
                                holder.timeView.text = "未申报用车时间"
                            }

                            // Only results 0 and 1 restyle the button; any other result leaves the
                            // text, colour and background that the recycled holder already had.
                            if (approveSceneEntity.result == 0) {
                                holder.buttonView.text = "待审批"
                                holder.buttonView.setTextColor(AppCommonUtils.getAppColor(R.color.color_ff8533))
                                holder.buttonView.setBackgroundResource(R.drawable.shape_ff8533_bg_full_4dp)
                            } else if (approveSceneEntity.result == 1) {
                                holder.buttonView.text = "去用车"
                                holder.buttonView.setTextColor(AppCommonUtils.getAppColor(R.color.color_0091ff))
                                holder.buttonView.setBackgroundResource(R.drawable.shape_0091ff_bg_full_4dp)
                            }

                            // The description follows the same result: the use count for 0, the
                            // remaining count for 1, and an empty string otherwise.
                            var desc = ""
                            if (approveSceneEntity.result == 0) {
                                desc = context.getString(R.string.enterprise_approve_use_count, approveSceneEntity.useCarCount)
                            } else if (approveSceneEntity.result == 1) {
                                desc = context.getString(R.string.enterprise_approve_use_left, approveSceneEntity.leftCount)
                            }

                            // For quota type 0, a null limit prints as "null" through Kotlin's
                            // nullable toString, and the check catches this so the default label
                            // stays. Any quota type other than 0 or 1 also keeps the default.
                            var rule = "不限"
                            if (approveSceneEntity.quotaType == 0) {
                                val ruleStr = approveSceneEntity.singleMoneyLimit.toString()
                                if (ruleStr != "null") {
                                    rule = context.getString(R.string.enterprise_approve_use_fee, ruleStr)
                                }
                            } else if (approveSceneEntity.quotaType == 1) {
                                // Quota type 1 treats the price as hundredths: a null price
                                // becomes zero, setScale pads to two decimals, and divide keeps
                                // that scale while rounding down. For 1234 this gives 1234.00 and
                                // then 12.34; for 5 it gives 0.05.
                                rule = context.getString(
                                    R.string.enterprise_approve_use_fee, (approveSceneEntity.singleUseCarPrice?.let {
                                        BigDecimal.valueOf(it)
                                    } ?: BigDecimal.ZERO).setScale(
                                        2, BigDecimal.ROUND_DOWN
                                    ).divide(
                                        BigDecimal(100), BigDecimal.ROUND_DOWN
                                    ).toString())
                            }

                            // The description comes first, so an index found in desc points to the
                            // same character in the combined text.
                            val text = SpannableString(desc + " " + rule)
                            // The span starts at index 1, so the first character of the
                            // description is never coloured. The end is the index of the first "次"
                            // in the description. If the description has no such character, for
                            // example when result is neither 0 nor 1 and desc stays "", no span
                            // is set.
                            val spanEnd = desc.indexOf("次")
                            // Requiring an index of at least 1 also skips a "次" at index 0, where
                            // an end before the start of 1 would make setSpan throw.
                            if (spanEnd >= 1) {
                                text.setSpan(
                                    ForegroundColorSpan(context.resources.getColor(R.color.base_color_main_FF8533)),
                                    1,
                                    spanEnd,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            holder.descView.text = text

                            // A new listener is made on each bind from this adapter and the
                            // current approval data, and it replaces any listener left on the
                            // recycled view.
                            holder.itemView.setOnClickListener(ApproveClickListener(this, approveSceneEntity))
                        }
                        is TravelIconViewHolder -> {

                        }
                        is TextCardViewHolder -> {

                        }
                        is ImageViewHolder -> {

                        }
                    }

                }
            }
        }
    }

    /**
     * Has no methods; the adapter only keeps an instance in its listener field.
     */
    interface TravelSelectListener
}
