/*
 * Cancel-dialog listener that holds the ApplyDetailFragment it reports to.
 */
package applydetail;

public class EmptyViewCallback implements CancelDialog.CancelDialogListener {

    public final ApplyDetailFragment callback;

    public EmptyViewCallback(ApplyDetailFragment callback) {
        this.callback = callback;
    }
}
