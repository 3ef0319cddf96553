/*
 * Handles the reply to an order creation request on the elderly detail page. On status 200 with
 * data, it stores the new uuid in the presenter's mCurrentOrderId and orderState and sets car type
 * 100. It also tells an ElderlyAnswerFragment shown as content to load a time for that id. Status
 * 8007 makes the presenter recheck the order through handleStatusChange2. Any other failure logs
 * the description, or shows a network error toast when it is empty, and then closes the page.
 * onStart and onComplete show and hide a loading indicator.
 */
package app.elderly.detail;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briletia.elderly.R;
import com.briletia.passenger.business.data.ExpressCreateOrderEntity;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;

import app.elderly.answer.ElderlyAnswerFragment;
import app.log.CommonUtilsKt;
import app.net.callback.NetCallback;
import app.util.CommonHelper;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;

public class ElderlyCreateOrderCallback implements NetCallback<ExpressCreateOrderEntity> {

    public final ElderlyDetailPresenter presenter;


    public ElderlyCreateOrderCallback(ElderlyDetailPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NotNull String tag, int status, @Nullable ExpressCreateOrderEntity data, @NotNull String desc) {



        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }

        if (status == 200) {
            // A 200 reply with null data is dropped: the order state and the view stay unchanged,
            // and onError is not called.
            if (data != null) {
                String oldOrderId = presenter.mCurrentOrderId;
                if (TextUtils.isEmpty(oldOrderId)) {
                    oldOrderId = presenter.orderState.getOrderId();
                }
                presenter.mCurrentOrderId = data.getUuid();
                presenter.orderState.setOrderId(presenter.mCurrentOrderId);
                presenter.orderState.setCarType(100);


                ElderlyDetailFragment view = presenter.detailView;
                if (view != null) {
                    String orderId = data.getUuid();
                    Fragment contentFragment = view.contentFragment;
                    // instanceof already rejects null, so the content only learns the new order id
                    // when it is an ElderlyAnswerFragment.
                    if (contentFragment != null
                            && contentFragment instanceof ElderlyAnswerFragment) {
                        ((ElderlyAnswerFragment) contentFragment)
                                .loadPositiveTime(orderId);
                    }
                }

            }
        } else {
            onError(tag, status, desc);
        }


    }

    @Override
    public void onError(@NotNull String tag, int status, @Nullable String desc) {

        if (!ElderlyDetailPresenter.isViewActive(presenter)) {
            return;
        }


        if (status == 8007) {
            CommonUtilsKt.logDefault("ElderlyDetailPresenter", "重新创建订单 onError ...");
            presenter.handleStatusChange2();
        } else {
            if (!TextUtils.isEmpty(desc)) {
                CommonHelper.logConcatPair("", desc);
            } else {
                PassengerUtilsKt.showShortToast(PassengerUtils.INSTANCE, R.string.network_error);
            }

            // Every failure except 8007 closes the page through the view's exit, after the message
            // or toast.
            if (presenter.getView() != null) {
                presenter.getView().exit();
            }

        }

    }

    @Override
    public void onComplete(@NotNull String tag) {

        // Hides the loading indicator that onStart showed with empty text.
        if (presenter.getView() != null) {
            presenter.getView().dismissLoading();
        }

    }

    @Override
    public void onStart(@NotNull String tag) {
        if (presenter.getView() != null) {
            presenter.getView().showLoadingWithText("");
        }
    }
}
