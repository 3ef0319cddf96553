/*
 * Rx consumer, fired with a Long it ignores, that sends the web view's current title to the page
 * as JSON with code 1. It does so only when title syncing is on, the view exists and the
 * fragment's title is not fixed.
 */
package app.webview;

import android.webkit.WebView;

import com.t3.webview.entity.response.TitleResp;

import io.reactivex.functions.Consumer;

import app.common.AppCommonUtils;
import app.util2.JsonUtils2;

public final class TitleSendConsumer implements Consumer<Long> {

    public final WebSettingsStartListener owner;
    public final WebView webView;

    public TitleSendConsumer(
            WebSettingsStartListener owner,
            WebView webView
    ) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public final void accept(Long second) {
        if (AppCommonUtils.syncTitle && webView != null && !WebViewFragment.isTitleFixed(owner.fragment)) {
            TitleResp resp = new TitleResp();
            resp.title = webView.getTitle();
            WebViewFragment.sendToH5(owner.fragment, 1, JsonUtils2.toJson(resp), null);
        }
    }
}
