/*
 * Sends a cancel-advance request when the dialog's listener fires. It shows loading, closes the
 * dialog and clears the order state's refresh flag. It then posts the route plan id and the
 * order's advance serial, and hands the reply to an ElderlyRouteNoWaitCallback built with the
 * presenter.
 */
package app.elderly.detail;

import android.text.TextUtils;

import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.business.detail.ElderlyDetailPresenter;
import com.briletia.passenger.base.view.ExSweetAlertDialog;

import app.common.AppCommonUtils;

public final class CancelAdvanceListener implements ExSweetAlertDialog.DismissListener {
    public final ElderlyDetailFragment owner;

    @Override
    public final void onDismiss(ExSweetAlertDialog dialog) {
        owner.showLoading();
        dialog.dismissWithAnimation();
        ElderlyDetailPresenter presenter = owner.presenter;
        presenter.orderState.setNeedRefresh(false);
        String orderUuid = presenter.mCurrentOrderId;
        // The presenter's current order id is used first; only when it is null or empty does the
        // id come from the order state.
        String routePlanUuid = TextUtils.isEmpty(orderUuid) ? presenter.orderState.getOrderId() : orderUuid;
        ModelNetMap map = new ModelNetMap("passenger/care/v1/route/cancelAdvance", presenter.getNetGroup());
        map.put("routePlanUuid", routePlanUuid);
        map.put("advanceSerial", presenter.orderEntity.getAdvanceSerial());
        AppCommonUtils.getNetService().request(map, new ElderlyRouteNoWaitCallback(presenter, true));
    }

    public CancelAdvanceListener(ElderlyDetailFragment owner) {
        this.owner = owner;
    }
}
