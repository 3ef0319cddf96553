/*
 * Dismisses the dialog that a JavaScript box was shown in and confirms its pending result, then
 * reports the click to analytics.
 */
package app.webview.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.t3.webview.client.DWebChromeClient;

public final class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final DWebChromeClient chromeClient;
    public final JsResult result;

    public ConfirmDismissListener(DWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handleConfirmClick(this.chromeClient, this.result, dialog, which);
    }

    void handleConfirmClick(DWebChromeClient chromeClient, JsResult result, DialogInterface dialog, int which) {
        // Dismissal comes first and happens whatever alertBoxBlock is.
        dialog.dismiss();
        // The which argument is not checked here, so any button confirms the result.
        if (chromeClient.alertBoxBlock) {
            result.confirm();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
