/*
 * Handles the reply to the batch address save. Code 200 hides loading, shows the server message as
 * a long toast, calls initData on the fragment and finishes its activity. Other codes go to
 * onError, which shows the message, or a network-error text when the message is empty. onStart and
 * onComplete do nothing.
 */
package elderly.commonaddress.ui;

import android.text.TextUtils;

import com.briletia.elderly.R;
import com.briletia.elderly.business.commonaddress.ElderlyCommonAddressPresenter;

import app.net.callback.NetCallback;
import app.util.CommonHelper;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 保存常用地址回调类
 */
public class CommonAddressSaveCallback implements NetCallback<Object> {

    public final ElderlyCommonAddressPresenter presenter;

    /**
     * 构造方法
     */
    public CommonAddressSaveCallback(ElderlyCommonAddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String tag) {

    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable Object data,
            @NotNull String message) {
        if (code == 200) {
            //隐藏loading
            presenter.getView().dismissLoading();
            PassengerUtilsKt.showLongText(PassengerUtils.INSTANCE, message);
            CommonAddressFragment2 fragment = presenter.getView();
            fragment.initData();
            fragment.getActivity().finish();
        } else {
            // Non-200 replies reuse onError, so no success toast is shown and the screen stays
            // open.
            onError(tag, code, message);
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @Nullable String message) {
        presenter.getView().dismissLoading();
        if (!TextUtils.isEmpty(message)) {
            CommonHelper.logConcatPair(message, "");
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, message);
        } else {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, presenter.getView().getString(R.string.network_error));
        }
    }

    @Override
    public void onComplete(@NotNull String tag) {

    }
}
