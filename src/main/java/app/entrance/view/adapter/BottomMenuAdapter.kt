/*
 * Binds the home screen's bottom menu entries to list rows, showing each entry's icon, name and
 * badge, and marking the entry that HomeBusinessView reports as selected. onCreateViewHolder
 * inflates a row whose width depends on the entry count. onBindViewHolder fills the row: it picks
 * the icon URL, bolds and enlarges the selected entry, and attaches a BottomMenuClickListener that
 * carries the row's position and entity. isMemberEntity picks out the member menu. Binding that
 * entry writes businessView.selectedPosition, and if the entry has a corner mark URL, the bind
 * also drives the one badge animation holder that the adapter shares across all binds.
 */
package app.entrance.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import guard.PendingRequestHolder
import com.bumptech.glide.Glide
import com.briletia.passenger.base.entity.BottomMenuEntity
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.widget.HomeBusinessView

class BottomMenuAdapter(val businessView: HomeBusinessView, context: Context) : BaseListAdapter<BottomMenuEntity>(context) {
    /**
     * A single BadgeAnimation lives as long as the adapter. Each bind of a member entry with a
     * corner mark points its three views at the current row, so only the most recently bound
     * member row is animated.
     */
    val badgeHolder = businessView.BadgeAnimation(null, null, null)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // known modes are handed to the pending state, any other mode clears it
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
        val viewHolder = holder as ListItemHolder
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
        // An out-of-range position gives null, the apply block is skipped, and the row keeps
        // whatever it showed from its previous bind.
        val entity = if (position >= 0 && position < itemCount) items[position] else null
        entity?.apply {
            //初始化定位到会员会员菜单位置
            if (isMemberEntity(this)) {
                if (PendingRequestHolder.pendingState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pendingState = null
                        }
                    }
                }
                // Every bind of the member entry overwrites selectedPosition with that row's
                // position. For example, a member entry at position 3 sets it to 3 each time that
                // row is bound.
                businessView.selectedPosition = position
            }
            val iconView = viewHolder.getView(R.id.iv_icon) as ImageView
            val nameView = viewHolder.getView(R.id.tv_name) as TextView
            //徽标的展示与动画
            val badgeView = viewHolder.getView(R.id.layout_badge)!!
            val rightsBadge = badgeView.findViewById<View>(R.id.tv_badge_rights)
            val upBadge = badgeView.findViewById<View>(R.id.tv_badge_upgrade)
            // The badge shows only for a member entry with a non-empty angleMarkUrl. The else
            // branch hides it, so a recycled row does not keep a badge from an earlier entry.
            if (isMemberEntity(this) && !TextUtils.isEmpty(entity.angleMarkUrl)) {
                badgeView.visibility = View.VISIBLE
                badgeHolder.apply {
                    if (PendingRequestHolder.pendingState != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.pendingState = null
                            }
                        }
                    }
                    this.mainView = badgeView
                    this.topView = rightsBadge
                    this.bottomView = upBadge
                    // The loop animator starts once. Later binds only swap its target views
                    // instead of restarting it.
                    if (!loopAnimator.isStarted) {
                        loopAnimator.start()
                    }
                }
            } else {
                badgeView.visibility = View.GONE
            }
            // The unselected image is the default. The selected image replaces it only when it is
            // non-empty, so a selected entry without its own selected image keeps its normal icon.
            var imageUrl = picUrlNoSelect
            //选中
            if (entity === businessView.getSelectedItem()) {
                if (!TextUtils.isEmpty(picUrlSelected)) {
                    imageUrl = picUrlSelected
                }
                nameView.typeface = Typeface.DEFAULT_BOLD
                nameView.isSelected = true
                //放大尺寸到1.5
                if (iconView.scaleY <= 1f) {
                    iconView.animate().setDuration(200).scaleX(1.5f)
                    iconView.animate().setDuration(200).scaleY(1.5f)
                }
            } else {
                nameView.typeface = Typeface.DEFAULT
                nameView.isSelected = false
                //恢复尺寸
                if (iconView.scaleY > 1f) {
                    iconView.animate().setDuration(200).scaleX(1.0f)
                    iconView.animate().setDuration(200).scaleY(1.0f)
                }
            }
            // The image loads only when the business view's context is a live Activity. Otherwise
            // the icon keeps whatever it showed before this bind.
            if (businessView.context != null && businessView.context is Activity && !(businessView.context as Activity).isDestroyed) {
                Glide.with(businessView.context).load(imageUrl).placeholder(R.drawable.bg_circle_c3c7d9).error(R.drawable.bg_circle_c3c7d9).into(iconView)
            }
            nameView.text = entity.menuName
            // A new listener is made on every bind, so the position and entity it captures always
            // match the row's current content.
            viewHolder.itemView.setOnClickListener(BottomMenuClickListener(this@BottomMenuAdapter, position, entity))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
        val view = inflater.inflate(R.layout.item_home_business, parent, false)
        val layoutParams = view.layoutParams
        //只有少于等于5个菜单时,菜单的宽度才是充满全父控件的
        layoutParams.width = if (itemCount <= 5) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
        return ListItemHolder(view, false)
    }

    /**
     * 是菜单项的会员实体
     */
    fun isMemberEntity(entity: BottomMenuEntity): Boolean {
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
        // A member entry is one whose non-empty menuSkipUrl contains "/acme-member". A null or
        // empty URL gives false.
        if (!TextUtils.isEmpty(entity.menuSkipUrl)) {
            return entity.menuSkipUrl!!.contains("/acme-member")
        }
        return false
    }
}
