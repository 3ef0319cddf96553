/*
 * Platform WebMessage subclass for API 23 and up, created with null data through its protected
 * constructor.
 */
package app.webview.bridge2;

import android.annotation.TargetApi;
import android.webkit.WebMessage;

@TargetApi(23)
public final class WebMessageAdapter extends WebMessage {
    protected WebMessageAdapter() {
        super(null);
    }

    @Override
    public final String getData() {
        throw new NullPointerException();
    }
}
