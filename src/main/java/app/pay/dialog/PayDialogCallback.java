/*
 * Callback that reports a changed index and a changed start and end range.
 */
package app.pay.dialog;

public interface PayDialogCallback {
    void onIndexChanged(int index);

    void onRangeChanged(int rangeStart, int rangeEnd);
}
