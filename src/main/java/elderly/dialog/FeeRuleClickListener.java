/*
 * Opens the cancel-rule web page for a fee dialog, with the order's area code and the express type
 * module in the query. It reads the fee dialog class's static context, so nothing opens while it
 * is null. The click is tracked either way.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.webview.ElderlyWebJsApi;
import com.briletia.passenger.base.utils.CarType;

import app.urls.AppUrls;

public final class FeeRuleClickListener implements View.OnClickListener {
    public final CancelOrderFeeDialog dialog;

    public FeeRuleClickListener(CancelOrderFeeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (CancelOrderFeeDialog.context != null) {
            // With no order on the dialog, the area code is empty.
            ElderlyWebJsApi.openUrl(CancelOrderFeeDialog.context, AppUrls.cancelRuleUrl + "?areaCode=" + (dialog.order == null ? "" : dialog.order.getAreaCode()) + "&typeModule=" + CarType.getType(CarType.EXPRESS));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
