package app.elderly.call;

import android.view.View;

/**
 * Closes the "origin and destination are too close" dialog without ordering.
 */
public class CloseDistanceDialogListener implements View.OnClickListener {

    public final ElderlyCallFragment fragment;

    public CloseDistanceDialogListener(ElderlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getBottomSheetDialog() != null) {
            fragment.getBottomSheetDialog().dismiss();
        }
    }
}
