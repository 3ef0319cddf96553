/*
 * Dialog dismiss listener that closes the dialog with its animation and then finishes the activity
 * it was built with, leaving that screen.
 */
package app.elderly.detail;

import android.app.Activity;

import com.briletia.passenger.base.view.ExSweetAlertDialog;

public final class FinishActivityListener implements ExSweetAlertDialog.DismissListener {
    public final Activity activity;

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        int state = ElderlyDetailFragment.NO_VALUE;
        dialog.dismissWithAnimation();
        activity.finish();
    }

    public FinishActivityListener(Activity activity) {
        this.activity = activity;
    }
}
