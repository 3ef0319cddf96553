/*
 * Click listener for the fee-change dialog's close control. It finishes the dialog activity, then
 * reports the click to the Sensors analytics auto-track helper.
 */
package app.elderly.fee.change;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.detail.fee.ElderlyFeeChangeDialog;

public final class ElderlyFeeChangeCloseListener implements View.OnClickListener {

    public final ElderlyFeeChangeDialog dialog;

    public ElderlyFeeChangeCloseListener(ElderlyFeeChangeDialog elderlyFeeChangeDialog) {
        this.dialog = elderlyFeeChangeDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
