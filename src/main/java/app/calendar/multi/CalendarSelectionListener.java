/*
 * Wraps a calendar view as the adapter's selection listener; the click handlers cast it back to
 * reach that view.
 */
package app.calendar.multi;

import com.briletia.aui.form.multicalendar.T3MultiCalendarView;

public class CalendarSelectionListener implements MultiDayAdapter.SelectionListener {

    public final T3MultiCalendarView view;

    public CalendarSelectionListener(T3MultiCalendarView view) {
        this.view = view;
    }

}
