/*
 * Builds a bottom sheet that lists flights, with a title, a close view handled by
 * FlightDialogCloseClickListener and rows whose taps go to FlightItemClickListener. The views are
 * looked up after setContentView and kept in lateinit fields, so they can be used only once init
 * has run.
 */
package app.home.flight

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.passenger.base.entity.FlightEntity
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.module.entrance.R
import guard.GuardState

/**
 * The listener is fixed at construction; FlightItemClickListener casts it to FlightSelectCallback.
 */
class FlightSelectDialog(context: Context, val title: String?, val flights: List<FlightEntity>?, val listener: FlightSelectListener?) : T3BottomSheetDialog(context) {

    interface FlightSelectListener

    @JvmField val context: Context = context
    lateinit var adapter: FlightSelectorAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var closeView: ImageView
    lateinit var titleView: TextView

    init {
        needStatusBar = false
        // Report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        setContentView(R.layout.dialog_express_flight_bottom_selector)

        // The !! makes a view id missing from the layout fail here with NullPointerException.
        titleView = findViewById(R.id.dialog_title)!!
        titleView.text = title

        closeView = findViewById(R.id.dialog_close_dialog)!!
        closeView.setOnClickListener(FlightDialogCloseClickListener(this))

        adapter = FlightSelectorAdapter(context)
        recyclerView = findViewById(R.id.dialog_recy_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)

        // With a null or empty list, replaceData is skipped, so the adapter keeps the data it was
        // created with.
        if (flights != null && flights.isNotEmpty()) {
            adapter.replaceData(flights)
        }
        recyclerView.adapter = adapter
        adapter.setItemClickListener(0, FlightItemClickListener(this))
    }
}
