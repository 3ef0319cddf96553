/*
 * Handles the prepayment check made when a destination is set on an ongoing elderly trip.
 * onSuccess branches on the code: 8005 stores the prepay entity and asks the user to pay or choose
 * again, and 200 applies the stored address. 21201 goes to onError, and any other code resets the
 * destination entry. onError toasts the message and clears the destination. onComplete hides
 * loading and marks the order as changed on the parent detail presenter.
 */
package app.elderly.detail.ongoing;

import android.view.View;

import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.elderly.business.detail.base.ElderlyDetailDelegate;
import com.briletia.elderly.business.detail.entity.ElderlyPrePayEntity;
import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;
import com.briletia.passenger.base.R;
import com.briletia.passenger.base.entity.OrderEntity;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.base.view.ExSweetAlertDialog;
import com.briletia.passenger.service.entity.AddressEntity;

import app.elderly.detail.ElderlyDetailFragment;
import app.net.callback.NetCallback;
import app.common.listener.TwoButtonAlertDialog;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrePayCallback implements NetCallback<ElderlyPrePayEntity> {
    public final ElderlyDetailGoingPresenter presenter;
    /**
     * The destination this request was made for; it reaches the view only on a 200 result.
     */
    public final AddressEntity address;

    public PrePayCallback(ElderlyDetailGoingPresenter presenter, AddressEntity address) {
        this.presenter = presenter;
        this.address = address;
    }

    @Override
    public void onStart(@NotNull String tag) {
        ElderlyDetailGoingFragment element = presenter.getView();
        element.showLoading();
    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable ElderlyPrePayEntity response, @NotNull String message) {
        // A detached view ends handling here, so none of the branches below run.
        if (presenter.getView() == null) {
            return;
        }
        if (code == 8005) {//支付异常
            ElderlyDetailGoingFragment view = presenter.getView();
            if (response != null) {
                view.prePayEntity = response;
                view.dismissLoading();
                OrderEntity order = view.orderDetail;
                if (order != null) {
                    int payModel = order.getPayModel();
                    String content;
                    String confirmText;
                    // The test reduces to payModel != 2: payModel 1 or 3 shows the pay-now text to
                    // the passenger, while payModel 2 asks a relative to pay and labels the button
                    // as a reminder.
                    if (1 == payModel || payModel != 2) {
                        confirmText = "立即支付";
                        content = "本行程需支付预付款后可出发";
                    } else {
                        content = "本行程需亲友支付预付款后可出发";
                        confirmText = "提醒支付";
                    }
                    // The dialog is built with an empty body, the fragment is passed to both
                    // button listeners, and ConfirmAdvanceCall is bound to the confirm button.
                    ExSweetAlertDialog dialog = new TwoButtonAlertDialog(view.getActivity(), content, "", "重新选择", confirmText);
                    // This hides the body row so only the title text shows.
                    dialog.setVisibility(R.id.dialog_content, View.GONE);
                    dialog.setUseNewAnim(true).setCancelable1(false).setCancelClickListener(new DialogDismissEnableListener(view))
                            .setConfirmClickListener(new ConfirmAdvanceCall(view)).show();
                }
            }
        } else if (code == 200) {
            presenter.getView().updateDestination(address);
        } else if (code == 21201) {
            // 21201 skips the reset below: onError shows the server message and clears the
            // destination instead.
            onError(tag, code, message);
        } else {
            ElderlyDetailGoingFragment view = presenter.getView();
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, "设置目的地失败,请重新设置");
            // Restores the order from the delegate and brings back the set-destination entry.
            // View.INVISIBLE hides the action buttons but keeps their layout space.
            view.orderDetail = view.getExtendDelegate().order;
            view.inputAddressLayout.setEnabled(true);
            view.inputAddressLayout.setVisibility(View.VISIBLE);
            view.destinationLayout.setEnabled(false);
            view.destinationLayout.setVisibility(View.INVISIBLE);
            view.payMoneyLayout.setEnabled(false);
            view.payMoneyLayout.setVisibility(View.INVISIBLE);
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, "请重新设置目的地");
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @NotNull String message) {
        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, message);
        if (presenter.getView() != null) {
            // Passing null clears the destination; the null check matters because onError may be
            // called directly through the callback interface, not only from onSuccess.
            presenter.getView().updateDestination(null);
        }
    }

    @Override
    public void onComplete(@NotNull String tag) {
        ElderlyDetailGoingFragment element = presenter.getView();
        if (element != null) element.dismissLoading();
        if (presenter.getView() != null) {
            // The delegate's parentFragment must be an ElderlyDetailFragment and its presenter an
            // ElderlyDetailPresenter, or the casts throw; orderChanged is set whatever the result
            // code was.
            ElderlyDetailDelegate basePresenter =
                    presenter.getView().getExtendDelegate();
            BasePresenter detailPresenter = ((ElderlyDetailFragment) basePresenter.parentFragment).presenter;
            if (detailPresenter != null) {
                ((ElderlyDetailPresenter) detailPresenter).orderChanged = true;
            }
        }

    }
}
