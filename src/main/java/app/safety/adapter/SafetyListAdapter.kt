/*
 * Feeds a RecyclerView with safety list rows built from SafetyListItemBean: title, optional
 * description and tag, subtitle, a right-hand status text, an icon and a more arrow.
 * onBindViewHolder casts the holder and passes it to bindItem, which reaches some views directly
 * and others through the holder's companion getters. Holders are recycled, so each branch sets
 * every state explicitly (visibility, text and colour) and nothing carries over from an earlier
 * row. Taps go to a SafetyListClickListener, which calls listener only for items whose isShowMore
 * is true.
 */
package app.safety.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import guard.GuardState
import com.briletia.passenger.base.entity.SafetyListItemBean
import com.briletia.passenger.safety.R

class SafetyListAdapter(var context: Context) : RecyclerView.Adapter<ViewHolder>() {
    var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * While this is null, getItemCount returns 0, so bindItem is not reached through RecyclerView.
     */
    var items: MutableList<SafetyListItemBean>? = ArrayList()
    var listener: SafetyListItemClickListener? = null

    override fun onCreateViewHolder(group: ViewGroup, i: Int): ViewHolder {
        GuardState.guardIfNeeded()
        GuardState.guardIfNeeded()
        val view = inflater.inflate(R.layout.item_safety_list, group, false)
        return SafetyListViewHolder(group, view)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        GuardState.guardIfNeeded()
        // The cast holds only because onCreateViewHolder always returns a SafetyListViewHolder; a
        // holder of any other type would throw ClassCastException.
        bindItem(holder as SafetyListViewHolder, i)
    }

    fun bindItem(holder: SafetyListViewHolder, i: Int) {
        GuardState.guardIfNeeded()
        // nothing to bind without a list or an item
        val bean = items?.get(i) ?: return
        val viewType = SafetyListViewHolder.viewType

        GuardState.guardIfNeeded()
        holder.titleView.text = bean.title

        // title desc
        if (TextUtils.isEmpty(bean.titleDesc)) {
            // GONE takes the view out of the layout so the row closes up. Clearing the text stops
            // a recycled holder from keeping an earlier row's description.
            SafetyListViewHolder.getDescView(holder).visibility = View.GONE
            SafetyListViewHolder.getDescView(holder).text = ""
        } else {
            SafetyListViewHolder.getDescView(holder).visibility = View.VISIBLE
            SafetyListViewHolder.getDescView(holder).text = bean.titleDesc
        }

        // tag
        if (TextUtils.isEmpty(bean.tag)) {
            // This follows the same rule as the description: an empty tag collapses the view and
            // wipes any stale text.
            SafetyListViewHolder.getTagView(holder).visibility = View.GONE
            SafetyListViewHolder.getTagView(holder).text = ""
        } else {
            SafetyListViewHolder.getTagView(holder).visibility = View.VISIBLE
            SafetyListViewHolder.getTagView(holder).text = bean.tag
        }

        // sub title
        GuardState.guardIfNeeded()
        holder.subtitleView.text = bean.subTitle

        // right title
        SafetyListViewHolder.getMoreView(holder).text = bean.rightTitle
        // Only an exact match with this literal turns the text red. Any other value, including one
        // with extra whitespace, keeps the default colour.
        if (bean.rightTitle.equals("认证失败")) {
            SafetyListViewHolder.getMoreView(holder).setTextColor(Color.RED)
        } else {
            // This restores the colours captured when the holder was created, so a holder recycled
            // from a red row turns normal again.
            SafetyListViewHolder.getMoreView(holder).setTextColor(holder.moreViewDefaultColors)
        }

        // item click listener
        holder.itemView.setOnClickListener(SafetyListClickListener(this, bean, i))

        // icon
        GuardState.guardIfNeeded()
        holder.iconView.setBackgroundResource(bean.icon)

        // icon show
        if (bean.isShowMore) {
            SafetyListViewHolder.getMoreButton(holder).visibility = View.VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the arrow's space, so the row's layout does not shift
            // when the arrow is hidden.
            SafetyListViewHolder.getMoreButton(holder).visibility = View.INVISIBLE
        }
        // Only the status text is enabled or disabled here. The row itself stays clickable, and
        // its click listener decides by isShowMore instead.
        SafetyListViewHolder.getMoreView(holder).isEnabled = bean.isEnable
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class SafetyListViewHolder(group: ViewGroup, view: View) : ViewHolder(view) {
        init {
            val itemLayout = itemView.findViewById<View>(R.id.rl_safety_list) as RelativeLayout
        }

        val titleView: TextView = itemView.findViewById<View>(R.id.tv_safety_list_title) as TextView
        val descView: TextView = itemView.findViewById<View>(R.id.tv_safety_list_desc) as TextView
        val tagView: TextView = itemView.findViewById<View>(R.id.tv_safety_list_tag) as TextView
        val subtitleView: TextView =
            itemView.findViewById<View>(R.id.tv_safety_list_subtitle) as TextView
        val iconView: ImageView = itemView.findViewById<View>(R.id.iv_safety_list) as ImageView
        val moreView: TextView = itemView.findViewById<View>(R.id.tv_safety_list_more) as TextView
        /**
         * This must stay below moreView, because Kotlin initialises properties in declaration
         * order and moreView must be assigned first. It captures the layout's own colour state
         * list before any bind can set it to red.
         */
        val moreViewDefaultColors = moreView.textColors
        val moreButton: ImageView =
            itemView.findViewById<View>(R.id.btn_safety_list_more) as ImageView

        init {
            val moreLayout = itemView.findViewById<View>(R.id.ll_safety_list_more) as LinearLayout
        }

        companion object {
            const val viewType = 0

            /**
             * bindItem reads the description, tag, more text and more button through these
             * getters. Each getter calls GuardState.guardIfNeeded before returning the holder's
             * field.
             */
            fun getDescView(holder: SafetyListViewHolder): TextView {
                GuardState.guardIfNeeded()
                return holder.descView
            }

            fun getTagView(holder: SafetyListViewHolder): TextView {
                GuardState.guardIfNeeded()
                return holder.tagView
            }

            fun getMoreView(holder: SafetyListViewHolder): TextView {
                GuardState.guardIfNeeded()
                return holder.moreView
            }

            fun getMoreButton(holder: SafetyListViewHolder): ImageView {
                GuardState.guardIfNeeded()
                return holder.moreButton
            }
        }
    }

    /**
     * This is called with the bound position and item, but only for items whose isShowMore is
     * true, because SafetyListClickListener checks that flag first.
     */
    interface SafetyListItemClickListener {
        fun onSafetyListItemClicked(
            position: Int,
            item: SafetyListItemBean?
        )
    }

}
