/*
 * Presents platform WebSettings through the exported WebSettings type by storing them in field a.
 */
package app.webview.bridge2;

import com.uc.webview.export.WebSettings;

public final class WebSettingsAdapter extends WebSettings {
    public WebSettingsAdapter(android.webkit.WebSettings webSettings) {
        this.a = webSettings;
    }
}
