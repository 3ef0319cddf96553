/*
 * Subclass of WebBackForwardListBase built from a platform WebBackForwardList.
 */
package app.webview.bridge2;

import android.webkit.WebBackForwardList;

import app.webview.WebBackForwardListBase;

public final class WebBackForwardListAdapter extends WebBackForwardListBase {
    public WebBackForwardListAdapter(WebBackForwardList webBackForwardList) {
    }
}
