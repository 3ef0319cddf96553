/*
 * Dialog that lists airports and lets the user pick one, close the dialog, or tap the title to
 * choose another city. The init block inflates the layout first, then fills a TerminalAdapter. It
 * wires AirportSelectListener, CloseClickListener and DestinationClickListener, and each of them
 * gets this dialog and reads its listener back. The listener is typed as TerminalListener, but
 * those handlers cast it to CityInfoHolder.
 */
package app.select.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.listener.BottomSelectorDialog2
import guard.GuardState
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.entity.AirPortEntity

open class SelectTerminalDialog(
  @JvmField val context: Context,
  @JvmField val title: String?,
  @JvmField val airports: List<AirPortEntity>?,
  @JvmField val listener: TerminalListener?,
) : BottomSelectorDialog2(context)
{

  @JvmField
  var titleView: TextView

  init {
    // Must come before every findViewById below, since they look up views in this layout.
    this.setContentView(R.layout.select_terminal_dialog)
    // Pass the shared guard state on, or clear it when its mode is unknown
    if (GuardState.pending != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.pending = null
        }
      }
    }
    val adapter = TerminalAdapter(context)
    val airportRecyView: RecyclerView = findViewById<RecyclerView>(R.id.dialog_recy_view)
    airportRecyView.setLayoutManager(LinearLayoutManager(context))
    // A non-empty list replaces the adapter's items directly; a null or empty list goes through
    // replaceData(null).
    if (airports != null && airports.size > 0) {
      adapter.items.clear()
      adapter.items.addAll(airports)
      adapter.notifyDataSetChanged()
    } else {
      adapter.replaceData(null)
    }
    airportRecyView.setAdapter(adapter)
    adapter.setItemClickListener(0, AirportSelectListener(this))
    findViewById<View>(R.id.dialog_close_dialog).setOnClickListener(CloseClickListener(this))
    titleView = findViewById<TextView>(R.id.dialog_title)
    titleView.setText(title)
    titleView.setOnClickListener(DestinationClickListener(this))
  }

  /**
   * Empty marker type; the click handlers use a value passed as listener only through the
   * CityInfoHolder cast.
   */
  interface TerminalListener

  open class TerminalAdapter(context: Context?) : app.adapter.ListAdapter2<Any?>(
    context,
    ArrayList<Any?>(),
    R.layout.select_terminal_dialog_item
  ) {
    /**
     * Binds one row: the item must be an AirPortEntity, and its airportName goes into tv_name.
     */
    override fun convert(holder: SimpleViewHolder?, position: Int, itemType: Int, item: Any?) {
      if (GuardState.pending != null) {
        when (GuardState.mode) {
          "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
          else -> synchronized(GuardState.lock) {
            GuardState.pending = null
          }
        }
      }
      val viewHolder: SimpleViewHolder = holder as SimpleViewHolder
      val entity: AirPortEntity = item as AirPortEntity
      if (GuardState.pending != null) {
        when (GuardState.mode) {
          "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
          else -> synchronized(GuardState.lock) {
            GuardState.pending = null
          }
        }
      }
      viewHolder.setText2(R.id.tv_name, entity.airportName)
    }
  }
}
