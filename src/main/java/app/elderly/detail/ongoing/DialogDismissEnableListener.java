/*
 * Dismiss listener that closes the alert dialog with animation and switches the fragment's bottom
 * area back to address input. The input layout is enabled and shown, while the destination and
 * pay-money layouts are disabled and hidden.
 */
package app.elderly.detail.ongoing;

import android.view.View;

import com.briletia.passenger.base.view.ExSweetAlertDialog;

import java.util.Objects;

public final class DialogDismissEnableListener implements ExSweetAlertDialog.DismissListener {

    public final ElderlyDetailGoingFragment fragment;

    public DialogDismissEnableListener(ElderlyDetailGoingFragment elderlyDetailGoingFragment) {
        this.fragment = elderlyDetailGoingFragment;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog exSweetAlertDialog) {
        ElderlyDetailGoingFragment elderlyDetailGoingFragment = this.fragment;
        Objects.requireNonNull(elderlyDetailGoingFragment);
        exSweetAlertDialog.dismissWithAnimation();
        elderlyDetailGoingFragment.inputAddressLayout.setEnabled(true);
        elderlyDetailGoingFragment.inputAddressLayout.setVisibility(View.VISIBLE);
        elderlyDetailGoingFragment.destinationLayout.setEnabled(false);
        // INVISIBLE rather than GONE, so the hidden layouts still take up their space and the
        // layout does not shift.
        elderlyDetailGoingFragment.destinationLayout.setVisibility(View.INVISIBLE);
        elderlyDetailGoingFragment.payMoneyLayout.setEnabled(false);
        elderlyDetailGoingFragment.payMoneyLayout.setVisibility(View.INVISIBLE);
    }
}
