package app.elderly.detail;

import android.text.TextUtils;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

import app.common.AppCommonUtils;

/**
 * Sends the request that cancels a pending advance payment.
 */
public final class CancelAdvanceListener implements ExSweetAlertDialog.DismissListener {
    public final ElderlyDetailFragment owner;

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        owner.showLoading();
        dialog.dismissWithAnimation();
        ElderlyDetailPresenter presenter = owner.presenter;
        // The waiting flag is cleared before the request is sent, whatever the request's outcome.
        presenter.homeManager.waitingAdvancePay = false;
        String orderUuid = presenter.orderUuid;
        // The order uuid is sent as routePlanUuid when present. Otherwise the home manager's route
        // plan uuid is used.
        String routePlanUuid = TextUtils.isEmpty(orderUuid) ? presenter.homeManager.routePlanUuid : orderUuid;
        ModelNetMap map = new ModelNetMap("passenger/care/v1/route/cancelAdvance", presenter.getNetGroup());
        map.put("routePlanUuid", routePlanUuid);
        map.put("advanceSerial", presenter.order.getAdvanceSerial());
        AppCommonUtils.getNetService().request(map, new CancelAdvanceCallback(presenter, true));
    }

    public CancelAdvanceListener(ElderlyDetailFragment owner) {
        this.owner = owner;
    }
}
