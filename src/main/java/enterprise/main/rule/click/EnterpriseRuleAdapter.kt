/*
 * Puts a nullable, mutable list of rule entities into a RecyclerView, using each entity's type
 * both to pick a layout and to style the row. getItemViewType reports the type, onCreateViewHolder
 * turns types 0 to 2 into card holders and any other type into a tips holder, and onBindViewHolder
 * fills in only the card holders. The rules field is read again on every call and can be null.
 */
package enterprise.main.rule.click

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import app.enterprise.rule.holder.ApproveViewHolder
import app.enterprise.rule.holder.EmptyViewHolder
import com.briletia.passenger.module.enterprise.data.entity.EnterpriseRuleUIEntity
import com.briletia.passenger.module.entrance.R
import com.bumptech.glide.Glide

class EnterpriseRuleAdapter(
    val context: Context,
    var rules: MutableList<EnterpriseRuleUIEntity>?,
    val listener: RuleSelectListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        // Starts from the base adapter's default type, which stays in effect when the list is null
        // or empty or the entry is null; otherwise the entity's own type replaces it.
        var result = super.getItemViewType(position)

        rules?.let {
            if (it.isNotEmpty()) {
                val entity = it[position]
                entity?.let {
                    result = entity.getType()
                }
            }
        }

        return result
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Types 0, 1 and 2 share one layout and differ only in how onBindViewHolder styles
            // them; any other value, negative ones included, gets the bottom-tips layout.
            0, 1, 2 -> {
                ApproveViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_enterprise_use_car_scene,
                        parent,
                        false
                    )
                )
            }
            else -> {
                EmptyViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_enterprise_use_car_scene_bottom_tips,
                        parent, false
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so RecyclerView shows no rows.
        return rules?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        rules?.let {
            // The size check keeps a stale position from indexing past the end; holders of any
            // other kind are left as inflated.
            if (!it.isNullOrEmpty() && it.size > position) {
                val entity = it[position]
                entity?.let {
                    when (holder) {
                        is ApproveViewHolder -> {

                            holder.titleView.text =
                                AppCommonUtils.toNonNullString(
                                    entity.getSceneName()
                                )

                            // Visibility is set in both branches, so a recycled holder never keeps
                            // the badge from an earlier type 1 row.
                            holder.approveView.visibility = if (entity.getType() == 1) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            holder.rootView.setOnClickListener(RuleDepartmentClickListener(this, entity))

                            // Type 2 always shows the bundled rule icon; other types load the
                            // remote icon through Glide, falling back to the default drawable when
                            // the URL is empty or the load fails.
                            if (entity.getType() == 2) {
                                holder.iconView.setImageResource(R.drawable.icon_use_car_rule)
                            } else {
                                if (AppCommonUtils.isNotEmptyString(entity.getIconUrl())) Glide.with(
                                    context
                                )
                                    .load(entity.getIconUrl())
                                    .error(R.drawable.icon_default_rule)
                                    .into(holder.iconView)
                                else {
                                    holder.iconView.setImageResource(R.drawable.icon_default_rule)
                                }
                            }

                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Has no methods; the adapter only keeps an instance in its listener field.
     */
    interface RuleSelectListener
}
