/*
 * Dials the number returned by a virtual-number request. On status 200, with a view and an entity,
 * a non-empty telX is passed to PhoneUtil.dialPhone, and an empty one does nothing. Other statuses
 * go to onError, which shows the server message as short text when there is one. That check runs
 * without first asking whether the view is active.
 */
package app.elderly.detail;

import android.text.TextUtils;

import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.passenger.baselib.data.entity.T3VirtualNumberOrderEntity;

import app.net.callback.NetCallback;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;
import app.util2.PhoneUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 虚拟号
 */
public class ElderlyVirtualNumberCallback implements NetCallback<T3VirtualNumberOrderEntity> {

    public final ElderlyDetailPresenter presenter;

    public ElderlyVirtualNumberCallback(ElderlyDetailPresenter presenter) {
        this.presenter = presenter;

    }


    @Override
    public void onSuccess(@NotNull String s, int i, @Nullable T3VirtualNumberOrderEntity entity, @NotNull String s1) {
        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }
        if (i == 200) {
            if (presenter.getView() != null) {
                if (entity != null) {
                    // The cast needs the presenter's view to be an ElderlyDetailFragment.
                    ElderlyDetailFragment fragment = (ElderlyDetailFragment) presenter.getView();
                    String telX = entity.getTelX();
                    if (!TextUtils.isEmpty(telX)) {
                        fragment.getContext();
                        PhoneUtil.dialPhone(telX);
                    }
                }
            }

        } else {
            onError(s, i, s1);
        }


    }

    @Override
    public void onError(@NotNull String s, int i, @Nullable String s1) {
        if (!TextUtils.isEmpty(s1)) {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, s1);
        }

    }

    /**
     * onStart and onComplete leave the loading indicator untouched, unlike the route callbacks.
     */
    @Override
    public void onComplete(@NotNull String s) {

    }

    @Override
    public void onStart(@NotNull String s) {

    }
}
