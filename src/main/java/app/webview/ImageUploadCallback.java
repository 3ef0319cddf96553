/*
 * Handles the result of the private image upload. On a 200 code with data, it builds a JSON object
 * holding the upload's uuid and private URL and completes the fragment's pendingResponse callback
 * with it. Errors and non-200 success codes show the server message as a short toast, and
 * onComplete dismisses the loading dialog. Each of these branches does nothing when the presenter
 * has no view attached.
 */
package app.webview;

import com.t3.passenger.webview.WebViewPresenter;
import com.t3.passenger.webview.entity.UpLoadImageEntity;

import app.net.callback.NetCallback;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片
 */
public class ImageUploadCallback implements NetCallback<UpLoadImageEntity.DataDTO> {
    public final WebViewPresenter presenter;

    public ImageUploadCallback(WebViewPresenter presenter) {
        this.presenter = presenter;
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
    public void onSuccess(@NotNull String tag, int code, @Nullable UpLoadImageEntity.DataDTO data, @NotNull String msg) {
        if (presenter.getView() != null) {
            if (200 == code) {
                WebViewFragment view = presenter.getView();
                if (data != null) {
                    view.dismissLoading();
                    JSONObject result = new JSONObject();
                    // A JSONException from put is only printed; the callback is still completed
                    // with whichever fields were added before it.
                    try {
                        result.put("uuid", data.getUuid());
                        result.put("url", data.getPrivateUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // pendingResponse is read here without a null check, so it must have been set
                    // before the upload started.
                    view.pendingResponse.getCallback().complete(result);
                }
                view.dismissLoading();
            } else if (presenter.getView() != null) {
                PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, msg);
            }
        }
    }
}
