/*
 * Wraps a calendar view as the scroll target that EdgeAutoScroller casts back to reach the view's
 * adapter and its selectable flag.
 */
package app.calendar.multi;

import com.briletia.aui.form.multicalendar.T3MultiCalendarView;

import app.calendar.multi.scroll.EdgeAutoScroller;

public final class CalendarScrollTarget implements EdgeAutoScroller.ScrollTarget {
    public final T3MultiCalendarView calendarView;

    public CalendarScrollTarget(T3MultiCalendarView calendarView) {
        this.calendarView = calendarView;
    }
}
