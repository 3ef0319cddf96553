/*
 * Receives the frequent-address response requested in ExactlyCallFragment.onResume. A success with
 * code 200 and a body updates the shared AppCommonUtils.addressList cache and calls
 * onAddressesLoaded(true, list). Other codes go through onError.
 */
package elderly.fastcall;

import com.briletia.elderly.business.homev2.ElderlyExactlyCallPresenter;
import com.briletia.elderly.business.commonaddress.entity.CommonAddressEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.common.AppCommonUtils;
import app.net.callback.NetCallback;

public class FrequentAddressCallback implements NetCallback<CommonAddressEntity> {
    public final ElderlyExactlyCallPresenter presenter;


    public FrequentAddressCallback(ElderlyExactlyCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String requestId) {
    }

    @Override
    public void onError(@NotNull String requestId, int errorCode, @Nullable String errorMsg) {
        // Nothing reaches the view when it is detached or the error code is -1004, so the grid
        // keeps its current state.
        if (presenter.getView() != null && errorCode != -1004) {
            presenter.getView().onAddressesLoaded(false, null);
        }
    }

    @Override
    public void onSuccess(@NotNull String requestId, int code, @Nullable CommonAddressEntity data, @NotNull String msg) {
        // With no view attached the response is dropped and the cache is not updated.
        if (presenter.getView() != null) {
            if (code == 200 && data != null) {
                AppCommonUtils.addressList = data.getAddressList();
                presenter.getView().onAddressesLoaded(true, data.getAddressList());
            } else {
                onError(requestId, code, msg);
            }
        }
    }


    @Override
    public void onComplete(@NotNull String requestId) {
    }
}
