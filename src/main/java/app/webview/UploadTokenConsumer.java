/*
 * Receives an image path and requests a private upload token from common/v1/getPrivateUploadToken.
 * PrivateUploadCallback keeps the path and performs the actual upload once the token arrives.
 */
package app.webview;

import com.t3.network.common.ModelNetMap;
import com.t3.passenger.webview.WebViewPresenter;

import app.net.client.NetRequestHandler;

import io.reactivex.functions.Consumer;

public final class UploadTokenConsumer implements Consumer<String> {
    public final WebViewPresenter presenter;

    public UploadTokenConsumer(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(String filePath) {
        ModelNetMap map = new ModelNetMap("common/v1/getPrivateUploadToken", presenter.getNetGroup());
        NetRequestHandler.getInstance(null).request(map, new PrivateUploadCallback(presenter, filePath));
    }
}
