package app.elderly.call;

import android.view.View;

/**
 * Closes the "origin and destination are too close" dialog and orders anyway.
 */
public class ConfirmDistanceDialogListener implements View.OnClickListener {

    public final ElderlyCallFragment fragment;

    public ConfirmDistanceDialogListener(ElderlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getBottomSheetDialog() != null) {
            fragment.getBottomSheetDialog().dismiss();
        }
        fragment.createOrder();
    }
}
