/*
 * Bridges the platform WebView.FindListener to an a_2 listener from the exported WebView,
 * forwarding each find-in-page result's active match ordinal, match count and done-counting flag
 * unchanged.
 */
package app.webview.bridge2;

import android.webkit.WebView;

import com.uc.webview.export.internal.android.WebViewAndroid;

public final class FindListenerAdapter implements WebView.FindListener {
    public final com.uc.webview.export.WebView.a_2 listener;

    public FindListenerAdapter(WebViewAndroid webViewAndroid, com.uc.webview.export.WebView.a_2 findListener) {
        this.listener = findListener;
    }

    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        this.listener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
    }
}
