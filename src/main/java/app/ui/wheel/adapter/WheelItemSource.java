/*
 * Marker type for wheel item sources; it has no methods.
 */
package app.ui.wheel.adapter;

public interface WheelItemSource {

}
