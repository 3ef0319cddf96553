/*
 * Opens the cancel-rule web page for a cancel-order dialog, with the order's area code and the
 * express type module in the query. It reads the dialog class's static context, so nothing opens
 * while no dialog holds one. The click is tracked either way.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.webview.ElderlyWebJsApi;
import com.briletia.passenger.base.utils.CarType;

import app.urls.AppUrls;

public final class CancelOrderRuleClickListener implements View.OnClickListener {
    public final CancelOrderDialog dialog;

    public CancelOrderRuleClickListener(CancelOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (CancelOrderDialog.context != null) {
            // With no order on the dialog, the area code is empty.
            ElderlyWebJsApi.openUrl(CancelOrderDialog.context, AppUrls.cancelRuleUrl + "?areaCode=" + (dialog.order == null ? "" : dialog.order.getAreaCode()) + "&typeModule=" + CarType.getType(CarType.EXPRESS));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
