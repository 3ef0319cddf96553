/*
 * Handles the saved-address list reply for CommonAddressFragment2. On code 200 it replaces the
 * fragment's addresses with the returned list and sets the add button, tip and save button from
 * the count. It then refreshes the adapter and rebuilds labelMap from each row's label. Any other
 * code goes to onError, which shows the message or a network-error text. Loading is shown in
 * onStart and hidden on success, error and completion.
 */
package elderly.commonaddress.ui;

import android.text.TextUtils;
import android.view.View;

import com.briletia.elderly.R;
import com.briletia.elderly.business.commonaddress.ElderlyCommonAddressPresenter;
import com.briletia.elderly.business.commonaddress.entity.CommonAddressEntity;
import com.briletia.passenger.baselib.view.button.PurpleLoadingButton;

import app.net.callback.NetCallback;
import app.util.CommonHelper;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 获取常用地址数据回调类
 */
public class CommonAddressListCallback implements NetCallback<CommonAddressEntity> {

    public final ElderlyCommonAddressPresenter presenter;

    /**
     * 构造方法
     */
    public CommonAddressListCallback(ElderlyCommonAddressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String tag) {
        if (presenter.getView() != null) {
            presenter.getView().showLoadingWithText("");
        }
    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable CommonAddressEntity data,
            @NotNull String message) {
        CommonAddressEntity commonAddressEntity = (CommonAddressEntity) data;
        if (code == 200) {
            //如果获取数据成功
            //隐藏loading
            presenter.getView().dismissLoading();
            CommonAddressFragment2 fragment = presenter.getView();
            // The list is cleared and refilled in place, so every holder of fragment.addresses
            // sees the new rows.
            fragment.addresses.clear();
            // A null entity or null list leaves addresses empty, which leads to the empty-list
            // branch below.
            if (commonAddressEntity != null && commonAddressEntity.getAddressList() != null) {
                fragment.addresses.addAll(commonAddressEntity.getAddressList());
            }

            if (fragment.addresses == null) {
                fragment.addLayout.setVisibility(View.GONE);
                fragment.tipsText.setVisibility(View.GONE);
            } else {
                // The add button shows for one to four rows and the tip only at five. For example,
                // 3 rows show the button and 5 rows show the tip.
                fragment.addLayout
                        .setVisibility((fragment.addresses.size() < 5
                                && fragment.addresses.size() > 0) ? View.VISIBLE : View.GONE);
                fragment.tipsText
                        .setVisibility((fragment.addresses.size() == 5) ? View.VISIBLE : View.GONE);
            }

            // An empty list shows the add button and disables saving. The adapter is still
            // refreshed in this case.
            if (fragment.addresses.size() == 0) {
                fragment.saveButton.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE);
                fragment.addLayout.setVisibility(View.VISIBLE);
                fragment.addressAdapter.replaceData(fragment.addresses);
                fragment.addressAdapter.notifyDataSetChanged();
            } else {
                fragment.saveButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE);
                fragment.addressAdapter.replaceData(fragment.addresses);
                fragment.addressAdapter.notifyDataSetChanged();
            }

            // labelMap is rebuilt from scratch, mapping index i to row i's label in the same order
            // as addresses. For example, rows Home and Work give {0: Home, 1: Work}.
            fragment.labelMap.clear();
            for (int i = 0; i < fragment.addresses.size(); i++) {
                fragment.labelMap.put(i, commonAddressEntity.getAddressList().get(i).getLabel());
            }
        } else {
            // Non-200 codes reuse onError, so a server message is shown the same way as a
            // transport failure.
            onError(tag, code, message);
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @Nullable String message) {
        presenter.getView().dismissLoading();
        // A non-empty message is logged and shown. The network error toast appears only when there is
        // no message.
        if (!TextUtils.isEmpty(message)) {
            CommonHelper.logConcatPair(message, "");
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, message);
        } else {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, presenter.getView().getString(R.string.network_error));
        }
    }

    @Override
    public void onComplete(@NotNull String tag) {
        presenter.getView().dismissLoading();
    }
}
