/*
 * When the confirmation dialog is dismissed, it closes the dialog if one is given. It then
 * requests a third-party login code for appId from passenger/v1/thirdLoginCode under the
 * presenter's network group, and ThirdLoginCallback handles the answer. The request is sent even
 * when the dialog argument is null.
 */
package app.webview;

import com.t3.network.common.ModelNetMap;
import com.t3.passenger.webview.WebViewPresenter;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

import app.net.client.NetRequestHandler;

public final class ThirdLoginDialogListener implements ExSweetAlertDialog.DismissListener {
    public final WebViewFragment presenter;
    public final String appId;

    public ThirdLoginDialogListener(WebViewFragment presenter, String appId) {
        this.presenter = presenter;
        this.appId = appId;
    }

    @Override
    public final void onDismiss(ExSweetAlertDialog it) {
        if (it != null) {
            it.dismissWithAnimation();
        }
        WebViewPresenter webViewPresenter = presenter.getPresenter();
        ModelNetMap map = new ModelNetMap("passenger/v1/thirdLoginCode", webViewPresenter.getNetGroup());
        map.put("appId", appId);
        NetRequestHandler.getInstance(null).request(map, new ThirdLoginCallback(webViewPresenter));
    }
}
