/*
 * Book-time selection listener that keeps its owning WheelPicker in a final field.
 */
package app.booking.dialog;

public class PayListenerBridge implements BookTimeSelectorDialog.BookTimeSelectedListener {
    public final WheelPicker owner;

    public PayListenerBridge(WheelPicker owner) {
        this.owner = owner;
    }
}
