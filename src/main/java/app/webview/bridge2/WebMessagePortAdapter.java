/*
 * Extends WebMessagePortBase for API 23 and up and is constructed from a platform WebMessagePort.
 */
package app.webview.bridge2;

import android.annotation.TargetApi;
import android.webkit.WebMessagePort;

import app.webview.WebMessagePortBase;

@TargetApi(23)
public final class WebMessagePortAdapter extends WebMessagePortBase {
    public WebMessagePortAdapter(WebMessagePort webMessagePort) {
    }

}
