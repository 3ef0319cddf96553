/*
 * Toggles a day cell's selection when it is clicked and reports the click to the analytics helper.
 * The adapter is used only to fetch the selection listener, which leads back to the calendar view
 * and that view's own adapter and RecyclerView.
 */
package app.calendar.multi;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DayClickListener implements View.OnClickListener {
    public final MultiDayAdapter adapter;

    public DayClickListener(MultiDayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MultiDayAdapter.SelectionListener listener = adapter.selectionListener;
        if (listener != null) {
            // The listener must be a CalendarSelectionListener, since it is cast without a check.
            CalendarSelectionListener selectionListener = (CalendarSelectionListener) listener;
            // Position is looked up when the click happens rather than at bind time, so it follows
            // the cell even after items shift.
            int position = selectionListener.view.recyclerView.getChildAdapterPosition(v);
            boolean isSelect = selectionListener.view.adapter.days.get(position).isSelect;
            selectionListener.view.adapter.setDaySelected(position, !isSelect);
            if (selectionListener.view.calendarTimeListener != null) {
                // Throws a NullPointerException whenever a date listener is set
                throw null;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
