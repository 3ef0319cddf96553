/*
 * Handles the third-party login code response. A 200 code completes the fragment's pendingResponse
 * callback with the returned string, if a response is pending. Any other code goes to onError,
 * which calls completeWithCode with 10002 and the localized grant-failure text. Nothing happens
 * once the presenter's view is detached.
 */
package app.webview;

import com.t3.passenger.webview.R;
import com.t3.passenger.webview.WebViewPresenter;
import com.t3.webview.WebResponse;

import f.j.init.AppContext;
import app.net.callback.NetCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 第三方应用登录结果
 */
public class ThirdLoginCallback implements NetCallback<String> {

    public final WebViewPresenter presenter;

    public ThirdLoginCallback(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String tag) {

    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable String data, @NotNull String msg) {
        String result = (String) data;
        if (presenter.getView() != null) {
            if (200 == code) {
                WebResponse response = presenter.getView().pendingResponse;
                if (null != response)
                    response.getCallback().complete(result);
            } else {
                // Routing through onError keeps a single failure path, so a non-200 success and a
                // network error produce the same 10002 answer.
                onError(tag, code, msg);
            }
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @Nullable String msg) {
        if (presenter.getView() != null) {
            presenter.getView().completeWithCode(10002, AppContext.getContext().getString(R.string.grant_auth_failed));
        }
    }

    @Override
    public void onComplete(@NotNull String tag) {

    }
}
