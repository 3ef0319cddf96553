/*
 * Click handler that only closes the given bottom sheet dialog and then reports the click to the
 * Sensors Data auto-tracking helper.
 */
package app.webview;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.passenger.base.view.T3BottomSheetDialog;

public final class BottomSheetCancelListener implements View.OnClickListener {
    public final T3BottomSheetDialog dialog;

    public BottomSheetCancelListener(T3BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
