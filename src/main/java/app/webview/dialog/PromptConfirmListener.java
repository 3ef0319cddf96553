/*
 * Answers a JavaScript prompt from its native dialog: the positive button returns the EditText's
 * text to the page, any other button cancels, and the click is then reported to analytics.
 */
package app.webview.dialog;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.t3.webview.client.DWebChromeClient;

public final class PromptConfirmListener implements DialogInterface.OnClickListener {
    public final DWebChromeClient chromeClient;
    public final EditText input;
    public final JsPromptResult promptResult;

    public PromptConfirmListener(DWebChromeClient chromeClient, JsPromptResult promptResult, EditText input) {
        this.chromeClient = chromeClient;
        this.promptResult = promptResult;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handlePromptClick(this.chromeClient, this.promptResult, this.input, dialog, which);
    }

    void handlePromptClick(DWebChromeClient chromeClient, JsPromptResult promptResult, EditText input, DialogInterface dialog, int which) {
        // With alertBoxBlock false the prompt result is not answered here; only tracking runs.
        if (chromeClient.alertBoxBlock) {
            if (which == dialog.BUTTON_POSITIVE) {
                // The text is read at click time, so an empty field confirms with an empty string
                // rather than cancelling.
                promptResult.confirm(input.getText().toString());
            } else {
                promptResult.cancel();
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
