/*
 * Second step of the private image upload: it receives a one-time upload token and then uploads
 * the file at filePath. On a 200 code with a token payload, it builds a POST UploadProtocol for
 * the file/upload/image/private endpoint on ApiConfig.server. The request carries the token as a
 * header, the file as an image-typed body and a no-op progress listener, and ImageUploadCallback
 * handles the result. Other codes and errors show the server message as a toast, and onComplete
 * dismisses the loading dialog while a view exists.
 */
package app.webview;

import com.t3.network.common.NetHeader;
import com.t3.network.common.NetMethod;
import com.t3.network.common.UploadProtocol;
import com.t3.passenger.webview.WebViewPresenter;
import com.briletia.passenger.usercenter.entity.PrivateOnceUploadTokenEntity;

import app.config.ApiConfig;
import app.net.callback.NetCallback;
import app.net.callback.NetUtils;
import app.net.client.NetRequestHandler;
import app.util.CommonHelper;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import java.io.File;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 获取私有上传token的回调
 */
public class PrivateUploadCallback implements NetCallback<PrivateOnceUploadTokenEntity> {
    public final WebViewPresenter presenter;
    public final String filePath;

    public PrivateUploadCallback(WebViewPresenter presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    @Override
    public void onComplete(@NotNull String tag) {
        if (presenter.getView() != null) {
            //取消弹窗
            presenter.getView().dismissLoading();
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @NotNull String msg) {
        if (presenter.getView() != null) {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, msg);
        }
    }

    @Override
    public void onStart(@NotNull String tag) {
        presenter.getView();
    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable PrivateOnceUploadTokenEntity data, @NotNull String msg) {
        if (presenter.getView() != null) {
            // The token is read only when a 200 code carries a payload.
            if (200 == code && data != null) {
                String token = data.getToken();
                File file = new File(filePath);
                // OkHttp reads the file body when the request is written, not here, so the file at
                // filePath must still exist when the upload actually runs.
                RequestBody body = RequestBody.create(NetUtils.imgMediaType, file);
                // The upload is tagged with the presenter's network group, the same group
                // UploadTokenConsumer uses for the token request.
                UploadProtocol protocol = new UploadProtocol(CommonHelper.concat(new StringBuilder(), ApiConfig.server,
                        "file/upload/image/private"), presenter.getNetGroup(), NetMethod.POST,
                        new NetHeader(false).putHeader("token", token), body, file.getName(), NoopProgressListener.instance);
                NetRequestHandler.getInstance(null).upload(protocol, new ImageUploadCallback(presenter));
            } else if (presenter.getView() != null) {
                PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, msg);
            }
        }
    }
}
