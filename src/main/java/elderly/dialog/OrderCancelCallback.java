/*
 * Confirm callback that the cancel-order dialogs call before dismissing.
 */
package elderly.dialog;

public interface OrderCancelCallback {
    void onConfirm();
}
