/*
 * Wraps another dismiss listener so the dialog first closes with its animation, and then the
 * wrapped listener, when not null, runs with the same dialog.
 */
package elderly.fastcall;

import com.briletia.passenger.base.view.ExSweetAlertDialog;

public final class DismissThenConfirmListener implements ExSweetAlertDialog.DismissListener {
    public final ExSweetAlertDialog.DismissListener listener;

    public DismissThenConfirmListener(ExSweetAlertDialog.DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        ExSweetAlertDialog.DismissListener listener = this.listener;
        dialog.dismissWithAnimation();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
