/*
 * Adapter for the bottom menu entries, starting from an empty list. It binds each ActivityEntity
 * into the item layout, showing its name and loading its icon with Glide. It also attaches an
 * ActivityMenuClickListener that carries the adapter, the entity and its position.
 */
package app.home.menu

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.briletia.home.R
import com.briletia.passenger.base.entity.ActivityEntity
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import guard.PendingRequestHolder

open class MenuItemAdapter(context: Context?, listener: MenuItemListener?) :
    ListAdapter2<ActivityEntity>(context, ArrayList<ActivityEntity>(), R.layout.t3_fragment_menu_item_bottom) {



    interface MenuItemListener {
    }

    /**
     * Read back by ActivityMenuClickListener, which casts it to MenuFragment.
     */
    var listener: MenuItemListener? = listener


    override fun convert(
        viewHolder: SimpleViewHolder?,
        viewType: Int,
        position: Int,
        menuEntity: ActivityEntity?
    ) {
        PendingRequestHolder.unBlockAndReturn()
        val holder = viewHolder as SimpleViewHolder
        PendingRequestHolder.unBlockAndReturn()
        // A null entity leaves the row unbound and without a click listener.
        if (menuEntity != null) {
            holder.setText2(R.id.tv_menu_bottom_content, menuEntity.menuName)
            // The same placeholder drawable is shown while loading and when the icon fails;
            // context must be non-null.
            Glide.with(context!!)
                .load(menuEntity.menuIcon)
                .centerCrop()
                .placeholder(R.drawable.common_avatar_transition)
                .error(R.drawable.common_avatar_transition)
                .into(holder.findView(R.id.iv_menu_bottom_img) as ImageView)
            holder.setOnClickListener2(
                R.id.ly_menu,
                ActivityMenuClickListener(this, menuEntity, position)
            )
        }
    }
}
