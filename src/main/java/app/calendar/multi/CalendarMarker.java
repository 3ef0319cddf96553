/*
 * Declares an empty marker interface with no methods or constants.
 */
package app.calendar.multi;

public interface CalendarMarker {
}
