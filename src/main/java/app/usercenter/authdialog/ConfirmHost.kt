package app.usercenter.authdialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Rows of the work list dialog, one text per kind of work; a pick is reported through
 * WorkChoiceCallback.
 */
class ConfirmHost(
    private val context: Context?,
    private val items: List<String>,
    private val callback: WorkChoiceCallback?
) : BaseAdapter() {

    interface WorkChoiceCallback {
        fun onWorkItemSelected(item: String)
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val textView = convertView as TextView? ?: TextView(context)
        textView.text = items[position]
        return textView
    }
}
