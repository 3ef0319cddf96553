package app.webview;

import com.t3.webview.client.FragmentWebViewClient;

/**
 * Web view client WebViewFragment hands to its WebFragment; keeps the fragment it belongs to.
 */
public class WebSettingsStartListener extends FragmentWebViewClient {

    public final WebViewFragment fragment;

    public WebSettingsStartListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
