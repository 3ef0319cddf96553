/*
 * List adapter that shows each secret tag's problem text in an inflated row. It reuses rows
 * through a view holder stored in each view's tag. setTags swaps the list and triggers a redraw,
 * and a null list gives zero rows.
 */
package app.usercenter.problemvalidate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.ProblemsEntity

class ProblemTagAdapter(@JvmField var context: Context, @JvmField var tags: List<ProblemsEntity.SecretTagListEntity>?) : BaseAdapter() {



    fun setTags(tags: List<ProblemsEntity.SecretTagListEntity>?) {
        this.tags = tags
        this.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return tags?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return tags!![position]
    }

    /**
     * The position doubles as the id, so the same id can point to a different tag after setTags.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        var holder: ProblemTagViewHolder;
        // A new row is inflated without a parent and given its holder once, so recycled rows skip
        // the findViewById lookup.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_problem_invalidate_popup_window, null, false)
            holder = ProblemTagViewHolder()
            holder.problemText = view.findViewById(R.id.item_problem)
            view.tag = holder
        } else {
            holder = view.tag as ProblemTagViewHolder
        }

        holder.problemText.text = tags!![position].problem
        return view!!
    }

    inner class ProblemTagViewHolder {
        lateinit var problemText: TextView
    }
}
