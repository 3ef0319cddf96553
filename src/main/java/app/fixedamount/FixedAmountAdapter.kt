/*
 * Shows a list of MenuItemEntry values as fixed-amount tiles in a RecyclerView. Each row inflates
 * item_fixed_amount_view and binds the entry's icon, title and a background picked from its
 * selected flag. It also attaches a FixedAmountClickListener that carries this adapter and the row
 * position. Selection lives in the entries themselves, so a tile's look changes only when its flag
 * changes and the list is bound again. Between steps, a GuardState check runs: if a callback is
 * set and the mode is "0" to "4", onCheck is called; otherwise the callback is cleared under
 * GuardState.lock.
 */
package app.fixedamount

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.briletia.componentbusiness.R
import app.business.menu.MenuItemEntry
import app.common.AppCommonUtils
import guard.GuardState
import app.util2.ViewUtils2

/**
 * The listener is nullable and typed as AdapterListener, which has no members;
 * FixedAmountClickListener reads it back from this field.
 */
class FixedAmountAdapter (var context: Context, var items:MutableList<MenuItemEntry>, var listener : AdapterListener?) : RecyclerView.Adapter<ViewHolder>() {
    override fun getItemCount(): Int {
        return  AppCommonUtils.sizeOrZero(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Report to the guard callback for the known modes, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Passing the parent with attachToRoot false gives the row its layout params, and the
        // RecyclerView adds the view itself.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_fixed_amount_view, parent, false)
        return AmountViewHolder(
            itemView
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The cast relies on onCreateViewHolder, which builds only AmountViewHolder; any other
        // holder type would throw ClassCastException.
        bindAmount(
            holder as AmountViewHolder,
            position
        )
    }
    fun bindAmount(holder:AmountViewHolder, position:Int){
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // When no entry comes back for this position, binding stops here and a recycled row keeps
        // whatever it showed before.
        val item = AppCommonUtils.getItemOrNull(items, position)?:return
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        holder.amountIcon?.setBackgroundResource(item.iconRes)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        ViewUtils2.setTextOrEmpty(holder.amountText, item.title.toString())
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // For example, after a tap on the third tile only that entry is selected, so it gets
        // selected_fixed_amount_bg and every other tile gets un_select_fixed_amount_bg.
        val selectedResource: Int = if(item.selected){
            R.drawable.selected_fixed_amount_bg
        }else{
            R.drawable.un_select_fixed_amount_bg
        }
        holder.rootLayout?.setBackgroundResource(selectedResource)
        // The position is fixed at bind time, so the click listener keeps it until the row is
        // bound again.
        ViewUtils2.setOnClick(holder.rootLayout, FixedAmountClickListener(this, position))
    }

    /**
     * findViewSafe may yield null, so these fields are nullable and bindAmount reaches them only
     * through safe calls.
     */
    class AmountViewHolder(view: View) : ViewHolder(view) {
        var rootLayout: View? = ViewUtils2.findViewSafe(view, R.id.root_layout)
        var amountIcon: ImageView? = ViewUtils2.findViewSafe(view, R.id.amount_icon) as ImageView?
        var amountText: TextView? = ViewUtils2.findViewSafe(view, R.id.amount_tv) as TextView?
    }

    interface AdapterListener
}
