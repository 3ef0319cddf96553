/*
 * Handles clicks on a day cell's time area by checking, through the selection listener, whether
 * the calendar view has a time listener, then reporting the click to the analytics helper.
 */
package app.calendar.multi;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TimeClickListener implements View.OnClickListener {
    public final MultiDayAdapter adapter;
    public final int position;

    public TimeClickListener(MultiDayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MultiDayAdapter.SelectionListener listener = adapter.selectionListener;
        // Short-circuit order matters: the cast only happens once the listener is known to be
        // non-null.
        if (listener != null && ((CalendarSelectionListener) listener).view.calendarTimeListener != null) {
            // Throws a NullPointerException whenever a date listener is set
            throw null;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
