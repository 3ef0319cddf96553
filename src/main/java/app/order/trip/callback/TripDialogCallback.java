/*
 * Delete callback for the order delete dialog. It keeps the trip fragment and a dialog dismiss
 * listener in public final fields, which its constructor sets once.
 */
package app.order.trip.callback;

import com.briletia.passenger.base.view.ExSweetAlertDialog;
import com.briletia.passenger.order.tripv2.TripFragment;

import app.dialog.common.OrderDeleteDialog;

public final class TripDialogCallback implements OrderDeleteDialog.DeleteCallback {
    public final TripFragment fragment;
    public final ExSweetAlertDialog.DismissListener listener;

    public TripDialogCallback(final TripFragment fragment, final ExSweetAlertDialog.DismissListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }
}
