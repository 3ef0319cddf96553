/*
 * Shows authentication method names in a dialog list and turns a tapped row into a fragment
 * change. Binding reads this adapter's items, but the click handler reads type and name from the
 * method list held by the dialog it reaches through the listener, so the two lists must keep the
 * same order. Most callbacks first run checkPendingState, which reads or clears the shared
 * PendingRequestHolder.
 */
package app.usercenter.authmethod

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.passenger.feature.usercenter.profile.authdialog.AuthDialogItemListener
import app.usercenter.authdialog.AuthenticationMethodDialog
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.AuthenticationMethodEntity
import guard.PendingRequestHolder

// Reports to the pending state in modes "0" to "4", otherwise clears it
private fun checkPendingState() {
    if (PendingRequestHolder.state != null) {
        // If the state is null, nothing happens. Any mode other than "0" to "4", including a null
        // mode, clears the shared state under its lock, so later calls skip it until something
        // sets it again.
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.update(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.state = null
            }
        }
    }
}

/**
 * Holds the context used to inflate rows and the list whose size and names drive binding. The
 * listener stays null until it is set from outside, and while it is null, taps do nothing.
 */
class AuthDialogAdapter constructor(envContext: Context, list: List<AuthenticationMethodEntity.DataDTO>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context = envContext
    var items = list
    var listener: DialogClickListener? = null

    companion object {
        @JvmStatic
        fun getListener(adapter: AuthDialogAdapter): DialogClickListener? {
            // Static accessor the click handler calls twice per tap, so the pending-state check
            // runs on every read as well.
            checkPendingState()
            return adapter.listener
        }
    }

    /**
     * Marker interface with no members. The click handler casts the listener set here to
     * AuthDialogItemListener, so a listener of any other type throws a ClassCastException on tap.
     */
    interface DialogClickListener

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        checkPendingState()
        // The cast holds because onCreateViewHolder builds only DialogViewHolder instances.
        var viewHolder = holder as DialogViewHolder
        checkPendingState()
        viewHolder.nameView.text = items.get(position).name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        checkPendingState()
        checkPendingState()
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // parent, while RecyclerView attaches the row itself.
        return DialogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_aumethod_dialog_layout, parent, false))
    }

    inner class DialogViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView
        var lineView: View

        init {
            nameView = itemView.findViewById(R.id.tv_Method_Name_Dialog)
            lineView = itemView.findViewById(R.id.vv_Line_Id)
            itemView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    checkPendingState()
                    if (getListener(this@AuthDialogAdapter) != null) {
                        val clickListener = getListener(this@AuthDialogAdapter)
                        val position = adapterPosition
                        val itemListener = clickListener as AuthDialogItemListener
                        checkPendingState()
                        // The dialog's animation starts on every tap that has a listener, before
                        // the type check. A row of type 1 therefore only animates.
                        AuthenticationMethodDialog.getAnimView(itemListener.dialog)
                            .startAnimation(AuthenticationMethodDialog.getAnimation(itemListener.dialog))
                        // Example: a row of type 3 calls changeFragment with that type and its
                        // name, while a row of type 1 calls nothing more. A null type or name
                        // throws here.
                        if (AuthenticationMethodDialog.getMethodList(itemListener.dialog)
                                .get(position).type!!.toInt() != 1) {
                            itemListener.activity!!.changeFragment(AuthenticationMethodDialog.getMethodList(itemListener.dialog)
                                .get(position).type!!,
                                AuthenticationMethodDialog.getMethodList(itemListener.dialog)
                                    .get(position).name!!)
                        }
                    }
                }
            })
        }
    }

}
