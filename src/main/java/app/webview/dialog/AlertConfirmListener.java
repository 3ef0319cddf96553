/*
 * Answers a JavaScript alert's pending result from the button pressed in its native dialog, then
 * reports the dialog click to analytics.
 */
package app.webview.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.t3.webview.client.DWebChromeClient;

public final class AlertConfirmListener implements DialogInterface.OnClickListener {
    public final DWebChromeClient chromeClient;
    public final JsResult result;

    public AlertConfirmListener(DWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handleAlertClick(chromeClient, result, dialog, which);
    }

    void handleAlertClick(DWebChromeClient chromeClient, JsResult result, DialogInterface dialog, int which) {
        // The result is answered only when the chrome client's alertBoxBlock is set; otherwise it
        // is left untouched and only tracking runs.
        if (chromeClient.alertBoxBlock) {
            // BUTTON_POSITIVE confirms; any other button, such as BUTTON_NEGATIVE, cancels.
            if (which == dialog.BUTTON_POSITIVE) {
                result.confirm();
            } else {
                result.cancel();
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
