/*
 * Handles web toolbar clicks. The left button calls the page's left-button JS handler only while
 * AppCommonUtils.isLocating is set, and the right button calls its handler only while logged in.
 */
package app.webview;

import com.t3.webview.callback.IClickEventListener;

import app.common.AppCommonUtils;

public class WebClickEventListener implements IClickEventListener {

    public final WebViewFragment fragment;

    public WebClickEventListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean leftMenuClicked() { // 页面左上角的按钮，返回一个 true，WebFragment 会调用 H5 js 里面的相应处理方法
        // Returns true to report the click as handled, even when webFragment is null and no
        // handler is called.
        if (AppCommonUtils.isLocating) {
            if (fragment.webFragment != null) {
                fragment.webFragment.callHandler("T3Open.leftButtonClicked", null, null);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean rightMenuClicked() {
        if (AppCommonUtils.isLoggedIn) {
            if (fragment.webFragment != null) {
                fragment.webFragment.callHandler("T3Open.rightButtonClicked", null, null);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean backPressed() {
        // Always false, so back handling stays with the caller.
        return false;
    }
}
