/*
 * Flight-selection listener that keeps its owning WheelPicker in a final field.
 */
package app.booking.dialog;

public class OrderListenerBridge implements FlightSelectorDialog.FlightSelectedListener {
    public final WheelPicker owner;

    public OrderListenerBridge(WheelPicker owner) {
        this.owner = owner;
    }
}
