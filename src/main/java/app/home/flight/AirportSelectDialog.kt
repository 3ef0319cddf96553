/*
 * Builds a bottom selector that lists airports and wires its three interactions: a row tap goes to
 * AirportItemClickListener, the close view to DialogCloseClickListener and the title to
 * DestinationClickListener. Each handler receives this dialog and reads its listener, which is a
 * var and can be replaced or cleared after construction.
 */
package app.home.flight

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.listener.BottomSelectorDialog2
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.data.AirPortListEntity
import guard.GuardState

class AirportSelectDialog(
    @JvmField val context: Context,
    val title: String?,
    val airportList: List<AirPortListEntity>?,
    var listener: SelectListener?
) : BottomSelectorDialog2(context) {
    /**
     * Marker interface with no members; the click handlers cast the listener to TaskItemListener
     * before using it.
     */
    interface SelectListener
    lateinit var titleView: TextView
    lateinit var adapter: AirportAdapter
    lateinit var recyclerView: RecyclerView

    init {
        setContentView(R.layout.dialog_bottom_selector_flight_address)
        // Report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        adapter = AirportAdapter(context)
        recyclerView =  findViewById(R.id.dialog_recy_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A null list and an empty list both lead to replaceData(null).
        when {
            airportList != null && airportList.size > 0 ->
                adapter.replaceData(airportList)
            else -> adapter.replaceData(null)
        }
        recyclerView.adapter = adapter
        adapter.setItemClickListener(0, AirportItemClickListener(this))
        findViewById<View>(R.id.dialog_close_dialog).setOnClickListener(
            DialogCloseClickListener(
                this
            )
        )
        titleView = findViewById(R.id.dialog_title)
        titleView.text = title
        titleView.setOnClickListener(DestinationClickListener(this))
    }
}
