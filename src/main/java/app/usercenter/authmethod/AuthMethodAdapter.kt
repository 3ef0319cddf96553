/*
 * Shows authentication methods as rows with an icon and a name, and passes the type and name of a
 * tapped row to the hosting selection activity. Binding reads this adapter's items, while taps
 * read the data list of the AuthenticationMethodFragment reached through the listener, so the two
 * lists must match position for position. The shared PendingRequestHolder check runs at the start
 * of most callbacks and inside getListener.
 */
package app.usercenter.authmethod

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.passenger.feature.usercenter.profile.realname.AuthMethodItemListener
import f.k.d.q.g.realname.AuthenticationMethodFragment
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.AuthenticationMethodEntity
import com.briletia.passenger.usercenter.person.realname.AuthenticationSelectActivity
import guard.PendingRequestHolder

// Reports to the pending state in modes "0" to "4", otherwise clears it
private fun checkPendingState() {
    if (PendingRequestHolder.state != null) {
        // A null state is a no-op. Modes "0" to "4" report an update of [1], and any other mode,
        // including null, clears the state under the lock.
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.update(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.state = null
            }
        }
    }
}

/**
 * Taps do nothing until listener is set, and the listener's runtime type must be
 * AuthMethodItemListener.
 */
class AuthMethodAdapter constructor(context: Context, list: List<AuthenticationMethodEntity.DataDTO>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context = context
    var items = list
    var listener: ItemClickListener? = null

    companion object {
        @JvmStatic
        fun getListener(adapter: AuthMethodAdapter): ItemClickListener? {
            checkPendingState()
            return adapter.listener
        }
    }

    /**
     * Marker interface with no members. Its implementation is cast to AuthMethodItemListener when
     * a row is tapped.
     */
    interface ItemClickListener

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        checkPendingState()
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        var viewHolder = holder as ItemViewHolder
        checkPendingState()
        viewHolder.nameView.text = items.get(position).name
        // The icon is chosen by numeric type: 1 and 2 share one drawable, and 0 and 3 to 6 each
        // have their own. A type outside 0 to 6 sets no icon, so a recycled holder keeps the icon
        // of the row it showed before. A null type throws.
        if(items.get(position).type!!.toInt() == 1) {
            viewHolder.icon.setImageResource(R.drawable.icon_identity)
        } else if(items.get(position).type!!.toInt() == 2) {
            viewHolder.icon.setImageResource(R.drawable.icon_identity)
        }else if(items.get(position).type!!.toInt() == 3) {
            viewHolder.icon.setImageResource(R.drawable.icon_hk_and_macao)
        }else if(items.get(position).type!!.toInt() == 4) {
            viewHolder.icon.setImageResource(R.drawable.icon_taiwan)
        }else if(items.get(position).type!!.toInt() == 5) {
            viewHolder.icon.setImageResource(R.drawable.icon_protection)
        }else if(items.get(position).type!!.toInt() == 6) {
            viewHolder.icon.setImageResource(R.drawable.icon_green_card)
        }else if(items.get(position).type!!.toInt() == 0) {
            viewHolder.icon.setImageResource(R.drawable.icon_else)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        checkPendingState()
        checkPendingState()
        // The parent is passed only for layout params; RecyclerView attaches the inflated row
        // itself.
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_aumethod_layout, parent, false))
    }

    inner class ItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView
        var nameView: TextView

        init {
            val bgLayout: RelativeLayout = itemView.findViewById(R.id.rl_Item_Bg)
            icon = itemView.findViewById(R.id.iv_Item_Image)
            nameView = itemView.findViewById(R.id.tv_Method_Name)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    checkPendingState()
                    if (getListener(this@AuthMethodAdapter) != null) {
                        val clickListener = getListener(this@AuthMethodAdapter)
                        val position = adapterPosition
                        // The position is NO_POSITION (-1) while the row has no adapter position,
                        // for example during a pending removal. Returning here keeps -1 from
                        // indexing the fragment's list.
                        if (position == RecyclerView.NO_POSITION) return
                        val itemListener = clickListener as AuthMethodItemListener
                        // The following call casts the fragment's activity to
                        // AuthenticationSelectActivity, so a fragment hosted by another activity,
                        // or one with no activity, throws instead of switching fragments.
                        checkPendingState()
                        (itemListener.fragment.activity as AuthenticationSelectActivity)
                            .changeFragment(AuthenticationMethodFragment.getDataList(itemListener.fragment)
                                .get(position).type,
                                AuthenticationMethodFragment.getDataList(itemListener.fragment)
                                    .get(position).name)
                    }
                }
            })
        }
    }
}
