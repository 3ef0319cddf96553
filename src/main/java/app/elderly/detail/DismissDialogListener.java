/*
 * Dialog dismiss listener that ignores the dialog it is given and instead closes the owner
 * fragment's loading dialog with its animation.
 */
package app.elderly.detail;

import com.briletia.passenger.base.view.ExSweetAlertDialog;

public final class DismissDialogListener implements ExSweetAlertDialog.DismissListener {
    public final ElderlyDetailFragment owner;

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        owner.loadingHelper.dismissWithAnimation();
    }

    public DismissDialogListener(ElderlyDetailFragment owner) {
        this.owner = owner;
    }
}
