/*
 * Base WebChromeClient that sends the platform file-chooser request to a ChromeClientDelegate,
 * passing its own exported WebView instead of the platform one and wrapping the platform chooser
 * parameters. The webView and delegate fields must be set, as WebChromeClientBridge's constructor
 * does, before the platform calls back.
 */
package app.webview.bridge2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.uc.webview.export.WebView;
import com.uc.webview.export.annotations.Jni;

import app.webview.ChromeClientDelegate;

public class FileChooserChromeClient extends WebChromeClient {
    public WebView webView;
    public ChromeClientDelegate delegate;

    @Jni
    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The platform webView argument is ignored in favour of the field; null params stay null
        // rather than being wrapped.
        return delegate.onShowFileChooser(this.webView, filePathCallback, fileChooserParams == null ? null : new FileChooserParamsAdapter(fileChooserParams));
    }

    /**
     * Presents platform FileChooserParams as the delegate's parameter type; createIntent defers to
     * the wrapped object, which must be non-null.
     */
    public final class FileChooserParamsAdapter extends ChromeClientDelegate.FileChooserParams {
        public WebChromeClient.FileChooserParams params;

        public FileChooserParamsAdapter(WebChromeClient.FileChooserParams fileChooserParams) {
            this.params = fileChooserParams;
        }

        @Override
        public final Intent createIntent() {
            return this.params.createIntent();
        }
    }
}
