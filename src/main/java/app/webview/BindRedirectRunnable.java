/*
 * Reads the clipboard on a worker thread and, for a logged-in user whose clipboard text is 18
 * digits, a comma and 8 uppercase letters, sends the user to the bind page. If the current page is
 * already a gift or bind URL, the JS bridge receives a redirect message in place; otherwise a new
 * web view is routed to the member web URL with "bind" appended.
 */
package app.webview;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.t3.passenger.webview.bridge.T3GoWebJsApi;

import app.auth.support.ClipboardHelper;
import app.callback2.ServiceRouter;
import app.common.AppCommonUtils;

public final class BindRedirectRunnable implements Runnable {
    public final WebViewFragment presenter;
    public final ClipboardHelper addressProvider;

    public BindRedirectRunnable(WebViewFragment presenter, ClipboardHelper addressProvider) {
        this.presenter = presenter;
        this.addressProvider = addressProvider;
    }

    @Override
    public final void run() {
        String clipText = addressProvider.getClipTextCoerced(presenter.getContext());
        // String.matches tests the entire clipboard text, so any extra characters, including
        // surrounding whitespace, make the check fail.
        if (!TextUtils.isEmpty(clipText) && ServiceRouter.isLoggedIn() && clipText.matches("\\d{18},[A-Z]{8}$")) {
            if (presenter.isGiftOrBindUrl()) {
                T3GoWebJsApi jsApi = presenter.jsApi;
                if (jsApi != null) {
                    jsApi.dispatchMessage(1048577, "outer.redirectToBind", null);
                }
            } else {
                ARouter.getInstance().build("/t3go_web_view/home")
                        .withString("url", AppCommonUtils.getMemberWebUrl() + "bind")
                        .navigation();
            }
        }

    }
}
