/*
 * Sets the pay activity's resultCode from the string the page's getText() script returned: 0 when
 * it contains the success text, otherwise -1, including a null value.
 */
package pay.web;

import android.webkit.ValueCallback;

public final class JsResultCallback implements ValueCallback {

    public final PayWebViewClient client;

    public JsResultCallback(PayWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void onReceiveValue(Object value) {
        PayWebViewClient webClient = this.client;
        String result = (String) value;
        if (result == null) webClient.activity.resultCode = -1;
        else if (result.contains("成功")) webClient.activity.resultCode = 0;
        else webClient.activity.resultCode = -1;
    }

}
